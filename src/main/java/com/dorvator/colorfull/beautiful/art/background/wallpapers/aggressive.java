/*
 * Plain mutable holder for ad and prompt settings: eleven public fields, each with a getter and
 * setter that read or write it without checks. chen fills one from shared preferences in its
 * onCreate and reads it in every branch test that decides what to show.
 */
package com.dorvator.colorfull.beautiful.art.background.wallpapers;

public class aggressive {
    public String adNetwork;
    /**
     * chen compares this with the empty string before loading an ad, and passes it to
     * invites.loadAd as the unit id.
     */
    public String adUnitId;
    public long sessions;
    /**
     * Zero sends chen's tests down the mode-and-threshold path; any positive value allows an ad
     * regardless of mode.
     */
    public long purchases;
    public long launches;
    /**
     * Must be nonzero for chen to load an ad, and the unlock button only proceeds while unlocks
     * stay below this count.
     */
    public long adsShown;
    /**
     * chen's RATE and AD modes apply only once its clicks count is strictly greater than this
     * value.
     */
    public long threshold;
    /**
     * Compared case-sensitively with "RATE" and "AD" in chen.
     */
    public String mode;
    /**
     * Lowercased before chen compares it, so "Both" and "both" route the same way.
     */
    public String target;
    public String region;
    public String developerId;

    public String getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public long getSessions() {
        return sessions;
    }

    public void setSessions(long sessions) {
        this.sessions = sessions;
    }

    public long getPurchases() {
        return purchases;
    }

    public void setPurchases(long purchases) {
        this.purchases = purchases;
    }

    public long getLaunches() {
        return launches;
    }

    public void setLaunches(long launches) {
        this.launches = launches;
    }

    public long getAdsShown() {
        return adsShown;
    }

    public void setAdsShown(long adsShown) {
        this.adsShown = adsShown;
    }

    public long getThreshold() {
        return threshold;
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDeveloperId() {
        return developerId;
    }

    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }
}
