package com.galrodex.xgame;

import static com.galrodex.xgame.GameRun.idle;
import static com.galrodex.xgame.GameRun.lastLog;
import static com.galrodex.xgame.GameRun.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.galrodex.lbs.DodLbsMgr;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DodLibTest {
	/**
	 * The Robolectric application is the context that the started activity also runs in. Stats,
	 * permissions and sticky broadcasts registered on it are therefore seen by the game's DodLib.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Test
	public void initReadsConfigRootAndTimestampAndStartsBugly() {
		UnityPlayerActivity game = GameRun.start().get();
		// Init runs on a second DodLib. The version and AB timestamp checked below are read from
		// the activity's own mDodLib, which was set up during start.
		assertTrue(new DodLib().Init(game, game.getFilesDir().getPath(), "XGame"));
		assertEquals("1.0.1.0", game.mDodLib.mAppVer);
		assertEquals("1765497600", game.mDodLib.mAbTimestamp);
		assertEquals("initCrashReport bugly-app-id debug false channel QuickGame version 1.0.1.0", lastLog("Bugly"));
	}

	@Test
	public void initFailsWithoutThePlatformsConfig() {
		// PlatformName names a config that the game does not have. Init then returns false before
		// Bugly is ever called, so no Bugly log exists.
		GameRun.metaData().putString("PlatformName", "Missing");
		UnityPlayerActivity game = GameRun.start().get();
		assertFalse(game.mDodLib.Init(game, game.getFilesDir().getPath(), "XGame"));
		assertNull(lastLog("Bugly"));
	}

	@Test
	public void dataFolderRootWinsOnlyWhenNewer() throws Exception {
		File dataDir = new File(mApp.getFilesDir(), "data");
		File root = new File(dataDir, "StreamingAssets/ab/root.bytes");
		root.getParentFile().mkdirs();
		DodLib dodLib = new DodLib();
		// Only the empty folder exists, so the packaged asset's version "1.0" is returned and the
		// data folder is not used.
		assertEquals("1.0", dodLib.GetRootText(mApp, dataDir.getPath()));
		assertFalse(dodLib.mReadMonoFromSdcard);
		// data folder version, whether it is read from there
		Object[][] cases = { { "1.1", true }, { "1.0", false }, { "0.9", false }, { "2.0", true }, { "0.5", false },
				{ "1.2.3", true }, { "1.x", false } };
		// In every case GetRootText returns the data folder's version, even an older one; only the
		// flag depends on the comparison with the packaged "1.0". For example, "1.2.3" sets it,
		// while "1.0", "0.9" and "1.x" leave it false.
		for (Object[] c : cases) {
			Files.write(root.toPath(), ("{\"ver\":\"" + c[0] + "\"}").getBytes(StandardCharsets.UTF_8));
			assertEquals(c[0], dodLib.GetRootText(mApp, dataDir.getPath()));
			assertEquals("version " + c[0], c[1], dodLib.mReadMonoFromSdcard);
		}
	}

	@Test
	public void storageFreeSpaceIsTheDataFoldersOnceSet() {
		// A DodLib with no data folder reports 0 free bytes.
		assertEquals(0, new DodLib().GetStorageFreeSpaceSize());
		// The three counts are total 100, free 20 and available 10. The expected result is 10 ×
		// BLOCK_SIZE, so available blocks are counted, not free ones.
		ShadowStatFs.registerStats(mApp.getFilesDir(), 100, 20, 10);
		assertEquals(10 * ShadowStatFs.BLOCK_SIZE, GameRun.start().get().mDodLib.GetStorageFreeSpaceSize());
	}

	@Test
	public void downloadsTheUpdateThenInstallsIt() throws Exception {
		UnityPlayerActivity game = GameRun.start().get();
		DodLib dodLib = game.mDodLib;
		String url = "http://localhost/game.apk";
		// A URL that was never started reports state "none" and cannot be installed.
		assertEquals("none", new JSONObject(dodLib.GetDownloadStateData(url)).getString("state"));
		assertFalse(dodLib.InstallApk(url));
		// A non-http scheme is refused before any request reaches DownloadManager.
		assertFalse(dodLib.StartDownloadProg("ftp://localhost/game.apk"));

		assertTrue(dodLib.StartDownloadProg(url));
		// The downloader maps each URL to its DownloadManager id; the shadow request is then
		// looked up by that id.
		long id = dodLib.m_downloader.mDownloadIds.get(url);
		ShadowDownloadManager downloads = shadowOf((DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE));
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
		assertEquals("XGame", request.getTitle());
		assertTrue(request.getDestination().getPath().endsWith(".apk"));
		// Progress comes from the request's bytes so far and total size. While the state is
		// "running", InstallApk still returns false.
		request.setBytesSoFar(40);
		request.setTotalSize(100);
		request.setStatus(DownloadManager.STATUS_RUNNING);
		JSONObject state = new JSONObject(dodLib.GetDownloadStateData(url));
		assertEquals("running", state.getString("state"));
		assertEquals(40, state.getLong("bytes"));
		assertEquals(100, state.getLong("total"));
		assertFalse(dodLib.InstallApk(url));

		// A SUCCESSFUL status alone is not enough: the completion broadcast must reach DodLib's
		// receiver, and idle delivers it. Only then does InstallApk start the installer with
		// APK_MIME.
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		idle();
		assertTrue(dodLib.InstallApk(url));
		assertEquals(DodDownloader.APK_MIME, shadowOf(game).getNextStartedActivity().getType());

		// ManualDownload leaves the download to a browser through ACTION_VIEW on the same URL.
		assertTrue(dodLib.ManualDownload(url));
		Intent browser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(url, browser.getDataString());
	}

	@Test
	public void userIdReachesBuglyUnlessDisabled() {
		DodLib dodLib = GameRun.start().get().mDodLib;
		dodLib.SetUserID("u-1");
		assertEquals("setUserId u-1", lastLog("Bugly"));
		// With mDisableBugly set, SetUserID no longer reaches Bugly, so the last log still shows
		// u-1.
		dodLib.mDisableBugly = true;
		dodLib.SetUserID("u-2");
		assertEquals("setUserId u-1", lastLog("Bugly"));
	}

	@Test
	public void batteryLevelIsAPercentageOfScale() {
		DodLib dodLib = GameRun.start().get().mDodLib;
		// Sticky broadcasts are what DodLib reads back. Level 45 on scale 50 gives 45 × 100 / 50 =
		// 90.
		mApp.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
		idle();
		assertEquals(90, dodLib.GetBatteryLevel());
		// Without a "level" extra the result is -1.
		mApp.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("scale", 50));
		idle();
		assertEquals(-1, dodLib.GetBatteryLevel());
	}

	@Test
	public void restartIsScheduledOnlyAfterRestartApp() {
		AlarmManager alarms = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
		// A start and destroy without RestartApp leaves no alarm.
		GameRun.start().destroy();
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		ActivityController<UnityPlayerActivity> game = GameRun.start();
		// Only when RestartApp was called before destroy is an RTC alarm found afterwards.
		game.get().mDodLib.RestartApp();
		game.destroy();
		assertEquals(AlarmManager.RTC, shadowOf(alarms).peekNextScheduledAlarm().getType());
	}

	@Test
	public void metaDataAnswers() {
		// A bare DodLib has no meta-data to read, so the SDK flag is false and the package id is
		// 0.
		DodLib dodLib = new DodLib();
		assertFalse(dodLib.isSDKVersion());
		assertEquals(0, dodLib.GetPackageID());
		dodLib = GameRun.start().get().mDodLib;
		// After start, the manifest meta-data gives the SDK flag, the YunVa id "1000001" and
		// package id 1.
		assertTrue(dodLib.isSDKVersion());
		assertTrue(dodLib.HaveYunValSDK());
		assertEquals("1000001", dodLib.GetYunValID());
		assertEquals(1, dodLib.GetPackageID());
	}

	@Test
	public void microphoneIsAskedForUntilGranted() {
		UnityPlayerActivity game = GameRun.start().get();
		// While RECORD_AUDIO is not granted, CheckMicroPhone returns false and requests exactly
		// that permission. Once it is granted, it returns true.
		assertFalse(game.mDodLib.CheckMicroPhone());
		assertArrayEquals(new String[] { Manifest.permission.RECORD_AUDIO },
				shadowOf(game).getLastRequestedPermission().requestedPermissions);
		shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
		assertTrue(game.mDodLib.CheckMicroPhone());
	}

	@Test
	public void streamAssetFileIsReadWhole() {
		// The path is relative to the packaged StreamingAssets. This is the same root asset whose
		// "1.0" is the baseline in dataFolderRootWinsOnlyWhenNewer.
		byte[] root = GameRun.start().get().mDodLib.LoadStreamAssetFile("ab/root.bytes");
		assertEquals("{\"ver\":\"1.0\"}", new String(root, StandardCharsets.UTF_8));
	}

	@Test
	public void deviceInfo() throws Exception {
		DodLib dodLib = GameRun.start().get().mDodLib;
		TelephonyManager phone = (TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("imei-1");
		// The telephony device id is preferred and is also returned as the IMEI.
		assertEquals("imei-1", dodLib.GetDeviceID());
		assertEquals("imei-1", dodLib.GetImei());
		shadowOf(phone).setDeviceId(null);
		// With no device id and no ANDROID_ID the answer is "unknown". Once ANDROID_ID is set, it
		// becomes the fallback.
		assertEquals("unknown", dodLib.GetDeviceID());
		Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
		assertEquals("aid-1", dodLib.GetDeviceID());
		assertEquals("unknown", dodLib.GetOperatorName());
		shadowOf(phone).setSimOperatorName("Op");
		assertEquals("Op", dodLib.GetOperatorName());

		// Removing every requested permission from the package makes both the device id and the
		// operator "unknown" again.
		GameRun.packageInfo().requestedPermissions = new String[0];
		assertEquals("unknown", dodLib.GetDeviceID());
		assertEquals("unknown", dodLib.GetOperatorName());

		// The resolution has the form width*height, with both numbers positive.
		assertTrue(dodLib.GetPhoneResolution().matches("[1-9][0-9]*\\*[1-9][0-9]*"));
		assertEquals(Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL, dodLib.GetDeviceType());
		assertEquals("Android " + Build.VERSION.RELEASE, dodLib.GetOS());
		assertFalse(dodLib.GetMac().isEmpty());
		JSONObject memory = new JSONObject(dodLib.GetMemoryInfo());
		assertTrue(memory.has("total") && memory.has("free") && memory.has("threshold"));
		assertEquals(Locale.getDefault().getLanguage(), dodLib.GetDefaultLanguage());
		assertEquals(Locale.getDefault().getCountry(), dodLib.GetDefaultRegion());
	}

	@Test
	public void locationUpdatesRunWithLbsOnly() {
		LocationManager location = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
		ActivityController<UnityPlayerActivity> game = GameRun.start();
		// With HaveLbs left at its manifest value, start registers the DodLbsMgr singleton as a
		// location listener, and destroy removes it.
		assertTrue(shadowOf(location).getLocationUpdateListeners().contains(DodLbsMgr.getInstance()));
		assertEquals(DodLbsMgr.getInstance(), game.get().mDodLib.GetLbsLib());
		game.destroy();
		assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());

		// With HaveLbs false there is no LBS library, and no listener is ever registered.
		GameRun.metaData().putBoolean("HaveLbs", false);
		assertNull(GameRun.start().get().mDodLib.GetLbsLib());
		assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void addMediaHandsFileToScanner() {
		// addMedia hands the path and MIME type to MediaScannerConnection.
		GameRun.start().get().mDodLib.addMedia("/sdcard/shot.jpg", "image/jpeg");
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/shot.jpg"));
		assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains("image/jpeg"));
	}
}
