/*
 * A static facade routes calls from a Unity game to one third-party platform implementation chosen
 * by ThirdPlatformFactory, and sends that platform's results back to the Unity GameObject
 * "SDK_Object" as messages. init must run first. It stores the activity, starts DodSdkEngine and
 * PlatformConfig, clears the cached role data, loads the JSON config from assets once, and then
 * creates and initializes the platform and statistics. DealMessage writes role and server values
 * into a shared static PlatformStatisticsData that the getters read and that logout clears. Most
 * forwarding methods do nothing, or return 0, false or "", when the factory created no platform.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.galrodex.thirdPlatform.ThirdPlatformFactory;
import com.galrodex.utils.DodLog;
import com.galrodex.utils.DodSdkEngine;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * GalroDex SDK 接口类<br>
 * 提供SDK接口调用的统一入口<br>
 * 由PlatformInterafce作为统一入口，以使游戏可以在更换平台时不用修改调用代码
 */
public class PlatformInterface {
	/**
	 * Type codes for DealMessage. Only the Set* codes are cached locally. PDTCreateRole,
	 * PDTEnterGame, PDTUserCenter, PDTExitGame, PDTSetPayUrl and PDTChargeSuccess have no case
	 * there and are only passed on to the platform.
	 */
	public class PlatformDealType {
		public static final int PDTSetAreaID = 1;
		public static final int PDTSetAreaName = 2;
		public static final int PDTSetRoleID = 3;
		public static final int PDTSetRoleName = 4;
		public static final int PDTSetRoleLevel = 5;
		public static final int PDTSetRoleJob = 6;
		public static final int PDTSetGold = 7;
		public static final int PDTSetYuan = 8;
		public static final int PDTSetCorpName = 9;
		public static final int PDTSetFightVal = 10;
		public static final int PDTCreateRole = 11;
		public static final int PDTEnterGame = 12;
		public static final int PDTUserCenter = 13;
		public static final int PDTSetVipLevel = 14;
		public static final int PDTSetRoleCreateTime = 15;
		public static final int PDTExitGame = 16;
		public static final int PDTSetPayUrl = 17;
		public static final int PDTChargeSuccess = 18;
		public static final int PDTSetGender = 19;
	}

	/**
	 * 平台统计数据
	 */
	private static PlatformStatisticsData sStatisticsData = new PlatformStatisticsData();
	/**
	 * Null until init runs. Before that, getAppName returns "" and the statistics pause and resume
	 * calls receive null.
	 */
	private static Activity mActivity = null;

	/**
	 * Set before the asset is read, so a failed read or parse is not retried and mSdkCfgJson stays
	 * null.
	 */
	private static boolean m_haveInitCfg = false;
	/**
	 * Parsed contents of SdkCfg.bytes. It is null if the config has not been loaded or failed to
	 * load, and GetDodSdkCfg then returns "".
	 */
	private static JSONObject mSdkCfgJson = null;
	/**
	 * Null when the factory returns no implementation. Every method that uses it checks for null
	 * first.
	 */
	static IThirdPlatform sPlatform;

	/**
	 * 初始化平台
	 * @param activity
	 * @param data 暂时不用
	 */
	public static void init(final Activity activity, String data) {
		// Stored first because PlatformConfig.Init and InitSdkCfg below read mActivity.
		PlatformInterface.mActivity = activity;



		// checkInit treats a null DodSdkEngine handler as a sign that init has not run.
		DodSdkEngine.getInstance().start();

		// Clearing runs on every init, so role data from an earlier init does not survive a second
		// one.
		PlatformConfig.Init(mActivity);//部分初始化
		ClearData();//清除服务器和玩家信息

		// Loaded before the factory call, so GetDodSdkCfg already has its values while the
		// platform is created and initialized.
		InitSdkCfg(mActivity);

		// 根据平台创建不同的实现
		sPlatform = ThirdPlatformFactory.create();
		// Statistics are initialized only when a platform exists, because the statistics name
		// comes from that platform.
		if (sPlatform != null) {
			sPlatform.init(activity);
			// 平台需要收集统计数据，则初始化
			ThirdStatistics.init(activity, PlatformConfig.GetTDID(), getStatisticsName());
		}
	}

