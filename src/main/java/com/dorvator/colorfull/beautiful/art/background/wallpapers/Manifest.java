/*
 * Holds a single permission name as a string constant, nested in the permission class so callers
 * reach it as Manifest.permission.C2D_MESSAGE.
 */
package com.dorvator.colorfull.beautiful.art.background.wallpapers;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dorvator.colorfull.beautiful.art.background.wallpapers.permission.C2D_MESSAGE";
  }
}
