/*
 * Stand-in for Facebook's SDK, an outside ad and sign-in service that is not rebuilt here. It
 * keeps the application context it is initialised with and logs under the tag "Facebook".
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
	private static Context sApplicationContext;

	public static void sdkInitialize(Context context) {
		sApplicationContext = context.getApplicationContext();
		Log.i("Facebook", "sdkInitialize " + sApplicationContext.getPackageName());
	}

	public static Context getApplicationContext() {
		return sApplicationContext;
	}
}
