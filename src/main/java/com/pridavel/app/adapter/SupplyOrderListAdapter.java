/*
 * Builds one list row per supply order and maps the order's numeric status to a status label and
 * up to two action buttons. The row shows the title, contact, phone, unit price times quantity,
 * total and creation time. Each button either opens another screen with the order id or the whole
 * order as an extra, or calls a request method. The request methods show the host activity's
 * loading dialog, send the request through RequestService and report the result as a toast. A
 * successful delete or self-shipment removes the order from the shared list and redraws. The
 * context must be a BaseActivity, because every request path casts it to one.
 */
package com.pridavel.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.SupplyOrder;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.EvaluationActivity;
import com.pridavel.app.ui.ec.MyQuoteDetailActivity;
import com.pridavel.app.ui.ec.SendGoodsEcActivity;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

/**
 * The context and list fields used throughout come from MyBaseAdapter; each row reads its
 * SupplyOrder from that list by position.
 */
public class SupplyOrderListAdapter<T> extends MyBaseAdapter<SupplyOrder> {

	public SupplyOrderListAdapter(Context context, List<SupplyOrder> gTList,
			boolean isScrolling) {
		super(context, gTList, isScrolling);
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		// A row view is inflated only when there is none to reuse. Its child views are looked up
		// once and kept in a ViewHolder stored as the view's tag, so a recycled row skips
		// findViewById.
		ViewHolder holder = null;
		if (v == null) {
			v = View.inflate(context, R.layout.view_supply_order_item, null);
			holder = new ViewHolder();
			holder.titleText = (TextView) v
					.findViewById(R.id.textview_product_name);
			holder.supplierText = (TextView) v
					.findViewById(R.id.textview_gongyingshang);
			holder.phoneText = (TextView) v.findViewById(R.id.textview_phone);
			holder.priceText = (TextView) v.findViewById(R.id.textview_price);
			holder.totalText = (TextView) v.findViewById(R.id.textview_total);
			holder.timeText = (TextView) v.findViewById(R.id.textview_time);
			holder.statusText = (TextView) v.findViewById(R.id.textview_status);
			holder.buttonText1 = (TextView) v
					.findViewById(R.id.textview_button1);
			holder.buttonText2 = (TextView) v
					.findViewById(R.id.textview_button2);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// The item is final so the click listeners created below can capture it. Every bind
		// installs new listeners, so a recycled row acts on the order it currently shows.
		final SupplyOrder item = list.get(position);
		holder.titleText.setText(item.getTitle());
		holder.supplierText.setText(item.getReceivecontact());
		holder.phoneText.setText(item.getRecemobile());
		// Example: price 3.5, unit kg and num 10 give "3.5元/kg*10kg".
		holder.priceText.setText(item.getPrice() + "元/" + item.getUnit() + "*"
				+ item.getNum() + item.getUnit());
		holder.totalText.setText("合计:" + item.getTotal() + "元");
		holder.timeText.setText(StringHelper.formatDateMinute(item.getCtime()));

		// 状态：-1/-2:订单取消, 0:已报价, 1:待付款, 2:对方已付款, 3:货物运输中, 4:交易完成
		switch (Integer.parseInt(item.getStatus())) {
		// Integer.parseInt throws NumberFormatException if the status is not numeric. A number
		// outside -2..4 matches no case, so the row keeps the labels, visibility and listeners
		// from its previous binding.
		case -1:
		case -2:
			holder.statusText.setText("订单取消");
			// Every branch sets the visibility of both buttons, because a recycled row may still
			// have them in another state.
			holder.buttonText1.setVisibility(View.GONE);
			holder.buttonText2.setVisibility(View.VISIBLE);
			holder.buttonText2.setText("删除订单");

			holder.buttonText2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showDeleteDialog(item);
				}

			});
			break;
		case 0:
			holder.statusText.setText("已报价");
			holder.buttonText1.setVisibility(View.GONE);
			holder.buttonText2.setVisibility(View.VISIBLE);
			holder.buttonText2.setText("我的报价");

