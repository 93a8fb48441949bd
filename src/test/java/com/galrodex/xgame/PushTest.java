package com.galrodex.xgame;

import static com.galrodex.xgame.GameRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application mApp = RuntimeEnvironment.getApplication();
	/**
	 * These are the preferences the push code writes the token to and reads filters from.
	 */
	private final SharedPreferences mShared = PushShareDataUtil.GetPrefs(mApp);
	private final NotificationManager mNotifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * This reports the app's process as background. Without it, pushes are received but no
	 * notification is posted.
	 */
	private void gameInBackground() {
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(mApp.getPackageName(), 1, null);
		game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(game));
	}

	/**
	 * Builds the message body with a fixed title and text; only the JSON filters array changes
	 * between tests.
	 */
	private void push(String filters) {
		mApp.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_TEXT_MESSAGE).setPackage(mApp.getPackageName())
				.putExtra("content", "{\"title\":\"Hi\",\"content\":\"Come back\",\"filters\":" + filters + "}"));
		idle();
	}

	@Test
	public void initRegistersDeviceAndStoresBindData() {
		GameRun.start();
		String token = PushLib.getInstance().mToken;
		assertEquals(32, token.length());
		assertEquals(token, mShared.getString("Token", null));
	}

	@Test
	public void failedRegisterStoresNothing() {
		// errorCode 2 is not SUCCESS (0), so neither the token nor anything else is stored.
		mApp.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_REGISTER_RESULT).setPackage(mApp.getPackageName())
				.putExtra("errorCode", 2).putExtra("token", "t-bad"));
		idle();
		assertTrue(mShared.getAll().isEmpty());
	}

	@Test
	public void pushInBackgroundShowsNotificationThatOpensGameWithIt() throws Exception {
		// The game is not yet marked as in the background, so this push posts nothing.
		push("[]");
		assertEquals(0, shadowOf(mNotifications).size());

		gameInBackground();
		push("[]");
		Notification shown = shadowOf(mNotifications).getAllNotifications().get(0);
		assertEquals("Hi", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TEXT));
		// The notification's content intent launches the game, carrying the whole message as JSON
		// under the push-data extra.
		Intent launch = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
		JSONObject packed = new JSONObject(launch.getStringExtra("com.galrodex.xgame.push.PushData"));
		assertEquals("Hi", packed.getString("title"));
		assertEquals("Come back", packed.getString("content"));
	}

	@Test
	public void pushIsShownOnlyWhenEveryFilterMatches() {
		gameInBackground();
		mShared.edit().putString(PushShareDataUtil.FILTER_PREFIX + "vip", "1").commit();
		// The stored vip is "1". A push with vip "2" fails, and the next fails on "guild", which
		// has no stored value. Only the third, with vip "1" alone, is shown.
		push("[{\"id\":\"vip\",\"value\":\"2\"}]");
		push("[{\"id\":\"vip\",\"value\":\"1\"},{\"id\":\"guild\",\"value\":\"g\"}]");
		assertEquals(0, shadowOf(mNotifications).size());
		push("[{\"id\":\"vip\",\"value\":\"1\"}]");
		assertEquals(1, shadowOf(mNotifications).size());
	}

	@Test
	public void packKeepsWhatUnPackRead() {
		PushMsgData data = new PushMsgData();
		data.UnPack("{\"title\":\"T\",\"content\":\"C\",\"filters\":[{\"id\":\"vip\",\"value\":\"1\"}]}");
		PushMsgData again = new PushMsgData();
		again.UnPack(data.Pack());
		assertEquals("T", again.mTitle);
		assertEquals("C", again.mContent);
		assertEquals("vip", again.mListFilter.get(0).mFilterId);
		assertEquals("1", again.mListFilter.get(0).mFilterValue);
		PushMsgData plain = new PushMsgData();
		// Input that is not JSON leaves an empty filter list instead of throwing.
		plain.UnPack("not json");
		assertTrue(plain.mListFilter.isEmpty());
	}
}
