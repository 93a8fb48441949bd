/*
 * Bridges the game's PlatformInterface to the QuickGame SDK, alongside Facebook, AppsFlyer, Google
 * AdWords conversion reporting and QK customer service. init must run first. It stores the
 * Activity, starts the side SDKs, reads product codes from the app's manifest meta-data, and
 * builds the SDKCallback that turns SDK init, login and logout results into PlatformInterface
 * calls. Later calls such as login, pay, share and DealMessage reuse the stored Activity and SDK
 * instance, and SDK calls that show UI are posted to the UI thread. pay leaves AppsFlyer purchase
 * values in a field, and DealMessage reports them when the game signals a successful charge.
 */
package com.galrodex.thirdPlatform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.galrodex.obb.ObbMgr;
import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.platform.PlatformInterface.PlatformDealType;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.qk.plugin.customservice.CustomServiceBean;
import com.qk.plugin.customservice.QKCustomService;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//QuickGame SDK集成类
public class ThirdPlatform implements IThirdPlatform {
    /**
     * Static, so every instance of this class shares it. init sets it, and all later calls use it
     * both as the SDK context and to post work to the UI thread.
     */
    private static Activity
            mContext;
    /**
     * init assigns this from QuickGameManager.getInstance(). Every method that uses it, including
     * the lifecycle hooks, depends on init having run first.
     */
    private QuickGameManager
            m_sdkInstance;
    /**
     * Built once in init and passed to both SDK init calls, the first in init and the retry in
     * login, so their results reach the same handlers.
     */
    private QuickGameManager.SDKCallback
            m_sdkCallback;
    private CustomServiceBean
            m_customServiceBean;    //客服参数，需设置后调用显示客服
    /**
     * Each pay call that gets past order-ID parsing replaces this with a new map. The
     * PDTChargeSuccess case in DealMessage reports whatever the latest map holds.
     */
    private Map<String, Object>
            m_chargeEventValueMap;  //汇报到af的参数

    /**
     * init fills these from manifest meta-data. Bundle.getString leaves null for an absent key. If
     * the lookup throws, any field not yet assigned keeps its empty default.
     */
    private String
            m_adWordsConversionId = "",   //AdWords -- 谷歌广告ID（meta-data配置）
            m_adWordsConversionTag = "",  //AdWords -- 谷歌广告tag（meta-data配置）
            m_qkProductId = "",           //快游id，QuickGameManager 根据实际数值设置
            m_customServiceCode = "",     //客服 productCode,QKCustomService 根据实际数值设置
            m_adProductCode = "";         //广告id，QuickGameManager 根据实际数值设置
    /**
     * Only onInitFinished writes m_bInitSuccess. login reads it to choose between retrying init
     * and starting the SDK login.
     */
    private boolean
            m_isFirstSetLv = true,      //第一次上角色时会调用设置等级和上角色，所以第一次设置等级时跳过
            m_bInitSuccess = false;

    //-----------------------------------------------Init method ---------------------------------------------------

