/*
 * Binds purchase orders into list rows and turns each order's numeric status into a status label
 * with up to two action buttons. getView reuses row views through a ViewHolder kept as the view's
 * tag, then a switch on the status chooses the buttons: delete, choose a supplier, give up, pay,
 * confirm receipt or evaluate. Delete, give-up and receipt taps first open a confirmation dialog.
 * Its positive button sends the matching request through RequestService, and on an ok reply the
 * order is removed from the shared list and the list is redrawn. The context must be a
 * BaseActivity, because every request path casts it to show the loading dialog and toasts.
 */
package com.pridavel.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PurchaseOrder;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.EvaluationActivity;
import com.pridavel.app.ui.ec.PayEcActivity;
import com.pridavel.app.ui.ec.QuoteListActivity;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

public class PurchaseOrderListAdapter<T> extends MyBaseAdapter<PurchaseOrder> {
	private View.OnClickListener mDeleteOrderListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}

	};

	public PurchaseOrderListAdapter(Context ctx, List<PurchaseOrder> list,
			boolean dataChange) {
		super(ctx, list, dataChange);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Views are inflated and looked up only when no recycled row is passed in; otherwise the
		// holder saved by setTag is reused, so findViewById runs once per row view rather than
		// once per bind.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.view_purchase_order_item, null);
			holder = new ViewHolder();

			holder.titleText = (TextView) convertView
					.findViewById(R.id.textview_product_name);
			holder.supplierText = (TextView) convertView
					.findViewById(R.id.textview_gongyingshang);
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.textview_phone);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.textview_price);
			holder.totalText = (TextView) convertView
					.findViewById(R.id.textview_total);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.textview_time);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.textview_status);
			holder.buttonText1 = (TextView) convertView
					.findViewById(R.id.textview_button1);
			holder.buttonText2 = (TextView) convertView
					.findViewById(R.id.textview_button2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listeners created below can capture the order bound to this
		// row.
		final PurchaseOrder item = list.get(position);

		holder.titleText.setText(item.getTitle());
		// Shows quantity followed by unit, e.g. num "5" and unit "kg" give "5kg".
		holder.supplierText.setText(item.getNum()+item.getUnit());
		holder.phoneText.setText(item.getPhone());
		// Builds unit price, unit and quantity into one string, e.g. price "12", unit "kg" and num
		// "5" give "12元/kg*5kg".
		holder.priceText.setText(item.getPrice() + "元/"+item.getUnit()+"*"+item.getNum()+item.getUnit());
		holder.totalText.setText("合计：" + item.getTotal() + "元");
		holder.timeText.setText(StringHelper.formatDateMinute(item
				.getCreatetime()));

		// The status must be an integer string; parseInt throws NumberFormatException otherwise.
		switch (Integer.parseInt(item.getStatus())) {
		// Both -2 and -1 fall through to the same closed state, which only offers deletion.
		case -2:
		case -1:
			// 订单关闭
			holder.statusText.setText("订单关闭");
			// Each case sets the visibility of both buttons, because a recycled row still carries
			// the visibility left by whichever order it showed before.
			holder.buttonText1.setVisibility(View.GONE);
			holder.buttonText2.setVisibility(View.VISIBLE);
			holder.buttonText2.setText("删除订单");
			holder.buttonText2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDeleteDialog(item);
				}
			});
			break;
		case 0:
			// 报价中
			holder.statusText.setText("报价中");
			holder.buttonText1.setVisibility(View.GONE);
			holder.buttonText2.setVisibility(View.VISIBLE);
			holder.buttonText2.setText("选择供应商");
			holder.buttonText2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							QuoteListActivity.class);
					// QuoteListActivity receives the order id under the key "id", while the pay
					// and evaluate screens below use "orderid".
					intent.putExtra("id", item.getOrderid());
					context.startActivity(intent);
				}
			});
			break;
		case 1:
			// 待付款
			holder.statusText.setText("待付款");
			holder.buttonText1.setVisibility(View.VISIBLE);
			holder.buttonText2.setVisibility(View.VISIBLE);
			holder.buttonText1.setText("放弃购买");
			holder.buttonText2.setText("付款");
			holder.buttonText1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showGiveUpBuyDialog(item);
				}
			});
			holder.buttonText2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							PayEcActivity.class);
					intent.putExtra("orderid", item.getOrderid());
					// The total is passed as a double, so getTotal must hold a numeric string or
					// parseDouble throws.
					intent.putExtra("totalPrice", Double.parseDouble(item.getTotal()));
					intent.putExtra("action", "1");
					context.startActivity(intent);
				}
			});
			break;
		case 2:
			// 已付款
			holder.statusText.setText("已付款");
			holder.buttonText1.setVisibility(View.GONE);
			holder.buttonText2.setVisibility(View.VISIBLE);
			holder.buttonText2.setText("放弃购买");
			holder.buttonText2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showGiveUpBuyDialog(item);
				}
			});
			break;
		case 3:
			// "货物运输中";
			holder.statusText.setText("货物运输中");
			holder.buttonText1.setVisibility(View.GONE);
			holder.buttonText2.setVisibility(View.VISIBLE);
			holder.buttonText2.setText("确认收货");
			holder.buttonText2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showReceiverDialog(item);
				}
			});
			break;
		case 4:
			// "交易完成";
			holder.statusText.setText("交易完成");
			// Only when buydisscuz is "1", which marks the order as already evaluated, is the
			// evaluate button left out.
			if ("1".equals(item.getBuydisscuz())) {
				// 已评价
				holder.buttonText1.setVisibility(View.GONE);
				holder.buttonText2.setVisibility(View.VISIBLE);
				holder.buttonText2.setText("删除订单");
				holder.buttonText2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDeleteDialog(item);
					}
				});
			} else {
				// 未评价
				holder.buttonText1.setVisibility(View.VISIBLE);
				holder.buttonText2.setVisibility(View.VISIBLE);
				holder.buttonText1.setText("评价");
				holder.buttonText1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								EvaluationActivity.class);
						// Type 2 is the fixed value this adapter sends to EvaluationActivity for
						// purchase orders.
						intent.putExtra("type", 2);
						intent.putExtra("orderid", item.getOrderid());
						context.startActivity(intent);
					}
				});
				holder.buttonText2.setText("删除订单");
				holder.buttonText2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDeleteDialog(item);
					}
				});
			}
			break;

		}

		return convertView;
	}
	
	/**
	 * Asks for confirmation before deleting; only the positive button reaches deleteOrder, so
	 * nothing is sent until the user confirms.
	 */
	private void showDeleteDialog(final PurchaseOrder item){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确认删除订单?");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						deleteOrder(item);
					}

				});
		// The negative button has an empty handler; pressing it just closes the dialog.
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int arg1) {
					}
				});
		builder.create().show();
	}
	
	/**
	 * Shows the loading dialog, requests deletion of this order by id, and always closes the
	 * loading dialog in both callbacks before reporting the outcome.
	 */
	protected void deleteOrder(final PurchaseOrder item) {
		((BaseActivity) context).startLoadingDialog();
		RequestService.getInstance().deletePurchaseOrder(context,
				item.getOrderid(), BaseEntity.class,
				new HttpRequest.RequestListener<BaseEntity>() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						((BaseActivity) context).dismissLoadingDialog();
						// An ok reply removes the row locally instead of reloading; any other
						// reply shows the server's message and leaves the list as it is.
						if (resultData.isOk()) {
							((BaseActivity) context).showToast("订单删除成功");
							// Removes by object identity, which works because the listener
							// captured the same item instance the list holds; notifyDataSetChanged
							// then redraws the remaining rows.
							list.remove(item);
							notifyDataSetChanged();
						} else {
							((BaseActivity) context).showToast(resultData
									.getMsg());
						}
					}

					// On a failed request the error and msg are ignored, and a fixed network-check
					// toast is shown instead.
					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						((BaseActivity) context).dismissLoadingDialog();
						((BaseActivity) context)
								.showToast(R.string.please_check_network);
					}
				});
	}

	static class ViewHolder {
		TextView titleText;// 商品名
		TextView supplierText;// 供应商或需求数量
		TextView phoneText;// 联系电话
		TextView priceText;// 单价
		TextView totalText;// 合计
		TextView timeText;// 创建时间
		TextView statusText;// 状态
		TextView buttonText1;// 按钮1
		TextView buttonText2;// 按钮2
	}
	
	/**
	 * Confirms receipt of this order, using the same loading, toast and removal pattern as
	 * deleteOrder, so the order leaves this list once the server accepts.
	 */
	protected void receiverGoods(final PurchaseOrder item) {
		((BaseActivity) context).startLoadingDialog();
		RequestService.getInstance().receivePurchaseOrder(context,
				item.getOrderid(), BaseEntity.class,
				new HttpRequest.RequestListener<BaseEntity>() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						((BaseActivity) context).dismissLoadingDialog();
						if (resultData.isOk()) {
							((BaseActivity) context).showToast("确认收货成功");
							// The received order is dropped from this list rather than redrawn
							// with a new status.
							list.remove(item);
							notifyDataSetChanged();
						} else {
							((BaseActivity) context).showToast(resultData
									.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						((BaseActivity) context).dismissLoadingDialog();
						((BaseActivity) context)
								.showToast(R.string.please_check_network);
					}
				});
	}
	
	private void showReceiverDialog(final PurchaseOrder item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确认货物已收到?");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						receiverGoods(item);

					}

				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int arg1) {
					}
				});
		builder.create().show();
	}
	
	/**
	 * Shared by the unpaid state (button 1) and the paid state (button 2); both routes send the
	 * same cancel request.
	 */
	private void showGiveUpBuyDialog(final PurchaseOrder item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确认放弃?");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						giveUpBuy(item);
					}

				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int arg1) {
					}
				});
		builder.create().show();
	}

	/**
	 * Cancels the order through cancelPurchaseOrder and, on an ok reply, removes it from the list
	 * just as deletion does.
	 */
	protected void giveUpBuy(final PurchaseOrder item) {
		((BaseActivity) context).startLoadingDialog();
		RequestService.getInstance().cancelPurchaseOrder(context,
				item.getOrderid(), BaseEntity.class,
				new HttpRequest.RequestListener<BaseEntity>() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						((BaseActivity) context).dismissLoadingDialog();
						if (resultData.isOk()) {
							((BaseActivity) context).showToast("取消报价成功");
							list.remove(item);
							notifyDataSetChanged();
						} else {
							((BaseActivity) context).showToast(resultData
									.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						((BaseActivity) context).dismissLoadingDialog();
						((BaseActivity) context)
								.showToast(R.string.please_check_network);
					}
				});
	}

}
