/*
 * Stand-in for the XG push service's text message (see XGPushBaseReceiver).
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {
	private final String mContent;

	public XGPushTextMessage(String content) {
		mContent = content;
	}

	public String getContent() {
		return mContent;
	}
}
