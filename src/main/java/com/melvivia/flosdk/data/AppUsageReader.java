package com.melvivia.flosdk.data;

import android.content.Context;

import com.melvivia.flosdk.models.AppUsageCustom;
import com.melvivia.flosdk.models.DataUsageLog;

import java.util.Date;
import java.util.List;

/**
 * Reads per-package network usage and folds it into one summary object.
 */
public class AppUsageReader {

    public AppUsageCustom getAppUsageSummary(Context context, String packageName, Date startDate, Date endDate) {
        AppUsageCustom appUsageCustom = new AppUsageCustom();
        long backgroundMobileData = 0L;
        long backgroundWifiData = 0L;
        long foregroundMobileData = 0L;
        long foregroundWifiData = 0L;
        // The list can hold more than one entry for the package, for example when several UIDs
        // resolve to the same name, so all entries are summed.
        List<DataUsageLog> dataUsageLogs = getAppDataUsageLogs(context, packageName, startDate.getTime(), endDate.getTime());
        // With no logs every total stays 0.
        for (int i = 0; i < dataUsageLogs.size(); i++) {
            backgroundMobileData += dataUsageLogs.get(i).getMobileBackground();
            backgroundWifiData += dataUsageLogs.get(i).getWifiBackground();
            foregroundMobileData += dataUsageLogs.get(i).getMobileForeground();
            foregroundWifiData += dataUsageLogs.get(i).getWifiForeground();
        }
        appUsageCustom.setBackgroundWifiData(backgroundWifiData);
        appUsageCustom.setBackgroundMobileData(backgroundMobileData);
        appUsageCustom.setForegroundWifiData(foregroundWifiData);
        appUsageCustom.setForegroundMobileData(foregroundMobileData);
        return appUsageCustom;
    }


    public List<DataUsageLog> getAppDataUsageLogs(Context context, final String packageName, long startTime, long endTime) {
        return DataUsageCollector.getAppDataUsage(context, packageName, startTime, endTime);
    }
}
