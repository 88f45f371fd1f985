/*
 * Builds a DeviceDetails snapshot in one call to collect. It combines Build constants, package
 * install data, ANDROID_ID, per-SIM carrier codes and device IDs from the telephony services, and
 * profile values kept in preferences through PreferenceHelper. The static setters here write the
 * preference keys that collect reads, so they must run before collect for their values to appear.
 * Carrier lookups degrade in steps, from subscription info to the single network operator string,
 * and they swallow exceptions, so a missing permission or service leaves fields unset instead of
 * failing the call. Separate helpers resolve an operator name, preferring a connected Wi-Fi SSID.
 */
package com.melvivia.flosdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.melvivia.flosdk.models.DeviceDetails;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Class responsible for collecting device-specific details and storing it in a object of {@link DeviceDetails}
 */
public class DeviceInfoCollector {

    /**
     * Queries the system and preferences again on every call, with nothing cached. The PackageInfo
     * fetched at the top, looked up by this app's own package name with no flags, also supplies
     * the install and update dates further down.
     */
    public static DeviceDetails collect(Context context) {
        DeviceDetails deviceDetails = new DeviceDetails();
        deviceDetails.setAndroidVersion(Build.VERSION.SDK_INT);
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        deviceDetails.setAppVersion(packageInfo.versionCode);
        deviceDetails.setDeviceId(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        deviceDetails.setSourcePackage(context.getPackageName());

        final TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Subscription details are read only on API levels above LOLLIPOP, where
        // SubscriptionManager exists; older devices go straight to the single-operator branch
        // below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            try {
                final SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                // Any exception here jumps to the catch, for example a null list when no SIM is
                // active or a missing phone-state permission. SIM fields already set before the
                // failure keep their values.
                List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                for (final SubscriptionInfo info : subscriptionInfoList) {
                    // Slot 0 fills the SIM1 fields and every other slot fills SIM2, so with more
                    // than two active slots the last one iterated wins SIM2.
                    if (info.getSimSlotIndex() == 0) {
                        deviceDetails.setMncSim1(info.getMnc());
                        deviceDetails.setMccSim1(info.getMcc());
                        deviceDetails.setDeviceIMEISim1(telephonyManager.getDeviceId(info.getSimSlotIndex()));
                        try {
                            // A null carrier name throws and is stored as "".
                            deviceDetails.setOperatorNameSim1(info.getCarrierName().toString());
                        } catch (Exception e) {
                            deviceDetails.setOperatorNameSim1("");
                        }
                    } else {
                        deviceDetails.setMncSim2(info.getMnc());
                        deviceDetails.setMccSim2(info.getMcc());
                        deviceDetails.setDeviceIMEISim2(telephonyManager.getDeviceId(info.getSimSlotIndex()));
                        try {
                            deviceDetails.setOperatorNameSim2(info.getCarrierName().toString());
                        } catch (Exception e) {
                            deviceDetails.setOperatorNameSim2("");
                        }
                    }
                }

            } catch (Exception e){
                // The fallback fills only SIM1. The first three digits of the operator string are
                // the MCC and the rest is the MNC, so "12345" gives MCC 123 and MNC 45. An empty
                // string skips the block. A non-numeric part throws before the IMEI and name are
                // stored, but a successfully parsed MCC stays set.
                final String simOperator = telephonyManager.getNetworkOperator();
                if (!TextUtils.isEmpty(simOperator)) {
                    try {
                        deviceDetails.setMccSim1(Integer.parseInt(simOperator.substring(0, 3)));
                        deviceDetails.setMncSim1(Integer.parseInt(simOperator.substring(3)));
                        deviceDetails.setDeviceIMEISim1(telephonyManager.getDeviceId());
                        deviceDetails.setOperatorNameSim1(telephonyManager.getNetworkOperatorName());
                    } catch (NumberFormatException e1) {
                        // silent fail
                    } catch (Exception e2) {

                    }
                }
            }
        } else {
            // Same single-operator fallback as the catch above, used on LOLLIPOP and earlier.
            final String simOperator = telephonyManager.getNetworkOperator();
            if (!TextUtils.isEmpty(simOperator)) {
                try {
                    deviceDetails.setMccSim1(Integer.parseInt(simOperator.substring(0, 3)));
                    deviceDetails.setMncSim1(Integer.parseInt(simOperator.substring(3)));
                    deviceDetails.setDeviceIMEISim1(telephonyManager.getDeviceId());
                    deviceDetails.setOperatorNameSim1(telephonyManager.getNetworkOperatorName());
                } catch (NumberFormatException e) {
                    // silent fail
                } catch (Exception e) {

                }
            }
        }
        deviceDetails.setDeviceManufacturer(Build.MANUFACTURER);
        deviceDetails.setDeviceModel(Build.MODEL);

