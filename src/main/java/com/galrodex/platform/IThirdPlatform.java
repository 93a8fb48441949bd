/*
 * Declares the calls a third-party platform implementation has to answer. These cover SDK setup
 * through init and initThirdSdk, login and logout, payment and order queries, sharing and invites,
 * and name and capability queries. It also covers every Activity lifecycle callback, plus exit
 * handling. The meaning of the int and boolean results is left to each implementation.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 第三方平台接口，PlatformInterface 通过它调用当前平台的实现
 */
public interface IThirdPlatform {
	void init(Activity context);

	void initThirdSdk();

	int login();

	void GameToPlatformLogout();

	void pay(String payType, String itemID, String itemName, int itemCount, float moneyAmount, String extData);

	String getPayList(boolean isStrange, String category);

	void getOrderList(String serverId, String roleId);

	void payFeedback();

	String getChannelName();

	void share(String shareLink, String caption, String description, String pictureURL);

	int shareEx(String shareLink, String caption, String description, String pictureURL);

	void invite();

	void onAuthResult(String result);

	void preventIndulge();

	boolean quickLogin();

	boolean supportSwitchAccount();

	String getStatisticsName();

	void onStart();

	void onStop();

	void onDestroy();

	void onResume();

	void onPause();

	void onRestart();

	void onNewIntent(Intent intent);

	void onBackPressed();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onSaveInstanceState(Bundle outState);

	void onConfigurationChanged(Configuration newConfig);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	/**
	 * Generic entry for numbered game messages; the type number decides what the string carries.
	 */
	void DealMessage(int type, String mess);

	int exitGame();
}
