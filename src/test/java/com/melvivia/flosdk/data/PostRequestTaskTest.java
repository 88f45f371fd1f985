package com.melvivia.flosdk.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.melvivia.flosdk.enums.RequestType;
import com.melvivia.flosdk.models.PackageChangeLog;
import com.melvivia.flosdk.stubs.AppServer;
import com.melvivia.flosdk.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PostRequestTaskTest {

    private final Date date = new Date(1_700_000_000_000L);
    private Application app;
    private SharedPreferences preferences;
    private PackageChangeLogDatabase database;
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        preferences = app.getSharedPreferences("com.u2opia.flosdk.shared_preference", Context.MODE_PRIVATE);
        database = new PackageChangeLogDatabase(app);
        server = new AppServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void addLog(String packageName) {
        PackageChangeLog log = new PackageChangeLog();
        log.setPackageName(packageName);
        log.setLog_date(date);
        database.insertLog(log);
    }

    /** Posts as the app does and returns what the preferences hold afterwards, with the logs left. */
    private String post(String url, RequestType type) throws Exception {
        preferences.edit().clear().putInt("last_event_count", 7).commit();
        List<PackageChangeLog> logs = database.getAllLogs();
        PostRequestTask task = new PostRequestTask(new URL(url), "body of " + type, app, type, logs);
        task.setDate(date);
        task.execute().get();
        Map<String, ?> stored = new TreeMap<>(preferences.getAll());
        return stored + " logs=" + database.getAllLogs().size();
    }

    @Test
    public void eachRequestTypeRecordsItsOwnSuccessOnlyOn200() throws Exception {
        addLog("com.example.one");
        addLog("com.example.two");
        String url = server.url("/upload");

        assertEquals("{last_analytics_data_uploaded_time=1700000000000, last_event_count=7} logs=2",
                post(url, RequestType.ANALYTICS_LOG_SUBMIT_REQUEST));
        assertEquals("{last_event_count=7, usdk_device_registered=true} logs=2",
                post(url, RequestType.USDK_REGISTRATION));
        assertEquals("{last_event_count=7, last_event_logging_success_count=7} logs=2",
                post(url, RequestType.USDK_LAST_EVENT));
        assertEquals("{heart_beat_update_time=1700000000000, last_event_count=7} logs=0",
                post(url, RequestType.USDK_PACKAGE_CHANGE_LOG_REQUEST));
        assertEquals("/upload\nbody of USDK_PACKAGE_CHANGE_LOG_REQUEST", server.received.get(3));
        assertEquals(1_700_000_000_000L, PreferenceHelper.getLong(app, "heart_beat_update_time"));
    }

    @Test
    public void otherStatusOrUnreachableServerChangesNothing() throws Exception {
        addLog("com.example.one");
        server.status = 201;
        for (RequestType type : RequestType.values()) {
            assertEquals("{last_event_count=7} logs=1", post(server.url("/upload"), type));
        }
        assertEquals(4, server.received.size());
        String unreachable = server.url("/upload");
        server.stop();
        assertEquals("{last_event_count=7} logs=1", post(unreachable, RequestType.USDK_PACKAGE_CHANGE_LOG_REQUEST));
    }
}
