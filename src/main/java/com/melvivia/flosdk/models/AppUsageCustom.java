package com.melvivia.flosdk.models;

/**
 * One app's data usage over a time window, summed into four totals.
 */
public class AppUsageCustom {
    private long backgroundMobileData;
    private long backgroundWifiData;
    private long foregroundMobileData;
    private long foregroundWifiData;

    public long getBackgroundMobileData() {
        return backgroundMobileData;
    }

    public void setBackgroundMobileData(long backgroundMobileData) {
        this.backgroundMobileData = backgroundMobileData;
    }

    public long getBackgroundWifiData() {
        return backgroundWifiData;
    }

    public void setBackgroundWifiData(long backgroundWifiData) {
        this.backgroundWifiData = backgroundWifiData;
    }

    public long getForegroundMobileData() {
        return foregroundMobileData;
    }

    public void setForegroundMobileData(long foregroundMobileData) {
        this.foregroundMobileData = foregroundMobileData;
    }

    public long getForegroundWifiData() {
        return foregroundWifiData;
    }

    public void setForegroundWifiData(long foregroundWifiData) {
        this.foregroundWifiData = foregroundWifiData;
    }
}
