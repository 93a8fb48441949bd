/*
 * Receives callbacks from the Tencent XG push SDK and turns incoming text messages into local
 * Android notifications. onTextMessage unpacks the message content into PushMsgData and drops it
 * when PushShareDataUtil says notifying is not allowed now or when any filter fails; otherwise
 * ShowNotify posts it. A successful registration stores the account, token and access id through
 * PushShareDataUtil and then reports the token to PushLib. Tag results are only logged, and the
 * clicked, showed and unregister callbacks do nothing.
 */
package com.galrodex.xgame;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class PushReceiver extends XGPushBaseReceiver {

    public static final String LogTag = "Unity";

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "OnTextMessage:" + message.getContent();
        Log.d(LogTag, text);

        String content = message.getContent();

        PushMsgData msgData = new PushMsgData();
        msgData.UnPack(content);

        // When this check fails, the message is dropped and only a log line is written.
        if (PushShareDataUtil.CanNotifyNowTime(context))
        {
            // A filter passes only if its value equals the value saved for its id. For example,
            // filter "a" with value "1" against a saved "2" suppresses the notification, and the
            // loop stops at that first mismatch. An empty filter list always lets the notification
            // through.
            boolean needToBeFilter = false;
            for (int i = 0; i < msgData.mListFilter.size(); ++i) {
                PushMsgData.PushFilter filter = msgData.mListFilter.get(i);
                String saveVal = PushShareDataUtil.GetFilterValue(context, filter.mFilterId);
                if (!filter.mFilterValue.equals(saveVal)) {
                    needToBeFilter = true;
                    Log.e(LogTag, "notify is filter for filterId:" + filter.mFilterId + ", checkVal: " + filter.mFilterValue + ",save val:" + saveVal);
                    break;
                }
            }
            if(!needToBeFilter) {
                ShowNotify(context, msgData);
            }
        } else {
           Log.e(LogTag, "activity is running now, no need notify");
        }
    }

    /**
     * Builds a notification whose tap opens the app's launch activity, carrying the re-packed
     * message as an extra.
     */
    protected void ShowNotify(Context context, PushMsgData msgData) {
        String title = msgData.mTitle;
        String notifyContent = msgData.mContent;

        String packageName;
        PackageManager pm = context.getPackageManager();
        packageName = context.getPackageName();
        ApplicationInfo info = null;
        try {
            // The application info supplies the small icon. If the package lookup fails, no
            // notification is posted.
            info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Intent startActivityIntent = pm.getLaunchIntentForPackage(packageName);
        String pushJsonData = msgData.Pack();
        // The launched activity receives the message as JSON under this key.
        startActivityIntent.putExtra("com.galrodex.xgame.push.PushData", pushJsonData);

        // The random value in 1..10000 is both the PendingIntent request code and the notification
        // id. Two messages that draw the same number share an id, so the newer notification
        // replaces the older one.
        int pendingId = (int) (Math.random() * 10000) + 1;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pendingId, startActivityIntent, 0);


        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(notifyContent);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(info.icon);
        builder.setWhen(System.currentTimeMillis());

        Notification notification = builder.build();
        // These assignments set the default sound, vibration and lights, and make the notification
        // clear itself when tapped. They replace any defaults or flags the builder had set.
        notification.defaults = Notification.DEFAULT_ALL;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(pendingId, notification);
    }

    @Override
    public void onNotifactionClickedResult(Context context,
            XGPushClickedResult message) {


    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult message) {

    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
            XGPushRegisterResult message) {


        // Without a context and a result there is nothing to store, so the callback returns early.
        if (context == null || message == null) {
            return;
        }
        Log.e(LogTag, "OnRegist result: " + message.toString());
        if (errorCode == XGPushBaseReceiver.SUCCESS) {

            String account = message.getAccount();
            String token = message.getToken();
            long accessId = message.getAccessId();
            PushBindData bindData = new PushBindData();
            bindData.mAccessId = accessId;
            // The account from the registration result is stored as the channel id.
            bindData.mChannelId = account;
            bindData.mToken = token;

            // The bind data is saved before PushLib is told, so the stored token is already in
            // place when OnBindSuccess runs.
            PushShareDataUtil.SetBindData(context, bindData);
            PushLib.getInstance().OnBindSuccess(token);
        } else {
            // A failed registration is only logged with its error code and stores nothing.
            Log.e(LogTag, message + "注册失败，错误码：" + errorCode);
        }
    }


    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        // Tag set and delete results are logged at error level whether or not they succeeded.
        Log.e(LogTag, "set tag return, tagName:" + tagName + ", error: " + errorCode);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode,
            String tagName) {
        Log.e(LogTag, "delete tag return, tagName:" + tagName + ", error: " + errorCode);

    }

}