    //第三方sdk initialize-------------*****
    @Override
    public void init(Activity context) {
        Log.e("ThirdPlatform", "Begin Init third sdk");

        mContext = context;

        ObbMgr.Instance().OnCreate(context);
        //FaceBook
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(context);
        //QK custom service
        m_customServiceBean = new CustomServiceBean();
        // The bean is launched empty here. ShowCustomService fills it with user and role data just
        // before the panel is shown.
        QKCustomService.getInstance().launch(context, m_customServiceBean);

        try {
            // GET_META_DATA is what populates ApplicationInfo.metaData. Without it metaData is
            // null, and the first getString throws into the catch below.
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            m_adWordsConversionId = metaData.getString("AwardsConversionId");
            m_adWordsConversionTag = metaData.getString("AwardsConversionTag");
            m_qkProductId = metaData.getString("QkProductId");
            m_customServiceCode = metaData.getString("CustomServiceCode");
            m_adProductCode = metaData.getString("AdProductCode");

        } catch (Exception e) {
            e.printStackTrace();
        }
        //Google
        AdWordsConversionReporter.reportWithConversionId(context, m_adWordsConversionId, m_adWordsConversionTag, "0.00", false);

        // This anonymous callback writes the outer fields through the enclosing instance and
        // forwards results to the static PlatformInterface hooks.
        m_sdkCallback = new QuickGameManager.SDKCallback() {
            /**
             * 初始化回调
             *
             * @param isSuccess 初始化是否成功
             */
            @Override
            public void onInitFinished(boolean isSuccess) {
                if (isSuccess) {
                    m_bInitSuccess = true;
                    // Init success.
                    Log.e("ThirdPlatform", "on init third sdk Success");
                } else {
                    m_bInitSuccess = false;
                    // Init failed.
                    Log.e("ThirdPlatform", "on init third sdk Failed");
                }
            }

            /**
             * 设备登录回调
             *
             * @param userData   用户信息类
             * @param loginState 登录反馈用户状态
             */
            @Override
            public void onLoginFinished(QGUserData userData, QGUserHolder loginState) {
                // State code 1 counts as success. Any other code reaches the game as
                // onLoginCancel(0) and also shows a long toast.
                if (loginState.getStateCode() == 1) {
                    JSONObject jdata = new JSONObject();
                    try {
                        jdata.put("token", userData.getToken());
                        jdata.put("userID", userData.getUid());

                        // The AppsFlyer login event is sent with an empty value map.
                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        AppsFlyerLib.getInstance().trackEvent(FacebookSdk.getApplicationContext(), "af_login", eventValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Called even when building the JSON threw, so the game can receive an object
                    // without token or userID.
                    PlatformInterface.onLoginSuccess(jdata);

                    Log.e("ThirdPlatform", "sdk login Success");
                } else {
                    PlatformInterface.onLoginCancel(0);
                    Log.e("ThirdPlatform", "sdk login Failed");
                    Toast.makeText(mContext, "sdk login Failed", Toast.LENGTH_LONG).show();
                }
            }

            /**
             * 退出登录回调
             */
            @Override
            public void onLogout() {
                PlatformInterface.PlatformToGameLogout();
                Log.e("ThirdPlatform", "Logout Success");
            }
        };

        // The SDK's onCreate is forwarded before init is called. The init result comes back later
        // through onInitFinished.
        m_sdkInstance = QuickGameManager.getInstance();
        m_sdkInstance.onCreate(context);
        //注册init回调
        m_sdkInstance.init(mContext, m_qkProductId, m_adProductCode, m_sdkCallback);
    }

    @Override
    public void initThirdSdk() {
        Log.e("ThirdPlatform", "on init third sdk");
    }

    @Override
    public int login() {
        Log.e("ThirdPlatform", "SDK Login");

        // Example: if the first init reported failure, the game's first login call re-sends init
        // with the same codes and returns 0. Once onInitFinished(true) has arrived, the next call
        // returns 1 and opens the SDK login. That login's result arrives through onLoginFinished,
        // not through this return value.
        if (!m_bInitSuccess)
        {
            //如果之前init失败，尝试再次调用
            m_sdkInstance.init(mContext, m_qkProductId, m_adProductCode, m_sdkCallback);
            return 0;
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_sdkInstance.login(mContext);
            }
        });
        return 1;
    }

