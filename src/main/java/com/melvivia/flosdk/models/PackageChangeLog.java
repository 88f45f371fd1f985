package com.melvivia.flosdk.models;

import java.util.Date;

/**
 * One install, update or removal of a package on the device, as stored in the local table.
 */
public class PackageChangeLog {
    public static final String TABLE_NAME = "PackageChangeLog";

    private long id;
    private String deviceId;
    private String packageName;
    private Date log_date;
    private String action;
    private int version;
    private boolean server_log_status;

    public PackageChangeLog() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Date getLog_date() {
        return log_date;
    }

    public void setLog_date(Date log_date) {
        this.log_date = log_date;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean getServer_log_status() {
        return server_log_status;
    }

    public void setServer_log_status(boolean server_log_status) {
        this.server_log_status = server_log_status;
    }
}