	/**
	 * Public and guarded by m_haveInitCfg, so it can be called with any Context before init. A
	 * second call is a no-op.
	 */
	public static void InitSdkCfg(Context pContext){
		if(!m_haveInitCfg){
			m_haveInitCfg = true;

			try{
				String fileName = "SdkCfg.bytes";
				InputStream inputStream = pContext.getResources().getAssets().open(fileName);
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				// Reads one byte at a time until read returns -1 at end of stream.
				for (;;) {
					int data = inputStream.read();
					if (data == -1) break;
					outStream.write(data);
				}
				inputStream.close();
				// ByteArrayOutputStream.toString decodes with the platform default charset. A
				// missing asset or invalid JSON is caught below, and mSdkCfgJson stays null.
				mSdkCfgJson = new JSONObject(outStream.toString());
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * A separate step from init that the caller triggers. It does nothing when no platform was
	 * created.
	 */
	public static void initThirdSdk() {
		DodLog.Log("on init thrid sdk");
		if (sPlatform != null) {
			sPlatform.initThirdSdk();
		}
	}

	/**
	 * 上报消息，让EventReceiver实现
	 * @param eventName C#端事件名称由EventRecveier定制
	 * @param jData 触发该事件的数据或其他参数。由调用方和EventRecveier两端协商
	 */
	public static void sendU3dMessage(String eventName,JSONObject jData) {
		// A null payload is sent as an empty string. The Unity scene must contain a GameObject
		// named "SDK_Object" with a method whose name matches eventName exactly.
		if(jData != null){
			UnityPlayer.UnitySendMessage("SDK_Object", eventName, jData.toString());//向游戏的 GameObject 发送数据
		}else {
			UnityPlayer.UnitySendMessage("SDK_Object", eventName, "");//向游戏的 GameObject 发送数据
		}
	}

	/**
	 * 调起平台登录界面
	 *@return 平台登录接口的返回值；平台未创建时返回0
	 */
	public static int doSdkLogin() {
		DodLog.Log("on call sdk login");
		// A return of 0 when no platform exists cannot be told apart from a platform login call
		// that itself returns 0.
		int retVal = 0;
		if (sPlatform != null) {
			retVal = sPlatform.login();
		} else {
			DodLog.Log("splatform is null");
		}
		return retVal;
	}

	/**
	 * Called from init and from PlatformToGameLogout to reset the cached role and server values.
	 */
	private static void ClearData(){
		DodLog.Log("on clear data");
		sStatisticsData.ClearData();
	}

	/**
	 * 平台登陆成功
	 * @param jdata
	 */
	public static void onLoginSuccess(JSONObject jdata){
		// The platform's JSON is passed on unchanged. A null object reaches Unity as an empty
		// string.
		sendU3dMessage("LoginSuccess", jdata);
	}

	/**
	 * 平台登陆失败
	 * @param errorCode
	 */
	public static void onLoginCancel(int errorCode) {
		try {

			// The payload is a single field. For example, errorCode 3 is sent as {"type":3} under
			// the event "LoginCancel".
			JSONObject jdata = new JSONObject();
			jdata.put("type", errorCode);
			sendU3dMessage("LoginCancel", jdata);//this is case u3d
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 平台发送消息Pay，充值成功
	 */
	public static void onPaySuccess(JSONObject jdata) {
		// The event name starts with a lowercase "on", unlike "LoginSuccess". The Unity method
		// must match this spelling.
		sendU3dMessage("onPaySuccess", jdata);
	}

	/**
	 * 平台充值失败
	 * @param errorCode
	 */
	public static void onPayCancel(int errorCode) {
		try {
			JSONObject jdata = new JSONObject();
			jdata.put("type", errorCode);
			sendU3dMessage("onPayCancel", jdata);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 平台退出游戏
	 * @param bShowExit 是否显示退出游戏
	 */
	public static void OnPlatformExit(boolean bShowExit){
		try {
			JSONObject jdata = new JSONObject();
			// The flag is sent as the string "1" or "0", not as a JSON boolean. For example, true
			// produces {"showGameExit":"1"}.
			jdata.put("showGameExit", bShowExit ? "1" : "0");
			sendU3dMessage("OnPlatformExit", jdata);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 	游戏注销
	 */
	public static void GameToPlatformLogout() {
		// This only asks the platform to log out. The cached role data is cleared only in
		// PlatformToGameLogout.
		DodLog.i(DodLog.TAG, "GameToPlatformLogout");
		if (sPlatform != null) {
			sPlatform.GameToPlatformLogout();
		}
	}

	/**
	  * 平台注销成功
	 */
	public static void PlatformToGameLogout() {
		DodLog.i(DodLog.TAG, "PlatformToGameLogout");
		// Cleared before Unity is notified, so any getter called while the game handles the event
		// sees the reset values.
		ClearData();
		try {

			JSONObject jsonObject = new JSONObject();
			// A fixed one-entry object, so the message body is never the empty string that a null
			// payload would give.
			jsonObject.put("test", "test");
			sendU3dMessage("PlatformToGameLogout", jsonObject);// this is case u3d

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取游戏性别
	 */
	public static String getGender(){
		// Each getter returns the value DealMessage last stored for its field, or whatever
		// ClearData left there.
		return sStatisticsData.m_gender;
	}

	/**
	 * 获取游戏角色ID
	 *
	 * @return
	 */
	public static String getRoleID() {
		return sStatisticsData.m_roleID;
	}

	/**
	 * 获取游戏服务器ID
	 *
	 * @return
	 */
	public static String getAreaID() {
		return sStatisticsData.m_areaID;
	}

	/**
	 * 获取游戏服务器名字
	 *
	 * @return
	 */
	public static String getAreaName() {
		return sStatisticsData.m_areaName;
	}

	/**
	 * 返回角色名字
	 */
	public static String getRoleName() {
		return sStatisticsData.m_roleName;
	}

	/**
	 * 获取游戏内用户角色等级
	 *
	 * @return
	 */
	public static String getLevel() {
		return sStatisticsData.m_roleLevel;
	}

	/**
	 * 返回角色职业
	 */
	public static String getRoleJob() {
		return sStatisticsData.m_roleJob;
	}

	/**
	 * 获取游戏内用户剩余游戏货币
	 *
	 * @return
	 */
	public static String getGameGoldBalance() {
		return sStatisticsData.m_gameGoldBalance;
	}

	/**
	 * 返回用户战斗力
	 */
	public static String getFightVal() {
		return sStatisticsData.m_fightVal;
	}

	/**
	 * 返回用户的人民币数值
	 */
	public static String getRMBVal() {
		return sStatisticsData.m_rmbVal;
	}

	/**
	 * 返回用户公会名字
	 */
	public static String getGameUnionName() {
		return sStatisticsData.m_gameUnionName;
	}

	/**
	 * 返回用户VIP等级
	 */
	public static String getVipLv() {
		return sStatisticsData.m_vipLv;
	}

	/**
	 * 返回用户角色的创建时间
	 */
	public static String getRoleCreateTime() {
		return sStatisticsData.m_roleCreateTime;
	}

	/**
	 * 获取APP名字
	 * @return
	 */
	public static String getAppName(){
		if(mActivity != null){
			Resources resources = mActivity.getResources();
			// getIdentifier looks up the "app_name" string resource at runtime in the app's own
			// package. If no such resource exists, it returns 0 and getString throws
			// Resources.NotFoundException.
			return mActivity.getString(resources.getIdentifier("app_name", "string", mActivity.getPackageName()));
		}else {
			return "";
		}
	}

	/**
	 * 返回平台名字
	 * @return
	 */
	public static String getPlatformName() {
		// Comes from PlatformConfig, so the result does not depend on whether sPlatform was
		// created.
		return PlatformConfig.GetPlatformName();
	}

	/**
	 * 获取渠道名字
	 *
	 * @return
	 */
	public static String getChannelName() {
		// Returns "" when no platform exists. init relies on the parallel getStatisticsName for
		// the same fallback.
		return sPlatform != null ? sPlatform.getChannelName() : "";
	}

	/**
	 * 获取游戏在平台的名字
	 *
	 * @return
	 */
	public static String getStatisticsName() {
		return sPlatform != null ? sPlatform.getStatisticsName() : "";
	}

	/**
	 * 请求退出游戏
	 */
	public static int ExitGame(){
		// Returns 0 when no platform exists, the same value a platform might return.
		return sPlatform != null ? sPlatform.exitGame() : 0;
	}

	/**
	 * 获取游戏订单
	 *
	 * @param serverId
	 *            服务器ID
	 * @param roleId
	 *            角色ID
	 */
	public static void getOrderList(String serverId, String roleId) {
		if (sPlatform != null) {
			sPlatform.getOrderList(serverId, roleId);
		}
	}

	/**
	 * 跳转到客服中心
	 */
	public static void payFeedback() {
		if (sPlatform != null) {
			sPlatform.payFeedback();
		}
	}

	/**
	 * 获取支付列表
	 * @param isStrange
	 * @param category
	 */
	public static String getPayList(boolean isStrange, String category) {
		// Returns "" when no platform exists. Both arguments are passed through unchanged.
		return sPlatform != null ? sPlatform.getPayList(isStrange, category) : "";
	}

	/**
	 * 开始支付流程
	 *
	 * @param payType
	 *            支付类型
	 * @param itemID
	 *            道具ID
	 * @param itemName
	 *            道具名字
	 * @param itemCount
	 *            购买数量
	 * @param moneyAmount
	 *            总金额
	 * @param extData
	 *            其他信息
	 */
	public static void doSdkPay(String payType, String itemID,
			String itemName, int itemCount, float moneyAmount, String extData) {
		// With no platform the purchase is ignored silently, and neither onPaySuccess nor
		// onPayCancel is sent to Unity.
		if (sPlatform != null) {
			sPlatform.pay(payType, itemID, itemName, itemCount, moneyAmount,
					extData);
		}
	}

	/**
	 * 分享接口
	 *
	 * @param shareLink
	 *            链接
	 * @param caption
	 *            标题
	 * @param description
	 *            描述
	 * @param picUrl
	 *            图片URL地址
	 */
	public static void share(String shareLink, String caption,
			String description, String picUrl) {
		if (sPlatform != null) {
			sPlatform.share(shareLink, caption, description, picUrl);
		}
	}

	/**
	 * 分享接口，返回平台的结果值；平台未创建时返回0
	 */
	public static int shareEx(String shareLink, String caption,
			String description, String pictureURL) {
		// Returns 0 when no platform exists.
		return sPlatform != null ? sPlatform.shareEx(shareLink, caption,
				description, pictureURL) : 0;
	}

	/**
	 * 邀请好友接口
	 */
	public static void invite() {
		if (sPlatform != null) {
			sPlatform.invite();
		}
	}

	/**
	 * U3D 授权结果接口
	 *
	 * @param result
	 */
	public static void OnAuthResult(String result) {
		if (sPlatform != null) {
			sPlatform.onAuthResult(result);
		}
	}

	/**
	 为解决老玩家的账号切换需求，在原有登录接口中传递是否快速登录（上次登录的账号）这个参数,
	 当传入true时，即我们SDK中显示的登录UI界面将会是老玩家
	 当传入false时，即我们SDK中显示的登录UI界面将会包含一键注册以及常规登录两种方式
	 */
	public static boolean quickLogin() {
		// Returns false when no platform exists, which the caller cannot tell apart from a
		// platform that does not request quick login.
		return sPlatform != null ? sPlatform.quickLogin() : false;
	}

	/**
	 * TalkingData 设置账号接口
	 *
	 * @param account
	 *            账号
	 */
	public static void tdgaSetAccount(String account){
		// The tdga* methods skip the sPlatform check and always reach ThirdStatistics, even though
		// ThirdStatistics.init runs in init only when a platform was created.
		ThirdStatistics.tdgaSetAccount(account);
	}

	/**
	 * TalkingData 设置账号类型接口
	 *
	 * @param type
	 *            账号类型
	 */
	public static void tdgaSetAccountType(int type){
		ThirdStatistics.tdgaSetAccountType(type);
	}

	/**
	 * TalkingData 设置账号名字接口
	 *
	 * @param name
	 *            账号名字
	 */
	public static void tdgaSetAccountName(String name){
		ThirdStatistics.tdgaSetAccountName(name);
	}

	/**
	 * TalkingData 设置等级接口
	 *
	 * @param level
	 *            等级
	 */
	public static void tdgaSetLevel(int level){
		ThirdStatistics.tdgaSetLevel(level);
	}

	/**
	 * TalkingData 设置性别接口
	 *
	 * @param gender
	 *            性别
	 */
	public static void tdgaSetGender(int gender){
		ThirdStatistics.tdgaSetGender(gender);
	}

	/**
	 * TalkingData 设置年龄接口
	 *
	 * @param age
	 *            年龄
	 */
	public static void tdgaSetAge(int age){
		ThirdStatistics.tdgaSetAge(age);
	}

	/**
	 * TalkingData 设置游戏服接口
	 *
	 * @param gameServer
	 *            游戏服名字
	 */
	public static void tdgaSetGameServer(String gameServer){
		ThirdStatistics.tdgaSetGameServer(gameServer);
	}

	/**
	 * TalkingData 请求订单接口
	 *
	 * @param orderId
	 *            订单ID
	 * @param iapId
	 *            商品ID
	 * @param currencyAmount
	 *            购买金额
	 * @param currencyType
	 *            货币类型
	 * @param virtualCurrencyAmount
	 *            虚拟货币数量
	 * @param paymentType
	 *            支付类型
	 */
	public static void tdgaOnChargeRequest(String orderId, String iapId,
			double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType){
		// Arguments are passed in the same order, so currency and virtual-currency amounts must
		// not be swapped by the caller.
		ThirdStatistics.tdgaOnChargeRequest(orderId, iapId, currencyAmount,
				currencyType, virtualCurrencyAmount, paymentType);
	}

	/**
	 * TalkingData 支付成功接口
	 *
	 * @param orderID
	 *            订单ID
	 */
	public static void tdgaOnChargeSuccess(String orderID){
		ThirdStatistics.tdgaOnChargeSuccess(orderID);
	}

	/**
	 * TalkingData 订单赠送接口
	 *
	 * @param virtualCurrencyAmount
	 *            赠送数额
	 * @param reason
	 *            赠送理由
	 */
	public static void tdgaOnReward(double virtualCurrencyAmount, String reason){
		ThirdStatistics.tdgaOnReward(virtualCurrencyAmount, reason);
	}

	/**
	 * TalkingData 购买道具接口
	 *
	 * @param item
	 *            道具名字
	 * @param itemNumber
	 *            数量
	 * @param priceInVirtualCurrency
	 *            价格
	 */
	public static void tdgaOnPurchase(String item, int itemNumber,
			double priceInVirtualCurrency){
		ThirdStatistics.tdgaOnPurchase(item, itemNumber, priceInVirtualCurrency);
	}

	/**
	 * TalkingData 使用道具接口
	 *
	 * @param item
	 *            道具名字
	 * @param itemNumber
	 *            数量
	 */
	public static void tdgaOnUse(String item, int itemNumber){
		ThirdStatistics.tdgaOnUse(item, itemNumber);
	}

	/**
	 * TalkingData 任务开始接口
	 *
	 * @param missionId
	 *            任务名字
	 */
	public static void tdgaOnBegin(String missionId){
		ThirdStatistics.tdgaOnBegin(missionId);
	}

	/**
	 * TalkingData 任务完成接口
	 *
	 * @param missionId
	 *            任务名字
	 */
	public static void tdgaOnCompleted(String missionId){
		ThirdStatistics.tdgaOnCompleted(missionId);
	}

	/**
	 * TalkingData 任务失败接口
	 *
	 * @param missionId
	 *            任务名字
	 * @param cause
	 *            失败原因
	 */
	public static void tdgaOnFailed(String missionId, String cause){
		ThirdStatistics.tdgaOnFailed(missionId, cause);
	}

	/**
	 * TalkingData 事件接口
	 *
	 * @param eventId
	 *            Event ID
	 * @param jsonEventData
	 *            事件属性的JSON字符串
	 */
	public static void tdgaOnEvent(String eventId, String jsonEventData){
		ThirdStatistics.tdgaOnEvent(eventId, jsonEventData);
	}

	/**
	 * TalkingData 设置创建账号接口
	 */
	public static void tdgaSetCreateAccount(){
		ThirdStatistics.tdgaSetCreateAccount();
	}

	/**
	 * 以下生命周期，全部转交给子类
	 */

	public static void onStart() {
		// The activity lifecycle forwards below reach the platform only when it exists. They must
		// be called from the matching activity callbacks.
		if (sPlatform != null) {
			sPlatform.onStart();
		}
	}

	public static void onStop() {
		if (sPlatform != null) {
			sPlatform.onStop();
		}
	}

	public static void onDestroy() {
		if (sPlatform != null) {
			sPlatform.onDestroy();
		}
	}

	public static void onResume() {
		if (sPlatform != null) {
			sPlatform.onResume();
		}
		// Runs even without a platform, and before init it passes a null activity.
		ThirdStatistics.onResume(mActivity);// 统计SDK需要在各个平台上都要有回调的
	}

	public static void onPause() {
		if (sPlatform != null) {
			sPlatform.onPause();
		}
		// The counterpart to the statistics resume call, likewise made whether or not a platform
		// exists.
		ThirdStatistics.onPause(mActivity);// 统计SDK需要在各个平台上都要有回调的
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		if (sPlatform != null) {
			sPlatform.onConfigurationChanged(newConfig);
		}
	}

	public static void onSaveInstanceState(Bundle saveInstanceState) {
		if (sPlatform != null) {
			sPlatform.onSaveInstanceState(saveInstanceState);
		}
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (sPlatform != null) {
			sPlatform.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onBackPressed() {
		if (sPlatform != null) {
			sPlatform.onBackPressed();
		}
	}

	public static void onNewIntent(Intent intent) {
		if (sPlatform != null) {
			sPlatform.onNewIntent(intent);
		}
	}

	/**
	 * 生命周期回调，半透游戏主Activity UnityPlayerActivity重写
	 */
	public static void onRestart() {
		if (sPlatform != null) {
			sPlatform.onRestart();
		}
	}

	/**
	 * 后台获取权限回调 半透游戏主Activity UnityPlayerActivity重写
	 *
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	public static void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (sPlatform != null) {
			sPlatform.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	/**
	 * 游戏向平台传递的数据
	 *
	 * @param type
	 *            类型编号
	 * @param message
	 *            数据内容
	 */
	public static void DealMessage(int type, String message) {
		// Logs every message including its content, whatever the type.
		DodLog.Log("type is " + type + " mess is " + message);
		// Only the Set* types are cached. Other known codes and unknown numbers match no case and
		// are only forwarded below.
		switch (type) {
		case PlatformDealType.PDTSetAreaID:
			sStatisticsData.m_areaID = message;
			break;
		case PlatformDealType.PDTSetAreaName:
			sStatisticsData.m_areaName = message;
			break;
		case PlatformDealType.PDTSetRoleID:
			sStatisticsData.m_roleID = message;
			break;
		case PlatformDealType.PDTSetRoleName:
			sStatisticsData.m_roleName = message;
			break;
		case PlatformDealType.PDTSetRoleLevel:
			sStatisticsData.m_roleLevel = message;
			break;
		case PlatformDealType.PDTSetRoleJob:
			sStatisticsData.m_roleJob = message;
			break;
		case PlatformDealType.PDTSetGold:
			sStatisticsData.m_gameGoldBalance = message;
			break;
		case PlatformDealType.PDTSetYuan:
			sStatisticsData.m_rmbVal = message;
			break;
		case PlatformDealType.PDTSetCorpName:
			sStatisticsData.m_gameUnionName = message;
			break;
		case PlatformDealType.PDTSetFightVal:
			sStatisticsData.m_fightVal = message;
			break;
		case PlatformDealType.PDTSetVipLevel:
			sStatisticsData.m_vipLv = message;
			break;
		case PlatformDealType.PDTSetRoleCreateTime:
			sStatisticsData.m_roleCreateTime = message;
			break;
		case PlatformDealType.PDTSetGender:
			sStatisticsData.m_gender = message;
			break;
		}

		// Forwarded after caching, so the platform's handler already sees the new value through
		// the getters. For example, DealMessage(5, "30") stores "30", and getLevel() returns "30"
		// inside the platform call.
		if (sPlatform != null) {
			sPlatform.DealMessage(type, message);
		}
	}

	/**
	 * 适龄提示
	 */
	public static void PreventIndulge() {
		if (sPlatform != null) {
			sPlatform.preventIndulge();
		}
	}



	/**
	 * 是否支持切换账号
	 *
	 * @return
	 */
	public static boolean supportSwitchAccount() {
		return sPlatform != null ? sPlatform.supportSwitchAccount() : false;
	}


	public static String GetDodSdkCfg(String key){
		// Returns "" when the config was never loaded or the key is absent.
		if(mSdkCfgJson != null && mSdkCfgJson.has(key)){
			try {
				// JSONObject.getString coerces non-string values. For example, a number 5 is
				// returned as "5".
				return mSdkCfgJson.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return "";
	}


	/**
	 * Package-private guard for other classes in this package. It throws IllegalStateException
	 * when the DodSdkEngine handler is null.
	 */
	static void checkInit() {
		if (DodSdkEngine.getDodApiHandler() == null) {
			throw new IllegalStateException(
					"please invoke PlatformInterface.init() first");
		}
	}
}
