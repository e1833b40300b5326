/*
 * Abstract broadcast receiver that turns push broadcasts into callbacks that subclasses implement.
 * onReceive picks a callback by matching the intent action against the app's package name plus a
 * fixed suffix. RECEIVE actions carry bind or unbind results, selected by the EXTRA_METHOD string.
 * MESSAGE and the two notification actions carry a serialized MessageResult, which is unpacked
 * into plain strings for the callback.
 */
package com.seldeno.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.push.sdk.bean.MessageResult;
import com.seldeno.push.sdk.util.PushLog;

public abstract class PushMessageReceiver extends BroadcastReceiver
{

    //绑定结果
    public abstract void onBindResult(Context context, int code, String appKey, String deviceToken);

    //解绑定结果
    public abstract void onUnbindResult(Context context, int code);

    //消息到来
    public abstract void onMessageReceived(Context context, String msg, String ext);

    //通知点击事件
    public abstract void onNotificationClicked(Context context, String title, String content, String ext);

    @Override
    public void onReceive(Context context, Intent intent)
    {
        PushLog.debug("com.seldeno.push.sdk.PushMessageReceiver", "PushMessageReceiver Receive intent: \r\n" + intent);
        // Actions are scoped by package name, so an action of myapp.action.RECEIVE reaches this
        // branch only in the app whose package is myapp; an intent with no action throws a
        // NullPointerException here.
        if (intent.getAction().equals(context.getPackageName() + ".action.RECEIVE"))
        {
            String method = intent.getStringExtra("EXTRA_METHOD");
            // A missing code extra becomes 404, and a method other than METHOD_BIND or
            // METHOD_UN_BIND fires no callback.
            int code = intent.getIntExtra("EXTRA_CODE", 404);
            //绑定事件
            if ("METHOD_BIND".equals(method))
                onBindResult(context, code, intent.getStringExtra("EXTRA_APPKEY"), intent.getStringExtra("EXTRA_DEVICETOKEN"));
            //取消绑定事件
            else if ("METHOD_UN_BIND".equals(method))
                onUnbindResult(context, code);
        }
        //收到推送消息
        else if (intent.getAction().equals(context.getPackageName() + ".action.MESSAGE"))
        {
            // An absent extra yields null and no callback fires; an extra of another serializable
            // type fails the cast with a ClassCastException.
            MessageResult messageResult = (MessageResult) intent.getSerializableExtra("EXTRA_MESSAGE_RESULT");
            if (messageResult != null)
            {
                String content = messageResult.getContent();
                String ext = messageResult.getExt();
                onMessageReceived(context, content, ext);
            }

        }
        //点击推送消息通知
        else if (intent.getAction().equals(context.getPackageName() + ".action.notification.CLICK"))
        {
            MessageResult messageResult = (MessageResult) intent.getSerializableExtra("EXTRA_NOTIFICATION_RESULT");
            if (messageResult != null)
            {
                onNotificationClicked(context, messageResult.getTitle(), messageResult.getContent(), messageResult.getExt());
            }
        }
        //通知显示事件
        else if (intent.getAction().equals(context.getPackageName() + ".action.notification.SHOW"))
        {
            // A shown notification is reported through onMessageReceived, so a subclass cannot
            // tell it from a plain message by callback alone.
            MessageResult messageResult = (MessageResult) intent.getSerializableExtra("EXTRA_NOTIFICATION_RESULT");
            if (messageResult != null)
            {
                onMessageReceived(context, messageResult.getContent(), messageResult.getExt());
            }
        }
    }
}
