/*
 * Holds one day's data usage as four counters split by network (mobile or Wi-Fi) and by foreground
 * or background, beside four matching total* counters with the same split. The two constructors
 * differ only in whether the id is set, and the id-less one leaves id null until setId is called.
 * The derived sums getMobileUsage, getWifiUsage and getTotalDataUsage read only the four per-day
 * counters and never the total* fields. Every field has a plain getter and setter with no checks.
 */
package com.melvivia.flosdk.models;

import java.util.Date;

public class DailyDataUsageLog {
    private Long id;
    private Date logDate;
    /**
     * The four per-day counters; these feed every derived sum at the end of the class.
     */
    private long mobileForeground;
    private long mobileBackground;
    private long wifiForeground;
    private long wifiBackground;

    /**
     * Second set of counters with the same mobile/Wi-Fi and foreground/background split; they are
     * stored and returned as given, and no method here adds them up.
     */
    private long totalMobileForeground;
    private long totalMobileBackground;
    private long totalWifiForeground;
    private long totalWifiBackground;

    /**
     * Full constructor, for a record that already has an id; every argument is stored unchanged.
     */
    public DailyDataUsageLog(Long id, Date logDate, long mobileForeground, long mobileBackground, long wifiForeground,
                             long wifiBackground, long totalMobileForeground, long totalMobileBackground,
                             long totalWifiForeground, long totalWifiBackground) {
        this.id = id;
        this.logDate = logDate;
        this.mobileForeground = mobileForeground;
        this.mobileBackground = mobileBackground;

        this.wifiForeground = wifiForeground;
        this.wifiBackground = wifiBackground;

        this.totalMobileForeground = totalMobileForeground;
        this.totalMobileBackground = totalMobileBackground;

        this.totalWifiForeground = totalWifiForeground;
        this.totalWifiBackground = totalWifiBackground;
    }

    /**
     * Same as the full constructor minus the id, which keeps its default of null until setId is
     * called.
     */
    public DailyDataUsageLog(Date logDate, long mobileForeground, long mobileBackground, long wifiForeground,
                             long wifiBackground, long totalMobileForeground, long totalMobileBackground,
                             long totalWifiForeground, long totalWifiBackground) {
        this.logDate = logDate;
        this.mobileForeground = mobileForeground;
        this.mobileBackground = mobileBackground;

        this.wifiForeground = wifiForeground;
        this.wifiBackground = wifiBackground;

        this.totalMobileForeground = totalMobileForeground;
        this.totalMobileBackground = totalMobileBackground;

        this.totalWifiForeground = totalWifiForeground;
        this.totalWifiBackground = totalWifiBackground;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getLogDate() {
        return logDate;
    }

    public void setLogDate(Date logDate) {
        this.logDate = logDate;
    }

    public long getMobileForeground() {
        return mobileForeground;
    }

    public void setMobileForeground(long mobileForeground) {
        this.mobileForeground = mobileForeground;
    }

    public long getMobileBackground() {
        return mobileBackground;
    }

    public void setMobileBackground(long mobileBackground) {
        this.mobileBackground = mobileBackground;
    }

    public long getWifiForeground() {
        return wifiForeground;
    }

    public void setWifiForeground(long wifiForeground) {
        this.wifiForeground = wifiForeground;
    }

    public long getWifiBackground() {
        return wifiBackground;
    }

    public void setWifiBackground(long wifiBackground) {
        this.wifiBackground = wifiBackground;
    }

    public long getTotalMobileForeground() {
        return totalMobileForeground;
    }

    public void setTotalMobileForeground(long totalMobileForeground) {
        this.totalMobileForeground = totalMobileForeground;
    }

    public long getTotalMobileBackground() {
        return totalMobileBackground;
    }

    public void setTotalMobileBackground(long totalMobileBackground) {
        this.totalMobileBackground = totalMobileBackground;
    }

    public long getTotalWifiForeground() {
        return totalWifiForeground;
    }

    public void setTotalWifiForeground(long totalWifiForeground) {
        this.totalWifiForeground = totalWifiForeground;
    }

    public long getTotalWifiBackground() {
        return totalWifiBackground;
    }

    public void setTotalWifiBackground(long totalWifiBackground) {
        this.totalWifiBackground = totalWifiBackground;
    }

    /**
     * Adds only the two mobile counters, e.g. mobileForeground 300 and mobileBackground 200 give
     * 500; the Wi-Fi counters and totalMobile* fields play no part.
     */
    public long getMobileUsage() {
        return mobileForeground + mobileBackground;
    }

    /**
     * Adds only the two Wi-Fi counters, e.g. 1000 foreground and 0 background give 1000.
     */
    public long getWifiUsage() {
        return wifiForeground + wifiBackground;
    }

    /**
     * Sums all four per-day counters, e.g. 300 + 200 + 1000 + 0 gives 1500, the same as
     * getMobileUsage() + getWifiUsage(); long addition wraps silently on overflow.
     */
    public long getTotalDataUsage() {
        return mobileForeground + mobileBackground + wifiForeground + wifiBackground;
    }

}
