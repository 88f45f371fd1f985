package com.melvivia.flosdk.util;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionsNetworkAndSettingsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void permissionsAreTrueOnlyWhenGranted() {
        // Denial and grant happen in one test to show the result follows the current state.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        assertFalse(PermissionUtils.hasCallPhonePermission(app));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(PermissionUtils.hasCallPhonePermission(app));

        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_DEFAULT counts as not granted; only MODE_ALLOWED gives true.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        assertFalse(PermissionUtils.hasUsageStatsPermission(app));
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(PermissionUtils.hasUsageStatsPermission(app));
    }

    @Test
    public void networkIsAvailableOnlyWhenConnectedOrConnecting() {
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means unavailable.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(app));
        // A network that exists but is disconnected is still unavailable, while a connecting one
        // below already counts as available.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtils.isNetworkAvailable(app));
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(NetworkUtils.isNetworkAvailable(app));
    }

    @Test
    public void preferencesRoundTripInOnePrivateFileWithTheLongRules() {
        PreferenceHelper.setString(app, "s", "text");
        PreferenceHelper.setInt(app, "i", 5);
        // 1L << 40 = 1099511627776, beyond the int range, so this shows the full long survives.
        PreferenceHelper.setLong(app, "l", 1L << 40);
        PreferenceHelper.setBoolean(app, "b", true);
        assertEquals("text text 5 1099511627776 true", PreferenceHelper.getString(app, "s") + " "
                + PreferenceHelper.getString(app, "s", "x") + " " + PreferenceHelper.getInt(app, "i", 0) + " "
                + PreferenceHelper.getLong(app, "l") + " " + PreferenceHelper.getBoolean(app, "b", false));
        // All four keys share one private file under this name, which holds only these entries in
        // the fresh test application.
        assertEquals(4, app.getSharedPreferences("com.u2opia.flosdk.shared_preference", Context.MODE_PRIVATE).getAll().size());

        // A missing string read without a default gives the empty string, hence the leading space.
        assertEquals(" x 9 false", PreferenceHelper.getString(app, "none") + " " + PreferenceHelper.getString(app, "none", "x")
                + " " + PreferenceHelper.getInt(app, "none", 9) + " " + PreferenceHelper.getBoolean(app, "none", false));
        // A missing long gives -1 without a default and the given default otherwise.
        assertEquals(-1, PreferenceHelper.getLong(app, "none"));
        assertEquals(3, PreferenceHelper.getLong(app, "none", 3));
        // A key of another type gives 0 when read without a default, but the default when one is
        // given.
        assertEquals(0, PreferenceHelper.getLong(app, "i"));
        assertEquals(3, PreferenceHelper.getLong(app, "s", 3));
        assertEquals(1L << 40, PreferenceHelper.getLong(app, "l", 3));
    }
}
