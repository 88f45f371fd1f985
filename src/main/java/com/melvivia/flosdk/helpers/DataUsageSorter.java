package com.melvivia.flosdk.helpers;

import android.content.Context;

import com.melvivia.flosdk.data.DataUsageCollector;
import com.melvivia.flosdk.models.DataUsageLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Ranks apps by network usage over a time window, restricted to the usage kinds named in a types
 * list.
 */
public class DataUsageSorter {


    /**
     * Recognised type names are "mobileForeground", "mobileBackground", "wifiForeground" and
     * "wifiBackground"; others add nothing, so an empty or unknown list leaves every app at zero
     * and the order unchanged.
     */
    public List<DataUsageLog> sortByUsage(final Context context, Date startDate, Date endDate, final List<String> types) {

        final List<DataUsageLog> dataUsage = DataUsageCollector.getDataUsage(context, startDate.getTime(), endDate.getTime());
        // Sort descending by the summed usage of the requested types
        Collections.sort(dataUsage, new Comparator<DataUsageLog>() {
            @Override
            public int compare(DataUsageLog dataUsageApp, DataUsageLog dataUsageApp2) {
                long usageOne = 0;
                long usageTwo = 0;
                if (types.contains("mobileForeground")) {
                    usageOne += dataUsageApp.getMobileForeground();
                    usageTwo += dataUsageApp2.getMobileForeground();
                }
                if (types.contains("mobileBackground")) {
                    usageOne += dataUsageApp.getMobileBackground();
                    usageTwo += dataUsageApp2.getMobileBackground();
                }
                if (types.contains("wifiForeground")) {
                    usageOne += dataUsageApp.getWifiForeground();
                    usageTwo += dataUsageApp2.getWifiForeground();
                }
                if (types.contains("wifiBackground")) {
                    usageOne += dataUsageApp.getWifiBackground();
                    usageTwo += dataUsageApp2.getWifiBackground();
                }
                int returnVal = 0;
                // Returns 1 when the second app used more, so larger totals sort first; for
                // example 500 versus 200 bytes puts the 500 entry ahead.
                if (usageTwo > usageOne) {
                    returnVal = 1;
                } else if (usageTwo < usageOne) {
                    returnVal = -1;
                }
                return returnVal;
            }
        });
        return dataUsage;
    }
}
