/*
 * Logs under one tag; error forwards to e, and null messages print as null.
 */
package com.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "ThirdPay";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		e(msg);
	}
}
