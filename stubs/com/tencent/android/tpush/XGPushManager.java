/*
 * Stand-in for the XG push service's client (see XGPushBaseReceiver): registering binds this
 * device to a fresh token and answers with a register-result broadcast to the app's receiver.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {
	public static void registerPush(Context context) {
		String token = UUID.randomUUID().toString().replace("-", "");
		Log.i("XGPush", "registerPush " + context.getPackageName() + " token " + token);
		context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_REGISTER_RESULT)
				.setPackage(context.getPackageName())
				.putExtra("errorCode", XGPushBaseReceiver.SUCCESS)
				.putExtra("token", token));
	}
}
