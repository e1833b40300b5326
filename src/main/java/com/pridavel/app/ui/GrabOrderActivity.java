/*
 * Shows one freight order to a driver and lets them quote a price on it, change or cancel that
 * quote, chat with or call the shipper, browse the cargo photos, or open the list of drivers who
 * quoted. onCreate reads the intent extras and the stored location, binds and wires the views,
 * then fetches the order detail. updateUi fills the screen and keeps the result in data, which the
 * click handlers check for null before they use it. Each price action asks for an amount in an
 * InputNumberDialog and then calls RequestService, updating the views in its callback.
 */
package com.pridavel.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.constant.CarOption;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.CarTypeFirst;
import com.pridavel.app.entity.CarTypeSecond;
import com.pridavel.app.entity.Order;
import com.pridavel.app.entity.OrderDetail;
import com.pridavel.app.entity.OrderDetailEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.ActivityCollector;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.listener.AuthCheckListener;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.shipper.SelectDriverActivity;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.Location2Util;
import com.pridavel.app.utils.NumberUtil;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.im.IMFactory;
import com.pridavel.app.view.InputNumberDialog;
import com.pridavel.app.view.TopbarView;

import java.text.DecimalFormat;
import java.util.List;

public class GrabOrderActivity extends BaseActivity implements View.OnClickListener
{

	private TopbarView mTopbarView;
	private TextView tv_order_num;
	private TextView tv_time;
	private ImageView iv_head;
	private TextView tv_name;
	private TextView tv_me_long;
	private TextView tv_pay;
	private TextView tv_start_ad;
	private TextView tv_long;
	private TextView tv_end_ad;
	private TextView tv_goods_name;
	private TextView tv_goods_weghit;
	private TextView tv_car_type;
	private TextView tv_car_long;
	private TextView tv_mark;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private Button b_im;
	private Button b_call;
	private Button b_modify_price;
	private Button b_cancel_price;
	/**
	 * Order number used to load the detail, to submit a quote and to open SelectDriverActivity;
	 * cancelPrice and moidfyPrice send id instead.
	 */
	private String orderid;
	/**
	 * Stored position of this device as strings. An empty default counts as missing in updateUi,
	 * which then shows "- -" instead of a distance.
	 */
	private String lat;
	private String lng;
	/**
	 * Built on first use in showCancelDialog and reused on later taps, so its button listeners can
	 * refer to it.
	 */
	private AlertDialog cancelDialog;
	private Button mQiangButton;
	private ImageView mPhoto1Image;
	private ImageView mPhoto2Image;
	private ImageView mPhoto3Image;
	private View layout_order_image;
	private LinearLayout ll_already_price;
	private LinearLayout ll_num_price;
	private TextView tv_price_num;
	private TextView tv_price;
	private Button b_price_num;

	FrameLayout btn_add_order;

	/**
	 * Null until the detail request succeeds with data, so every handler that reads it checks for
	 * null first.
	 */
	private OrderDetail data;

