/*
 * Holds one app's data usage of a single DataType on a date and SIM, as three Integer-keyed maps:
 * hourUsageMap plus separate background and foreground maps, alongside mnc and mcc. equals and
 * hashCode make entries with the same appId, dataType, logDate and simNumber interchangeable in
 * hash-based collections, whatever their map contents.
 */
package com.melvivia.flosdk.models;

import com.melvivia.flosdk.enums.DataType;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class HourlyDataUsage {

    private DataType dataType;
    private int simNumber;
    /**
     * All three maps start empty as LinkedHashMap, keeping insertion order; setters replace them
     * with the caller's map by reference.
     */
    private Map<Integer, Long> hourUsageMap = new LinkedHashMap<>();
    private Map<Integer, Long> hourUsageMapBackground = new LinkedHashMap<>();
    private Map<Integer, Long> hourUsageMapForeground = new LinkedHashMap<>();
    private String appId;
    private Date logDate;
    private String mnc;
    private String mcc;

    public Map<Integer, Long> getHourUsageMapBackground() {
        return hourUsageMapBackground;
    }

    public void setHourUsageMapBackground(Map<Integer, Long> hourUsageMapBackground) {
        this.hourUsageMapBackground = hourUsageMapBackground;
    }

    public Map<Integer, Long> getHourUsageMapForeground() {
        return hourUsageMapForeground;
    }

    public void setHourUsageMapForeground(Map<Integer, Long> hourUsageMapForeground) {
        this.hourUsageMapForeground = hourUsageMapForeground;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public int getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(int simNumber) {
        this.simNumber = simNumber;
    }

    public Map<Integer, Long> getHourUsageMap() {
        return hourUsageMap;
    }

    public void setHourUsageMap(Map<Integer, Long> hourUsageMap) {
        this.hourUsageMap = hourUsageMap;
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

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    /**
     * Weights appId, logDate and dataType by 13, 17 and 23, with int overflow wrapping; simNumber
     * is left out, which still gives equal objects equal hashes, since equals only adds a further
     * check. Throws NullPointerException if any of the three fields is null.
     */
    @Override
    public int hashCode() {
        return appId.hashCode() * 13 + logDate.hashCode() * 17 + dataType.hashCode() * 23;
    }

    @Override
    public boolean equals(Object object) {
        // Casts without an instanceof check, so an argument of another type throws
        // ClassCastException and a null argument throws NullPointerException on the first field
        // read.
        HourlyDataUsage dataUsage = (HourlyDataUsage) object;
        // Equal only when appId, dataType, logDate and simNumber all match; the three maps, mnc
        // and mcc are not compared, so two entries with different hourly values count as the same
        // element in a set.
        return appId.equals(dataUsage.appId) &&
                dataType.equals(dataUsage.dataType) &&
                logDate.equals(dataUsage.logDate) &&
                simNumber == dataUsage.simNumber;
    }
}
