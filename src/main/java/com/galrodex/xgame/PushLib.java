/*
 * Registers the device with XGPushManager using the application context and returns false if
 * registration throws. The shared instance keeps the token passed to OnBindSuccess, which starts
 * as the empty string.
 */
package com.galrodex.xgame;

import android.app.Activity;
import android.util.Log;

import com.tencent.android.tpush.XGPushManager;

/**
 * 推送：向推送服务注册本设备，保存服务绑定的 token
 */
public class PushLib {
	private static final PushLib sInstance = new PushLib();

	String mToken = "";

	public static PushLib getInstance() {
		return sInstance;
	}

	public boolean Init(Activity activity, String appTitle) {
		try {
			XGPushManager.registerPush(activity.getApplicationContext());
			return true;
		} catch (Exception e) {
			Log.e("Unity", "PushLib registerPush failed: " + e);
		}
		return false;
	}

	public void OnBindSuccess(String token) {
		mToken = token;
		Log.i("Unity", "PushLib bind token: " + token);
	}
}
