package com.melvivia.flosdk.data;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.melvivia.flosdk.helpers.DataUsageSorter;
import com.melvivia.flosdk.models.AppUsageCustom;
import com.melvivia.flosdk.models.DataUsageLog;
import com.melvivia.flosdk.stubs.DeviceNetworkStatsService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataUsageCollectorTest {

    private static final String SIM = "404450000000001";
    private final long now = System.currentTimeMillis();
    private final long hourAgo = now - 3600_000L;
    private final long dayAgo = now - 24 * 3600_000L;
    private Application app;
    private DeviceNetworkStatsService netstats;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyManager sim = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(sim).setSubscriberId(SIM);
        shadowOf(telephonyManager).setTelephonyManagerForSubscriptionId(1, sim);
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1);
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.setNameForUid(10001, "com.example.video");
        packageManager.setNameForUid(10002, "com.example.chat:shared");
        packageManager.setNameForUid(10003, "com.google.uid.shared:10003");
        netstats = new DeviceNetworkStatsService().register(app);
    }

    private static String summary(List<DataUsageLog> logs) {
        List<String> lines = new ArrayList<>();
        for (DataUsageLog log : logs) {
            lines.add(log.getAppId() + " " + log.getMobileForeground() + " " + log.getMobileBackground() + " "
                    + log.getWifiForeground() + " " + log.getWifiBackground());
        }
        return String.join(", ", lines);
    }

    @Test
    public void getDataUsageSumsEachUidAcrossBucketsAndNetworks() {
        netstats.addMobile(SIM, 10001, true, 100, 10, hourAgo);
        netstats.addMobile(SIM, 10001, true, 200, 20, hourAgo);
        netstats.addMobile(SIM, 10001, false, 1, 2, hourAgo);
        netstats.addWifi(10001, true, 1000, 100, hourAgo);
        netstats.addWifi(10001, false, 5, 5, hourAgo);
        netstats.addMobile("other-sim", 10001, true, 7777, 0, hourAgo);
        netstats.addWifi(10001, true, 9999, 0, now - 2 * 24 * 3600_000L);
        netstats.addWifi(10002, false, 30, 3, hourAgo);
        netstats.addWifi(10003, true, 40, 4, hourAgo);
        netstats.addWifi(10004, true, 50, 5, hourAgo);
        netstats.addWifi(-5, true, 6, 0, hourAgo);
        netstats.addWifi(0, false, 7, 0, hourAgo);
        netstats.addMobile(SIM, 1000, true, 8, 0, hourAgo);

        List<DataUsageLog> logs = DataUsageCollector.getDataUsage(app, dayAgo, now);

        assertEquals("Tethering/Hotspot 0 0 6 0, Android Services 0 0 0 7, Android System 8 0 0 0, "
                + "com.example.video 330 3 1100 10, com.example.chat 0 0 0 33", summary(logs));
    }

    @Test
    public void appUsageKeepsOnlyTheNamedPackageInAnyCase() {
        netstats.addMobile(SIM, 10001, true, 100, 10, hourAgo);
        netstats.addMobile(SIM, 10001, false, 50, 5, hourAgo);
        netstats.addWifi(10001, true, 1000, 100, hourAgo);
        netstats.addWifi(10001, false, 20, 2, hourAgo);
        netstats.addWifi(10002, true, 30, 3, hourAgo);

        assertEquals("com.example.video 110 55 1100 22",
                summary(DataUsageCollector.getAppDataUsage(app, "COM.Example.Video", dayAgo, now)));
        assertEquals("com.example.chat 0 0 33 0",
                summary(new AppUsageReader().getAppDataUsageLogs(app, "com.example.chat", dayAgo, now)));

        AppUsageCustom custom = new AppUsageReader().getAppUsageSummary(app, "com.example.video", new Date(dayAgo), new Date(now));
        assertEquals(Arrays.asList(110L, 55L, 1100L, 22L), Arrays.asList(custom.getForegroundMobileData(),
                custom.getBackgroundMobileData(), custom.getForegroundWifiData(), custom.getBackgroundWifiData()));
        AppUsageCustom none = new AppUsageReader().getAppUsageSummary(app, "com.example.none", new Date(dayAgo), new Date(now));
        assertEquals(Arrays.asList(0L, 0L, 0L, 0L), Arrays.asList(none.getForegroundMobileData(),
                none.getBackgroundMobileData(), none.getForegroundWifiData(), none.getBackgroundWifiData()));
    }

    @Test
    public void sortByUsageRanksByTheNamedKindsOnly() {
        netstats.addMobile(SIM, 10001, true, 500, 0, hourAgo);
        netstats.addWifi(10001, false, 10_000, 0, hourAgo);
        netstats.addMobile(SIM, 10002, true, 100, 0, hourAgo);
        netstats.addWifi(10002, true, 900, 0, hourAgo);
        Date start = new Date(dayAgo);
        DataUsageSorter sorter = new DataUsageSorter();

        assertEquals("com.example.video 500 0 0 10000, com.example.chat 100 0 900 0",
                summary(sorter.sortByUsage(app, start, new Date(now), Arrays.asList("mobileForeground"))));
        assertEquals("com.example.chat 100 0 900 0, com.example.video 500 0 0 10000",
                summary(sorter.sortByUsage(app, start, new Date(now), Arrays.asList("mobileForeground", "wifiForeground"))));
        assertEquals("com.example.video 500 0 0 10000, com.example.chat 100 0 900 0",
                summary(sorter.sortByUsage(app, start, new Date(now), Arrays.asList("wifiForeground", "wifiBackground"))));
        // Unknown or no kinds leave the collector's order (ascending UID).
        assertEquals("com.example.video 500 0 0 10000, com.example.chat 100 0 900 0",
                summary(sorter.sortByUsage(app, start, new Date(now), Collections.<String>emptyList())));
    }

    /** Points the pre-M qtaguid branch at a stats file that the test writes. */
    @Implements(DataUsageCollector.QtaguidPaths.class)
    public static class ShadowQtaguidPaths {
        static String path;

        @Implementation
        public static String getStatsFilePath() {
            return path;
        }
    }

    @Test
    @Config(shadows = ShadowQtaguidPaths.class, instrumentedPackages = "com.melvivia.flosdk.data")
    public void qtaguidBranchBeforeMarshmallowReadsTheStatsFile() throws Exception {
        File stats = folder.newFile("stats");
        Files.write(stats.toPath(), Arrays.asList(
                "idx iface acct_tag_hex uid_tag_int cnt_set rx_bytes rx_packets tx_bytes tx_packets",
                "2 wlan0 0x0 10001 1 100 1 10 1",
                "3 wlan0 0x0 10001 0 200 1 20 1",
                "4 rmnet0 0x0 10001 1 300 1 30 1",
                "5 rmnet0 0x0 10001 0 400 1 40 1",
                "6 ccmni0 0x0 10002 0 50 1 5 1",
                "7 wlan0 0x0 0 1 60 1 6 1",
                "8 wlan0 0x0 10004 1 70 1 7 1",
                "9 wlan0 0x0 10003 1 80 1 8 1",
                "10 wlan1 0x0 10001 1 1000 1 100 1",
                "11 rmnet1 0x0 10002 0 1 1 2 1"));
        ShadowQtaguidPaths.path = stats.getPath();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            assertEquals("com.example.video 330 440 1210 220, com.example.chat 0 58 0 0",
                    summary(DataUsageCollector.getDataUsage(app, 0, now)));
            assertEquals("com.example.chat 0 58 0 0",
                    summary(DataUsageCollector.getAppDataUsage(app, "COM.EXAMPLE.CHAT", 0, now)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
