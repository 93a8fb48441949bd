/*
 * Writes info-level log lines, under the fixed DodSdk tag or under a tag the caller gives.
 */
package com.galrodex.utils;

import android.util.Log;

public class DodLog {
	public static final String TAG = "DodSdk";

	public static void Log(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
