package com.melvivia.flosdk.data;

import android.annotation.SuppressLint;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Process;
import android.support.annotation.RequiresApi;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.melvivia.flosdk.helpers.FileUtils;
import com.melvivia.flosdk.models.DataUsageLog;
import com.melvivia.flosdk.util.ReflectionUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds per-UID usage logs split into mobile/Wi-Fi and foreground/background, using
 * NetworkStatsManager on Android M and later and the qtaguid stats file before that.
 */
public class DataUsageCollector {


    public static class QtaguidPaths {

        /**
         * Location of the kernel's per-UID "qtaguid" network stats.
         */
        public static String getStatsFilePath() {
            return "/proc/net/xt_qtaguid/stats";
        }
    }

    /**
     * Returns one log per UID in ascending UID order because a TreeMap keys the results; any
     * failure on M+ is logged and yields whatever was gathered so far.
     */
    public static synchronized List<DataUsageLog> getDataUsage(Context context, long startTime, long endTime) {

        Map<Integer, DataUsageLog> dataUsage = new TreeMap<Integer, DataUsageLog>();
        PackageManager packageManager = context.getPackageManager();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @SuppressLint("WrongConstant") NetworkStatsManager networkStatsManager;
            try {
                List<String> subIds = new ArrayList<String>();
                SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                List<SubscriptionInfo> subInfoList = sm.getActiveSubscriptionInfoList();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // From Nougat only the default data subscription is queried, so mobile usage on
                // other SIMs is not counted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Nougat
                    int defaultDataSubscriptionId = SubscriptionManager. getDefaultDataSubscriptionId();
                    TelephonyManager defaultDataTelephonyManager = telephonyManager.createForSubscriptionId(defaultDataSubscriptionId);
                    subIds.add(defaultDataTelephonyManager.getSubscriberId());
                } else
                if (subInfoList != null && subInfoList.size() > 1) {
                    subIds = getSubscriberIds(telephonyManager, subInfoList);
                } else {
                    String subscriberId = telephonyManager.getSubscriberId();
                    subIds.add(subscriberId);
                }
                networkStatsManager = context.getSystemService(NetworkStatsManager.class);
                // Each subscriber id is queried separately and added into the same map, so one
                // UID's mobile totals cover all queried SIMs.
                for (int i = 0; i < subIds.size(); i++) {
                    @SuppressLint("WrongConstant") NetworkStats networkStatsMobile = networkStatsManager.querySummary(ConnectivityManager.TYPE_MOBILE, subIds.get(i), startTime, endTime);
                    accumulateBuckets(dataUsage, packageManager, networkStatsMobile, true);
                }
                // Wi-Fi stats take no subscriber id, hence the empty string.
                @SuppressLint("WrongConstant") NetworkStats networkStatsWifi = networkStatsManager.querySummary(ConnectivityManager.TYPE_WIFI, "", startTime, endTime);
                accumulateBuckets(dataUsage, packageManager, networkStatsWifi, false);
            } catch (Exception e) {
                Log.e(e.getMessage(), "", e);
            }
        } else {

            // The header line is skipped, so every remaining line is a data row.
            String qTaguid= FileUtils.readFile(QtaguidPaths.getStatsFilePath(), false);

            for (String line : qTaguid.split("\n")) {
                if (line.equals("")) {
                    continue;
                } else {
                    // Fields are separated by single spaces: index 1 is the interface, 3 the UID,
                    // 4 the foreground flag, 5 receive bytes and 7 transmit bytes; a malformed row
                    // throws out of the method.
                    String[] parts = line.split(" ");
                    String iface = parts[1];
                    int uid = Integer.parseInt(parts[3]);
                    int foreground = Integer.parseInt(parts[4]);

                    long rxBytes = Long.parseLong(parts[5]);
                    long txBytes = Long.parseLong(parts[7]);
                    // UIDs 0 and 1000 are left out on this path, unlike the M+ path, which reports
                    // them under fixed names.
                    if (uid != Process.ROOT_UID && uid != Process.SYSTEM_UID) {
                        DataUsageLog data = dataUsage.get(uid);
                        if (data == null) {
                            // UIDs with no package name are skipped.
                            if (packageManager.getNameForUid(uid) == null) {
                                continue;
                            }
                            // Shared UID names carry a suffix after ':'; only the part before it
                            // is kept as the app id.
                            String appId = packageManager.getNameForUid(uid).split(":")[0];
                            if (appId.equals("com.google.uid.shared")) {
                                continue;
                            }
                            data = new DataUsageLog();
                            data.setAppId(appId);
                        }
                        if (iface.contains("wlan")) {
                            if (foreground == 1) {
                                // Rows for the same UID and category add up.
                                data.setWifiForeground(data.getWifiForeground() + rxBytes + txBytes);
                            } else {
                                data.setWifiBackground(data.getWifiBackground() + rxBytes + txBytes);
                            }
                        } else if (iface.contains("rmnet") || iface.contains("ccmni")) {
                            if (foreground == 1) {
                                data.setMobileForeground(data.getMobileForeground() + rxBytes + txBytes);
                            } else {
                                data.setMobileBackground(data.getMobileBackground() + rxBytes + txBytes);
                            }
                        }
                        dataUsage.put(uid, data);
                    }
                }
            }
        }
        Log.d("DataUsageHelper", dataUsage.toString());
        return new ArrayList<DataUsageLog>(dataUsage.values());

    }


    /**
     * Same as getDataUsage but keeps only entries whose app id matches app_package, ignoring case.
     */
    public static synchronized List<DataUsageLog> getAppDataUsage(Context context, String app_package, long startTime, long endTime) {

        Map<Integer, DataUsageLog> dataUsage = new TreeMap<Integer, DataUsageLog>();
        PackageManager packageManager = context.getPackageManager();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @SuppressLint("WrongConstant") NetworkStatsManager networkStatsManager;
            try {
                List<String> subIds = new ArrayList<String>();
                SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                List<SubscriptionInfo> subInfoList = sm.getActiveSubscriptionInfoList();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Nougat
                    int defaultDataSubscriptionId = SubscriptionManager. getDefaultDataSubscriptionId();
                    TelephonyManager defaultDataTelephonyManager = telephonyManager.createForSubscriptionId(defaultDataSubscriptionId);
                    subIds.add(defaultDataTelephonyManager.getSubscriberId());
                } else if (subInfoList != null && subInfoList.size() > 1) {
                    subIds = getSubscriberIds(telephonyManager, subInfoList);
                } else {
                    String subscriberId = telephonyManager.getSubscriberId();
                    subIds.add(subscriberId);
                }
                networkStatsManager = context.getSystemService(NetworkStatsManager.class);
                for (int i = 0; i < subIds.size(); i++) {
                    @SuppressLint("WrongConstant") NetworkStats networkStatsMobile = networkStatsManager.querySummary(ConnectivityManager.TYPE_MOBILE, subIds.get(i), startTime, endTime);
                    accumulateAppBuckets(dataUsage, packageManager, networkStatsMobile, true, app_package);
                }
                @SuppressLint("WrongConstant") NetworkStats networkStatsWifi = networkStatsManager.querySummary(ConnectivityManager.TYPE_WIFI, "", startTime, endTime);
                accumulateAppBuckets(dataUsage, packageManager, networkStatsWifi, false, app_package);
            } catch (Exception e) {
                Log.e(e.getMessage(), "", e);
            }
        } else {

            String qTaguid= FileUtils.readFile(QtaguidPaths.getStatsFilePath(), false);

            for (String line : qTaguid.split("\n")) {
                if (line.equals("")) {
                    continue;
                } else {
                    String[] parts = line.split(" ");
                    String iface = parts[1];
                    int uid = Integer.parseInt(parts[3]);
                    int foreground = Integer.parseInt(parts[4]);

                    long rxBytes = Long.parseLong(parts[5]);
                    long txBytes = Long.parseLong(parts[7]);
                    if (uid != Process.ROOT_UID && uid != Process.SYSTEM_UID) {
                        DataUsageLog data = dataUsage.get(uid);
                        if (data == null) {
                            if (packageManager.getNameForUid(uid) == null) {
                                continue;
                            }
                            String appId = packageManager.getNameForUid(uid).split(":")[0];
                            // The package filter runs only when a UID is first seen; later rows
                            // for that UID reuse the stored log.
                            if (!appId.equalsIgnoreCase(app_package)) {
                                continue;
                            }
                            if (appId.equals("com.google.uid.shared")) {
                                continue;
                            }
                            data = new DataUsageLog();
                            data.setAppId(appId);
                        }
                        if (iface.contains("wlan")) {
                            if (foreground == 1) {
                                data.setWifiForeground(data.getWifiForeground() + rxBytes + txBytes);
                            } else {
                                data.setWifiBackground(data.getWifiBackground() + rxBytes + txBytes);
                            }
                        } else if (iface.contains("rmnet") || iface.contains("ccmni")) {
                            if (foreground == 1) {
                                data.setMobileForeground(data.getMobileForeground() + rxBytes + txBytes);
                            } else {
                                data.setMobileBackground(data.getMobileBackground() + rxBytes + txBytes);
                            }
                        }
                        dataUsage.put(uid, data);
                    }
                }
            }
        }
        Log.d("DataUsageHelper", dataUsage.toString());
        return new ArrayList<DataUsageLog>(dataUsage.values());

    }

    /**
     * Adds each bucket's received plus sent bytes to the running totals, so several buckets or
     * several SIMs for one UID sum up.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static synchronized void accumulateBuckets(Map<Integer, DataUsageLog> dataUsage, PackageManager packageManager, NetworkStats networkStats, boolean isCellularNetwork) {
        NetworkStats.Bucket bucket;
        if (networkStats == null) {
            return;
        }
        while (networkStats.hasNextBucket()) {
            bucket = new NetworkStats.Bucket();
            networkStats.getNextBucket(bucket);
            Log.i("DataUsageHelper", "UID:" + bucket.getUid());
            DataUsageLog data = dataUsage.get(bucket.getUid());
            String uidName = null;
            try {
                // UIDs -5, 0 and 1000 get fixed display names instead of a package lookup.
                if (bucket.getUid() == NetworkStats.Bucket.UID_TETHERING) {
                    uidName = "Tethering/Hotspot";
                } else if (bucket.getUid() == Process.ROOT_UID) {
                    uidName = "Android Services";
                } else if (bucket.getUid() == Process.SYSTEM_UID) {
                    uidName = "Android System";
                } else {
                    uidName = packageManager.getNameForUid(bucket.getUid());
                }
            } catch (Throwable e) {

            }
            String appId = null;
            if (uidName != null) {
                appId = uidName.split(":")[0];
                // An existing entry for the UID is reused so repeated buckets accumulate instead
                // of replacing it.
                if (data == null) {
                    if (bucket == null || uidName == null) {
                        continue;
                    }
                    if (appId.equals("com.google.uid.shared")) {
                        continue;
                    }
                    data = new DataUsageLog();
                    data.setAppId(appId);
                }
                int uid = bucket.getUid();

                long rxBytes = bucket.getRxBytes();
                long txBytes = bucket.getTxBytes();
                Log.d("DataUsageHelper", "Time:" + bucket.getStartTimeStamp() + "-" + bucket.getEndTimeStamp() + " " + uid + " RX-" + rxBytes + " TX-" + txBytes + " State: " + bucket.getState());

                if (isCellularNetwork) {
                    // Any state other than foreground, including the default-state buckets, counts
                    // as background.
                    if (bucket.getState() == NetworkStats.Bucket.STATE_FOREGROUND) {
                        data.setMobileForeground(data.getMobileForeground() + rxBytes + txBytes);
                    } else {
                        data.setMobileBackground(data.getMobileBackground() + rxBytes + txBytes);
                    }
                } else {
                    if (bucket.getState() == NetworkStats.Bucket.STATE_FOREGROUND) {
                        data.setWifiForeground(data.getWifiForeground() + rxBytes + txBytes);
                    } else {
                        data.setWifiBackground(data.getWifiBackground() + rxBytes + txBytes);
                    }
                }
                dataUsage.put(uid, data);
            }
        }
        networkStats.close();
    }

    /**
     * Like accumulateBuckets, but buckets whose app id does not match app_package, ignoring case,
     * are skipped.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void accumulateAppBuckets(Map<Integer, DataUsageLog> dataUsage, PackageManager packageManager, NetworkStats networkStats, boolean isCellularNetwork, String app_package) {
        NetworkStats.Bucket bucket;
        if (networkStats == null) {
            return;
        }
        while (networkStats.hasNextBucket()) {
            bucket = new NetworkStats.Bucket();
            networkStats.getNextBucket(bucket);
            Log.i("DataUsageHelper", "UID:" + bucket.getUid());
            DataUsageLog data = dataUsage.get(bucket.getUid());
            String uidName = null;
            try {
                if (bucket.getUid() == NetworkStats.Bucket.UID_TETHERING) {
                    uidName = "Tethering/Hotspot";
                } else if (bucket.getUid() == Process.ROOT_UID) {
                    uidName = "Android Services";
                } else if (bucket.getUid() == Process.SYSTEM_UID) {
                    uidName = "Android System";
                } else {
                    uidName = packageManager.getNameForUid(bucket.getUid());
                }
            } catch (Throwable e) {

            }
            String appId = null;
            if (uidName != null) {
                appId = uidName.split(":")[0];
                // Checked before the existing-entry lookup is used, so only the requested package
                // ever reaches the map.
                if (!appId.equalsIgnoreCase(app_package)) {
                    continue;
                }
                if (data == null) {
                    if (bucket == null || uidName == null) {
                        continue;
                    }
                    if (appId.equals("com.google.uid.shared")) {
                        continue;
                    }
                    data = new DataUsageLog();
                    data.setAppId(appId);
                }
                int uid = bucket.getUid();

                long rxBytes = bucket.getRxBytes();
                long txBytes = bucket.getTxBytes();
                Log.d("DataUsageHelper", "Time:" + bucket.getStartTimeStamp() + "-" + bucket.getEndTimeStamp() + " " + uid + " RX-" + rxBytes + " TX-" + txBytes + " State: " + bucket.getState());

                if (isCellularNetwork) {
                    if (bucket.getState() == NetworkStats.Bucket.STATE_FOREGROUND) {
                        data.setMobileForeground(data.getMobileForeground() + rxBytes + txBytes);
                    } else {
                        data.setMobileBackground(data.getMobileBackground() + rxBytes + txBytes);
                    }
                } else {
                    if (bucket.getState() == NetworkStats.Bucket.STATE_FOREGROUND) {
                        data.setWifiForeground(data.getWifiForeground() + rxBytes + txBytes);
                    } else {
                        data.setWifiBackground(data.getWifiBackground() + rxBytes + txBytes);
                    }
                }
                dataUsage.put(uid, data);
            }
        }
        networkStats.close();
    }

    /**
     * Looks up subscriber ids by reflection for each SIM, trying the standard and "Gemini" method
     * names and falling back to SIM serial numbers, then to the default subscriber id.
     */
    private static List<String> getSubscriberIds(TelephonyManager telephonyManager, List<SubscriptionInfo> subInfoList) {
        List<String> subIds = new ArrayList<String>();
        String[] telephonyManagerMethodNames = {"getSubscriberId", "getSubscriberIdGemini"};
        final List<String> methodNames = new ArrayList<String>(Arrays.asList(telephonyManagerMethodNames));
        String[] telephonyManagerMethodNamesForID = {"getSimSerialNumber", "getSimSerialNumberGemini"};

        final List<String> methodNamesForID = new ArrayList<String>(Arrays.asList(telephonyManagerMethodNamesForID));

        Method methodId = ReflectionUtils.findMethod(telephonyManager.getClass(), methodNames);
        Method methodSimId = ReflectionUtils.findMethod(telephonyManager.getClass(), methodNamesForID);
        if (methodId != null) {
            for (int i = 0; i < subInfoList.size(); i++) {
                // The method is invoked with the subscription id as its argument.
                subIds.add((String) ReflectionUtils.invoke(methodId, telephonyManager, subInfoList.get(i).getSubscriptionId()));
            }
        } else {
            if (methodSimId != null) {
                for (int i = 0; i < subInfoList.size(); i++) {
                    subIds.add((String) ReflectionUtils.invoke(methodSimId, telephonyManager, subInfoList.get(i).getSubscriptionId()));
                }
            } else {
                String subscriberId = telephonyManager.getSubscriberId();
                subIds.add(subscriberId);
            }
        }
        return subIds;
    }
}
