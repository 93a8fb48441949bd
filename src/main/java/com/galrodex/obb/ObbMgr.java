/*
 * Holds one shared instance, created when the class loads, that stores the activity passed to
 * OnCreate.
 */
package com.galrodex.obb;

import android.app.Activity;

public class ObbMgr {
	private static final ObbMgr sInstance = new ObbMgr();
	private Activity mActivity;

	public static ObbMgr Instance() {
		return sInstance;
	}

	public void OnCreate(Activity activity) {
		mActivity = activity;
	}
}
