package com.melvivia.flosdk.util;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.melvivia.flosdk.models.DeviceDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

    private Application app;
    private TelephonyManager telephonyManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted for every test; the fallback test refuses it on the subscription manager alone.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Uses the default time zone; birth dates are checked by year only.
     */
    private static int yearOf(java.util.Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    @Test
    public void collectReportsBuildPackageEachSimAndTheStoredProfile() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        // The subscription in slot 0 fills the SIM1 fields and the one in slot 1 the SIM2 fields,
        // each with the device id set for its slot below.
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setMcc("404").setMnc("45").setCarrierName("Airtel").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setMcc("405").setMnc("857").setCarrierName("Jio").buildSubscriptionInfo()));
        shadowOf(telephonyManager).setDeviceId(0, "imei-slot-0");
        shadowOf(telephonyManager).setDeviceId(1, "imei-slot-1");
        shadowOf(telephonyManager).setSimCountryIso("in");
        DeviceInfoCollector.setEmail(app, "user@example.com");
        DeviceInfoCollector.setMobileNumber(app, "+919800000000");
        DeviceInfoCollector.setCity(app, "Pune");
        DeviceInfoCollector.setAge(app, 30);
        DeviceInfoCollector.setGender(app, "female");
        // These keys are written straight to preferences, with no setter on the collector, and
        // collect reads them back into the details.
        PreferenceHelper.setString(app, "user_name", "Asha");
        PreferenceHelper.setString(app, "usdk_utm_source", "store");
        PreferenceHelper.setString(app, "usdk_app_token", "app-token");
        PreferenceHelper.setString(app, "usdk_user_token", "user-token");

        DeviceDetails details = DeviceInfoCollector.collect(app);

        assertEquals(Build.VERSION.SDK_INT, details.getAndroidVersion());
        assertEquals(app.getPackageName(), details.getSourcePackage());
        assertEquals("android-id-1", details.getDeviceId());
        assertEquals(Build.MODEL, details.getDeviceModel());
        assertEquals("404 45 imei-slot-0 Airtel", details.getMccSim1() + " " + details.getMncSim1() + " "
                + details.getDeviceIMEISim1() + " " + details.getOperatorNameSim1());
        assertEquals("405 857 imei-slot-1 Jio", details.getMccSim2() + " " + details.getMncSim2() + " "
                + details.getDeviceIMEISim2() + " " + details.getOperatorNameSim2());
        assertEquals("in", details.getDeviceCountry());
        assertEquals(Arrays.asList("user@example.com", "+919800000000", "Pune", "female", "Asha", "store", "app-token", "user-token"),
                Arrays.asList(details.getEmailId(), details.getMsisdnSim1(), details.getCity(), details.getGender(),
                        details.getName(), details.getUtm_source(), details.getAppToken(), details.getSdkUserToken()));
        // A stored age of 30 becomes a birth date whose year is the current year minus 30.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 30, yearOf(details.getDob()));
        assertEquals("user@example.com female +919800000000", DeviceInfoCollector.getEmail(app) + " "
                + DeviceInfoCollector.getGender(app) + " " + DeviceInfoCollector.getMobileNumber(app));
    }

    @Test
    public void collectFallsBackToTheNetworkOperatorAndA1900BirthDate() {
        // The subscription list is refused, so the network operator fills SIM1.
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setReadPhoneStatePermission(false);
        // "40445" is split after three digits into MCC 404 and MNC 45 for SIM1.
        shadowOf(telephonyManager).setNetworkOperator("40445");
        shadowOf(telephonyManager).setNetworkOperatorName("Vodafone");
        // Set without a slot, this id is still reported as the SIM1 device id.
        shadowOf(telephonyManager).setDeviceId("imei-0");

        DeviceDetails details = DeviceInfoCollector.collect(app);

        assertEquals("404 45 imei-0 Vodafone", details.getMccSim1() + " " + details.getMncSim1() + " "
                + details.getDeviceIMEISim1() + " " + details.getOperatorNameSim1());
        // With no age stored, the birth year is 1900, gender is "not_set" and city is the empty
        // string.
        assertEquals(1900, yearOf(details.getDob()));
        assertEquals("not_set", details.getGender());
        assertEquals("", details.getCity());
    }

    @Test
    public void operatorNameIsTheWifiSsidWhenConnectedElseTheSimOperator() {
        shadowOf(telephonyManager).setSimOperatorName("Airtel");
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // An SSID is present here, but a disconnected supplicant state still yields the SIM
        // operator name.
        wifiManager.setWifiEnabled(true);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("HomeNet");
        shadowOf(wifiInfo).setSupplicantState(SupplicantState.DISCONNECTED);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        assertEquals("Airtel", DeviceInfoCollector.getOperatorName(app));

        shadowOf(wifiInfo).setSupplicantState(SupplicantState.COMPLETED);
        assertEquals("HomeNet", DeviceInfoCollector.getWifiSsid(app));
        assertEquals("HomeNet", DeviceInfoCollector.getOperatorName(app));
        // The SIM operator name ignores Wi-Fi, even while it is connected.
        assertEquals("Airtel", DeviceInfoCollector.getSimOperatorName(app));
    }

    @Test
    public void utcNowAndUtcDateKeepTheInstant() {
        long before = System.currentTimeMillis();
        long utcNow = DeviceInfoCollector.utcNow().getTime();
        assertTrue(utcNow >= before && utcNow <= System.currentTimeMillis());
        // utcDate keeps the same millisecond instant, so the two dates are equal.
        assertEquals(new java.util.Date(123456789L), DeviceInfoCollector.utcDate(new java.util.Date(123456789L)));
    }
}
