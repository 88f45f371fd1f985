/*
 * Wraps one private SharedPreferences file, looked up by name on every call, so all callers share
 * one key namespace. A key saved with one type must be read with the same type. Writes use commit,
 * which stores synchronously on the calling thread, and the methods discard its success result.
 */
package com.melvivia.flosdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	private static final String CONST_STRING_SHARED_PREFERENCES = "com.u2opia.flosdk.shared_preference";

	public static void setString(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(CONST_STRING_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * A missing key gives an empty string. A key stored with another type throws
	 * ClassCastException here, as it does in the other getters that catch nothing.
	 */
	public static String getString(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONST_STRING_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, "");
	}

	public static String getString(Context context, String key, String backup) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONST_STRING_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, backup);
	}

	public static void setInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(CONST_STRING_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getInt(Context context, String key, int backup) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONST_STRING_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, backup);
	}

	public static void setLong(Context context, String key, long value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(CONST_STRING_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * A missing key gives -1, while a key holding a non-long value gives 0, so callers can tell
	 * the two cases apart.
	 */
	public static long getLong(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONST_STRING_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		long value = -1;
		try {
			value = sharedPreferences.getLong(key, value);
		}catch (ClassCastException exception){
			return 0;
		}
		return value;
	}

	/**
	 * Here a type mismatch returns the caller's default, just as a missing key does.
	 */
	public static long getLong(Context context, String key, long value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONST_STRING_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		try {
			value = sharedPreferences.getLong(key, value);
		}catch (ClassCastException exception){
			return value;
		}
		return value;
	}

	public static boolean getBoolean(Context context, String key, boolean backup) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONST_STRING_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, backup);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(CONST_STRING_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

}
