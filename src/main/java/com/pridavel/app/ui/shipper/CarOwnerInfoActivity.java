/*
 * Shows a vehicle owner's profile screen. It reads the owner id from the launching Intent, fetches
 * that owner's user info from the server, and fills in the avatar, verification badge, plate,
 * route list, distance, reverse-geocoded position, vehicle specs and photo grid. A nested popup
 * lets the current shipper pick one of their own published goods and place an order with this
 * owner. The popup's "publish now" and "my goods" entries start other activities for a result, and
 * onActivityResult routes those results back into the popup. Showing the popup dims the activity
 * window, and dismissing it restores the window.
 */
package com.pridavel.app.ui.shipper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.adapter.FaceMarketHeadVpAdapter;
import com.pridavel.app.adapter.RunlineAdapter1;
import com.pridavel.app.constant.AppConfig;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BaseUserInfo;
import com.pridavel.app.entity.Carinfo;
import com.pridavel.app.entity.FocusImage;
import com.pridavel.app.entity.Lineinfo;
import com.pridavel.app.entity.OrderDetail;
import com.pridavel.app.entity.OrderDetailEntity;
import com.pridavel.app.entity.PublishedGoodsItem;
import com.pridavel.app.entity.PublishedGoodsListEntity;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.framework.IViewFramework;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.PublishManagerActivity;
import com.pridavel.app.ui.ec.SendGoodsEcActivity;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.Location2Util;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.utils.ViewUtil;
import com.pridavel.app.utils.im.IMFactory;
import com.pridavel.app.view.CustomScrollView;
import com.pridavel.app.view.MessageDialog;
import com.pridavel.app.view.ProgressDialog;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.wxstyle.ImagePagerActivity;
import com.pridavel.app.view.wxstyle.NoScrollGridAdapter;
import com.pridavel.app.view.wxstyle.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主主页(车主基本信息页面)
 * 
 */