        try {
            deviceDetails.setUserToken("");
        } catch (Exception e) {
            Log.e("ContentValues", "Error occurred while fetching user token", e);
        }
        try {
            // A failure here is only logged and leaves the country unset.
            deviceDetails.setDeviceCountry(telephonyManager.getSimCountryIso());
        } catch (Exception e) {
            Log.e("ContentValues", "Error occurred while fetching country code", e);
        }
        // MSISDN and email come only from values saved through setMobileNumber and setEmail; unset
        // keys give empty strings.
        deviceDetails.setMsisdnSim1(getMobileNumber(context));
        deviceDetails.setEmailId(getEmail(context));
        deviceDetails.setSdkVersion(1);
        // utcDate keeps the same instant, so these are the package's first-install and last-update
        // times wrapped as Dates.
        deviceDetails.setInstalledDate(utcDate(new Date(packageInfo.firstInstallTime)));
        deviceDetails.setUpdatedDate(utcDate(new Date(packageInfo.lastUpdateTime)));
        // Apart from user_city, none of these keys is written by a setter in this class; a missing
        // key yields an empty string.
        deviceDetails.setName(PreferenceHelper.getString(context, "user_name", ""));
        deviceDetails.setCity(PreferenceHelper.getString(context, "user_city", ""));
        deviceDetails.setEducation(PreferenceHelper.getString(context, "user_education", ""));
        deviceDetails.setUtm_source(PreferenceHelper.getString(context, "usdk_utm_source", ""));
        deviceDetails.setUtm_medium(PreferenceHelper.getString(context, "usdk_utm_medium", ""));
        deviceDetails.setUtm_campaign(PreferenceHelper.getString(context, "usdk_utm_campaign", ""));
        deviceDetails.setAppToken(PreferenceHelper.getString(context, "usdk_app_token", ""));
        deviceDetails.setSdkUserToken(PreferenceHelper.getString(context, "usdk_user_token", ""));
        deviceDetails.setGender(getGender(context));
        // -1 marks an unset age, so an age that was actually saved as -1 is handled as no age.
        int age = PreferenceHelper.getInt(context, "user_age", -1);
        if (age != -1) {
            // The birth date is derived by moving back by the age in years: with age 30, the
            // calendar goes back 30 years from now. The listed fields are then cleared before the
            // time is read back.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.YEAR, -age);
            calendar.clear(Calendar.MONTH);
            calendar.clear(Calendar.DAY_OF_MONTH);
            calendar.clear(Calendar.HOUR);
            calendar.clear(Calendar.MINUTE);
            calendar.clear(Calendar.SECOND);
            calendar.clear(Calendar.MILLISECOND);
            deviceDetails.setDob(calendar.getTime());
        } else {
            // Without an age, the fixed string below is parsed with the dd/MM/yyyy pattern in the
            // default time zone. Because date starts as now, a parse failure would leave the
            // current time. The parsed date is then passed to offsetBy with an offset of 0.
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            try {
                date = format.parse("01/01/1900");
            } catch (ParseException e) {

            }
            deviceDetails.setDob(DateOffsetUtils.offsetBy(date, 0));
        }
        return deviceDetails;
    }

    /**
     * A leading quote drops the first and the last character, whatever the last one is, so
     * "\"Home\"" gives Home and "\"ab" gives a. A trailing quote left after that is then removed.
     * An empty string or a lone quote throws StringIndexOutOfBoundsException.
     */
    private static String stripQuotes(String string) {
        if (string.charAt(0) == '"') {
            string = string.substring(1, string.length() - 1);
        }

        if (string.charAt(string.length() - 1) == '"') {
            string = string.substring(0, string.length() - 1);
        }

        return string;
    }

    /**
     * Each setter commits one value through PreferenceHelper, and collect reads it back under the
     * same key, so renaming a key here means renaming it in collect too.
     */
    public static void setEmail(Context context, String email) {
        PreferenceHelper.setString(context, "user_email", email);
    }

    public static String getEmail(Context context) {
        return PreferenceHelper.getString(context, "user_email", "");
    }

    public static void setAge(Context context, int age) {
        PreferenceHelper.setInt(context, "user_age", age);
    }

    public static void setCity(Context context, String city) {
        PreferenceHelper.setString(context, "user_city", city);
    }

    public static void setMobileNumber(Context context, String mobileNumber) {
        PreferenceHelper.setString(context, "mobile_number", mobileNumber);
    }

    public static String getMobileNumber(Context context) {
        return PreferenceHelper.getString(context, "mobile_number", "");
    }

    public static void setGender(Context context, String gender) {
        PreferenceHelper.setString(context, "user_gender", gender);
    }

    /**
     * Defaults to "not_set" rather than an empty string when no gender was saved.
     */
    public static String getGender(Context context) {
        return PreferenceHelper.getString(context, "user_gender", "not_set");
    }

    /**
     * Returns the current instant: a Date has no zone of its own, so the UTC calendar does not
     * shift it.
     */
    public static Date utcNow() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(new Date());
        return calendar.getTime();
    }

    /**
     * Returns the same instant as the argument; a null date throws from setTime.
     */
    public static Date utcDate(Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        return calendar.getTime();
    }

    /**
     * Returns a connected Wi-Fi SSID if there is one, so the result may be a network name rather
     * than a carrier. Otherwise the carrier is chosen by API level. From N on, it is the SIM
     * operator name, taken from the default data subscription when more than one subscription is
     * active. From LOLLIPOP_MR1 to below N, it is the reflected default-data carrier, with the SIM
     * operator name used when that is empty or anything throws. Older levels read the SIM operator
     * name directly.
     */
    public static String getOperatorName(Context context)
    {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = getWifiSsid(context);
        if (operatorName == null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                SubscriptionManager subscriptionManager = (SubscriptionManager)context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (subscriptionManager.getActiveSubscriptionInfoCount() > 1)
                    tManager = tManager.createForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId());
                operatorName = tManager.getSimOperatorName();
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            {
                try
                {
                    operatorName = getDefaultCarrierName(context);
                    if (operatorName.isEmpty())
                        operatorName = tManager.getSimOperatorName();
                }
                catch (Throwable t)
                {
                    operatorName = tManager.getSimOperatorName();
                }
            }
            else {
                operatorName = tManager.getSimOperatorName();
            }
        }
        return operatorName;
    }

    /**
     * Same carrier choice as getOperatorName without the Wi-Fi step, so it never returns an SSID;
     * every branch overwrites the initial empty string.
     */
    public static String getSimOperatorName(Context context)
    {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            SubscriptionManager subscriptionManager = (SubscriptionManager)context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (subscriptionManager.getActiveSubscriptionInfoCount() > 1)
                tManager = tManager.createForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId());
            operatorName = tManager.getSimOperatorName();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            try
            {
                operatorName = getDefaultCarrierName(context);
                if (operatorName.isEmpty()) {
                    operatorName = tManager.getSimOperatorName();
                }
            }
            catch (Throwable t)
            {
                operatorName = tManager.getSimOperatorName();
            }
        }
        else
            operatorName = tManager.getSimOperatorName();
        return operatorName;
    }


    /**
     * Returns the SSID, with quotes stripped, only while Wi-Fi is enabled and the supplicant state
     * maps to CONNECTED or OBTAINING_IPADDR. Otherwise it returns null, which getOperatorName
     * treats as the signal to use carrier names.
     */
    public static String getWifiSsid(Context context)
    {
        WifiManager wifiMgr = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr.isWifiEnabled())
        {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null)
            {
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
                if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR)
                    return stripQuotes(wifiInfo.getSSID());
            }
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static String getDefaultCarrierName(Context context)
    {
        // Calls a method named getDefaultDataSubId, found among SubscriptionManager's own declared
        // methods, with no arguments. A null result throws NullPointerException when unboxed, and
        // so does a null subscription list; callers catch both as Throwable. Returns the carrier
        // name of the matching subscription, and an empty string when no method or subscription
        // matches or the name is null.
        String[] names = {"getDefaultDataSubId"};
        SubscriptionManager subscriptionManager = (SubscriptionManager)context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        Method method = ReflectionUtils.findMethod(subscriptionManager.getClass(), new ArrayList<>(Arrays.asList(names)));
        if (method != null)
        {
            int defaultDataId = (Integer) ReflectionUtils.invoke(method, subscriptionManager);
            List<SubscriptionInfo> subInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            for (SubscriptionInfo info : subInfoList)
                if (info.getSubscriptionId() == defaultDataId)
                    try {
                        return info.getCarrierName().toString();
                    } catch (Exception e) {
                        return "";
                    }
        }
        return "";
    }

}
