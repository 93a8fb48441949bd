/*
 * Stand-in for QuickGame's SDK, a sign-in and billing service that is not rebuilt here. Like the
 * service it answers later, on the main thread's looper: init succeeds only when it is given a
 * product id; login signs in a guest with a fresh uid, user name and token (state code 1);
 * logout calls onLogout; pay always answers unpaid. Every call is logged under the tag
 * "QuickGame", so that a run can read what reached the SDK.
 */
package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.util.Arrays;
import java.util.UUID;

public class QuickGameManager {
	private static final String TAG = "QuickGame";
	private static final QuickGameManager sInstance = new QuickGameManager();

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private SDKCallback mCallback;
	private QGUserData mUser;

	public interface SDKCallback {
		void onInitFinished(boolean isSuccess);

		void onLoginFinished(QGUserData userData, QGUserHolder loginState);

		void onLogout();
	}

	public interface QGPaymentCallback {
		void onPaySuccess(String orderId, String extrasParams);

		void onPayFailed(String orderId, String errorMessage);

		void onPayCancel(String orderId, String errorMessage);
	}

	public static QuickGameManager getInstance() {
		return sInstance;
	}

	public void init(Activity activity, String productId, String adProductCode, final SDKCallback callback) {
		Log.i(TAG, "init " + productId + " " + adProductCode);
		mCallback = callback;
		final boolean success = productId != null && !productId.isEmpty();
		mMainHandler.post(() -> callback.onInitFinished(success));
	}

	public void login(Activity activity) {
		Log.i(TAG, "login");
		final QGUserData user = new QGUserData(UUID.randomUUID().toString(),
				"guest-" + UUID.randomUUID().toString().substring(0, 8), UUID.randomUUID().toString());
		mMainHandler.post(() -> {
			mUser = user;
			mCallback.onLoginFinished(user, new QGUserHolder(1));
		});
	}

	public void logout(Activity activity) {
		Log.i(TAG, "logout");
		mUser = null;
		mMainHandler.post(() -> mCallback.onLogout());
	}

	public QGUserData getUser() {
		return mUser;
	}

	public String getChannelId() {
		return "";
	}

	public void pay(Activity activity, final QGOrderInfo orderInfo, QGRoleInfo roleInfo, final QGPaymentCallback callback) {
		Log.i(TAG, "pay " + orderInfo + " " + roleInfo);
		mMainHandler.post(() -> callback.onPayFailed(orderInfo.getProductOrderId(), "unpaid"));
	}

	public void updateRoleInfo(boolean isCreateRole, QGRoleInfo roleInfo) {
		Log.i(TAG, "updateRoleInfo " + isCreateRole + " " + roleInfo);
	}

	public void enterUserCenter(Activity activity) {
		Log.i(TAG, "enterUserCenter");
	}

	public void callFacebookShare(Activity activity, String serverId, String roleId) {
		Log.i(TAG, "callFacebookShare " + serverId + " " + roleId);
	}

	public void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
				+ " " + Arrays.toString(grantResults));
	}
}
