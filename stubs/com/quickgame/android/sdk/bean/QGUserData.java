/*
 * Stand-in for QuickGame's signed-in user (see QuickGameManager).
 */
package com.quickgame.android.sdk.bean;

public class QGUserData {
	private final String mUid;
	private final String mUserName;
	private final String mToken;

	public QGUserData(String uid, String userName, String token) {
		mUid = uid;
		mUserName = userName;
		mToken = token;
	}

	public String getUid() {
		return mUid;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getToken() {
		return mToken;
	}
}
