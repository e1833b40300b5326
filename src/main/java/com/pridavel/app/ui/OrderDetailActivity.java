package com.pridavel.app.ui;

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
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.adapter.AddedServiceSelectListAdapter;
import com.pridavel.app.constant.CarOption;
import com.pridavel.app.entity.AddedService;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Order;
import com.pridavel.app.entity.OrderDetail;
import com.pridavel.app.entity.OrderDetailEntity;
import com.pridavel.app.framework.ActivityCollector;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.AudioPlayManager;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.ui.view.MeasureGridView;
import com.pridavel.app.view.TopbarView;

import java.text.DecimalFormat;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener, AMap.OnMapTouchListener {
	private String orderid;
	private AudioPlayManager audioPlayManager;
	private OrderDetail data;
	// ===============控件==================
	private TopbarView mTopbarView;
	private ScrollView mContentSv;
	private TextView mOrderIdText;
	private MeasureGridView mAddedServiceGv;// 附加服务
	private TextView mYunfeiText;// 运费
	private TextView mStartCityText;// 开始城市名
	private TextView mEndCityText;// 结束城市名
	private ImageView mAudioImage;// 语音留言
	private TextView mStartAddrssText;// 开始地址
	private TextView mEndAddressText;// 结束地址
	private TextView mSendTimeText;// 发货时间
	private TextView mReceiveTimeText;// 收货时间
	private View mOrderImageLayout;// 订单图片
	private TextView mCarUserNameText;// 货主姓名
	private TextView mCarUserPhoneText;// 货主电话
	private ImageView mCarUserHeadImage;// 货主头像
	private ImageView mCallPhoneImage;// 拨打电话
	private TextView mCargoTypeText;// 货物类型
	private ImageView mPhoto1Image;// 照片1
	private ImageView mPhoto2Image;// 照片2
	private ImageView mPhoto3Image;// 照片3
	private TextView mMarkText;// 备注
	private TextView mYunshuLuxianText;// 运输路线
	private TextView mContactPhoneEdit;// 联系电话
	private TextView mStatusText;// 状态
	private Button mLeftButton;// 左按钮
	private Button mFinishButton;// 右按钮

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first frame shows only a bare TopbarView, and the real layout is swapped in 200 ms
		// later. Until then every view field is still null, so nothing may touch them before the
		// posted Runnable runs.
		setContentView(new TopbarView(this));
		initData();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// The order here is required. initView must run after this setContentView, because
				// findViewById searches the current content view. requestData must come last,
				// because its callback writes into those fields.
				setContentView(R.layout.activity_order_detail);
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

	/**
	 * The loading dialog is dismissed on both the success and failure paths. A non-OK result shows
	 * the server message and leaves the screen as it is.
	 */
	private void requestData() {
		startLoadingDialog();
		RequestService.getInstance().getOrderDetail(this, orderid,
				OrderDetailEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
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
	 * These codes go to the server as decimal strings, so HANDLE_STATUS_LOADING is sent as "5".
	 * AGREE/REFUSE share values with the REMIND_* codes but go to a different request
	 * (driverOperate rather than remindOrder), so the values never meet.
	 */
	private static final int REMIND_SHIPPER_PAY = 0x0001;
	private static final int REMIND_SHIPPER_SURE = 0x0002;
	private static final int REMIND_CAR_USER_SEND = 0x0003;
	private static final int REMIND_SHIPPER_LOADING_FINISH = 0x0004;
	private static final int HANDLE_STATUS_LOADING = 0x0005;
	private static final int HANDLE_STATUS_FINISH = 0x0006;
	private static final int AGREE = 0x0001;
	private static final int REFUSE = 0x0002;

	private void initMap() {
		Double originLat = 0.0;
		Double originLng = 0.0;
		Double receiveLat = 0.0;
		Double receiveLng = 0.0;
		// Coordinates are parsed only when all four strings are non-empty. Otherwise all four stay
		// 0.0.
		if (!TextUtils.isEmpty(data.getOriginlat())
				&& !TextUtils.isEmpty(data.getOriginlng())
				&& !TextUtils.isEmpty(data.getReceivelat())
				&& !TextUtils.isEmpty(data.getReceivelng())) {
			originLat = Double.parseDouble(data.getOriginlat());
			originLng = Double.parseDouble(data.getOriginlng());
			receiveLat = Double.parseDouble(data.getReceivelat());
			receiveLng = Double.parseDouble(data.getReceivelng());
		}
		Double pushLat = 0.0;
		Double pushLng = 0.0;
		if (!TextUtils.isEmpty(data.getPushlat())
				&& !TextUtils.isEmpty(data.getPushlng())) {
			pushLat = Double.parseDouble(data.getPushlat());
			pushLng = Double.parseDouble(data.getPushlng());
			MarkerOptions markerOption = new MarkerOptions();
			markerOption.title("司机位置");
			markerOption.draggable(true);
			markerOption.position(new LatLng(pushLat, pushLng));
		}
	}

	protected void updateUi(OrderDetailEntity entity) {
		// A response without data closes the screen through the finish override below.
		data = entity.getData();
		if (data == null) {
			showToast("无此订单!");
			finish();
			return;
		}
		mOrderIdText.setText("订单编号:" + data.getOrderid());
		mYunfeiText.setText("运费:" + data.getOrdertotal());
		Order.ShipperUserInfo caruserinfo = data.getShipperuserinfo();
		if (caruserinfo != null) {
			ImageLoader.getInstance().displayImage(caruserinfo.getAvatar(),
					mCarUserHeadImage,
					ImageLoadUtil.getDisplayImageOptions(
							R.drawable.icon_default_headimage, 180));
			mCarUserNameText.setText(caruserinfo.getRealname());
			mCarUserPhoneText.setText(caruserinfo.getPhone());
			// The phone number is set but kept hidden. The call action reads the number from data,
			// not from this view.
			mCarUserPhoneText.setVisibility(View.GONE);
		}
		mStartCityText.setText(data.getOrigincityname());
		mEndCityText.setText(data.getReceivecityname());
		mStartAddrssText.setText(data.getOriginaddress());
		mEndAddressText.setText(data.getReceiveaddress());
		mSendTimeText.setText(data.getOrigintime());
		mReceiveTimeText.setText(data.getReceivetime());
		// The listener reads data when clicked, so after a refresh it plays the latest voice. A
		// second tap while playing stops playback instead of restarting it.
		mAudioImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(data.getVoice())) {
					showToast("无语音留言");
				} else {
					if (!audioPlayManager.isPlaying()) {
						audioPlayManager.startPlayingVoice(data.getVoice());
					} else {
						audioPlayManager.stopPlaying();
					}
				}
			}
		});
		// shipptype "1" shows only the first cargo name. "2" leads with weight and "3" leads with
		// area. Area, weight or length is appended only when it parses above 0. For example, type
		// "2" with weight "500", area "0" and length "4.2" gives cargoItems[1] + "/500kg/4.2m".
		// Any other type leaves the text unchanged.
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
		String[] shippimg = data.getShippimg();
		// At most three thumbnails are filled. The full array is still passed to
		// PhotoBrowseActivity from onClick.
		if (shippimg.length > 0) {
			mOrderImageLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(shippimg[0], mPhoto1Image,
					ImageLoadUtil.build);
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
		mMarkText.setText(data.getMark());
		mYunshuLuxianText.setText("装货距离:"
				+ formatDouble(data.getTooriginDistance()) + "公里/总里程:"
				+ formatDouble(data.getDistance()) + "公里");
		initMap();
		mContactPhoneEdit.setText(data.getOriginphone());
		// The call icon is hidden only when shipperstatus is "-2". Any other value, including
		// null, shows it.
		if ("-2".equals(data.getShipperstatus())) {
			mCallPhoneImage.setVisibility(View.GONE);
		} else {
			mCallPhoneImage.setVisibility(View.VISIBLE);
		}
		AddedServiceSelectListAdapter<AddedService> serviceAdapter = new AddedServiceSelectListAdapter<AddedService>(
				this, data.getAttach(), false);
		mAddedServiceGv.setAdapter(serviceAdapter);
		mStatusText.setText(getStatusText(data.getStatus(),
				data.getCaruserstatus(), data.getShipperstatus(),
				data.getCarerdiscuss()));
	}

	/**
	 * Converts a metre string to kilometres with one decimal, for the 公里 labels. "12300" gives
	 * "12.3" and "800" gives "0.8". Zero or negative gives "0.0". A non-numeric string is caught
	 * and gives "0", without the decimal.
	 */
	public static String formatDouble(String str) {
		try {
			DecimalFormat df1 = new DecimalFormat("0.0");
			double double1 = Double.parseDouble(str);
			double1 = double1 / 1000.0;
			if (double1 <= 0.0) {
				double1 = 0;
			}
			return df1.format(double1);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return "0";
	}

	private View.OnClickListener loadingListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showProcessDialog("确认装货完毕?", HANDLE_STATUS_LOADING);
		}
	};
	private View.OnClickListener remindLoadingListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			remindOrder(REMIND_SHIPPER_LOADING_FINISH);
		}
	};
	private View.OnClickListener finishListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showProcessDialog("确认货物送达?", HANDLE_STATUS_FINISH);
		}
	};
	private View.OnClickListener refuseOrderListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showAgreeRefuseDialog("确定拒绝此订单吗？", REFUSE);
		}
	};
	private View.OnClickListener agreeOrderListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showAgreeRefuseDialog("确定接单吗？", AGREE);
		}
	};
	private View.OnClickListener remindShipperListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			remindOrder(REMIND_SHIPPER_PAY);
		}
	};
	private View.OnClickListener evaluationListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(OrderDetailActivity.this,
					EvaluationActivity.class);
			intent.putExtra("orderid", orderid);
			startActivity(intent);
		}
	};

	/**
	 * Besides returning the label, this sets the visibility, text and click listener of both
	 * buttons for the current state. It must run after initView. When a case's inner condition
	 * does not match, the buttons are left as they were and "" is returned.
	 */
	private String getStatusText(String status, String caruserstatus,
			String shipperstatus, String carerdiscuss) {
		String strCaruserstatus = "";
		switch (Integer.parseInt(status)) {
		case 1:
			if ("2".equals(shipperstatus)) {
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.GONE);
				strCaruserstatus = "等待货主同意";
			} else if ("3".equals(shipperstatus)) {
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mFinishButton.setText("提醒货主尽快支付");
				mFinishButton.setOnClickListener(remindShipperListener);
				strCaruserstatus = "等待货主支付";
			}
			break;
		case 2:// 待接单
			if ("1".equals(caruserstatus) && "3".equals(shipperstatus)) {
				mLeftButton.setVisibility(View.VISIBLE);
				mFinishButton.setVisibility(View.VISIBLE);
				mLeftButton.setText("拒绝");
				mFinishButton.setText("接单");
				mLeftButton.setOnClickListener(refuseOrderListener);
				mFinishButton.setOnClickListener(agreeOrderListener);
				strCaruserstatus = "待接单";
			}
			break;
		case 3:
			if ("3".equals(shipperstatus)) {
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mFinishButton.setText("提醒货主尽快支付");
				mFinishButton.setOnClickListener(remindShipperListener);
				strCaruserstatus = "等待货主支付";
			}
		case 4:
			if ("3".equals(shipperstatus)) {
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mFinishButton.setText("提醒货主尽快支付");
				mFinishButton.setOnClickListener(remindShipperListener);
				strCaruserstatus = "等待货主支付";
			}
			break;
		case 5:
			// caruserstatus "5" means this side has already reported loading, so the button only
			// reminds the shipper to confirm. Otherwise it asks to confirm loading finished.
			if ("5".equals(caruserstatus)) {
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mFinishButton.setText("提醒货主确认");
				mFinishButton.setOnClickListener(remindLoadingListener);
			} else {
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mFinishButton.setText("装货完毕");
				mFinishButton.setOnClickListener(loadingListener);
			}
			// The label depends only on caruserstatus. "4" gives 待装货 and anything else 已装货,
			// independent of which button branch ran above.
			strCaruserstatus = "4".equals(caruserstatus) ? "待装货" : "已装货";
			break;
		case 6:
			if ("6".equals(caruserstatus)) {
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mFinishButton.setText("提醒货主确认");
				mFinishButton.setOnClickListener(remindLoadingListener);
			} else {
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mFinishButton.setText("确认送达");
				mFinishButton.setOnClickListener(finishListener);
			}
			strCaruserstatus = "5".equals(caruserstatus) ? "运输中" : "已送达";
			break;
		case 7:
			if ("1".equals(carerdiscuss)) {
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mFinishButton.setText("评价");
				mFinishButton.setOnClickListener(evaluationListener);
				strCaruserstatus = "已完成,未评价";
			} else {
				mLeftButton.setVisibility(View.GONE);
				mFinishButton.setVisibility(View.VISIBLE);
				mFinishButton.setText("已评价");
				mFinishButton.setEnabled(false);
				strCaruserstatus = "已完成,已评价";
			}
			break;
		case -4:
			mLeftButton.setVisibility(View.GONE);
			mFinishButton.setVisibility(View.GONE);
			strCaruserstatus = "货主拒绝";
			break;
		case -1:
			mLeftButton.setVisibility(View.GONE);
			mFinishButton.setVisibility(View.GONE);
			strCaruserstatus = "车主拒绝";
			break;
		case -2:
			mLeftButton.setVisibility(View.GONE);
			mFinishButton.setVisibility(View.GONE);
			strCaruserstatus = "货主取消订单";
			break;
		case -3:
			mLeftButton.setVisibility(View.GONE);
			mFinishButton.setVisibility(View.GONE);
			strCaruserstatus = "订单失效";
			break;
		default:
			mLeftButton.setVisibility(View.GONE);
			mFinishButton.setVisibility(View.GONE);
			strCaruserstatus = "";
			break;
		}
		return strCaruserstatus;
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mContentSv = (ScrollView) findViewById(R.id.sv_content);
		mOrderIdText = (TextView) findViewById(R.id.textview_order_id);
		mAddedServiceGv = (MeasureGridView) findViewById(R.id.gv_service_list);
		mYunfeiText = (TextView) findViewById(R.id.textview_yunshufei);
		mStartCityText = (TextView) findViewById(R.id.textview_start_city);
		mEndCityText = (TextView) findViewById(R.id.textview_end_city);
		mAudioImage = (ImageView) findViewById(R.id.imageview_play_audio);
		mStartAddrssText = (TextView) findViewById(R.id.textview_start_address);
		mEndAddressText = (TextView) findViewById(R.id.textview_end_address);
		mSendTimeText = (TextView) findViewById(R.id.textview_send_time);
		mReceiveTimeText = (TextView) findViewById(R.id.textview_receive_time);
		mOrderImageLayout = findViewById(R.id.layout_order_image);
		mCarUserHeadImage = (ImageView) findViewById(R.id.imageview_car_user_headview);
		mCarUserNameText = (TextView) findViewById(R.id.textview_car_username);
		mCarUserPhoneText = (TextView) findViewById(R.id.textview_car_phone);
		mCallPhoneImage = (ImageView) findViewById(R.id.imageview_call_phone);
		mCargoTypeText = (TextView) findViewById(R.id.textview_cargo_type);
		mPhoto1Image = (ImageView) findViewById(R.id.imageview_photo1);
		mPhoto2Image = (ImageView) findViewById(R.id.imageview_photo2);
		mPhoto3Image = (ImageView) findViewById(R.id.imageview_photo3);
		mMarkText = (TextView) findViewById(R.id.textview_mark);
		mYunshuLuxianText = (TextView) findViewById(R.id.textview_yunsongluxian);
		mContactPhoneEdit = (TextView) findViewById(R.id.edittext_contact_phone);
		mStatusText = (TextView) findViewById(R.id.textview_status);
		mLeftButton = (Button) findViewById(R.id.button_left);
		mFinishButton = (Button) findViewById(R.id.button_finish);
	}

	private void setUpView() {
		mTopbarView.setCenterText("订单详情");
		mTopbarView.setLeftView(true, true);
		mCallPhoneImage.setOnClickListener(this);
		mPhoto1Image.setOnClickListener(this);
		mPhoto2Image.setOnClickListener(this);
		mPhoto3Image.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_photo1:
			// data stays null until the first response arrives, so taps before then do nothing.
			// Each thumbnail opens the browser at its own index and only if that image exists.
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
		default:
			break;
		}
	}

	private void callCarUser() {
		if (data == null || data.getShipperuserinfo() == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定呼叫货主 "
				+ data.getShipperuserinfo().getRealname() + "?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL places the call without the dialer step and needs the CALL_PHONE
				// permission, so the dialog is the user's only chance to cancel.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ data.getShipperuserinfo().getPhone()));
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

	private void showAgreeRefuseDialog(String message, final int typeid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				excuteOrder(typeid);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}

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

	/**
	 * On success the details are fetched again, so the status text and buttons follow the new
	 * server state.
	 */
	private void orderProcess(final int status) {
		startLoadingDialog();
		RequestService.getInstance().orderProcess(this, orderid, "" + status,
				BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						// Both codes show the same toast. Other codes show none but still trigger
						// the reload.
						if (resultData.isOk()) {
							switch (status) {
							case HANDLE_STATUS_LOADING:
								showToast("确认成功");
								break;
							case HANDLE_STATUS_FINISH:
								showToast("确认成功");
								break;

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
	 * No reload follows a reminder, because a reminder does not change the order's state here.
	 */
	private void remindOrder(final int status) {
		startLoadingDialog();
		RequestService.getInstance().remindOrder(this, orderid, "" + status,
				BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("提醒成功");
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

	private void excuteOrder(final int typeid) {
		startLoadingDialog();
		RequestService.getInstance().driverOperate(this, orderid,
				"" + typeid, BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							if (typeid == AGREE) {
								showToast("接单成功");
							} else {
								showToast("拒绝成功");
							}
							requestData();
						} else {
							showToast(resultData.getMsg());
						}
						requestData();
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
						// On network failure this shows a fixed network prompt rather than the msg
						// passed in.
						showToast(R.string.please_check_network);
					}
				});
	}

	/**
	 * While a finger is down or moving on the map, the ScrollView is told not to intercept, so
	 * drags move the map instead of scrolling the page. Interception is allowed again on
	 * ACTION_UP.
	 */
	@Override
	public void onTouch(MotionEvent motionEvent) {
		int action = motionEvent.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			mContentSv.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			mContentSv.requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (audioPlayManager != null && audioPlayManager.isPlaying()) {
			audioPlayManager.stopPlaying();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		// When ActivityCollector holds exactly one entry, the app's launch activity is started
		// before finishing. Closing this screen then lands on the launcher screen instead of
		// leaving no screen open. The updateUi "no such order" path also goes through here.
		if (ActivityCollector.activities.size() == 1) {
			Intent LaunchIntent = getPackageManager()
					.getLaunchIntentForPackage(getPackageName());
			startActivity(LaunchIntent);

		}
		super.finish();
	}
}
