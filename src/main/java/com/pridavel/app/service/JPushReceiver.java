/*
 * Reacts to push-service broadcasts, but only a tapped notification leads anywhere. Its extra JSON
 * is parsed with Gson into a JPushEntity. The data.viewid string then picks which order screen to
 * open, and data.message.id is passed to it as "orderid". Every other broadcast action lands in an
 * empty branch, and an unrecognised viewid opens nothing.
 */
package com.pridavel.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.pridavel.app.entity.JPushEntity;
import com.pridavel.app.ui.GrabOrderActivity;
import com.pridavel.app.ui.MyPriceActivity;
import com.pridavel.app.ui.OrderDetailActivity;
import com.pridavel.app.ui.OrderManagerActivity;
import com.pridavel.app.ui.ec.PurchaseOrderDetailActivity;
import com.pridavel.app.ui.ec.SupplyOrderDetailActivity;
import com.pridavel.app.ui.shipper.OrderDetailShipperActivity;

public class JPushReceiver extends BroadcastReceiver {
	public JPushReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extras hold the notification payload and are handed unchanged to openPush.
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// Only the open event starts a screen, so a notification that arrives but is never
			// tapped does nothing.
			openPush(context, bundle);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {

		} else {
		}
	}

	/**
	 * Public, so it can be called with any Bundle carrying the push extra; a null bundle throws
	 * before any parsing happens.
	 */
	public void openPush(Context context, Bundle bundle) {
		// EXTRA_EXTRA carries the custom JSON sent with the push. If it is absent the string is
		// null, Gson returns null, and the first check below turns that into no action.
		String formuser = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Gson gson = new Gson();
		JPushEntity result = gson.fromJson(formuser, JPushEntity.class);
		// Each nesting level guards one link of result.data.viewid and result.data.message.id,
		// because a switch on a null string would throw. Any missing piece means no screen opens.
		if (result != null) {
			if (result.data != null) {
				if (result.data.viewid != null) {
					if (result.data.message != null) {
						if (result.data.message.id != null) {
							String orderid = result.data.message.id;
							Intent in = null;
							// Every matched case builds an explicit Intent with the order id under
							// "orderid" and adds FLAG_ACTIVITY_NEW_TASK, which Android requires
							// when an activity is started from a receiver's context rather than
							// from an activity.
							switch (result.data.viewid) {
							case "buyer_taken":
								in = new Intent(context,
										OrderDetailActivity.class);
								in.putExtra("orderid", orderid);
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
								break;
							case "shipper_sended":
								in = new Intent(context,
										OrderDetailActivity.class);
								in.putExtra("orderid", orderid);
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
								break;
							// Two viewids share one body; for example "driver_loaded" with id "42"
							// opens OrderDetailShipperActivity with orderid "42".
							case "send_grabbed":
							case "driver_loaded":
								in = new Intent(context,
										OrderDetailShipperActivity.class);
								in.putExtra("orderid", orderid);
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
								break;
							case "driver_end":
								in = new Intent(context,
										OrderDetailShipperActivity.class);
								in.putExtra("orderid", orderid);
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
								break;
							// "seller_sended" and "seller_wait" both open
							// PurchaseOrderDetailActivity with the same extras.
							case "seller_sended":
								in = new Intent(context,
										PurchaseOrderDetailActivity.class);
								in.putExtra("orderid", orderid);
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
								break;
							case "seller_wait":
								in = new Intent(context,
										PurchaseOrderDetailActivity.class);
								in.putExtra("orderid", orderid);
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
								break;
							// "buyer_payed" and "buyer_end" both route to
							// SupplyOrderDetailActivity.
							case "buyer_payed":
								in = new Intent(context,
										SupplyOrderDetailActivity.class);
								in.putExtra("orderid", orderid);
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
								break;
							case "buyer_end":
								in = new Intent(context,
										SupplyOrderDetailActivity.class);
								in.putExtra("orderid", orderid);
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
								break;
							case "shipper_payed":
								in = new Intent(context,
										OrderDetailActivity.class);
								in.putExtra("orderid", orderid);
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
								break;
							// A published shipment opens the grab-order screen, still passing the
							// id as "orderid".
							case "shipper_publish":
								in = new Intent(context, GrabOrderActivity.class);
								in.putExtra("orderid", orderid);
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
								break;
							// Three viewids fall through to the same MyPriceActivity launch.
							case "shipper_choose_driver":
							case "shipper_choose_you":
							case "shipper_cancel":
								in = new Intent(context, MyPriceActivity.class);
								in.putExtra("orderid", orderid);
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
								break;
							case "shipper_remain":
								in = new Intent(context,
										OrderManagerActivity.class);
								in.putExtra("orderid", orderid);
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
								break;

							// "shipper_canceld" is listed but falls into default, so it opens no
							// screen, the same as any unrecognised viewid.
							case "shipper_canceld":
							default:
								break;
							}
						}
					}
				}
			}
		}
	}
}
