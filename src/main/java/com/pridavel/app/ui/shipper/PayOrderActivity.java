/*
 * Shows a shipper's order confirmation screen and hands the confirmed order to PayActivity. On
 * start it reads the order id from the launching intent and loads the order detail from the
 * server. It then fills in the carrier, route, cargo, photos, contact phone, insurance and cost
 * fields. The user can change the number of insurance units and pick or clear a coupon; each
 * change adjusts the running total in place rather than recomputing it. Click handlers share the
 * loaded detail in `data`, which stays null until the request succeeds, so most of them check it
 * first.
 */
package com.pridavel.app.ui.shipper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.adapter.AddedServiceSelectListAdapter;
import com.pridavel.app.constant.CarOption;
import com.pridavel.app.entity.AddedService;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Coupon;
import com.pridavel.app.entity.Order;
import com.pridavel.app.entity.OrderDetail;
import com.pridavel.app.entity.OrderDetailEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.PhotoBrowseActivity;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.ArithUtil;
import com.pridavel.app.utils.AudioPlayManager;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.NumberUtil;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.im.IMFactory;
import com.pridavel.app.ui.view.MeasureGridView;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.wxapi.PayActivity;

/**
 * A single onClick handles pay, photos, calling, the insurance minus and plus buttons, and the
 * coupon row; the chat icon has its own listener.
 */
