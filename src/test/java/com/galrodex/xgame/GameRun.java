package com.galrodex.xgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as the launcher does, and reads what reached the game and the stand-ins.
 */
public class GameRun {
	public static ActivityController<UnityPlayerActivity> start() {
		// setup() runs create, start and resume, and idle() then runs what those steps posted,
		// such as the SDK's init answer.
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		idle();
		return controller;
	}

	public static void idle() {
		// Runs everything posted to the main looper so far; tests call it after each step that
		// posts work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app's installed package, which a test changes before start. */
	public static PackageInfo packageInfo() {
		Application app = RuntimeEnvironment.getApplication();
		// The live package info, so a change shows in every later lookup.
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
	}

	/** The application meta-data that the code reads. */
	public static Bundle metaData() {
		return packageInfo().applicationInfo.metaData;
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	public static String lastLog(String tag) {
		List<String> messages = logs(tag);
		// Null when the tag has no log.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** The last message that the game's SDK_Object got for this method, or null. */
	public static JSONObject gameMessage(String method) throws JSONException {
		// Messages have the form "SDK_Object.<method> <json>". The last match wins, others are
		// skipped, and a body that is not JSON throws JSONException.
		String prefix = "SDK_Object." + method + " ";
		JSONObject last = null;
		for (String message : logs("UnityPlayer"))
			if (message.startsWith(prefix))
				last = new JSONObject(message.substring(prefix.length()));
		return last;
	}
}