public class CarOwnerInfoActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Extra key under which the goods-history screen returns the selected goods id; it is read in
	 * onActivityResult for REQUEST_CODE_HISTORY.
	 */
	public static final String EXTRA_GOODS_ID = "EXTRA_GOODS_ID";

	/**
	 * Request codes that tell apart the two activities the popup starts; onActivityResult switches
	 * on them.
	 */
	private static final int REQUEST_CODE_NEW = 101;
	private static final int REQUEST_CODE_HISTORY = 102;

	/**
	 * Owner id from the "caruserid" extra; null if the extra is absent, and passed as is to
	 * getUserInfo.
	 */
	private String userid;
	private TopbarView mTopbarView;
	private ImageView mHeadViewImage;
	private TextView mUserNameText;
	private TextView mCarNumberText;
	private ListView mCarLineListview;
	private TextView mCarTypeText;
	private TextView mCarLongText;
	private TextView mCarWeightText;
	private NoScrollGridView gridview;
	private ScrollView scrollView;
	private LinearLayout btnAddOrder;
	/**
	 * Full-size photo URLs, handed to ImagePagerActivity when a grid cell is tapped.
	 * smallImageUrls holds the matching thumbnails in the same order, so one grid position indexes
	 * both lists.
	 */
	private ArrayList<String> imageUrls;
	private ArrayList<String> smallImageUrls;

	private TextView tvDistance;
	private TextView tvRealPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_owner);
		// Viewer's last stored coordinates as strings. They are empty when nothing was stored,
		// which later turns the distance into a placeholder.
		lng = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.LNG, "");
		lat = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.LAT, "");
		// initView must run before setUpView and requestData, because both use the views it looks
		// up. It also builds AddOrderWindow, which requests the goods list when it is shown.
		initData();
		initView();
		setUpView();
		requestData();
	}

	private void initData() {
		userid = getIntent().getStringExtra("caruserid");
	}

	
	/**
	 * Field initializers run before onCreate, so these empty defaults are replaced by the stored
	 * values at its start.
	 */
	private String lng = "";
	private String lat = "";


	/**
	 * Fetches the owner profile. On an ok result updateUI fills the screen; on a not-ok result the
	 * server message is toasted; on a transport failure a network hint is shown. Both callbacks
	 * dismiss the loading dialog.
	 */
	private void requestData() {
		RequestService.getInstance().getUserInfo(this, userid,
				UserInfoEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							UserInfoEntity entity = (UserInfoEntity) resultData;
							updateUI(entity);
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});
	}

	/**
	 * Set only once a profile loads. The add-order, chat and call handlers all return early while
	 * it is null.
	 */
	private UserInfoEntity.UserInfo userInfo;
	private ImageView ivIm;
	private ImageView ivTel;

	protected void updateUI(UserInfoEntity entity) {
		// A successful response is taken to carry data, baseinfo and carinfo; the lines below
		// dereference them directly.
		userInfo = entity.getData();
		BaseUserInfo baseinfo = userInfo.getBaseinfo();
		List<Lineinfo> lineinfo = userInfo.getLineinfo();
		userInfo.getAddressinfo();
		Carinfo carinfo = userInfo.getCarinfo();

		mCarNumberText.setText(carinfo.getCarnum());
		ImageLoader.getInstance().displayImage(baseinfo.getAvatar(),
				mHeadViewImage,
				ImageLoadUtil.getDisplayImageOptions(
						R.drawable.icon_default_headimage, 180));
		mUserNameText.setText(baseinfo.getRealname());
		String authStatus = entity.getData().getVerifystatus();
		// Verification status "3" gets the verified badge; every other value, null included, gets
		// the unverified one.
		if ("3".equals(authStatus)) {
			Drawable d = getResources().getDrawable(R.drawable.icon_auth_yes);
			// setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
			// minimum size before it is attached to the right of the name.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			mUserNameText.setCompoundDrawables(null, null, d, null);
		} else {
			Drawable d = getResources().getDrawable(R.drawable.icon_un_auth);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			mUserNameText.setCompoundDrawables(null, null, d, null);
		}
		RunlineAdapter1<Lineinfo> adapter = new RunlineAdapter1<Lineinfo>(this,
				lineinfo, false);
		mCarLineListview.setAdapter(adapter);
    
		
		int dis = baseinfo.getDistance() < 0 ? 0 : baseinfo.getDistance();
		if (dis > 1000) {
			dis = dis / 1000; // 转化为千米
			String Dist = dis + "公里";
		}
		String disStr;
		// Distance needs both the owner's and the viewer's coordinates. If any of the four is
		// numerically empty per StringUtil, "- -" is shown instead of a computed "km" value.
		if (StringUtil.isNumericEmpty(baseinfo.getLat())
				|| StringUtil.isNumericEmpty(baseinfo.getLng())
				|| StringUtil.isNumericEmpty(lat)
				|| StringUtil.isNumericEmpty(lng)) {
			disStr = "- -";
		} else {
			disStr = Location2Util.getInstance(this).distance(lat, lng,
					baseinfo.getLat(), baseinfo.getLng())
					+ "km";
		}
		tvDistance.setText("距离：" + disStr);

		// Reverse geocoding runs only when both owner coordinates are non-empty. They are parsed
		// with Double.parseDouble, and the address arrives later in onRegeocodeSearched.
		if (StringUtil.isEmpty(baseinfo.getLat())
				|| StringUtil.isEmpty(baseinfo.getLng())) {
			tvRealPosition.setText("位置：--");
		} else {
			Location2Util.geoSearch(this, Double.parseDouble(baseinfo.getLat()), Double.parseDouble(baseinfo.getLng()),
					new GeocodeSearch.OnGeocodeSearchListener() {
						
						@Override
						public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
							// A null result or null address falls back to the same "--"
							// placeholder used when coordinates are missing.
							if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
								tvRealPosition.setText("位置：--");
								return;
							}
							tvRealPosition.setText("位置：" + regeocodeResult.getRegeocodeAddress().getFormatAddress()); // 得的详细的位置描述
						}
						@Override
						public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
							tvRealPosition.setText("位置：--");
						}
					});
		}

		mCarTypeText.setText(carinfo.getCarcname());
		// Length and load are stored scaled by 1000 and shown divided by 1000, e.g. "9600" becomes
		// "9.6米" and "15000" becomes "15.0吨". When the value is empty, the view keeps whatever
		// text it already had.
		if (!TextUtils.isEmpty(carinfo.getCarlong())) {
			mCarLongText.setText((Double.parseDouble(carinfo.getCarlong()) / 1000) + "米");
		}
		if (!TextUtils.isEmpty(carinfo.getCarweight())) {
			mCarWeightText.setText((Double.parseDouble(carinfo.getCarweight()) / 1000) + "吨");
		}

		// Up to three vehicle photos are collected in slot order and empty slots are skipped, so
		// grid positions count only the non-empty photos.
		List<FocusImage> result = new ArrayList<FocusImage>();
		if (!TextUtils.isEmpty(carinfo.getCarphoto1())) {
			FocusImage focusImage = new FocusImage();
			focusImage.setBigimg(carinfo.getCarphoto1());
			result.add(focusImage);
		}
		if (!TextUtils.isEmpty(carinfo.getCarphoto2())) {
			FocusImage focusImage = new FocusImage();
			focusImage.setBigimg(carinfo.getCarphoto2());
			result.add(focusImage);
		}
		if (!TextUtils.isEmpty(carinfo.getCarphoto3())) {
			FocusImage focusImage = new FocusImage();
			focusImage.setBigimg(carinfo.getCarphoto3());
			result.add(focusImage);
		}
		setMainImages(result);
	}

	/**
	 * Reduces the photo entries to their big-image URLs and hands them to the String[] overload
	 * that fills the grid. It then scrolls to the top so the refreshed page starts at its header.
	 */
	protected void setMainImages(List<FocusImage> result) {
		List<String> imageList = new ArrayList<String>();
		for (FocusImage fi : result) {
			if (!StringUtil.isEmpty(fi.getBigimg())) {
				imageList.add(fi.getBigimg());
			}
		}
		setMainImages(imageList.toArray(new String[imageList.size()]));
		scrollView.smoothScrollTo(0, 0);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.btn_add_order:
			showAddOrderWindow();

			break;

		default:
			break;
		}

	}

	private AddOrderWindow addOrderWindow;

	/**
	 * Does nothing until userInfo has been set by updateUI.
	 */
	private void showAddOrderWindow() {
		if (userInfo == null) {
			return;
		}
		// The button's screen x becomes the horizontal offset, and its height the bottom offset,
		// when the popup is placed with Gravity.BOTTOM.
		int[] location = new int[2];
		btnAddOrder.getLocationOnScreen(location);
		// The owner id must be set before commit can succeed. initData reloads the shipper's goods
		// on every show, so the popup reflects the current list.
		addOrderWindow.setCarUserId(userInfo.getUserid());
		addOrderWindow.initData();
		addOrderWindow.showAtLocation(btnAddOrder, Gravity.BOTTOM,
				location[0], btnAddOrder.getHeight());
		// Dims the whole activity window to 30% while the popup is up; onDismiss restores it to 1.
		backgroundAlpha(0.3f);
	}

	/**
	 * Changes the alpha of this activity's whole window, not of a single view.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * Popup that shows one of the shipper's published goods and submits an order pairing it with
	 * this owner. showAddOrderWindow sets carUserId and updateUI sets goodsId; commit requires
	 * both. It uses the outer activity's startActivityForResult, loading dialog and toasts.
	 */
	class AddOrderWindow extends PopupWindow implements OnClickListener,
			IViewFramework, OnDismissListener {
		private View contentView;
		private Context context;

		private TextView tvGoodsName;
		private TextView tvGoodsWeight;
		private TextView tvGoodsStartDate;
		private TextView tvGoodsStartAddress;
		private TextView tvGoodsEndAddress;
		private LinearLayout layoutGoodsNew;
		private LinearLayout layoutGoodsHistory;
		private LinearLayout layoutCommit;
		private ImageView ivClose;

		private final ProgressDialog progressDialog;
		private String carUserId;
		/**
		 * Id of the goods currently shown in the popup; null until a goods list or a detail load
		 * fills it.
		 */
		private String goodsId;

		public void setCarUserId(String carUserId) {
			this.carUserId = carUserId;
		}

		public AddOrderWindow(Context context) {
			super(context);
			this.context = context;
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = layoutInflater.inflate(
					R.layout.window_car_add_order, null);
			setContentView(contentView);

			progressDialog = new ProgressDialog(context);

			WindowManager windowManager = (WindowManager) context
					.getSystemService(WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			Point p = new Point();
			display.getSize(p);
			// Width is the screen width minus the pixel value of 19.2dp from ViewUtil.dip2px; the
			// height wraps the content.
			setWidth(p.x - ViewUtil.dip2px(context, 19.2f));
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A focusable, outside-touchable popup with a background lets a tap outside or the
			// back key dismiss it, which reaches onDismiss.
			setFocusable(true);
			setOutsideTouchable(true);
			// Semi-transparent black background, alpha 0xb0 of 0xff.
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			setBackgroundDrawable(dw);

			setAnimationStyle(android.R.style.Animation_Dialog);

			setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			init();
		}

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			switch (viewId) {
			case R.id.iv_close:
				// 关闭窗口
				dismiss();
				break;
			case R.id.layout_goods_new:
				// 现在发布
				Intent publishGoodsInfoIntent = new Intent(context,
						SendGoodsEcActivity.class);
				// Launched through the outer activity, so the result arrives in
				// CarOwnerInfoActivity.onActivityResult, not in this popup.
				startActivityForResult(publishGoodsInfoIntent, REQUEST_CODE_NEW);
				break;
			case R.id.layout_goods_history:
				// 我的货源
				Intent historyGoodsInfoIntent = new Intent(context,
						PublishManagerActivity.class);
				historyGoodsInfoIntent.putExtra(
						PublishManagerActivity.EXTRA_SELECT_GOODS,
						PublishManagerActivity.EXTRA_SELECT_GOODS);
				startActivityForResult(historyGoodsInfoIntent,
						REQUEST_CODE_HISTORY);
				break;
			case R.id.layout_commit:
				commit();
				break;

			default:
				break;
			}
		}

		/**
		 * Checks in order: a missing owner id first, then a missing goods selection, and only then
		 * sends shipperChooseCar. On an ok result the popup closes; otherwise the server or
		 * failure message is toasted.
		 */
		private void commit() {
			if (StringUtil.isEmpty(carUserId)) {
				ToastUtil.toast("该车源ID为空，下单失败");
			} else if (StringUtil.isEmpty(goodsId)) {
				ToastUtil.toast("请选择货源");
			} else {
				// Outer activity's loading dialog, closed again by dismissLoadingDialog in both
				// callbacks.
				startLoadingDialog();
				RequestService.getInstance().shipperChooseCar(context,
						carUserId, goodsId, BaseEntity.class,
						new HttpRequest.RequestListener() {

							@Override
							public void onSuccess(int requestCode,
									BaseEntity resultData) {
								dismissLoadingDialog();
								if (resultData.isOk()) {
									showToast("下单成功");
									// Dismissal runs onDismiss, so the window alpha is restored
									// after a successful order.
									addOrderWindow.dismiss();
								} else {
									showToast(resultData.getMsg());
								}
							}

							@Override
							public void onFailed(int requestCode,
									Exception error, String msg) {
								dismissLoadingDialog();
								showToast(msg);
							}
						});
			}
		}

		@Override
		public void init() {
			// Views must be found before initListener attaches handlers to them; initData runs
			// when the window is shown.
			initView();
			initListener();
		}

		@Override
		public void initView() {
			tvGoodsName = (TextView) contentView
					.findViewById(R.id.tv_goods_name);
			tvGoodsWeight = (TextView) contentView
					.findViewById(R.id.tv_goods_weight);
			tvGoodsStartDate = (TextView) contentView
					.findViewById(R.id.tv_goods_start_date);
			tvGoodsStartAddress = (TextView) contentView
					.findViewById(R.id.tv_goods_start_address);
			tvGoodsEndAddress = (TextView) contentView
					.findViewById(R.id.tv_goods_end_address);

			layoutGoodsNew = (LinearLayout) contentView
					.findViewById(R.id.layout_goods_new);
			layoutGoodsHistory = (LinearLayout) contentView
					.findViewById(R.id.layout_goods_history);
			layoutCommit = (LinearLayout) contentView
					.findViewById(R.id.layout_commit);

			ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
		}

		@Override
		public void initData() {
			// Fetches the shipper's published goods with the arguments "0" and "10". Only the
			// first returned item is displayed, and it becomes the goodsId used by commit.
			RequestService.getInstance()
					.publishedGoodsList(context, "0", "10",
							PublishedGoodsListEntity.class,
							new HttpRequest.RequestListener() {

								@Override
								public void onSuccess(int requestCode,
										BaseEntity resultData) {
									dismissLoadingDialog();
									if (resultData.isOk()) {
										PublishedGoodsListEntity entity = (PublishedGoodsListEntity) resultData;
										// For a null or empty list a MessageDialog offers to
										// publish: cancel dismisses the popup, confirm opens
										// SendGoodsEcActivity with REQUEST_CODE_NEW.
										if (entity.getData() == null
												|| entity.getData().getList() == null
												|| entity.getData().getList()
														.size() <= 0) {
											MessageDialog md = new MessageDialog(
													context);
											md.setMessage("您还未发布货源信息，现在去发布？");
											md.setLeftBtText("取消");
											md.setRightBtText("确定");
											md.setOnBtClickListener(new MessageDialog.OnBtClickListener() {

												@Override
												public void onLeftBtClick() {
													addOrderWindow.dismiss();
												}

												@Override
												public void onRightBtClick() {
													Intent publishGoodsInfoIntent = new Intent(
															context,
															SendGoodsEcActivity.class);
													startActivityForResult(
															publishGoodsInfoIntent,
															REQUEST_CODE_NEW);
												}
											});
											md.show();
										} else {
											List<PublishedGoodsItem> list = entity
													.getData().getList();
											// Only the first entry is shown; the user can replace
											// it through the history screen.
											updateUI(list.get(0));
										}
									} else {
										showToast(resultData.getMsg());
									}
								}

								@Override
								public void onFailed(int requestCode,
										Exception error, String msg) {
									dismissLoadingDialog();
									showToast(msg);
								}
							});
		}

		/**
		 * Fills the popup fields from one goods item and records its id for commit.
		 */
		private void updateUI(PublishedGoodsItem goodsItem) {
			tvGoodsName.setText(goodsItem.getOrdername());
			// A weight of exactly "0.00" marks volume-based goods, so the area value is shown in
			// cubic metres. Any other string, including "0", is shown as kilograms.
			if ("0.00".equals(goodsItem.getShippweight())) {
				tvGoodsWeight.setText(goodsItem.getShipparea() + "立方米");
			} else {
				tvGoodsWeight.setText(goodsItem.getShippweight() + "千克");
			}
			tvGoodsStartDate.setText(goodsItem.getOrigintime());

			// Each address is the full area name looked up from the city id, followed by the
			// street address.
			tvGoodsStartAddress.setText(AreaUtil.getAreaFullname(goodsItem
					.getOrigincityid()) + goodsItem.getOriginaddress());
			tvGoodsEndAddress.setText(AreaUtil.getAreaFullname(goodsItem
					.getReceivecityid()) + goodsItem.getReceiveaddress());

			goodsId = goodsItem.getId();
		}

		@Override
		public void initListener() {
			// With the popup as its own dismiss listener, every dismissal restores the window
			// alpha, whether it comes from the close icon, an outside tap or code.
			setOnDismissListener(this);

			layoutGoodsNew.setOnClickListener(this);
			layoutGoodsHistory.setOnClickListener(this);
			layoutCommit.setOnClickListener(this);

			ivClose.setOnClickListener(this);
		}

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

		/**
		 * Refills the popup from one order's detail after a goods is picked from history. The
		 * detail fields are copied into a PublishedGoodsItem so the same updateUI path sets both
		 * the views and goodsId.
		 */
		public void update(String goodsId) {
			RequestService.getInstance().getOrderDetail(context, goodsId,
					OrderDetailEntity.class, new HttpRequest.RequestListener() {

						@Override
						public void onSuccess(int requestCode,
								BaseEntity resultData) {
							dismissLoadingDialog();
							if (resultData.isOk()) {
								OrderDetailEntity entity = (OrderDetailEntity) resultData;
								OrderDetail od = entity.getData();
								PublishedGoodsItem item = new PublishedGoodsItem();
								item.setId(od.getId());
								item.setShippweight(od.getShippweight());
								item.setShipparea(od.getShipparea());
								item.setOrigintime(od.getOrigintime());
								item.setOriginaddress(od.getOriginaddress());
								item.setReceiveaddress(od.getReceiveaddress());
								item.setOrdername(od.getOrdername());
								item.setOrigincityid(od.getOrigincityid());
								item.setReceivecityid(od.getReceivecityid());
								updateUI(item);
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

	}

	/**
	 * Sets the title and back button and wires the listeners. A grid tap opens the full-size image
	 * at the tapped position.
	 */
	private void setUpView() {
		mTopbarView.setCenterText("车源详情");
		mTopbarView.setLeftView(true, true);

		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				imageBrower(position, imageUrls);
			}
		});

		btnAddOrder.setOnClickListener(this);
		ivIm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Chat needs the loaded profile, so taps before updateUI are ignored.
				if (userInfo == null) {
					return;
				}
				IMFactory.openChat(CarOwnerInfoActivity.this, userInfo.getUserid());
			}
		});
		ivTel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (userInfo == null) {
					return;
				}
				BaseUserInfo bui = userInfo.getBaseinfo();
				// The number to dial comes from AppConfig.getPhone, given the mobile and key
				// fields, and is then passed to DeviceHelper.callPhone.
				DeviceHelper.callPhone(CarOwnerInfoActivity.this, AppConfig.getPhone(bui.getMobile(), bui.getKey()));
			}
		});
	}

	/**
	 * Thumbnails insert "_small" before the last dot in the whole URL, e.g. "a/b/c.jpg" becomes
	 * "a/b/c_small.jpg". A URL with no dot, or with its only dot at index 0, is used unchanged.
	 */
	protected void setMainImages(String[] images) {
		imageUrls = new ArrayList<String>();
		smallImageUrls = new ArrayList<String>();
		// A null array leaves both lists empty, which hides the grid below.
		if (images != null) {
			for (String im : images) {
				imageUrls.add(im);
				int lastPos = im.lastIndexOf(".");
				if (lastPos > 0) {
					smallImageUrls.add(im.substring(0, lastPos) + "_small"
							+ im.substring(lastPos, im.length()));
				} else {
					smallImageUrls.add(im);
				}
			}
		}
		if (imageUrls.isEmpty()) {
			gridview.setVisibility(View.GONE);
		} else {
			gridview.setAdapter(new NoScrollGridAdapter(this, smallImageUrls));
			gridview.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mHeadViewImage = (ImageView) findViewById(R.id.imageview_sidemenu_headview);
		mUserNameText = (TextView) findViewById(R.id.textview_username);
		mCarNumberText = (TextView) findViewById(R.id.textview_car_number);
		mCarLineListview = (ListView) findViewById(R.id.listview_line_list);
		mCarTypeText = (TextView) findViewById(R.id.textview_car_type);
		mCarLongText = (TextView) findViewById(R.id.textview_car_long);
		mCarWeightText = (TextView) findViewById(R.id.textview_car_weight);
		gridview = (NoScrollGridView) findViewById(R.id.gridview);
		scrollView = (CustomScrollView) findViewById(R.id.scrollView);
		btnAddOrder = (LinearLayout) findViewById(R.id.btn_add_order);

		tvDistance = (TextView) findViewById(R.id.tv_distance);
		tvRealPosition = (TextView) findViewById(R.id.tv_real_position);
		ivIm = (ImageView) findViewById(R.id.iv_im);
		ivTel = (ImageView) findViewById(R.id.iv_tel);
		// The popup is built once here, after the views exist. onActivityResult may replace it
		// with a new instance.
		addOrderWindow = new AddOrderWindow(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_NEW:
			// 现在发布
			if (resultCode == RESULT_OK) {
				addOrderWindow.dismiss();
				addOrderWindow = new AddOrderWindow(this);
				showAddOrderWindow();
			} else {
				addOrderWindow.dismiss();
			}
			break;

		case REQUEST_CODE_HISTORY:
			// 历史货源
			if (resultCode == RESULT_OK) {
				// A history pick keeps the popup open and refills it through update, using the id
				// returned under EXTRA_GOODS_ID.
				String goodsId = data.getStringExtra(EXTRA_GOODS_ID);
				addOrderWindow.update(goodsId);
			} else {
				addOrderWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the full-size URL list and the start index to ImagePagerActivity under "image_urls"
	 * and "image_index".
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/**
	 * Pager adapter that inflates one header item per FocusImage and loads its big image with
	 * ImageLoadUtil.build. Each page is added to the container and returned as the page object.
	 */
	private class HeaderVpAdapter extends
			FaceMarketHeadVpAdapter<FocusImage> {

		public HeaderVpAdapter(Context context, List<FocusImage> array,
				int previewCount, int maxListSize) {
			super(context, array, previewCount, maxListSize);
		}

		@Override
		public Object getView(ViewGroup container, final FocusImage data,
				int position) {
			View view = View.inflate(mContext, R.layout.view_main1_header_item,
					null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageView_main1_header_item);
			ImageLoader.getInstance().displayImage(data.getBigimg(),
					imageView, ImageLoadUtil.build);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			container.addView(view);
			return view;
		}
	}

}
