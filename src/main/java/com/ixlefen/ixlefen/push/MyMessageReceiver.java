/*
 * Handles callbacks from the push SDK's MessageReceiver. A data message in onMessage is turned
 * into a local notification whose tap opens HomeActivity, and opening a notification shown by the
 * SDK also starts HomeActivity. The remaining callbacks do nothing.
 */
package com.ixlefen.ixlefen.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.ixlefen.ixlefen.MyApplication;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.util.notify.NotifyUtil;

import java.util.Map;

public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver=";

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {

    }

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
            }
        }
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {

        // 设置 通知
        setNotify(cPushMessage.getTitle(), cPushMessage.getContent());
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {

    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // 打开首页
        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), HomeActivity.class);
        // The start comes from a receiver's application context rather than from an activity, so
        // Android requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {

    }

    /**
     * 推送消息设置 通知
     *
     * @param t 标题
     * @param c 内容
     */
    private void setNotify(String t, String c) {
        Intent intent = new Intent(MyApplication.context, HomeActivity.class);
        // SINGLE_TOP reuses HomeActivity when it is already on top of its task instead of stacking
        // another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 1 is fixed, so every message maps to the same PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes that one with this intent's extras instead of creating
        // another.
        PendingIntent pIntent = PendingIntent.getActivity(MyApplication.context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        int smallIcon = R.drawable.pic_launcher;
        String ticker = "您有一条新通知";
        String title = t;
        String content = c;
        NotifyUtil notify1 = new NotifyUtil(MyApplication.context, 1);
        notify1.notify_normal_singline(pIntent, smallIcon, ticker, title, content, true, true, false);
    }
}
