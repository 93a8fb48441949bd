/*
 * Stand-in for TalkingData's game account (see TalkingDataGA): each setter logs the account it
 * applies to and the value, under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	private final String mAccountId;

	private TDGAAccount(String accountId) {
		mAccountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	private void log(String what, Object value) {
		Log.i(TalkingDataGA.TAG, mAccountId + " " + what + " " + value);
	}

	public void setAccountType(int type) {
		log("setAccountType", type);
	}

	public void setAccountName(String name) {
		log("setAccountName", name);
	}

	public void setLevel(int level) {
		log("setLevel", level);
	}

	public void setGender(int gender) {
		log("setGender", gender);
	}

	public void setAge(int age) {
		log("setAge", age);
	}

	public void setGameServer(String gameServer) {
		log("setGameServer", gameServer);
	}

	public void onCreateAccount() {
		log("onCreateAccount", "created");
	}
}
