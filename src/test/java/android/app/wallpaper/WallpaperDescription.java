package android.app.wallpaper;

/** Empty: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which android-all 15 lacks. */
public final class WallpaperDescription {}
