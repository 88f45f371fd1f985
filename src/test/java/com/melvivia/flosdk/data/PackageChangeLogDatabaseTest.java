package com.melvivia.flosdk.data;

import com.melvivia.flosdk.models.PackageChangeLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PackageChangeLogDatabaseTest {

    private static PackageChangeLog log(String packageName, String action, int version, boolean uploaded) {
        PackageChangeLog log = new PackageChangeLog();
        log.setDeviceId("device-1");
        log.setPackageName(packageName);
        log.setLog_date(new Date(1_700_000_000_000L + version));
        log.setAction(action);
        log.setVersion(version);
        log.setServer_log_status(uploaded);
        return log;
    }

    private static List<String> rows(List<PackageChangeLog> logs) {
        List<String> rows = new ArrayList<>();
        for (PackageChangeLog log : logs) {
            rows.add(log.getId() + " " + log.getDeviceId() + " " + log.getPackageName() + " " + log.getLog_date().getTime()
                    + " " + log.getAction() + " " + log.getVersion() + " " + log.getServer_log_status());
        }
        return rows;
    }

    @Test
    public void logsRoundTripInInsertionOrderAndDeletedIdsAreGone() {
        PackageChangeLogDatabase database = new PackageChangeLogDatabase(RuntimeEnvironment.getApplication());

        assertEquals(1, database.insertLog(log("com.example.zeta", "installed", 3, false)));
        assertEquals(2, database.insertLog(log("com.example.alpha", "updated", 12, true)));
        assertEquals(3, database.insertLog(log("com.example.mid", "removed", 1, false)));
        List<String> expected = new ArrayList<>();
        expected.add("1 device-1 com.example.zeta 1700000000003 installed 3 false");
        expected.add("2 device-1 com.example.alpha 1700000000012 updated 12 true");
        expected.add("3 device-1 com.example.mid 1700000000001 removed 1 false");
        assertEquals(expected, rows(database.getAllLogs()));

        database.deleteLog(2);
        database.deleteLog(42);
        expected.remove(1);
        assertEquals(expected, rows(database.getAllLogs()));
    }
}
