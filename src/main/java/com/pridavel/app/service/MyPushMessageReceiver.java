package com.pridavel.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.seldeno.push.sdk.PushMessageReceiver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PushMessage;
import com.pridavel.app.manager.AppLogger;
import com.pridavel.app.manager.SharedPreferencesHelper;
import com.pridavel.app.manager.SharedPreferencesHelper.Field;
import com.pridavel.app.net.ApiClient;
import com.pridavel.app.ui.OrderDetailActivity;
import com.pridavel.app.ui.ec.PurchaseOrderDetailActivity;
import com.pridavel.app.ui.ec.SupplyOrderDetailActivity;
import com.pridavel.app.ui.shipper.OrderDetailShipperActivity;
import com.pridavel.app.utils.DeviceUtils;

/**
 * Handles push bind, unbind, pass-through messages and clicks; keeps at most one order
 * notification visible.
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

	/**
	 * Per instance only, so a fresh receiver starts with this false.
	 */
	private boolean notificationShown = false;

	private void cancelNotification(Context context) {
		try {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// 1000 is the only notification id used, so each new push replaces the previous one.
			notificationManager.cancel(1000);
			notificationShown = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 解绑结果
	@Override
	public void onUnbindResult(Context context, int rc) {
		AppLogger.log("test", "onUnbind:" + rc);
	}

	// 绑定结果
	@Override
	public void onBindResult(Context context, int rc, String appid, String token) {
		// Every bind result re-registers its token with the server.
		AppLogger.log("test", "onBind:" + rc + "," + appid + "," + token);
		// 进行账号绑定
		registerPushToken(context, token);
	}

	private void registerPushToken(Context context, String token) {
		// Token is stored before the server call, so it is kept whatever the call returns; the
		// user id goes out as "" when none is saved.
		SharedPreferencesHelper.putString(SharedPreferencesHelper.Field.PUSH_DEVICE_TOKEN, token);
		ApiClient.getInstance().bindPushDevice(context, token, "2", "push_platform",
				DeviceUtils.getVersionCode(context) + "", SharedPreferencesHelper.getString2(Field.USER_ID, ""),  BaseEntity.class, new RegisterTokenCallback(this));
	}

	// 收到透传消息
	@Override
	public void onMessageReceived(Context context, String content, String ext) {
		AppLogger.log("test", "onMessage:" + content + "," + ext);
		// 对透传消息进行处理
		Gson mGson = new Gson();
		// Ext is PushMessage JSON (an empty or malformed ext shows nothing); msgType 1 to 4 (the
		// order kinds) lead to a notification.
		PushMessage msg;
		try {
			msg = mGson.fromJson(ext, PushMessage.class);
		} catch (JsonParseException e) {
			msg = null;
		}
		if (msg != null && msg.getMsgType() >= 1 && msg.getMsgType() <= 4) {
			showNotification(context, "田贸e通", content, msg);
		}
	}

	// 通知被点击
	@Override
	public void onNotificationClicked(Context context, String title, String content, String extra) {
		AppLogger.log("test", "onNotificationClicked:" + title + "," + content + "," + extra);
	}

	private void showNotification(Context context, String contentTitile, String contentText, PushMessage pushMessage) {

		if (notificationShown) {
			cancelNotification(context);
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		builder.setContentTitle(contentTitile);
		builder.setSmallIcon(R.drawable.logo);
		// Ongoing and not auto-cancelled, so it stays until a newer push replaces it.
		builder.setAutoCancel(false);
		builder.setOngoing(true);
		builder.setPriority(Notification.PRIORITY_HIGH);
		builder.setTicker(contentTitile);
		builder.setContentText(contentText);
		// LED on for 3000 ms, off for 3000 ms.
		builder.setLights(Color.GREEN, 3000, 3000);
		// First value is the delay, then on and off alternately: wait 1 s, buzz 1 s, pause 1 s,
		// buzz 1 s, pause 1 s.
		long[] vibrate = { 1000, 1000, 1000, 1000, 1000 };
		builder.setVibrate(vibrate);
		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		builder.setSound(defaultSoundUri);

		Intent intent = null;
		// Every branch passes the order id under the same "orderid" extra key.
		switch (pushMessage.getMsgType()) {
		case 1:// 货源订单
			intent = new Intent(context, OrderDetailActivity.class);
			intent.putExtra("orderid", pushMessage.getOrderid());
			break;
		case 2:// 车源订单
			intent = new Intent(context, OrderDetailShipperActivity.class);
			intent.putExtra("orderid", pushMessage.getOrderid());
			break;
		case 3:// 供货订单
			intent = new Intent(context, SupplyOrderDetailActivity.class);
			intent.putExtra("orderid", pushMessage.getOrderid());
			break;
		case 4:// 采购订单
			intent = new Intent(context, PurchaseOrderDetailActivity.class);
			intent.putExtra("orderid", pushMessage.getOrderid());
			break;

		default:
			break;
		}
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, replacing its extras
		// with the newest order id.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelled whatever notificationShown says, because that flag does not outlive the
		// receiver instance.
		notificationManager.cancel(1000);
		notificationManager.notify(1000, builder.build());
		notificationShown = true;
	}
}
