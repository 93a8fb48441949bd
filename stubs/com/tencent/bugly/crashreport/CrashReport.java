/*
 * Stand-in for Bugly's crash reporting. The real SDK reports to Bugly's servers, which can't be
 * reached here, and is served only as an Android archive that Maven does not compile against.
 * This one logs what it is given under the tag "Bugly".
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
	private static final String TAG = "Bugly";

	public static class UserStrategy {
		private String mAppChannel;
		private String mAppVersion;

		public UserStrategy(Context context) {
		}

		public void setAppChannel(String appChannel) {
			mAppChannel = appChannel;
		}

		public void setAppVersion(String appVersion) {
			mAppVersion = appVersion;
		}

		@Override
		public String toString() {
			return "channel " + mAppChannel + " version " + mAppVersion;
		}
	}

	/**
	 * Sets up no crash handler, unlike Bugly, which catches uncaught crashes.
	 */
	public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
		Log.i(TAG, "initCrashReport " + appId + " debug " + isDebug + " " + strategy);
	}

	public static void setUserId(String userId) {
		Log.i(TAG, "setUserId " + userId);
	}
}
