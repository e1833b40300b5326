/*
 * Broadcast receiver that starts PushService on device unlock, on boot completion, and when the
 * active network becomes connected. It reads the same client_preferences store and
 * KEY_STOP_PUSH_SERVICE flag that PushService uses. It does nothing when that flag is true or
 * ServiceHelper.isXiaomiPhone() returns true.
 */
package com.seldeno.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seldeno.push.sdk.util.PushLog;

public class PushServiceReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        PushLog.debug("com.seldeno.push.sdk.PushServiceReceiver", "PushServiceReceiver Receive intent: \r\n" + intent);

        SharedPreferences preferences = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
        // Checked before the action, so a stopped service stays stopped across unlocks, boots and
        // network changes.
        if (preferences.getBoolean("KEY_STOP_PUSH_SERVICE", false)
                || ServiceHelper.getInstance().isXiaomiPhone())
        {
            PushLog.debug("com.seldeno.push.sdk.PushServiceReceiver", "stopPushService or xiaomiPhone");
            return;
        }

        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT))
        {
            PushLog.debug("com.seldeno.push.sdk.PushServiceReceiver", "PushServiceReceiver ACTION_USER_PRESENT");
            // On a running service, startService only delivers another plain start, which runs the
            // reconnect check in PushService.onStart.
            context.startService(PushService.createIntent(context));
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network means no connection. A network that is still connecting does
            // not start the service; a later connectivity broadcast can.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null)
            {
                PushLog.debug("com.seldeno.push.sdk.PushServiceReceiver", "Network Type  = " + info.getTypeName());
                PushLog.debug("com.seldeno.push.sdk.PushServiceReceiver", "Network State = " + info.getState());
                if (info.isConnected())
                {
                    PushLog.debug("com.seldeno.push.sdk.PushServiceReceiver", "Network connected");
                    context.startService(PushService.createIntent(context));
                }
            } else
                PushLog.error("com.seldeno.push.sdk.PushServiceReceiver", "Network unavailable");

        }
        else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
            context.startService(PushService.createIntent(context));
    }

}
