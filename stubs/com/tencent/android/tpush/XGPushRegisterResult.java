/*
 * Stand-in for the XG push service's register result (see XGPushBaseReceiver).
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
	private final long mAccessId;
	private final String mAccount;
	private final String mToken;

	public XGPushRegisterResult(long accessId, String account, String token) {
		mAccessId = accessId;
		mAccount = account;
		mToken = token;
	}

	public long getAccessId() {
		return mAccessId;
	}

	public String getAccount() {
		return mAccount;
	}

	public String getToken() {
		return mToken;
	}

	@Override
	public String toString() {
		return "accessId " + mAccessId + " account " + mAccount + " token " + mToken;
	}
}