			holder.buttonText2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							MyQuoteDetailActivity.class);
					// MyQuoteDetailActivity receives only the order id under the "orderid" key.
					intent.putExtra("orderid", item.getOrderid());
					context.startActivity(intent);
				}

			});
			break;
		case 1:
			holder.statusText.setText("待付款");
			holder.buttonText1.setVisibility(View.GONE);
			holder.buttonText2.setVisibility(View.VISIBLE);
			holder.buttonText2.setText("提醒付款");

			holder.buttonText2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Typeid 1 is sent for the payment reminder; the in-transit branch sends 2 for
					// the receipt reminder.
					remindOrder(item, 1);
				}
			});
			break;
		case 2:
			holder.statusText.setText("对方已付款");
			holder.buttonText1.setVisibility(View.VISIBLE);
			holder.buttonText2.setVisibility(View.VISIBLE);
			holder.buttonText1.setText("平台发货");

			holder.buttonText1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							SendGoodsEcActivity.class);
					// The whole SupplyOrder is passed under "supplyItem", so it must be
					// Serializable or Parcelable for this putExtra overload to apply.
					intent.putExtra("supplyItem", item);
					context.startActivity(intent);
				}

			});
			holder.buttonText2.setText("自主发货");

			holder.buttonText2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Self-shipping sends the request at once, with no confirmation dialog.
					sendGoodsOrder(item);
				}
			});

			break;
		case 3:
			holder.statusText.setText("货物运输中");
			holder.buttonText1.setVisibility(View.GONE);
			holder.buttonText2.setVisibility(View.VISIBLE);
			holder.buttonText2.setText("提醒对方收货");

			holder.buttonText2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					remindOrder(item, 2);
				}
			});
			break;
		case 4:
			holder.statusText.setText("交易完成");
			// The constant comes first, so a null value does not throw. Only "1" reduces the row
			// to a delete button; any other value, null included, also offers the evaluation
			// button.
			if ("1".equals(item.getSelldisscuz())) {
				holder.buttonText1.setVisibility(View.GONE);
				holder.buttonText2.setVisibility(View.VISIBLE);
				holder.buttonText2.setText("删除订单");

				holder.buttonText2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showDeleteDialog(item);
					}

				});
			} else {
				holder.buttonText1.setVisibility(View.VISIBLE);
				holder.buttonText2.setVisibility(View.VISIBLE);
				holder.buttonText1.setText("评价");

				holder.buttonText1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								EvaluationActivity.class);
						// EvaluationActivity gets type 1 together with the order id.
						intent.putExtra("type", 1);
						intent.putExtra("orderid", item.getOrderid());
						context.startActivity(intent);
					}
				});
				holder.buttonText2.setText("删除订单");

				holder.buttonText2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showDeleteDialog(item);
					}
				});
			}
			break;
		}

		return v;
	}

	/**
	 * Sends a reminder for the order with typeid as a string and shows the server's message when
	 * isOk() is false. The loading dialog is dismissed on both success and failure, before any
	 * toast.
	 */
	protected void remindOrder(SupplyOrder item, int typeid) {
		((BaseActivity) context).startLoadingDialog();
		RequestService.getInstance().supplyOrderRemind(context,
				item.getOrderid(), typeid + "", BaseEntity.class,
				new HttpRequest.RequestListener<BaseEntity>() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						((BaseActivity) context).dismissLoadingDialog();
						if (resultData.isOk()) {
							((BaseActivity) context).showToast("提醒成功");
						} else {
							((BaseActivity) context).showToast(resultData
									.getMsg());
						}
					}

					// A transport failure shows the fixed network-check string instead of the
					// error or msg.
					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						((BaseActivity) context).dismissLoadingDialog();
						((BaseActivity) context)
								.showToast(R.string.please_check_network);
					}
				});
	}

	/**
	 * Asks for confirmation and calls deleteOrder only on the positive button. The negative
	 * button's empty handler just lets the dialog close.
	 */
	private void showDeleteDialog(final SupplyOrder item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确认删除此订单?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteOrder(item);
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}

		});

		builder.create().show();
	}

	/**
	 * Deletes the order on the server and drops it from the adapter only after the server reports
	 * success. Failures leave the list unchanged.
	 */
	protected void deleteOrder(final SupplyOrder item) {
		((BaseActivity) context).startLoadingDialog();
		RequestService.getInstance().deleteSupplyOrder(context,
				item.getOrderid(), BaseEntity.class,
				new HttpRequest.RequestListener<BaseEntity>() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						((BaseActivity) context).dismissLoadingDialog();
						if (resultData.isOk()) {
							((BaseActivity) context).showToast("订单删除成功");

							// List.remove(Object) removes the first element equal to this item,
							// and notifyDataSetChanged then redraws the rows.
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

	/**
	 * Marks the order as shipped by the seller. On success the order is removed from this list,
	 * since it no longer needs a shipping action here.
	 */
	protected void sendGoodsOrder(final SupplyOrder item) {
		((BaseActivity) context).startLoadingDialog();
		RequestService.getInstance().supplyOrderSendGoods(context,
				item.getOrderid(), BaseEntity.class,
				new HttpRequest.RequestListener<BaseEntity>() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						((BaseActivity) context).dismissLoadingDialog();
						if (resultData.isOk()) {
							((BaseActivity) context).showToast("发货成功");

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

	private OnClickListener mRemindPaymentListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};
	private OnClickListener mSendGoodsListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};
	private OnClickListener mRemindReceviGoodsListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};
	private OnClickListener mEvaluationListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Holds the child views of one inflated row so getView can rebind them without looking them up
	 * again.
	 */
	static class ViewHolder {
		TextView titleText;
		TextView supplierText;
		TextView phoneText;
		TextView priceText;
		TextView totalText;
		TextView timeText;
		TextView statusText;
		TextView buttonText1;
		TextView buttonText2;
	}
}
