package com.melvivia.flosdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melvivia.flosdk.models.PackageChangeLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PackageChangeLogDatabase extends SQLiteOpenHelper {


    public PackageChangeLogDatabase(Context context) {
        // The schema version is 1; raising it runs onUpgrade with the old version.
        super(context, "usdk_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, true);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Migration migration : getMigrations()) {
            // A migration runs only if the stored version is older than its target, so several can
            // apply in one upgrade.
            if (oldVersion < migration.getVersion()) {
                migration.migrate(db);
            }
        }
    }

    private interface Migration {
        Integer getVersion();

        void migrate(SQLiteDatabase db);
    }

    /**
     * The list is sorted by version so migrations apply in ascending order.
     */
    private List<Migration> getMigrations() {
        final List<Migration> migrations = new ArrayList<>();
        Collections.sort(migrations, new Comparator<Migration>() {
            @Override
            public int compare(Migration t0, Migration t1) {
                return t0.getVersion().compareTo(t1.getVersion());
            }
        });
        return migrations;
    }

    /**
     * With createIfNotExists false, an existing table makes execSQL fail; that error is only
     * logged.
     */
    public static void createTable(SQLiteDatabase db, boolean createIfNotExists) {
        String createIfNotExistsStr = "";
        if (createIfNotExists) {
            createIfNotExistsStr = " IF NOT EXISTS ";
        }
        String stmt;
        stmt = "CREATE TABLE " + createIfNotExistsStr + PackageChangeLog.TABLE_NAME + " (" +
                "id" + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "deviceId" + " STRING , " +
                "packageName" + " STRING , " +
                "log_date" + " INTEGER , " +
                "action" + " STRING ," +
                "apk_version" + " INTEGER , " +
                "server_log_status" + " INTEGER)";
        // SQL errors are logged and swallowed, so callers cannot tell whether the table exists.
        try {
            db.execSQL(stmt);
        } catch (Exception e) {
            Log.e("DataBaseHelper", e.toString());
        }
    }

    public long insertLog(PackageChangeLog packageChangeLog) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("deviceId", packageChangeLog.getDeviceId());
        values.put("packageName", packageChangeLog.getPackageName());
        values.put("log_date", packageChangeLog.getLog_date().getTime());
        values.put("action", packageChangeLog.getAction());
        values.put("apk_version", packageChangeLog.getVersion());
        // The boolean is stored as 1 or 0; getAllLogs reads back true only for exactly 1.
        values.put("server_log_status", packageChangeLog.getServer_log_status() ? 1 : 0);

        // Stays -1 if insert throws; SQLiteDatabase.insert also returns -1 on its own failure.
        long insert = -1;
        try {
            insert = db.insert(PackageChangeLog.TABLE_NAME, null, values);
        } catch (Exception e) {
            Log.e("DataBaseHelper", e.toString());
        }
        return insert;
    }


    public List<PackageChangeLog> getAllLogs() {
        List<PackageChangeLog> packageChangeLogs = new ArrayList<PackageChangeLog>();
        // Ascending id gives insertion order, since the id is AUTOINCREMENT.
        String selectQuery = "SELECT  * FROM " + PackageChangeLog.TABLE_NAME + " ORDER BY ID ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null && c.moveToFirst()) {
            do {
                PackageChangeLog packageChangeLog = new PackageChangeLog();
                // Read as int then widened, so ids above the int range would not round-trip.
                packageChangeLog.setId(c.getInt(c.getColumnIndex("id")));
                packageChangeLog.setPackageName(c.getString(c.getColumnIndex("packageName")));
                packageChangeLog.setDeviceId(c.getString(c.getColumnIndex("deviceId")));
                packageChangeLog.setLog_date(new Date(c.getLong(c.getColumnIndex("log_date"))));
                packageChangeLog.setAction(c.getString(c.getColumnIndex("action")));
                packageChangeLog.setVersion(c.getInt(c.getColumnIndex("apk_version")));
                int server_log_status = c.getInt(c.getColumnIndex("server_log_status"));
                packageChangeLog.setServer_log_status(server_log_status == 1);
                packageChangeLogs.add(packageChangeLog);
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        return packageChangeLogs;
    }

    public void deleteLog(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting an id that does not exist removes nothing and raises no error.
        db.delete(PackageChangeLog.TABLE_NAME, "id = ?", new String[]{String.valueOf(id)});
    }

}
