package com.drateno.android.sdk.kit;

import android.util.Log;

/**
 * The SDK's log: every line goes to the Android log under the given tag, or under "YLog" when
 * no tag is given.
 */
public class YLog {

	private static final String TAG = "YLog";

	/**
	 * Debug mode is on when the Android log lets the SDK's tag through at DEBUG level
	 * ("adb shell setprop log.tag.YLog DEBUG").
	 */
	public static boolean isOnDebug() {
		// The Android log's default level is INFO, so this stays false until the property is set.
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	/**
	 * This logs without consulting isOnDebug.
	 */
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void i(String tag, Throwable e) {
		Log.i(tag, "", e);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * A String second argument selects e(tag, msg); a Throwable selects this overload, which logs
	 * under "YLog".
	 */
	public static void e(String msg, Throwable e) {
		Log.e(TAG, msg, e);
	}

	public static void e(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}
}
