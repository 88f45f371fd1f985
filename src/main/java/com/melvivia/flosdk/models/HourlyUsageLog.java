/*
 * Holds one app's launch count and time used for a given hour of a date, with an optional id; the
 * no-argument constructor leaves every field at zero or null for the setters to fill.
 */
package com.melvivia.flosdk.models;

import java.util.Date;

public class HourlyUsageLog {
    private Long id;
    private int launchCount;
    private long durationUsed;
    private String appId;
    private Date logDate;
    /**
     * Stored exactly as given; nothing in this class checks its range.
     */
    private int hour;

    /**
     * Stores every argument unchanged; the id may be null.
     */
    public HourlyUsageLog(Long id, int launchCount, long durationUsed, String appId, Date logDate, int hour) {
        this.id = id;
        this.launchCount = launchCount;
        this.durationUsed = durationUsed;
        this.appId = appId;
        this.logDate = logDate;
        this.hour = hour;
    }

    public HourlyUsageLog() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public long getDurationUsed() {
        return durationUsed;
    }

    public void setDurationUsed(long durationUsed) {
        this.durationUsed = durationUsed;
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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }
}
