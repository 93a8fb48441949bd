/*
 * Extends Unity's player activity. onCreate builds a DodLib with the files directory and the app
 * label, then initialises PlatformInterface. Each later lifecycle callback calls the matching
 * PlatformInterface method after the superclass. A DodLib init failure is only logged, so platform
 * setup still runs.
 */
package com.galrodex.xgame;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.galrodex.platform.PlatformInterface;

/**
 * 游戏主 Activity：先由 DodLib 建立引擎运行环境，再初始化平台 SDK，生命周期都转给 PlatformInterface
 */
public class UnityPlayerActivity extends com.unity3d.player.UnityPlayerActivity {
	DodLib mDodLib;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mDodLib = new DodLib();
		if (!mDodLib.Init(this, getFilesDir().getAbsolutePath(),
				getApplicationInfo().loadLabel(getPackageManager()).toString()))
			Log.e("Unity", "DodLib init failed");

		PlatformInterface.init(this, "");
	}

	@Override
	protected void onStart() {
		super.onStart();
		PlatformInterface.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformInterface.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformInterface.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformInterface.onPause();
	}

	@Override
	protected void onDestroy() {
		// Platform and DodLib are torn down before super.onDestroy, while the activity has not yet
		// finished destroying.
		PlatformInterface.onDestroy();
		mDodLib.Destroy();
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformInterface.onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PlatformInterface.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlatformInterface.onActivityResult(requestCode, resultCode, data);
		// Activity results are the only callback that also reaches DodLib; the others go to
		// PlatformInterface alone.
		mDodLib.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PlatformInterface.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PlatformInterface.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		// The platform sees the back press before super.onBackPressed, which can finish the
		// activity.
		PlatformInterface.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PlatformInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
