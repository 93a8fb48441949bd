/*
 * Stand-in for QuickGame's login state (see QuickGameManager): 1 is a signed-in user.
 */
package com.quickgame.android.sdk.model;

public class QGUserHolder {
	private final int mStateCode;

	public QGUserHolder(int stateCode) {
		mStateCode = stateCode;
	}

	public int getStateCode() {
		return mStateCode;
	}
}
