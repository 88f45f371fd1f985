/*
 * Records one app's data usage on a date, keeping two sets of four counters split by mobile or
 * Wi-Fi and by foreground or background: the plain counters and the matching *Diff counters. The
 * three getTotal* methods add only the *Diff counters, so the totals follow whatever the Diff
 * fields hold and ignore the plain ones. appName, appIcon and isSystemApp are filled only through
 * setters; no constructor takes them, so they stay null or false until set. The public string
 * constants spell out each counter's field name exactly.
 */
package com.melvivia.flosdk.models;

import android.graphics.drawable.Drawable;

import com.melvivia.flosdk.util.DateUtils;

import java.util.Date;

public class DataUsageLog {
    /**
     * Each constant's text equals the name of the plain counter field it refers to.
     */
    public static final String MOBILE_FOREGROUND = "mobileForeground";
    public static final String MOBILE_BACKGROUND = "mobileBackground";
    public static final String WIFI_FOREGROUND = "wifiForeground";
    public static final String WIFI_BACKGROUND = "wifiBackground";

    /**
     * Same pattern for the four *Diff fields; renaming a field without its constant leaves the two
     * out of step.
     */
    public static final String MOBILE_FOREGROUND_DIFF = "mobileForegroundDiff";
    public static final String MOBILE_BACKGROUND_DIFF = "mobileBackgroundDiff";
    public static final String WIFI_FOREGROUND_DIFF = "wifiForegroundDiff";
    public static final String WIFI_BACKGROUND_DIFF = "wifiBackgroundDiff";

    /**
     * Null unless given by the eleven-argument constructor or setId.
     */
    private Long id;
    private String appId;
    private Date logDate;
    /**
     * Plain counters; no getTotal* method reads them.
     */
    private long mobileForeground;
    private long mobileBackground;
    private long wifiForeground;
    private long wifiBackground;

    /**
     * The counters that getTotalMobileData, getTotalWifiData and getTotalData add up.
     */
    private long mobileForegroundDiff;
    private long mobileBackgroundDiff;
    private long wifiForegroundDiff;
    private long wifiBackgroundDiff;

    /**
     * Display fields, set only by setAppName and setAppIcon; both stay null otherwise.
     */
    private String appName;
    private Drawable appIcon;

    /**
     * False until setSystemApp is called; read back through isSystemApp().
     */
    private boolean isSystemApp;

    public void setSystemApp(boolean isSystemApp) {
        this.isSystemApp = isSystemApp;
    }

    /**
     * Builds a record with no id, which stays null; appName, appIcon and isSystemApp keep their
     * defaults.
     */
    public DataUsageLog(String appId, Date logDate, long mobileForeground, long mobileBackground, long wifiForeground,
                        long wifiBackground, long mobileForegroundDiff, long mobileBackgroundDiff,
                        long wifiForegroundDiff, long wifiBackgroundDiff) {
        this.appId = appId;
        this.logDate = logDate;
        this.mobileForeground = mobileForeground;
        this.mobileBackground = mobileBackground;
        this.wifiForeground = wifiForeground;
        this.wifiBackground = wifiBackground;
        this.mobileForegroundDiff = mobileForegroundDiff;
        this.mobileBackgroundDiff = mobileBackgroundDiff;
        this.wifiForegroundDiff = wifiForegroundDiff;
        this.wifiBackgroundDiff = wifiBackgroundDiff;
    }

    /**
     * Same as the ten-argument constructor with the id stored as well.
     */
    public DataUsageLog(Long id, String appId, Date logDate, long mobileForeground, long mobileBackground,
                        long wifiForeground, long wifiBackground, long mobileForegroundDiff, long mobileBackgroundDiff,
                        long wifiForegroundDiff, long wifiBackgroundDiff) {
        this.id = id;
        this.appId = appId;
        this.logDate = logDate;
        this.mobileForeground = mobileForeground;
        this.mobileBackground = mobileBackground;
        this.wifiForeground = wifiForeground;
        this.wifiBackground = wifiBackground;
        this.mobileForegroundDiff = mobileForegroundDiff;
        this.mobileBackgroundDiff = mobileBackgroundDiff;
        this.wifiForegroundDiff = wifiForegroundDiff;
        this.wifiBackgroundDiff = wifiBackgroundDiff;
    }

    /**
     * Stamps the record with DateUtils.today(); every other field keeps its default of
     * zero or null.
     */
    public DataUsageLog() {
        logDate = DateUtils.today();
    }

    /**
     * Adds the two mobile *Diff counters, e.g. 400 foreground and 100 background give 500,
     * whatever mobileForeground and mobileBackground hold.
     */
    public long getTotalMobileData() {
        return mobileForegroundDiff + mobileBackgroundDiff;
    }

    /**
     * Adds the two Wi-Fi *Diff counters only.
     */
    public long getTotalWifiData() {
        return wifiForegroundDiff + wifiBackgroundDiff;
    }

    /**
     * Sums all four *Diff counters, e.g. 400 + 100 + 2000 + 0 gives 2500, equal to
     * getTotalMobileData() + getTotalWifiData(); long addition wraps silently on overflow.
     */
    public long getTotalData() {
        return mobileForegroundDiff + mobileBackgroundDiff + wifiForegroundDiff + wifiBackgroundDiff;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public long getMobileForegroundDiff() {
        return mobileForegroundDiff;
    }

    public void setMobileForegroundDiff(long mobileForegroundDiff) {
        this.mobileForegroundDiff = mobileForegroundDiff;
    }

    public long getMobileBackgroundDiff() {
        return mobileBackgroundDiff;
    }

    public void setMobileBackgroundDiff(long mobileBackgroundDiff) {
        this.mobileBackgroundDiff = mobileBackgroundDiff;
    }

    public long getWifiForegroundDiff() {
        return wifiForegroundDiff;
    }

    public void setWifiForegroundDiff(long wifiForegroundDiff) {
        this.wifiForegroundDiff = wifiForegroundDiff;
    }

    public long getWifiBackgroundDiff() {
        return wifiBackgroundDiff;
    }

    public void setWifiBackgroundDiff(long wifiBackgroundDiff) {
        this.wifiBackgroundDiff = wifiBackgroundDiff;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public boolean isSystemApp() {
        return isSystemApp;
    }
}
