/*
 * Reads the PlatformName and TDID strings from the application's manifest meta-data into static
 * fields when Init runs. The getters return empty strings before Init or when a key is absent.
 */
package com.galrodex.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galrodex.utils.DodLog;

/**
 * 平台配置：从 AndroidManifest 的 meta-data 读取
 */
public class PlatformConfig {
	private static String mPlatformName = "";
	private static String mTDID = "";

	public static void Init(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			mPlatformName = metaData.getString("PlatformName", "");
			mTDID = metaData.getString("TDID", "");
		} catch (Exception e) {
			DodLog.Log("PlatformConfig read meta-data failed: " + e);
		}
	}

	public static String GetPlatformName() {
		return mPlatformName;
	}

	public static String GetTDID() {
		return mTDID;
	}
}
