/*
 * Reads and writes the private SharedPreferences file PushShareData, which push handling shares
 * with the game. SetBindData stores the bind data, and GetFilterValue reads the value kept under a
 * Filter_ prefixed key. CanNotifyNowTime decides whether a notification may be shown now.
 */
package com.galrodex.xgame;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * 游戏与推送接收器通过 SharedPreferences 共享的数据
 */
public class PushShareDataUtil {
	static final String PREFS_NAME = "PushShareData";
	static final String FILTER_PREFIX = "Filter_";

	static SharedPreferences GetPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void SetBindData(Context context, PushBindData data) {
		// apply writes to disk in the background, but reads in this process see the new values at
		// once.
		GetPrefs(context).edit()
				.putLong("AccessId", data.mAccessId)
				.putString("ChannelId", data.mChannelId)
				.putString("Token", data.mToken)
				.apply();
	}

	/**
	 * 游戏为该过滤 id 保存的值，没有时为空串
	 */
	public static String GetFilterValue(Context context, String filterId) {
		// Example: filter id lv is read from key Filter_lv.
		return GetPrefs(context).getString(FILTER_PREFIX + filterId, "");
	}

	/**
	 * 游戏进程在前台时不发通知
	 */
	public static boolean CanNotifyNowTime(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only a process named exactly as the package and running in the foreground blocks
				// notifying; other processes of the app, or a null list, allow it.
				if (context.getPackageName().equals(process.processName)
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
					return false;
			}
		}
		return true;
	}
}