    @Override
    public void GameToPlatformLogout() {
        Log.e("ThirdPlatform", "SDK Logout");

        // Logout completion reaches the game through the onLogout callback, which calls
        // PlatformToGameLogout.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_sdkInstance.logout(mContext);
            }
        });
    }

    /**
     * payType goes to the SDK as the goods ID. moneyAmount serves as the SDK amount and as both
     * the AppsFlyer revenue and price.
     */
    @Override
    public void pay(String payType, String itemID, String itemName, int itemCount, float moneyAmount, String extData) {
        // When extData is not valid JSON or has no orderID key, no order is placed and the game
        // gets onPayCancel with code 0.
        String orderID;
        try {
            JSONObject jdata = new JSONObject(extData);
            orderID = (String) jdata.get("orderID");
        } catch (JSONException e) {
            e.printStackTrace();
            PlatformInterface.onPayCancel(0);
            return;
        }

        //设置AF的充值参数，在DealMessage中上报af_purchase
        //AF的充值回调参数单独设置
        m_chargeEventValueMap = new HashMap<String, Object>();
        m_chargeEventValueMap.put("af_revenue", moneyAmount);
        m_chargeEventValueMap.put("af_content_type", itemName);
        m_chargeEventValueMap.put("af_content_id", itemID);
        m_chargeEventValueMap.put("af_price", moneyAmount);
        m_chargeEventValueMap.put("af_quantity", itemCount);
        m_chargeEventValueMap.put("af_currency", "USD");
        m_chargeEventValueMap.put("af_order_id", orderID);

        //设置支付的订单信息
        QGOrderInfo orderInfo = new QGOrderInfo();
        orderInfo.setOrderSubject(itemName);
        orderInfo.setProductOrderId(orderID);
        orderInfo.setExtrasParams(extData);
        orderInfo.setGoodsId(payType);
        orderInfo.setAmount(moneyAmount);

        //根据自定义用户信息设置roleInfo-----------*****
        QGRoleInfo roleInfo = new QGRoleInfo();
        roleInfo.setRoleId(PlatformInterface.getRoleID());
        roleInfo.setRoleName(PlatformInterface.getRoleName());
        String level = PlatformInterface.getLevel();
        // Empty level and VIP strings become "0" before reaching the SDK. UpdateRoleInfo applies
        // the same default to VIP level but passes the level through as read.
        if (level.isEmpty()) {
            level = "0";
        }
        roleInfo.setRoleLevel(level);
        roleInfo.setServerName(PlatformInterface.getAreaName());
        String vipLv = PlatformInterface.getVipLv();
        if (vipLv.isEmpty()) {
            vipLv = "0";
        }
        roleInfo.setVipLevel(vipLv);

        // The payment callbacks only log and call nothing on PlatformInterface. In this class, a
        // completed charge is reported to AppsFlyer only when DealMessage receives
        // PDTChargeSuccess.
        m_sdkInstance.pay(mContext, orderInfo, roleInfo, new QuickGameManager.QGPaymentCallback() {
            /**
             * 支付结果回调
             *
             * @param orderId      订单ID
             * @param extrasParams 额外参数
             */
            @Override
            public void onPaySuccess(String orderId, String extrasParams) {
                Log.e("ThirdPlatform", "sdk onPaySuccess");
            }

            /**
             * 支付失败回调
             *
             * @param orderId      订单ID
             * @param errorMessage 错误提示
             */
            @Override
            public void onPayFailed(String orderId, String errorMessage) {
                Log.e("ThirdPlatform", "sdk onPayFailed Msg::" + errorMessage);
            }

            /**
             * 支付取消回调
             *
             * @param orderId      订单ID
             * @param errorMessage 错误提示
             */
            @Override
            public void onPayCancel(String orderId, String errorMessage) {
                Log.e("ThirdPlatform", "sdk onPayCancel Msg:" + errorMessage);
            }
        });
    }

    @Override
    public String getPayList(boolean isStrange, String category) {
        // Returns null; this class builds no pay list.
        return null;
    }

    @Override
    public void getOrderList(String serverId, String roleId) {

    }

    @Override
    public void payFeedback() {

    }

    @Override
    public String getChannelName() {
        return PlatformInterface.getPlatformName();
    }

    //---------------------------------------------const method ----------------------------------------------------

    @Override
    public void share(String shareLink, String caption, String description, String pictureURL) {
        //Facebook 分享
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The share arguments are ignored. The SDK share is keyed only by the current area
                // ID and role ID.
                m_sdkInstance.callFacebookShare(mContext, PlatformInterface.getAreaID(), PlatformInterface.getRoleID());
            }
        });
    }

    @Override
    public int shareEx(String shareLink, String caption, String description, String pictureURL) {
        // Returns 0 without sharing anything.
        return 0;
    }

    @Override
    public void invite() {

    }

    @Override
    public void onAuthResult(String result) {

    }

    @Override
    public void preventIndulge() {
        //防沉迷手动调用：第三方内部自管
    }

    @Override
    public boolean quickLogin() {
        return false;
    }

    @Override
    public boolean supportSwitchAccount() {
        //是否支持切换账号
        return true;
    }

    @Override
    public String getStatisticsName() {
        //用来提供给统计功能的渠道名称
        return getChannelName();
    }

    //---------------------------------------------handle life cycle ----------------------------------------------------
    @Override
    public void onStart() {
        // Each lifecycle hook forwards to the SDK with the stored Activity, so it depends on init
        // having assigned m_sdkInstance.
        m_sdkInstance.onStart(mContext);
    }

    @Override
    public void onStop() {
        m_sdkInstance.onStop(mContext);
    }

    @Override
    public void onDestroy() {
        m_sdkInstance.onDestroy(mContext);
    }

    @Override
    public void onResume() {
        m_sdkInstance.onResume(mContext);
    }

    @Override
    public void onPause() {
        m_sdkInstance.onPause(mContext);
    }

    @Override
    /*app 重启时调用 **/
    public void onRestart() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the SDK unchanged.
        m_sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the SDK unchanged.
        m_sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //---------------------------------------------const method ----------------------------------------------------
    //第三方sdk 数据设置接口-----------*****

    @Override
    public void DealMessage(int type, String mess) {

        // Only the achievement and tutorial cases read mess. The other types take their data from
        // PlatformInterface.
        switch (type) {
            //进入游戏
            case PlatformDealType.PDTEnterGame:
                Log.e("ThirdPlatform", "sdk PDTEnterGame");
                // Entering the game updates the role; only PDTCreateRole marks it as a new role.
                UpdateRoleInfo(false);
                break;
            //上传角色信息（创建角色）
            case PlatformDealType.PDTCreateRole:
                UpdateRoleInfo(true);
                break;
            //设置角色等级
            case PlatformDealType.PDTSetRoleLevel:
                //第一次上角色时会设置等级，跳过以免多上报一次
                if (m_isFirstSetLv) {
                    // Nothing sets the flag back to true, so only the first PDTSetRoleLevel this
                    // instance ever receives is skipped.
                    m_isFirstSetLv = false;
                    break;
                }
                Log.e("ThirdPlatform", "sdk PDTSetRoleLevel:" + PlatformInterface.getLevel());

                // Sends the new level as a role update, not a role creation.
                UpdateRoleInfo(false);

                //af角色等级升级事件
                //多次震荡：例如角色升到30级后事件发了一次再降回29级，再从29再升到30级会重复发送对应的30 Level事件
                String level = PlatformInterface.getLevel();
                // Example: a level string of "40" sends af_level_achieved with af_level 40 and the
                // gold balance as af_score. "41" or "40.0" sends nothing, because the match is on
                // the exact string.
                if ("30".equals(level)
                        || "40".equals(level)
                        || "50".equals(level)) {
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("af_level", level);
                    eventValue.put("af_score", PlatformInterface.getGameGoldBalance());
                    AppsFlyerLib.getInstance().trackEvent(FacebookSdk.getApplicationContext(), "af_level_achieved", eventValue);
                }
                break;
            //调用qkSDK的主页 / 个人中心
            case PlatformDealType.PDTUserCenter:
                // Opens the SDK user center with the stored Activity.
                m_sdkInstance.enterUserCenter(mContext);
                break;
            //AppsFlyer 充值上报，参数在pay中设置
            //上报需要充值币种：默认此处用的美元为币种
            case PlatformDealType.PDTChargeSuccess:
                // Sends the map left by the latest pay call. If pay has not yet built one, the
                // field is still null.
                AppsFlyerLib.getInstance().trackEvent(FacebookSdk.getApplicationContext(), "af_purchase", m_chargeEventValueMap);
                break;
            //AF 成就解锁
            case 21:
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_description", mess);
                AppsFlyerLib.getInstance().trackEvent(FacebookSdk.getApplicationContext(), "af_achievement_unlocked", eventValue);
                break;
            //AF 教程完成
            case 20:
                Map<String, Object> eventValue2 = new HashMap<String, Object>();
                eventValue2.put("af_success", "true");
                eventValue2.put("af_content_id", mess);
                AppsFlyerLib.getInstance().trackEvent(FacebookSdk.getApplicationContext(), "af_tutorial_completion", eventValue2);
                break;
            //显示客服
            case 1001:
                // The panel is shown asynchronously on the UI thread, with data gathered at that
                // moment.
                ShowCustomService();
                break;
            default:
                break;
        }
    }

    @Override
    public int exitGame() {
        // Passes exit to the game through OnPlatformExit(true) and returns 1, without any SDK
        // call.
        PlatformInterface.OnPlatformExit(true);
        return 1;
    }


    //---------------------------------------------Platform inner method ----------------------------------------------------
    //QuickGame SDK 的代办业务类---------******
    private void UpdateRoleInfo(boolean isCreateRole) {
        //根据自定义用户信息设置roleInfo-----------*****
        QGRoleInfo roleInfo = new QGRoleInfo();

        // The balance falls back to "0" when empty, as the VIP level does below.
        String rmbVal = PlatformInterface.getRMBVal();
        if (rmbVal.isEmpty()) {
            rmbVal = "0";
        }
        roleInfo.setRoleBalance(rmbVal);
        roleInfo.setRoleId(PlatformInterface.getRoleID());
        roleInfo.setRoleLevel(PlatformInterface.getLevel());
        roleInfo.setRoleName(PlatformInterface.getRoleName());
        roleInfo.setRolePartyName(PlatformInterface.getGameUnionName());
        roleInfo.setServerId(PlatformInterface.getAreaID());
        roleInfo.setServerName(PlatformInterface.getAreaName());
        String vipLv = PlatformInterface.getVipLv();
        if (vipLv.isEmpty()) {
            vipLv = "0";
        }
        roleInfo.setVipLevel(vipLv);

        // isCreateRole is true only for PDTCreateRole; entering the game and level changes pass
        // false.
        m_sdkInstance.updateRoleInfo(isCreateRole, roleInfo);
    }

    private String GetChannelId() {
        return m_sdkInstance.getChannelId();
    }

    private void ShowCustomService() {
        // Runs on the UI thread and reads the current SDK user at that moment. Each call
        // overwrites the values left in the shared bean by the previous one.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //根据角色信息设置用户信息
                QGUserData userData = m_sdkInstance.getUser();
                m_customServiceBean.setUid(userData.getUid());
                m_customServiceBean.setUsername(userData.getUserName());

                String rmbVal = PlatformInterface.getRMBVal();
                // An empty balance becomes "0", matching UpdateRoleInfo.
                m_customServiceBean.setRoleBalance(rmbVal.isEmpty() ? "0" : rmbVal);
                m_customServiceBean.setRoleId(PlatformInterface.getRoleID());
                m_customServiceBean.setRoleName(PlatformInterface.getRoleName());
                m_customServiceBean.setRolePartyName(PlatformInterface.getGameUnionName());
                m_customServiceBean.setRoleServerName(PlatformInterface.getAreaName());
                // m_customServiceCode comes from the CustomServiceCode meta-data read in init, so
                // it is empty or null if that read failed.
                m_customServiceBean.setProductCode(m_customServiceCode);
                QKCustomService.getInstance().showCustomService(mContext, m_customServiceBean);
            }
        });
    }

}
