/*
 * Shows one order from the shipper's side, fetched by the "orderid" extra, and lets the shipper
 * act on it. onCreate first shows a bare TopbarView, then 200 ms later inflates the real layout,
 * binds and wires the views and calls requestData. updateUi fills the fields, and getStatusText
 * both returns the status label and rewires the topbar's right action and the finish button for
 * the order's state. Button actions open other screens, send a remind request, or confirm in a
 * dialog and call orderProcess, which refetches the order on success so the screen redraws in its
 * new state.
 */
package com.pridavel.app.ui.shipper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.constant.CarOption;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.entity.CarTypeSecond;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Order;
import com.pridavel.app.entity.OrderDetail;
import com.pridavel.app.entity.OrderDetailEntity;
import com.pridavel.app.framework.ActivityCollector;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.EvaluationActivity;
import com.pridavel.app.ui.PhotoBrowseActivity;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.AudioPlayManager;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.NumberUtil;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.view.TopbarView;

import java.text.DecimalFormat;

public class OrderDetailShipperActivity extends BaseActivity implements
		View.OnClickListener, AMap.OnMapTouchListener {

	/**
	 * These values are sent as the status string to orderProcessShipper and also pick the success
	 * toast in orderProcess; loading is 5 and finish is 6.
	 */
	private static final int HANDLE_STATUS_CANCEL = -2;
	private static final int HANDLE_STATUS_LOADING = 5;// 已装货
	private static final int HANDLE_STATUS_FINISH = 6;

	private static final int REMIND_SHIPPER_PAY = 1;
	private static final int REMIND_SHIPPER_SURE = 2;
	private static final int REMIND_CAR_USER_SEND = 3;

	/**
	 * Taken from the launching intent and sent with every request, then handed on to the pay,
	 * evaluation and driver selection screens.
	 */
	private String orderid;
	/**
	 * Null until the first successful load, so click handlers check it before reading photos or
	 * the driver's phone.
	 */
	private OrderDetail data;

	private TopbarView mTopbarView;
	private ScrollView mContentSv;
	private TextView mStatusText;
	private TextView mQiangCountText;
	private Button mLeftButton;
	private Button mFinishButton;

	private TextView mZongjiaText;// 总价
	private TextView mYunfeiText;// 运费
	private TextView mBxfeiText;// 保险费用
	private TextView mStartCityText;
	private TextView mEndCityText;
	private TextView mSendTimeText;
	private TextView mReceiveTimeText;
	private View mOrderImageLayout;
	private TextView mShipperNameText;
	private TextView mPlaceOrderTimeText;
	private ImageView mCarUserHeadImage;
	private TextView mCarUserNameText;
	private TextView mCarUserPhoneText;
	private ImageView mCallPhoneImage;
	private TextView mCargoTypeText;
	private ImageView mPhoto1Image;
	private ImageView mPhoto2Image;
	private ImageView mPhoto3Image;
	private TextView mCarYaoqiuText;
	private TextView mMarkText;
	private TextView mYunshuLuxianText;
	private TextView mZongLiChengText;
	private View mCarUserInfoLayout;

	private AudioPlayManager audioPlayManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A placeholder top bar is shown at once and the real layout is inflated 200 ms later, so
		// every view field stays null until the posted Runnable runs; nothing may touch views
		// before then.
		setContentView(new TopbarView(this));
		// Must run before the delayed block, because requestData sends orderid.
		initData();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Order inside the Runnable matters: layout, then findViewById in initView, then
				// listeners in setUpView, then the request whose callback writes into those views.
				setContentView(R.layout.activity_order_detail_shipper);
				initView();
				setUpView();
				requestData();
			}
		}, 200);
	}

	private void initData() {
		orderid = getIntent().getStringExtra("orderid");
		audioPlayManager = new AudioPlayManager(this);
	}

	private void requestData() {
		// The loading dialog is dismissed on both the success and the failure path, so every
		// outcome closes it.
		startLoadingDialog();
		RequestService.getInstance().getOrderDetail(this, orderid,
				OrderDetailEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						// On a non-OK result only the server's message is shown and the views keep
						// their earlier contents.
						if (resultData.isOk()) {
							OrderDetailEntity entity = (OrderDetailEntity) resultData;
							updateUi(entity);
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
						showToast(msg);
					}
				});
	}

	/**
	 * Fills every field from the loaded order, then lets getStatusText set the buttons; a null
	 * payload closes the screen instead.
	 */
	protected void updateUi(OrderDetailEntity entity) {
		data = entity.getData();
		if (data != null) {

			mZongjiaText.setText("总费用：" + data.getTotal() + "元");// 总价
			mYunfeiText.setText("运费：" + data.getOrdertotal() + "元");// 运费
			mBxfeiText.setText("保险费用：" + data.getBxtotal() + "元");// 保险费用

			mShipperNameText.setText("货主：" + data.getShipperuserinfo().getRealname());
			mPlaceOrderTimeText.setText("下单时间："
					+ StringHelper.formatDateMinute(data.getCtime()));

			Order.CarUserInfo caruserinfo = data.getCaruserinfo();
			if (caruserinfo != null) {
				ImageLoader.getInstance().displayImage(
						caruserinfo.getAvatar(),
						mCarUserHeadImage,
						ImageLoadUtil.getDisplayImageOptions(
								R.drawable.icon_default_headimage, 180));
				mCarUserNameText.setText(caruserinfo.getRealname());
				mCarUserPhoneText.setText(caruserinfo.getPhone());
				// The phone number is written but hidden; the call dialog reads the phone from
				// data, not from this view.
				mCarUserPhoneText.setVisibility(View.GONE);
			}

			mStartCityText.setText(AreaUtil.getAreaFullname(data
					.getOrigincityid()) + data.getOriginaddress());
			mEndCityText.setText(AreaUtil.getAreaFullname(data
					.getReceivecityid()) + data.getReceiveaddress());

			mSendTimeText.setText(data.getOrigintime());
			mReceiveTimeText.setText(data.getReceivetime());

			// Shipptype "1", "2" and "3" pick the cargo label; any other value leaves the cargo
			// text as it was. For example, type "2" with weight "500", area "3" and length "0"
			// gives cargoItems[1] + "/500kg/3m³". Area, weight and length must parse as numbers,
			// and zero or negative values drop that part.
			if ("1".equals(data.getShipptype())) {
				mCargoTypeText.setText(CarOption.cargoItems[0]);
			} else if ("2".equals(data.getShipptype())) {
				StringBuilder sb = new StringBuilder();
				sb.append(CarOption.cargoItems[1] + "/" + data.getShippweight()
						+ "kg");
				if (Double.parseDouble(data.getShipparea()) > 0) {
					sb.append("/" + data.getShipparea() + "m³");
				}
				if (Double.parseDouble(data.getShipplength()) > 0) {
					sb.append("/" + data.getShipplength() + "m");
				}
				mCargoTypeText.setText(sb.toString());
			} else if ("3".equals(data.getShipptype())) {
				StringBuilder sb = new StringBuilder();
				sb.append(CarOption.cargoItems[2] + "/" + data.getShipparea()
						+ "m³");
				if (Double.parseDouble(data.getShippweight()) > 0) {
					sb.append("/" + data.getShippweight() + "kg");
				}
				if (Double.parseDouble(data.getShipplength()) > 0) {
					sb.append("/" + data.getShipplength() + "m");
				}
				mCargoTypeText.setText(sb.toString());
			}

			// At most three thumbnails are filled in order and further photos are not shown here,
			// but onClick passes the whole array to the photo browser.
			String[] shippimg = data.getShippimg();
			if (shippimg.length > 0) {
				mOrderImageLayout.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(shippimg[0],
						mPhoto1Image, ImageLoadUtil.build);
				if (shippimg.length > 1) {
					ImageLoader.getInstance().displayImage(shippimg[1],
							mPhoto2Image, ImageLoadUtil.build);
					if (shippimg.length > 2) {
						ImageLoader.getInstance().displayImage(shippimg[2],
								mPhoto3Image, ImageLoadUtil.build);
					}
				}
			} else {
				mOrderImageLayout.setVisibility(View.GONE);
			}

			setCarRequire(data);

			mMarkText.setText(data.getMark());

			// formatDouble divides by 1000 and the label reads kilometres, so both distances are
			// taken as metres.
			mYunshuLuxianText.setText(formatDouble(data.getTooriginDistance()) + "公里");
			mZongLiChengText.setText(formatDouble(data.getDistance()) + "公里");

			// Besides returning the label, this call changes button visibility, text and
			// listeners, so it must come after the views exist.
			mStatusText.setText(getStatusText(data.getStatus(),
					data.getCaruserstatus(), data.getShipperstatus(),
					data.getShipperdiscuss()));

			mQiangCountText.setText("已有" + data.getQiangCount() + "位司机抢单>>");
			
			// A driver status of "-1" hides the call icon; any other value shows it.
			if("-1".equals(data.getCaruserstatus())){
				mCallPhoneImage.setVisibility(View.GONE);
			} else {
				mCallPhoneImage.setVisibility(View.VISIBLE);
			}
		} else {
			showToast("无此订单!");
			// This goes through the overridden finish, which may relaunch the app if this is the
			// last tracked activity.
			finish();
		}
	}
	
	/**
	 * Converts a metre string to kilometres with one decimal. For example, "12345" gives 12.345,
	 * which formats as "12.3"; zero or negative input gives "0.0", and text that does not parse
	 * returns "0".
	 */
	public static String formatDouble(String input) {
		String result = "0";
		try {
			DecimalFormat format = new DecimalFormat("0.0");
			double value = Double.parseDouble(input) / 1000;
			if (value <= 0)
				value = 0.0D;
			result = format.format(value);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Touch callback from the map: while a finger is down or moving, the scroll view is told not
	 * to steal the gesture so the map can pan, and on release scrolling is allowed again.
	 */
	@Override
	public void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			mContentSv.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			mContentSv.requestDisallowInterceptTouchEvent(false);
			break;
		}
	}

	/**
	 * Car weight and length are 1-based indexes into the option arrays, with 0 meaning no
	 * requirement (an order without one sends ""), e.g. carweight "2" selects carWeightItems[1].
	 * Each part present is prefixed with "/".
	 */
	private void setCarRequire(OrderDetail data) {
		String cartype = data.getCartype();
		String carcid = data.getCarcid();
		int carweight = (int) NumberUtil.parse(data.getCarweight());
		int carlength = (int) NumberUtil.parse(data.getCarlength());
		StringBuilder sb = new StringBuilder();
		// The car type name comes from the local database list for cartype, and an entry is
		// appended for each item whose id equals carcid.
		if (!TextUtils.isEmpty(cartype) && !TextUtils.isEmpty(carcid)) {
			for (CarTypeSecond type : DaoUtils.findAllCartype(cartype)) {
				if (carcid.equals(type.getId())) {
					sb.append("/" + type.getName());
				}
			}
		}
		if (carweight > 0) {
			sb.append("/" + CarOption.carWeightItems[carweight - 1]);
		}
		if (carlength > 0) {
			sb.append("/" + CarOption.carLongItems[carlength - 1]);
		}
		mCarYaoqiuText.setText(sb.toString());
	}

	/**
	 * Picks a branch by the integer order status, then by the driver status, shipper status or
	 * evaluation flag. Each matched branch sets the topbar right action, the finish button's text,
	 * visibility and listener, the grab-count link and the driver info block, then returns the
	 * label. An unmatched case 1, 2 or 4 combination breaks out and returns "" without changing
	 * any views. For example, status "5" with shipper status "4" shows "装货完毕", which confirms
	 * HANDLE_STATUS_LOADING.
	 */
	private String getStatusText(String status, String carStatus,
			String userStatus, String shipperdiscuss) {
		// The status must be an integer string, because parseInt throws on anything else.
		switch (Integer.parseInt(status)) {
		case 1:
			if ("2".equals(userStatus)) {
				mTopbarView.setRightText("取消订单");
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.GONE);
				// The grab-count link is shown only in this bidding state, so the shipper can open
				// the driver selection screen.
				mQiangCountText.setVisibility(View.VISIBLE);
				mCarUserInfoLayout.setVisibility(View.GONE);

				mTopbarView.setRightClickListener(cancelOrderListener);
				return "抢单中";
			} else if ("3".equals(userStatus)) {
				mTopbarView.setRightText("取消订单");
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mQiangCountText.setVisibility(View.GONE);
				mCarUserInfoLayout.setVisibility(View.VISIBLE);

				mFinishButton.setText("立即支付");

				mTopbarView.setRightClickListener(cancelOrderListener);
				mFinishButton.setOnClickListener(immediatelyPayListener);
				return "待支付";
			}
			break;
		case 2:
			if ("1".equals(carStatus)) {
				// Both the driver status "1" and the shipper status "3" are needed; any other
				// combination falls to the break and returns "".
				if ("3".equals(userStatus)) {
					/* 待司机确认订单 */
					mTopbarView.setRightText("取消订单");
					mLeftButton.setVisibility(View.GONE);
					mFinishButton.setVisibility(View.VISIBLE);
					mQiangCountText.setVisibility(View.GONE);
					mCarUserInfoLayout.setVisibility(View.VISIBLE);

					mFinishButton.setText("提醒司机响应");

					mTopbarView.setRightClickListener(cancelOrderListener);
					mFinishButton.setOnClickListener(remindCarUserListener);
					return "等待司机响应";
				}
			}
			break;
		case 3:
			/* 待付款 */
			mTopbarView.setRightText("取消订单");
			mLeftButton.setVisibility(View.GONE);
			mFinishButton.setVisibility(View.VISIBLE);
			mQiangCountText.setVisibility(View.GONE);
			mCarUserInfoLayout.setVisibility(View.VISIBLE);

			mFinishButton.setText("立即支付");

			mTopbarView.setRightClickListener(cancelOrderListener);
			mFinishButton.setOnClickListener(immediatelyPayListener);
			return "待支付";
		case 4:
			if ("3".equals(userStatus)) {
				mTopbarView.setRightText("取消订单");
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mQiangCountText.setVisibility(View.GONE);
				mCarUserInfoLayout.setVisibility(View.VISIBLE);

				mFinishButton.setText("立即支付");

				mTopbarView.setRightClickListener(cancelOrderListener);
				mFinishButton.setOnClickListener(immediatelyPayListener);
				return "待支付";
			}
			break;
		case 5:
			/* 待装货 */
			if ("4".equals(userStatus)) {
				mTopbarView.setRightText("取消订单");
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mQiangCountText.setVisibility(View.GONE);
				mCarUserInfoLayout.setVisibility(View.VISIBLE);

				mFinishButton.setText("装货完毕");

				mTopbarView.setRightClickListener(cancelOrderListener);
				mFinishButton.setOnClickListener(loadingListener);
				return "待装货";
			} else {
				/* 已装货 */
				mTopbarView.setRightText("取消订单");
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mQiangCountText.setVisibility(View.GONE);
				mCarUserInfoLayout.setVisibility(View.VISIBLE);

				mFinishButton.setText("提醒司机确认");

				mTopbarView.setRightClickListener(cancelOrderListener);
				mFinishButton.setOnClickListener(remindCarUserListener);
				return "已装货";
			}
		case 6:
			/* 运输中 */
			if ("5".equals(userStatus)) {
				// From transport onward the right text is cleared and no cancel listener is set.
				mTopbarView.setRightText("");
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mQiangCountText.setVisibility(View.GONE);
				mCarUserInfoLayout.setVisibility(View.VISIBLE);

				mFinishButton.setText("确认送达");

				mFinishButton.setOnClickListener(finishListener);
				return "运输中";
			} else {
				/* 已送达 */
				mTopbarView.setRightText("");
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mQiangCountText.setVisibility(View.GONE);
				mCarUserInfoLayout.setVisibility(View.VISIBLE);

				mFinishButton.setText("提醒司机确认");

				mFinishButton.setOnClickListener(remindCarUserListener);
				return "已送达";
			}
		case 7:
			/* 已完成 */
			if ("1".equals(shipperdiscuss)) {
				mTopbarView.setRightText("");
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mQiangCountText.setVisibility(View.GONE);
				mCarUserInfoLayout.setVisibility(View.VISIBLE);

				mFinishButton.setText("评价");

				mFinishButton.setOnClickListener(evaluationListener);
				return "已完成,未评价";
			} else {
				mTopbarView.setRightText("");
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mQiangCountText.setVisibility(View.GONE);
				mCarUserInfoLayout.setVisibility(View.VISIBLE);

				mFinishButton.setText("已评价");

				// Evaluation is already done, so the button stays visible as a label but does not
				// respond.
				mFinishButton.setEnabled(false);
				return "已完成,已评价";
			}
		// The four terminal statuses share one view setup and differ only in the returned label,
		// which is chosen by parsing status again.
		case -1:
			/* 车主拒绝 */
		case -2:
			/* 货主取消订单 */
		case -3:
			/* 订单失效 */
		case -4:
			/* 货主拒绝 */
			mTopbarView.setRightText("");
			mLeftButton.setVisibility(View.GONE);
			mFinishButton.setVisibility(View.GONE);
			mQiangCountText.setVisibility(View.GONE);
			mCarUserInfoLayout.setVisibility(View.VISIBLE);
			if (Integer.parseInt(status) == -1) {
				return "车主拒绝";
			} else if (Integer.parseInt(status) == -2) {
				return "货主取消订单";
			} else if (Integer.parseInt(status) == -3) {
				return "订单失效";
			} else if (Integer.parseInt(status) == -4) {
				return "货主拒绝";
			}
		default:
			mTopbarView.setRightText("");
			mLeftButton.setVisibility(View.GONE);
			mFinishButton.setVisibility(View.GONE);
			mQiangCountText.setVisibility(View.GONE);
			mCarUserInfoLayout.setVisibility(View.GONE);
			break;
		}
		return "";
	}

	/**
	 * Needs the real layout to be set first; calling it on the placeholder top bar would leave
	 * these fields null.
	 */
	@SuppressLint("CutPasteId")
	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mContentSv = (ScrollView) findViewById(R.id.sv_content);
		mQiangCountText = (TextView) findViewById(R.id.textview_qiang_count);
		mStatusText = (TextView) findViewById(R.id.textview_status);
		mLeftButton = (Button) findViewById(R.id.button_left);
		mFinishButton = (Button) findViewById(R.id.button_finish);
		mZongjiaText = (TextView) findViewById(R.id.textview_zongjia);
		mYunfeiText = (TextView) findViewById(R.id.textview_yunfei);
		mBxfeiText = (TextView) findViewById(R.id.textview_baoxianfeiyong);
		mStartCityText = (TextView) findViewById(R.id.textview_start_city);
		mEndCityText = (TextView) findViewById(R.id.textview_end_city);
		mSendTimeText = (TextView) findViewById(R.id.textview_send_time);
		mReceiveTimeText = (TextView) findViewById(R.id.textview_receive_time);
		mOrderImageLayout = findViewById(R.id.layout_order_image);
		mShipperNameText = (TextView) findViewById(R.id.textview_shipper_name);
		mPlaceOrderTimeText = (TextView) findViewById(R.id.textview_place_order_time);
		mCarUserHeadImage = (ImageView) findViewById(R.id.imageview_car_user_headview);
		mCarUserNameText = (TextView) findViewById(R.id.textview_car_username);
		mCarUserPhoneText = (TextView) findViewById(R.id.textview_car_phone);
		mCallPhoneImage = (ImageView) findViewById(R.id.imageview_call_phone);
		mCargoTypeText = (TextView) findViewById(R.id.textview_cargo_type);
		mPhoto1Image = (ImageView) findViewById(R.id.imageview_photo1);
		mPhoto2Image = (ImageView) findViewById(R.id.imageview_photo2);
		mPhoto3Image = (ImageView) findViewById(R.id.imageview_photo3);
		mCarYaoqiuText = (TextView) findViewById(R.id.textview_car_yaoqiu);
		mMarkText = (TextView) findViewById(R.id.textview_mark);
		mYunshuLuxianText = (TextView) findViewById(R.id.textview_zhuanghuojuli);
		mZongLiChengText = (TextView) findViewById(R.id.textview_zonglicheng);
		mCarUserInfoLayout = findViewById(R.id.layout_my_info);
	}

	private void setUpView() {
		mTopbarView.setCenterText("订单详情");
		mTopbarView.setLeftView(true, true);
		// Hidden until getStatusText shows it for status 1 with shipper status "2".
		mQiangCountText.setVisibility(View.GONE);

		mQiangCountText.setOnClickListener(this);
		mCallPhoneImage.setOnClickListener(this);
		mPhoto1Image.setOnClickListener(this);
		mPhoto2Image.setOnClickListener(this);
		mPhoto3Image.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each photo tap opens the browser at that index only if that many photos exist, so
		// tapping an empty slot does nothing.
		switch (v.getId()) {
		case R.id.imageview_photo1:
			if (data != null && data.getShippimg().length > 0) {
				Intent intent = new Intent(this, PhotoBrowseActivity.class);
				intent.putExtra("photoArray", data.getShippimg());
				intent.putExtra("photoIndex", 0);
				startActivity(intent);
			}
			break;
		case R.id.imageview_photo2:
			if (data != null && data.getShippimg().length > 1) {
				Intent intent = new Intent(this, PhotoBrowseActivity.class);
				intent.putExtra("photoArray", data.getShippimg());
				intent.putExtra("photoIndex", 1);
				startActivity(intent);
			}
			break;
		case R.id.imageview_photo3:
			if (data != null && data.getShippimg().length > 2) {
				Intent intent = new Intent(this, PhotoBrowseActivity.class);
				intent.putExtra("photoArray", data.getShippimg());
				intent.putExtra("photoIndex", 2);
				startActivity(intent);
			}
			break;
		case R.id.imageview_call_phone:
			callCarUser();
			break;
		case R.id.textview_qiang_count:
			// The driver selection screen gets the already formatted route and cargo texts read
			// back from the views.
			Intent intent = new Intent(this, SelectDriverActivity.class);
			intent.putExtra("orderid", orderid);
			intent.putExtra("startCity", mStartCityText.getText().toString());
			intent.putExtra("endCity", mEndCityText.getText().toString());
			intent.putExtra("cargoType", mCargoTypeText.getText().toString());
			startActivity(intent);
			break;
		}
	}
	

	/**
	 * 拨打电话
	 */
	private void callCarUser() {
		// Does nothing before the order and driver info have loaded; the phone is read again when
		// the user confirms.
		if (data == null || data.getCaruserinfo() == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定呼叫车主 " + data.getCaruserinfo().getRealname()
				+ "?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL dials at once rather than opening the dialer, which requires the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ data.getCaruserinfo().getPhone()));
				startActivity(intent);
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
	 * 提醒
	 */
	private void remindOrder() {
		startLoadingDialog();
		// Sends REMIND_CAR_USER_SEND as the remind type; the result is only reported by a toast
		// and the order is not reloaded.
		RequestService.getInstance().remindOrder(this, orderid,
				String.valueOf(REMIND_CAR_USER_SEND), BaseEntity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("提醒成功");
						} else
							showToast(resultData.getMsg());
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
						showToast(msg);
					}
				});
	}

	/**
	 * The cancel, loading and finish listeners each ask for confirmation first, and only the
	 * positive button reaches orderProcess with their status constant.
	 */
	private View.OnClickListener cancelOrderListener = new View.OnClickListener() {
		public void onClick(View v) {
			showProcessDialog("确认取消订单?", HANDLE_STATUS_CANCEL);
		}
	};

	private View.OnClickListener loadingListener = new View.OnClickListener() {
		public void onClick(View v) {
			showProcessDialog("确认装货完毕?", HANDLE_STATUS_LOADING);
		}
	};

	private View.OnClickListener finishListener = new View.OnClickListener() {
		public void onClick(View v) {
			showProcessDialog("确认货物送达?", HANDLE_STATUS_FINISH);
		}
	};

	/**
	 * Opens payment directly without a confirmation dialog.
	 */
	private View.OnClickListener immediatelyPayListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(OrderDetailShipperActivity.this, PayOrderActivity.class);
			intent.putExtra("orderid", orderid);
			startActivity(intent);
		}
	};

	private View.OnClickListener remindCarUserListener = new View.OnClickListener() {
		public void onClick(View v) {
			remindOrder();
		}
	};

	private View.OnClickListener evaluationListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(OrderDetailShipperActivity.this, EvaluationActivity.class);
			intent.putExtra("orderid", orderid);
			startActivity(intent);
		}
	};

	/**
	 * Posts the shipper's chosen step for this order. On success it toasts per step and calls
	 * requestData, so updateUi and getStatusText redraw the screen for the new server state.
	 */
	private void orderProcess(final int status) {
		startLoadingDialog();
		RequestService.getInstance().orderProcessShipper(this, orderid,
				String.valueOf(status), BaseEntity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							switch (status) {
							case HANDLE_STATUS_CANCEL:
								showToast("订单已取消");
								break;
							case HANDLE_STATUS_LOADING:
								showToast("确认装货成功");
								break;
							case HANDLE_STATUS_FINISH:
								showToast("确认收货成功");
								break;
							// Only the three HANDLE_STATUS values have a toast; any other status
							// still reloads the order silently.
							default:
								break;
							}
							requestData();
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
						showToast(msg);
					}
				});
	}

	/**
	 * The negative button does nothing, so cancelling only closes the dialog and sends no request.
	 */
	protected void showProcessDialog(String message, final int status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				orderProcess(status);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any audio still playing so it does not go on after the screen is gone.
		if (audioPlayManager.isPlaying()) {
			audioPlayManager.stopPlaying();
		}
	}

	@Override
	public void finish() {
		// If this is the only activity ActivityCollector still holds, the app's launch screen is
		// started before finishing, so closing this screen does not leave the task empty.
		if (ActivityCollector.activities.size() == 1) {
			Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage(getPackageName());
			startActivity(launchIntent);
		}
		super.finish();
	}
}
