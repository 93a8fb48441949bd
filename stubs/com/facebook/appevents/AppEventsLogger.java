/*
 * Stand-in for Facebook's app events (see FacebookSdk): logs under the tag "Facebook".
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Context context) {
		Log.i("Facebook", "activateApp " + context.getPackageName());
	}
}
