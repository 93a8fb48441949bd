/*
 * Stand-in for QK's customer service plug-in, an outside service that is not rebuilt here. It
 * logs the customer service data it is given under the tag "QKCustomService".
 */
package com.qk.plugin.customservice;

import android.app.Activity;
import android.util.Log;

public class QKCustomService {
	private static final String TAG = "QKCustomService";
	private static final QKCustomService sInstance = new QKCustomService();

	public static QKCustomService getInstance() {
		return sInstance;
	}

	public void launch(Activity activity, CustomServiceBean bean) {
		Log.i(TAG, "launch " + bean);
	}

	public void showCustomService(Activity activity, CustomServiceBean bean) {
		Log.i(TAG, "showCustomService " + bean);
	}
}
