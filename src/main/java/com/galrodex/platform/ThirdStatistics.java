/*
 * Forwards game analytics calls to TalkingDataGA through static methods. The account handle from
 * the latest tdgaSetAccount is kept in sAccount, and every account setter applies to that handle.
 * Before any tdgaSetAccount the setters do nothing at all. Charge, reward, item and mission calls
 * go straight to TalkingDataGA without touching the account. tdgaOnEvent first turns its JSON text
 * into a key/value map. onResume and onPause pass the activity on unchanged.
 */
package com.galrodex.platform;

import android.app.Activity;

import com.galrodex.utils.DodLog;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TalkingData 游戏统计
 */
public class ThirdStatistics {
	/**
	 * 最后一次 tdgaSetAccount 设置的账号，账号相关的设置都作用于它
	 */
	private static TDGAAccount sAccount = null;

	public static void init(Activity activity, String tdid, String statisticsName) {
		TalkingDataGA.init(activity, tdid, statisticsName);
	}

	public static void tdgaSetAccount(String account) {
		// A later call replaces the handle, so only the newest account receives the setters below;
		// after setAccount a-1 then a-2, setLevel 7 is reported on a-2.
		sAccount = TDGAAccount.setAccount(account);
	}

	public static void tdgaSetAccountType(int type) {
		// Silently skipped while no account has been set; every account setter below has the same
		// guard.
		if (sAccount != null)
			sAccount.setAccountType(type);
	}

	public static void tdgaSetAccountName(String name) {
		if (sAccount != null)
			sAccount.setAccountName(name);
	}

	public static void tdgaSetLevel(int level) {
		if (sAccount != null)
			sAccount.setLevel(level);
	}

	public static void tdgaSetGender(int gender) {
		if (sAccount != null)
			sAccount.setGender(gender);
	}

	public static void tdgaSetAge(int age) {
		if (sAccount != null)
			sAccount.setAge(age);
	}

	public static void tdgaSetGameServer(String gameServer) {
		if (sAccount != null)
			sAccount.setGameServer(gameServer);
	}

	public static void tdgaSetCreateAccount() {
		if (sAccount != null)
			sAccount.onCreateAccount();
	}

	public static void tdgaOnChargeRequest(String orderId, String iapId,
			double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		TalkingDataGA.onChargeRequest(orderId, iapId, currencyAmount, currencyType,
				virtualCurrencyAmount, paymentType);
	}

	public static void tdgaOnChargeSuccess(String orderID) {
		TalkingDataGA.onChargeSuccess(orderID);
	}

	public static void tdgaOnReward(double virtualCurrencyAmount, String reason) {
		TalkingDataGA.onReward(virtualCurrencyAmount, reason);
	}

	public static void tdgaOnPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		TalkingDataGA.onPurchase(item, itemNumber, priceInVirtualCurrency);
	}

	public static void tdgaOnUse(String item, int itemNumber) {
		TalkingDataGA.onUse(item, itemNumber);
	}

	public static void tdgaOnBegin(String missionId) {
		TalkingDataGA.onBegin(missionId);
	}

	public static void tdgaOnCompleted(String missionId) {
		TalkingDataGA.onCompleted(missionId);
	}

	public static void tdgaOnFailed(String missionId, String cause) {
		TalkingDataGA.onFailed(missionId, cause);
	}

	/**
	 * 事件属性由 JSON 字符串转为键值表
	 */
	public static void tdgaOnEvent(String eventId, String jsonEventData) {
		Map<String, Object> eventData = new HashMap<String, Object>();
		try {
			JSONObject json = new JSONObject(jsonEventData);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// json.get keeps each value's parsed type, so {"k":"v","n":2} maps k to the string
				// v and n to the number 2.
				eventData.put(key, json.get(key));
			}
		} catch (JSONException e) {
			DodLog.Log("tdgaOnEvent bad event data: " + jsonEventData);
		}
		// Still runs after a parse failure, then with an empty map.
		TalkingDataGA.onEvent(eventId, eventData);
	}

	public static void onResume(Activity activity) {
		TalkingDataGA.onResume(activity);
	}

	public static void onPause(Activity activity) {
		TalkingDataGA.onPause(activity);
	}
}
