/*
 * Stand-in for TalkingData's game analytics SDK, an outside analytics service that is not
 * rebuilt here. It keeps only the calls that ThirdStatistics makes and logs each one under the
 * tag "TalkingData", so that a run can read what would have been reported.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
	static final String TAG = "TalkingData";

	public static void init(Context context, String appId, String channelId) {
		Log.i(TAG, "init " + appId + " " + channelId);
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		Log.i(TAG, "onEvent " + eventId + " " + eventData);
	}

	public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType) {
		Log.i(TAG, "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " "
				+ currencyType + " " + virtualCurrencyAmount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		Log.i(TAG, "onChargeSuccess " + orderId);
	}

	public static void onReward(double virtualCurrencyAmount, String reason) {
		Log.i(TAG, "onReward " + virtualCurrencyAmount + " " + reason);
	}

	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		Log.i(TAG, "onPurchase " + item + " " + itemNumber + " " + priceInVirtualCurrency);
	}

	public static void onUse(String item, int itemNumber) {
		Log.i(TAG, "onUse " + item + " " + itemNumber);
	}

	public static void onBegin(String missionId) {
		Log.i(TAG, "onBegin " + missionId);
	}

	public static void onCompleted(String missionId) {
		Log.i(TAG, "onCompleted " + missionId);
	}

	public static void onFailed(String missionId, String cause) {
		Log.i(TAG, "onFailed " + missionId + " " + cause);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity);
	}
}
