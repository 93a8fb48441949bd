/*
 * Holds one shared instance, created when the class loads, that stores the activity passed to
 * OnCreate.
 */
package com.galrodex.cdn;

import android.app.Activity;

public class CdnDownMgr {
	private static final CdnDownMgr sInstance = new CdnDownMgr();
	private Activity mActivity;

	public static CdnDownMgr Instance() {
		return sInstance;
	}

	public void OnCreate(Activity activity) {
		mActivity = activity;
	}
}
