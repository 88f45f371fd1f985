package com.melvivia.flosdk.example;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.melvivia.flosdk.data.AppUsageReader;
import com.melvivia.flosdk.data.PackageChangeLogDatabase;
import com.melvivia.flosdk.data.PostRequestTask;
import com.melvivia.flosdk.enums.RequestType;
import com.melvivia.flosdk.helpers.DataUsageSorter;
import com.melvivia.flosdk.models.AppUsageCustom;
import com.melvivia.flosdk.models.DataUsageLog;
import com.melvivia.flosdk.models.DeviceDetails;
import com.melvivia.flosdk.models.PackageChangeLog;
import com.melvivia.flosdk.stubs.AppServer;
import com.melvivia.flosdk.stubs.DeviceNetworkStatsService;
import com.melvivia.flosdk.util.DeviceInfoCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shows the SDK at work as an app calls it, on Robolectric with the stand-ins in stubs/.
 * Run: mvn -q test -Dtest=FlosdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class FlosdkExample {

    @Test
    public void run() throws Exception {
        // The host's part: the application, one SIM, names for a few UIDs, usage and the server.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyManager sim = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(sim).setSubscriberId("404450000000001");
        shadowOf(telephonyManager).setTelephonyManagerForSubscriptionId(1, sim);
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1);
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE))
                .setActiveSubscriptionInfoList(Arrays.asList(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                        .setId(1).setSimSlotIndex(0).setMcc("404").setMnc("45").setCarrierName("Example Telecom")
                        .buildSubscriptionInfo()));
        shadowOf(telephonyManager).setDeviceId(0, "356938035643809");
        shadowOf(app.getPackageManager()).setNameForUid(10001, "com.example.video");
        shadowOf(app.getPackageManager()).setNameForUid(10002, "com.example.chat:shared");
        long now = System.currentTimeMillis();
        long hourAgo = now - 3600_000L;
        DeviceNetworkStatsService netstats = new DeviceNetworkStatsService().register(app);
        netstats.addMobile("404450000000001", 10001, true, 700_000, 50_000, hourAgo);
        netstats.addMobile("404450000000001", 10001, false, 20_000, 5_000, hourAgo);
        netstats.addWifi(10001, true, 3_000_000, 100_000, hourAgo);
        netstats.addMobile("404450000000001", 10002, true, 90_000, 30_000, hourAgo);
        netstats.addWifi(10002, true, 4_000_000, 900_000, hourAgo);
        netstats.addWifi(1000, false, 15_000, 5_000, hourAgo);
        AppServer server = new AppServer(0);

        Date start = new Date(now - 24 * 3600_000L);
        Date end = new Date(now);
        System.out.println("== apps ranked by mobile and Wi-Fi foreground use");
        List<DataUsageLog> ranking = new DataUsageSorter().sortByUsage(app, start, end,
                Arrays.asList("mobileForeground", "wifiForeground"));
        for (DataUsageLog log : ranking) {
            System.out.println(log.getAppId() + ": mobile fg " + log.getMobileForeground() + ", bg " + log.getMobileBackground()
                    + "; wifi fg " + log.getWifiForeground() + ", bg " + log.getWifiBackground());
        }

        System.out.println("== usage summary of com.example.video");
        AppUsageCustom summary = new AppUsageReader().getAppUsageSummary(app, "com.example.video", start, end);
        System.out.println("mobile fg " + summary.getForegroundMobileData() + ", bg " + summary.getBackgroundMobileData()
                + "; wifi fg " + summary.getForegroundWifiData() + ", bg " + summary.getBackgroundWifiData());

        System.out.println("== device details");
        DeviceInfoCollector.setEmail(app, "user@example.com");
        DeviceInfoCollector.setCity(app, "Pune");
        DeviceInfoCollector.setAge(app, 30);
        DeviceDetails details = DeviceInfoCollector.collect(app);
        System.out.println("android " + details.getAndroidVersion() + ", app " + details.getSourcePackage()
                + " v" + details.getAppVersion() + ", model " + details.getDeviceModel());
        System.out.println("SIM1 " + details.getMccSim1() + "/" + details.getMncSim1() + " " + details.getOperatorNameSim1()
                + ", IMEI " + details.getDeviceIMEISim1());
        System.out.println("email " + details.getEmailId() + ", city " + details.getCity() + ", born " + details.getDob()
                + ", gender " + details.getGender());

        System.out.println("== package change logs");
        PackageChangeLogDatabase database = new PackageChangeLogDatabase(app);
        database.insertLog(packageChange(details, "com.example.video", "installed", 12));
        database.insertLog(packageChange(details, "com.example.chat", "updated", 40));
        List<PackageChangeLog> logs = database.getAllLogs();
        StringBuilder body = new StringBuilder();
        for (PackageChangeLog log : logs) {
            String line = log.getId() + " " + log.getPackageName() + " " + log.getAction() + " " + log.getVersion();
            System.out.println(line);
            body.append(line).append('\n');
        }

        System.out.println("== upload to " + server.url("/package-changes"));
        PostRequestTask task = new PostRequestTask(new URL(server.url("/package-changes")), body.toString(), app,
                RequestType.USDK_PACKAGE_CHANGE_LOG_REQUEST, logs);
        task.setDate(new Date());
        task.execute().get();
        System.out.println("logs left: " + database.getAllLogs().size());
        server.stop();
    }

    private static PackageChangeLog packageChange(DeviceDetails details, String packageName, String action, int version) {
        PackageChangeLog log = new PackageChangeLog();
        log.setDeviceId(details.getDeviceId());
        log.setPackageName(packageName);
        log.setLog_date(new Date());
        log.setAction(action);
        log.setVersion(version);
        return log;
    }
}