	/**
	 * When true, the screen shows the quote count and its button in place of the quote button and
	 * the quoted-price row.
	 */
	private boolean showNumPrice = false;
	/**
	 * Quote id sent by cancelPrice and moidfyPrice, separate from orderid.
	 */
	private String id;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grab_order);
		// Both ids come from the launching intent; a missing extra leaves the field null.
		orderid = getIntent().getStringExtra("orderid");
		id = getIntent().getStringExtra("id");
		showNumPrice = getIntent().getBooleanExtra("showNumPrice", false);

		// Read once here, so moving the device while this screen is open does not change the
		// "distance from me" text.
		lng = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.LNG, "");
		lat = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.LAT, "");
		// The order matters: setUpView uses the views that initView finds, and requestData's
		// callback writes into them.
		initView();
		setUpView();
		requestData();
	}

	protected void initView()
	{
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		//货源信息
		tv_order_num = (TextView) findViewById(R.id.tv_order_num);
		tv_time = (TextView) findViewById(R.id.tv_time);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_me_long = (TextView) findViewById(R.id.tv_me_long);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_start_ad = (TextView) findViewById(R.id.tv_start_ad);
		tv_long = (TextView) findViewById(R.id.tv_long);
		tv_end_ad = (TextView) findViewById(R.id.tv_end_ad);
		tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
		tv_goods_weghit = (TextView) findViewById(R.id.tv_goods_weghit);
		tv_car_type = (TextView) findViewById(R.id.tv_car_type);
		tv_car_long = (TextView) findViewById(R.id.tv_car_long);
		tv_mark = (TextView) findViewById(R.id.tv_mark);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		layout_order_image = findViewById(R.id.layout_order_image);
		mPhoto1Image = (ImageView) findViewById(R.id.imageview_photo1);
		mPhoto2Image = (ImageView) findViewById(R.id.imageview_photo2);
		mPhoto3Image = (ImageView) findViewById(R.id.imageview_photo3);
		b_im = (Button) findViewById(R.id.b_im);
		b_call = (Button) findViewById(R.id.b_call);
		mQiangButton = (Button) findViewById(R.id.button_qiang);

		ll_already_price = (LinearLayout) findViewById(R.id.ll_already_price);
		tv_price = (TextView) findViewById(R.id.tv_price);
		b_cancel_price = (Button) findViewById(R.id.b_cancel_price);
		b_modify_price = (Button) findViewById(R.id.b_modify_price);

		ll_num_price = (LinearLayout) findViewById(R.id.ll_num_price);
		tv_price_num = (TextView) findViewById(R.id.tv_price_num);
		b_price_num = (Button) findViewById(R.id.b_price_num);

		btn_add_order = (FrameLayout) findViewById(R.id.btn_add_order);

		// updateUi honours the same flag and never shows these views again, so in count mode they
		// stay hidden.
		if (showNumPrice)
		{
			//显示抢单人数
			ll_num_price.setVisibility(View.VISIBLE);
			ll_already_price.setVisibility(View.GONE);
			mQiangButton.setVisibility(View.GONE);
		}
	}

	protected void setUpView()
	{
		mTopbarView.setCenterText("货源详情");
		mTopbarView.setLeftView(true, true);
		// All clickable views share this activity as listener, and onClick tells them apart by
		// view id.
		mPhoto1Image.setOnClickListener(this);
		mPhoto2Image.setOnClickListener(this);
		mPhoto3Image.setOnClickListener(this);
		mQiangButton.setOnClickListener(this);
		b_im.setOnClickListener(this);
		b_call.setOnClickListener(this);
		b_cancel_price.setOnClickListener(this);
		b_modify_price.setOnClickListener(this);

		b_price_num.setOnClickListener(this);
	}

	protected void requestData()
	{
		// Dismissed in both callbacks, so the dialog closes whether the request succeeds, returns
		// an error or fails.
		startLoadingDialog();
		RequestService.getInstance().getOrderDetail(this, orderid,
				OrderDetailEntity.class, new HttpRequest.RequestListener()
				{
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData)
					{
						dismissLoadingDialog();
						// When the response is not ok, only the server message is shown and the
						// views keep their layout defaults.
						if (resultData.isOk())
						{
							OrderDetailEntity entity = (OrderDetailEntity) resultData;
							updateUi(entity);
						} else
						{
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg)
					{
						dismissLoadingDialog();
						showToast(msg);
					}
				});
	}

	protected void updateUi(OrderDetailEntity entity)
	{
		data = entity.getData();
		// A response with no order ends the screen; the overridden finish may then open the launch
		// screen.
		if (data == null)
		{
			showToast("无此订单!");
			finish();
		} else
		{

			tv_order_num.setText("运单号:" + orderid);
			tv_time.setText("下单时间:" + StringHelper.formatDateMinute(data.getCtime()));

			Order.ShipperUserInfo caruserinfo = data.getShipperuserinfo();
			if (caruserinfo != null)
			{
				ImageLoader.getInstance().displayImage(caruserinfo.getAvatar(), iv_head,
						ImageLoadUtil.getDisplayImageOptions(R.drawable.pic_head_ad, 180));
				tv_name.setText(caruserinfo.getRealname());
			}

			//距我多少km
			if (StringUtil.isNumericEmpty(data.getOriginlat())
					|| StringUtil.isNumericEmpty(data.getOriginlng())
					|| StringUtil.isNumericEmpty(lat) || StringUtil.isNumericEmpty(lng))
			{
				tv_me_long.setText("距我：- -");
			} else
			{
				// Distance from the stored device position to the pickup point, given in km.
				tv_me_long.setText("距我："
						+ Location2Util.getInstance(this).distance(lat, lng,
								data.getOriginlat(), data.getOriginlng()) + "km");
			}

			tv_pay.setText(data.getPayment());

			//路程
			tv_start_ad.setText(AreaUtil.getAreaFullname(data.getOrigincityid())
					+ data.getOriginaddress());
			// Mileage needs both the pickup and delivery coordinates; if any of the four counts as
			// empty, a placeholder is shown.
			if (StringUtil.isNumericEmpty(data.getOriginlat())
					|| StringUtil.isNumericEmpty(data.getOriginlng())
					|| StringUtil.isNumericEmpty(data.getReceivelat())
					|| StringUtil.isNumericEmpty(data.getReceivelng()))
			{
				tv_long.setText("里程数：- -");
			} else
			{
				// The delivery point goes first and the pickup point second in this call.
				tv_long.setText("里程数："
						+ Location2Util.getInstance(this).distance(data.getReceivelat(),
								data.getReceivelng(), data.getOriginlat(),
								data.getOriginlng()) + "km");
			}
			tv_end_ad.setText(AreaUtil.getAreaFullname(data.getReceivecityid())
					+ data.getReceiveaddress());

			//货物
			tv_goods_name.setText(data.getOrdername());

			// Shipping type picks the cargo text: "1" shows the first fixed cargo label, "2" shows
			// the weight with "kg", and "3" shows the volume with "m³". Any other value leaves the
			// text unset.
			if ("1".equals(data.getShipptype()))
			{
				tv_goods_weghit.setText(CarOption.cargoItems[0]);
			} else if ("2".equals(data.getShipptype()))
			{
				tv_goods_weghit.setText(data.getShippweight() + "kg");
			} else if ("3".equals(data.getShipptype()))
			{
				tv_goods_weghit.setText(data.getShipparea() + "m³");
			}

			//车型要求
			setCarRequire(data);
			tv_mark.setText(data.getMark());
			tv_start_time.setText(data.getOrigintime());
			tv_end_time.setText(data.getReceivetime());

			String[] shippimg = data.getShippimg();
			// At most the first three photos are shown, one per ImageView in order; further
			// entries are only reachable through the photo browser. With no photos the whole block
			// is hidden.
			if (shippimg.length > 0)
			{
				layout_order_image.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(shippimg[0], mPhoto1Image,
						ImageLoadUtil.build);
				if (shippimg.length > 1)
				{
					ImageLoader.getInstance().displayImage(shippimg[1], mPhoto2Image,
							ImageLoadUtil.build);
					if (shippimg.length > 2)
					{
						ImageLoader.getInstance().displayImage(shippimg[2], mPhoto3Image,
								ImageLoadUtil.build);
					}
				}

			} else
			{
				layout_order_image.setVisibility(View.GONE);
			}

			// In count mode the number of quotes is shown. Otherwise a qiangstatus of "1" means a
			// quote already exists, so its total is shown and the quote button is hidden; any
			// other value shows the button.
			if (showNumPrice)
			{
				tv_price_num.setText(data.getQiangCount());
				//显示报价人数
			} else
			{
				//是否已报价
				if ("1".equals(data.getQiangstatus()))
				{
					ll_already_price.setVisibility(View.VISIBLE);
					tv_price.setText(data.getTotal());
					mQiangButton.setVisibility(View.GONE);
				} else
				{
					mQiangButton.setVisibility(View.VISIBLE);
					ll_already_price.setVisibility(View.GONE);
				}
			}

			// This check runs after the branches above and hides the quote button whenever the
			// logged-in user posted the order.
			if (AccountManager.getUserId().equals(data.getShipperid()))
			{
				mQiangButton.setVisibility(View.GONE);
			}
		}
	}

	private void setCarRequire(OrderDetail data)
	{
		// Both ids must be non-empty before the type name is looked up; otherwise the type text
		// keeps its layout default.
		String cartype = data.getCartype();
		String carcid = data.getCarcid();
		// An order without a car length sends "", which counts as 0.
		int len = (int) NumberUtil.parse(data.getCarlength());

		if (!TextUtils.isEmpty(cartype) && !TextUtils.isEmpty(carcid))
		{
			List<CarTypeFirst> cars = DaoUtils.findAllCartype();

			// Finds the first-level type whose id equals cartype, then scans its second-level
			// types for carcid. If nothing matches, the text is not set.
			for (CarTypeFirst car : cars)
			{
				if (cartype.equals(car.getId()))
				{
					for (CarTypeSecond type : DaoUtils.findAllCartype(cartype))
					{
						if (carcid.equals(type.getId()))
						{
							tv_car_type.setText(type.getName());
						}
					}
				}
			}
		}
		// len is a 1-based index into carLongItems, so 3 shows carLongItems[2]. Zero, a negative
		// value or one past the list leaves the text unset.
		if (len > 0 && len <= CarOption.carLongItems.length)
		{
			tv_car_long.setText(CarOption.carLongItems[len - 1]);
		}

	}

	/**
	 * Divides the parsed value by 1000, clamps zero or less to 0 and formats it with one decimal.
	 * For example, "2500" gives "2.5" and "-40" gives "0.0". A value that is not a number is
	 * caught and returns "0".
	 */
	public static String formatDouble(String d)
	{
		DecimalFormat df = new DecimalFormat("0.0");
		String format = "0";
		try
		{
			double dd = Double.parseDouble(d) / 1000d;
			if (dd <= 0)
			{
				dd = 0;
			}
			format = df.format(dd);
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		return format;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.imageview_photo1:
				// Each photo opens the browser at its own index with the full array, and only when
				// that index exists.
				if (data != null && data.getShippimg().length > 0)
				{
					Intent intent = new Intent(this, PhotoBrowseActivity.class);
					intent.putExtra("photoArray", data.getShippimg());
					intent.putExtra("photoIndex", 0);
					startActivity(intent);
				}
				break;
			case R.id.imageview_photo2:
				if (data != null && data.getShippimg().length > 1)
				{
					Intent intent = new Intent(this, PhotoBrowseActivity.class);
					intent.putExtra("photoArray", data.getShippimg());
					intent.putExtra("photoIndex", 1);
					startActivity(intent);
				}
				break;
			case R.id.imageview_photo3:
				if (data != null && data.getShippimg().length > 2)
				{
					Intent intent = new Intent(this, PhotoBrowseActivity.class);
					intent.putExtra("photoArray", data.getShippimg());
					intent.putExtra("photoIndex", 2);
					startActivity(intent);
				}
				break;
			case R.id.b_im:
				if (data != null)
				{
					// Chat goes to the shipper's user id, while the call uses the pickup phone
					// number from the order.
					IMFactory.openChat(this, data.getShipperid());
				}
				break;
			case R.id.b_call:
				if (data != null)
				{
					DeviceHelper.callPhone(this, data.getOriginphone());
				}
				break;
			case R.id.button_qiang:
				// A logged-in user must pass the car auth check before the price dialog opens. A
				// failed check shows its message.
				if (AccountManager.isLogin())
				{
					// The check is asynchronous; the amount dialog opens only from its success
					// callback.
					AccountManager.checkCarAuth(this, new AuthCheckListener()
					{
						@Override
						public void authCheckSucceed(String authStatus)
						{
							showInputMoneyDialog();
						}

						@Override
						public void authCheckFailured(String errCode, String errDesc)
						{
							showToast(errDesc);
						}
					});
				} else
				{
					// A user who is not logged in is sent to login, and must tap the quote button
					// again afterwards.
					startActivity(new Intent(this, LoginActivity.class));
				}

				break;
			case R.id.b_cancel_price:
				showCancelDialog();
				break;
			case R.id.b_modify_price:
				showModifyPriceDialog();
				break;
			case R.id.b_price_num:
				showNumPrice();
				break;

			default:
				break;
		}
	}

	private void showNumPrice()
	{
		if (data == null)
		{
			return;
		}
		Intent intent = new Intent(this, SelectDriverActivity.class);
		intent.putExtra("orderid", orderid);
		intent.putExtra("startCity", AreaUtil.getAreaFullname(data.getOrigincityid()));
		intent.putExtra("endCity", AreaUtil.getAreaFullname(data.getReceivecityid()));
		intent.putExtra("cargoType", tv_goods_name.getText().toString());
		startActivity(intent);
	}

	private void showCancelDialog()
	{
		// The negative button carries the confirm label and runs cancelPrice after dismissing; the
		// positive button only dismisses.
		if (cancelDialog == null)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确定取消报价");
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					cancelDialog.dismiss();
					cancelPrice();
				}
			});
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					cancelDialog.dismiss();
				}
			});
			cancelDialog = builder.create();
		}
		cancelDialog.show();
	}

	/**
	 * 取消报价
	 */
	private void cancelPrice()
	{
		startLoadingDialog();

		// On success the screen goes back to the not-yet-quoted state. A not-ok response only
		// closes the loading dialog and shows no message.
		RequestService.getInstance().cancelPrice(this, id, "1", BaseEntity.class,
				new HttpRequest.RequestListener()
				{
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData)
					{
						dismissLoadingDialog();
						if (resultData.isOk())
						{
							showToast("报价已取消");
							mQiangButton.setVisibility(View.VISIBLE);
							ll_already_price.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg)
					{
						dismissLoadingDialog();
						// Any request failure shows the fixed network message instead of msg.
						showToast(R.string.please_check_network);
					}
				});
	}

	/**
	 * 显示修改运费对话框
	 */
	private void showModifyPriceDialog()
	{
		InputNumberDialog dialog = new InputNumberDialog(this);
		dialog.setOnBtClickListener(new InputNumberDialog.OnBtClickListener()
		{
			@Override
			public void onPayClick(double money)
			{
				// Only a positive amount is sent; zero or a negative value shows a toast and
				// leaves the quote unchanged.
				if (money > 0)
				{
					moidfyPrice(money);
				} else
				{
					showToast("请输入大于0的金额");
				}
			}
		});
		dialog.show();
	}

	private void moidfyPrice(final double money)
	{
		startLoadingDialog();
		// The amount is sent as String.valueOf(money), so 120 becomes "120.0", along with a fixed
		// "1" argument.
		RequestService.getInstance().modifyPrice(this, id, String.valueOf(money), "1",
				BaseEntity.class, new HttpRequest.RequestListener()
				{
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData)
					{
						dismissLoadingDialog();
						// Success here means code 1000 rather than isOk(). On success the shown
						// price is replaced by the same string that was sent, with no reload.
						if (resultData.getCode() == 1000)
						{
							showToast("更改报价成功");
							tv_price.setText(String.valueOf(money));
						} else
						{
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg)
					{
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});
	}

	/**
	 * 选择运费
	 */
	private void showInputMoneyDialog()
	{
		InputNumberDialog dialog = new InputNumberDialog(this);
		dialog.setOnBtClickListener(new InputNumberDialog.OnBtClickListener()
		{
			@Override
			public void onPayClick(double money)
			{
				// Same positive-amount rule as the modify dialog, but this path submits a new
				// quote.
				if (money > 0)
				{
					grabOrder(money);
				} else
				{
					showToast("请输入大于0的金额");
				}
			}
		});
		dialog.show();
	}

	private void grabOrder(double money)
	{
		startLoadingDialog();
		// The amount goes out as "" + money, so 150 becomes "150.0". On code 1000 this screen is
		// replaced by OrderDetailActivity for the same order.
		RequestService.getInstance().grabOrder(this, orderid, "" + money, BaseEntity.class,
				new HttpRequest.RequestListener()
				{

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData)
					{
						dismissLoadingDialog();
						if (resultData.getCode() == 1000)
						{
							showToast("下单成功");
							Intent intent = new Intent(GrabOrderActivity.this,
									OrderDetailActivity.class);
							intent.putExtra("orderid", orderid);
							startActivity(intent);
							finish();
						} else
						{
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg)
					{
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});
	}

	@Override
	public void finish()
	{
		//只剩当前页面时，先打开应用的启动页
		//其他情况都正常执行
		if (ActivityCollector.activities.size() == 1)
		{
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(launchIntent);
		}
		super.finish();
	}
}
