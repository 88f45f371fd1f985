/*
 * Reports whether an active network is connected or connecting.
 */
package com.melvivia.flosdk.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {
	
	public static int zero = 0;
	public static int first = 1;
	public static int second = 2;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing active network, as when offline, throws NullPointerException here and is
		// reported as false.
		try {
			return connectivityManager.getActiveNetworkInfo()
					.isConnectedOrConnecting();
		} catch (Exception e) {
			return false;
		}
	}
}
