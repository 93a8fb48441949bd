/*
 * Stand-in for the XG push service, a server that is not rebuilt here. The service's answers
 * arrive as this stand-in's broadcasts: ACTION_REGISTER_RESULT (extras "errorCode", "token",
 * "account", "accessId") and ACTION_TEXT_MESSAGE (extra "content"), which onReceive turns into
 * onRegisterResult and onTextMessage.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final int SUCCESS = 0;
	public static final String ACTION_REGISTER_RESULT = "com.tencent.android.tpush.action.REGISTER_RESULT";
	public static final String ACTION_TEXT_MESSAGE = "com.tencent.android.tpush.action.TEXT_MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_REGISTER_RESULT.equals(intent.getAction())) {
			onRegisterResult(context, intent.getIntExtra("errorCode", -1),
					new XGPushRegisterResult(intent.getLongExtra("accessId", 0),
							intent.getStringExtra("account"), intent.getStringExtra("token")));
		} else if (ACTION_TEXT_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("content")));
		}
	}

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
