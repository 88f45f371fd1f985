/*
 * Checks two permissions for the calling app and returns plain booleans without requesting
 * anything.
 */
package com.melvivia.flosdk.util;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {

	public static boolean hasCallPhonePermission(Context context) {
		if (ActivityCompat
				.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	/**
	 * Below API 23 the check is skipped and the result is true. From API 23 on, only MODE_ALLOWED
	 * counts, so MODE_DEFAULT or MODE_IGNORED give false.
	 */
	public static boolean hasUsageStatsPermission(Context context){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			AppOpsManager appOps = (AppOpsManager) context
					.getSystemService(Context.APP_OPS_SERVICE);
			int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
					android.os.Process.myUid(), context.getPackageName());
			return (mode == AppOpsManager.MODE_ALLOWED);

		}
		return true;
	}
}