public class PayOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private TopbarView mTopbarView;
	private ImageView mCarUserHeadImage;
	private TextView mCarUserNameText;
	private TextView mCarUserPhoneText;
	private ImageView mCallPhoneImage;
	private TextView mStartAddrssText;
	private TextView mSendTimeText;
	private TextView mEndAddressText;
	private TextView mReceiveTimeText;
	private TextView mCargoTypeText;
	private View mOrderImageLayout;
	private ImageView mPhoto1Image;
	private ImageView mPhoto2Image;
	private ImageView mPhoto3Image;
	private EditText mContactPhoneEdit;
	private View mCouponLayout;

	private TextView mYunfeiText;
	private TextView mBxCostText;
	private TextView mCouponText;
	private TextView mCostDetailText;
	private TextView mCostTotalText;
	private Button mPayButton;
	private MeasureGridView mAddedServiceGv;
	/**
	 * Set by updateUi from the server response; null before the response arrives, and also when
	 * the server returns no order.
	 */
	private OrderDetail data;
	private TextView mBxDeleteButton;
	private TextView mBxAddButton;
	private TextView mBxCountText;
	/**
	 * Insurance unit count, seeded from the server; the minus handler never lets it go below 0.
	 */
	private int bxnum = 0;
	private double bxPrice = 0;// 保险单价
	private double bxTotal = 0;// 保险总价
	private double beTotal = 0;// 保额总价
	private double beMoney = 0;// 保额多少钱
	/**
	 * Starts from the server's total and is then changed by deltas. Each insurance step adds or
	 * subtracts bxPrice, and a coupon subtracts its amount. For example, with a total of 200 and a
	 * bxPrice of 5, one plus gives 205, and a coupon of 20 then gives 185.
	 */
	private double orderTotal = 0;// 总价
	/**
	 * Discount currently taken off orderTotal; 0 while no coupon is chosen, so it can be added
	 * back safely.
	 */
	private double couponTotal = 0;// 优惠券价格
	/**
	 * Chosen coupon; its id is compared with a newly returned one to ignore re-picking the same
	 * coupon.
	 */
	private Coupon coupon;
	private String orderid;
	private ImageView mCallChatImage;
	private AudioPlayManager audioPlayManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order);

		// initData must run before requestData because the request needs orderid, and initView
		// before setUpView because listeners attach to the views found there.
		initData();
		initView();
		setUpView();
		requestData();
	}

	private void initData() {
		orderid = getIntent().getStringExtra("orderid");
		audioPlayManager = new AudioPlayManager(this);
		// Coverage added by each insurance unit; 0 while the home screen has not cached it.
		beMoney = NumberUtil.parse(AccountManager.getBaoxian().getBxmoney());
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mAddedServiceGv = (MeasureGridView) findViewById(R.id.gv_service_list);
		mPayButton = (Button) findViewById(R.id.button_next);
		mYunfeiText = (TextView) findViewById(R.id.textview_yunfei);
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
		mContactPhoneEdit = (EditText) findViewById(R.id.edittext_contact_phone);
		mBxCostText = (TextView) findViewById(R.id.textview_baoxian_money);
		mCouponLayout = findViewById(R.id.layout_coupon);
		mCouponText = (TextView) findViewById(R.id.textview_coupon);
		mCostDetailText = (TextView) findViewById(R.id.textview_cost);
		mCostTotalText = (TextView) findViewById(R.id.textview_cost_total);
		mBxDeleteButton = (TextView) findViewById(R.id.button_jian);
		mBxAddButton = (TextView) findViewById(R.id.button_jia);
		mBxCountText = (TextView) findViewById(R.id.textview_baoxian_count);
		mAddedServiceGv = (MeasureGridView) findViewById(R.id.gv_service_list);
		mCallChatImage = (ImageView) findViewById(R.id.imageview_call_chat);
	}

	private void setUpView() {
		mTopbarView.setCenterText("订单确认");
		mTopbarView.setLeftView(true, true);

		mPayButton.setOnClickListener(this);
		mCallPhoneImage.setOnClickListener(this);
		mBxDeleteButton.setOnClickListener(this);
		mBxAddButton.setOnClickListener(this);
		mCouponLayout.setOnClickListener(this);
		mPhoto1Image.setOnClickListener(this);
		mPhoto2Image.setOnClickListener(this);
		mPhoto3Image.setOnClickListener(this);
		mCallChatImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chat needs the carrier's user id, so the icon does nothing until the order
				// detail has loaded.
				if (data == null) {
					return;
				}
				IMFactory.openChat(PayOrderActivity.this, data.getCaruserid());
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void requestData() {
		// The dialog is dismissed in both the success and the failure callback.
		startLoadingDialog();
		RequestService.getInstance().getOrderDetail(this, orderid,
				OrderDetailEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						// On a non-ok result only the server's message is shown; data stays null,
						// so the pay button later reports a network problem.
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

	protected void updateUi(OrderDetailEntity entity) {
		// data is assigned before the null check; when it is null the screen closes instead of
		// showing an empty order.
		data = entity.getData();
		if (data == null) {
			showToast("无此订单!");
			finish();
		} else {
			// The freight label uses getOrdertotal, while the payable total comes from getTotal
			// further down.
			mYunfeiText.setText("运费:" + data.getOrdertotal());

			Order.CarUserInfo caruserinfo = data.getCaruserinfo();
			if (caruserinfo != null) {
				ImageLoader.getInstance().displayImage(caruserinfo.getAvatar(),
						mCarUserHeadImage,
						ImageLoadUtil.getDisplayImageOptions(
								R.drawable.icon_default_headimage, 180));
				mCarUserNameText.setText(caruserinfo.getRealname());
				mCarUserPhoneText.setText(caruserinfo.getPhone());
				// The phone number is filled in but hidden; calling goes through the call icon's
				// confirmation dialog instead.
				mCarUserPhoneText.setVisibility(View.GONE);
			}

			mStartAddrssText.setText(AreaUtil.getAreaFullname(data
					.getOrigincityid()) + data.getOriginaddress());
			mEndAddressText.setText(AreaUtil.getAreaFullname(data
					.getReceivecityid()) + data.getReceiveaddress());
			mSendTimeText.setText(data.getOrigintime());
			mReceiveTimeText.setText(data.getReceivetime());

			// Ship types "1", "2" and "3" pick cargoItems entries 0 to 2; any other value leaves
			// the cargo text as the layout had it. For type "2", weight is always shown and area
			// and length only when above 0. With weight 500, area 0 and length 4.2 this gives
			// "<item>/500kg/4.2m". Double.parseDouble throws on null or non-numeric strings.
			if ("1".equals(data.getShipptype())) {
				mCargoTypeText.setText(CarOption.cargoItems[0]);
			} else if ("2".equals(data.getShipptype())) {

				StringBuilder sb = new StringBuilder();
				sb.append(CarOption.cargoItems[1] + "/"
						+ data.getShippweight() + "kg");
				if (Double.parseDouble(data.getShipparea()) > 0)
					sb.append("/" + data.getShipparea() + "m³");
				if (Double.parseDouble(data.getShipplength()) > 0)
					sb.append("/" + data.getShipplength() + "m");
				mCargoTypeText.setText(sb.toString());

			} else if ("3".equals(data.getShipptype())) {
				StringBuilder sb = new StringBuilder();
				sb.append(CarOption.cargoItems[2] + "/"
						+ data.getShipparea() + "m³");
				if (Double.parseDouble(data.getShippweight()) > 0)
					sb.append("/" + data.getShippweight() + "kg");
				if (Double.parseDouble(data.getShipplength()) > 0)
					sb.append("/" + data.getShipplength() + "m");
				mCargoTypeText.setText(sb.toString());
			}
			String[] shippimg = data.getShippimg();
			// At most three photos are shown; extra URLs are not displayed here but still go to
			// the photo browser.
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
			mContactPhoneEdit.setText(data.getOriginphone());

			// These values come from server strings; a non-numeric value throws
			// NumberFormatException.
			bxnum = Integer.parseInt(data.getBxnum());
			bxPrice = Double.parseDouble(data.getBxprice());
			bxTotal = Double.parseDouble(data.getBxtotal());
			beTotal = Double.parseDouble(data.getBetotal());
			orderTotal = Double.parseDouble(data.getTotal());
			mBxCountText.setText("" + bxnum);
			// The insured amount is shown in units of ten thousand yuan (万元), so a beTotal of
			// 50000 shows as 5.0.
			mBxCostText.setText("￥" + bxTotal + "元,保金" + (beTotal / 10000)
					+ "万元");

			// No coupon can be selected yet at load time, so the voucher part is written as 0.
			mCostDetailText.setText("运费￥" + data.getOrdertotal() + "+保险费￥"
					+ bxTotal + "-代金券￥0");
			mCostTotalText.setText("合计:￥" + orderTotal);

			// A carrier status of "-1" hides the call icon.
			if ("-1".equals(data.getCaruserstatus())) {
				mCallPhoneImage.setVisibility(View.GONE);
			} else {
				mCallPhoneImage.setVisibility(View.VISIBLE);
			}

			AddedServiceSelectListAdapter<AddedService> serviceAdapter = new AddedServiceSelectListAdapter<AddedService>(
					this, data.getAttach(), false);
			mAddedServiceGv.setAdapter(serviceAdapter);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_next:
			// A null data means the order detail never loaded.
			if (data == null) {
				showToast(R.string.please_check_network);
				return;
			}
			// The trimmed, edited phone is validated and then sent as originphone, in place of the
			// phone loaded with the order.
			String contactPhone = mContactPhoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(contactPhone)) {
				showToast("请输入联系人电话");
				return;
			} else if (!StringHelper.isPhoneNumber(contactPhone)) {
				showToast("请输入合格的联系人电话");
				return;
			}
			Intent intent = new Intent(this, PayActivity.class);
			// All values are passed as strings, and couponid is an empty string when no coupon is
			// chosen.
			intent.putExtra("orderid", "" + orderid);// 订单id
			intent.putExtra("totalPrice", "" + orderTotal);// 总价
			if (coupon != null) {
				intent.putExtra("couponid", coupon.getCouponid());// 优惠劵id
			} else {
				intent.putExtra("couponid", "");
			}
			intent.putExtra("origincontact", data.getOrigincontact());
			intent.putExtra("originphone", contactPhone);
			intent.putExtra("bxprice", "" + bxPrice);
			intent.putExtra("bxnum", "" + bxnum);

			startActivity(intent);
			break;
		case R.id.imageview_photo1:
			// Each photo opens the browser at its own index only when that many photos exist, so
			// tapping an empty slot does nothing.
			if (data != null && data.getShippimg().length > 0) {
				Intent intent1 = new Intent(this, PhotoBrowseActivity.class);
				intent1.putExtra("photoArray", data.getShippimg());
				intent1.putExtra("photoIndex", 0);
				startActivity(intent1);
			}
			break;

		case R.id.imageview_photo2:
			if (data != null && data.getShippimg().length > 1) {
				Intent intent1 = new Intent(this, PhotoBrowseActivity.class);
				intent1.putExtra("photoArray", data.getShippimg());
				intent1.putExtra("photoIndex", 1);
				startActivity(intent1);
			}

			break;
		case R.id.imageview_photo3:
			if (data != null && data.getShippimg().length > 2) {
				Intent intent1 = new Intent(this, PhotoBrowseActivity.class);
				intent1.putExtra("photoArray", data.getShippimg());
				intent1.putExtra("photoIndex", 2);
				startActivity(intent1);
			}
			break;

		case R.id.imageview_call_phone:
			callCarUser();
			break;
		case R.id.button_jian:
			// bxTotal is recomputed as count × price, while orderTotal and beTotal move by one
			// unit. For example, with bxnum 2, bxPrice 5 and beMoney 10000, one tap gives bxnum 1
			// and bxTotal 5, takes 5 off orderTotal and takes 10000 off beTotal. If beMoney is 0,
			// beTotal does not change.
			if (bxnum > 0) {
				bxnum--;
				mBxCountText.setText("" + bxnum);
				bxTotal = ArithUtil.mul(bxnum, bxPrice);
				orderTotal = ArithUtil.sub(orderTotal, bxPrice);
				beTotal = ArithUtil.sub(beTotal, beMoney);
				mBxCostText.setText("￥" + bxTotal + "元,保金" + (beTotal / 10000)
						+ "万元");
				mCostDetailText.setText("运费￥" + data.getOrdertotal() + "+保险费￥"
						+ bxTotal + "-代金券￥" + couponTotal);
				mCostTotalText.setText("合计:￥" + orderTotal);
			}
			break;
		case R.id.button_jia:
			// Adding needs the loaded detail for the freight text; there is no upper limit on the
			// count.
			if (data == null) {
				break;
			}
			bxnum++;
			mBxCountText.setText("" + bxnum);
			bxTotal = ArithUtil.mul(bxnum, bxPrice);
			orderTotal = ArithUtil.add(orderTotal, bxPrice);
			beTotal = ArithUtil.add(beTotal, beMoney);
			mBxCostText.setText("￥" + bxTotal + "元,保金" + (beTotal / 10000) + "万元");
			mCostDetailText.setText("运费￥" + data.getOrdertotal() + "+保险费￥"
					+ bxTotal + "-代金券￥" + couponTotal);
			mCostTotalText.setText("合计:￥" + orderTotal);
			break;
		case R.id.layout_coupon:
			selectCoupon();
			break;

		default:
			break;
		}
	}

	/**
	 * 选择代金券
	 */
	private void selectCoupon() {
		Intent intent = new Intent(this, SelectCouponActivity.class);
		// Request code 0 is not checked on return; onActivityResult looks only at the result code.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		if (resultCode == RESULT_OK) {
			// A result without a coupon extra means the user cleared the selection.
			if (result.getSerializableExtra("coupon") == null) {
				// Clearing the coupon adds its discount back; the insurance is already in the
				// total.
				orderTotal = ArithUtil.add(orderTotal, couponTotal);
				coupon = null;
				couponTotal = 0;
				mCouponText.setText("");
				mCostDetailText.setText("运费￥" + data.getOrdertotal() + "+保险费￥"
						+ bxTotal);
				mCostTotalText.setText("合计:￥" + orderTotal);
			} else {
				Coupon c = (Coupon) result.getSerializableExtra("coupon");
				// 选择了新的代金券
				if (coupon == null || !coupon.getId().equals(c.getId())) {
					if (coupon != null) {
						// The old discount is added back before the new one is subtracted, so only
						// one coupon is ever counted. For example, a total of 185 with a coupon of
						// 20, swapped for a coupon of 30, becomes 205 and then 175.
						orderTotal = ArithUtil.add(orderTotal, couponTotal);
						coupon = c;
						// The coupon amount is parsed from a string; a non-numeric value throws
						// NumberFormatException.
						couponTotal = Double.parseDouble(coupon.getTotal());
						orderTotal = ArithUtil.sub(orderTotal, couponTotal);
						mCouponText.setText(coupon.getContent() + "￥"
								+ couponTotal);
						mCostDetailText.setText("运费￥" + data.getOrdertotal()
								+ "+保险费￥" + bxTotal + "-代金券￥" + couponTotal);
						mCostTotalText.setText("合计:￥" + orderTotal);
					} else {
						coupon = c;
						couponTotal = Double.parseDouble(coupon.getTotal());
						orderTotal = ArithUtil.sub(orderTotal, couponTotal);
						mCouponText.setText(coupon.getContent() + "￥"
								+ couponTotal);
						mCostDetailText.setText("运费￥" + data.getOrdertotal()
								+ "+保险费￥" + bxTotal + "-代金券￥" + couponTotal);
						mCostTotalText.setText("合计:￥" + orderTotal);
					}
				} else {
					return;
				}
			}
		}
	}

	private void callCarUser() {
		// Without carrier info there is no name or number to use, so no dialog is shown.
		if (data == null || data.getCaruserinfo() == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定呼叫车主 " + data.getCaruserinfo().getRealname() + "?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL dials straight away rather than opening the dialer, and Android
				// requires the CALL_PHONE permission for it. The number is read from data when the
				// user confirms.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ data.getCaruserinfo().getPhone()));
				startActivity(intent);
			}
		});

		// Cancel only dismisses the dialog.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		// Playback is stopped before super.onDestroy so audio does not continue after the screen
		// is gone; audioPlayManager is always created in initData.
		if (audioPlayManager.isPlaying()) {
			audioPlayManager.stopPlaying();
		}
		super.onDestroy();
	}

}
