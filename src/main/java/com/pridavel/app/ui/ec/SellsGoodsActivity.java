/*
 * Screen for publishing a new supply listing or, when started with a record id, editing an
 * existing one. The user fills in category, variety, specifications, price and unit, minimum sale,
 * location, dates and up to six photos through dialogs, pop-ups and child activities, whose
 * results land in shared fields (ecCategorySecond, selectVariety, selectSpecification, startPoi
 * and the mPhoto Uri fields). Confirming checks those fields and copies them into a request
 * object. The photos are then uploaded one slot at a time, each upload callback starting the next,
 * and the last slot sends the create or update request. In edit mode the stored record is fetched
 * first and poured into the same fields, so both paths share the submit code.
 */
package com.pridavel.app.ui.ec;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.adapter.SpecificationAdapter;
import com.pridavel.app.adapter.VarietyGridviewAdapter;
import com.pridavel.app.constant.EcOption;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.EcCategorySecond;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.entity.EcVarietyEntity;
import com.pridavel.app.entity.EditSupplyPublished;
import com.pridavel.app.entity.PoiEntity;
import com.pridavel.app.entity.Specification;
import com.pridavel.app.entity.SupplyDetailEntity;
import com.pridavel.app.entity.SupplyOrder;
import com.pridavel.app.entity.UploadImageEntity;
import com.pridavel.app.entity.post.SupplyPublished;
import com.pridavel.app.framework.Logger;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.CameraUtil;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.PoiEntityUtils;
import com.pridavel.app.utils.SpecificationDataUtil;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ViewUtil;
import com.pridavel.app.view.DatepickerPopwindow;
import com.pridavel.app.view.DatepickerStartPopwindow;
import com.pridavel.app.ui.view.MeasureGridView;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

public class SellsGoodsActivity extends BaseActivity implements
		View.OnClickListener, CropHandler, CompoundButton.OnCheckedChangeListener {

	/**
	 * Intent extra holding the id of an existing supply record; its presence switches the screen
	 * into edit mode in onCreate.
	 */
	public static final String EXTRA_RECORD_ID = "EXTRA_RECORD_ID";

	private static final int SELECT_ADDRESS_POI = 1;// 选择卖货地址

	private static final int SELECT_PRODUCT_TYPE = 2;// 选择产品

	private static final int SELECT_SPECIFICATIONS = 3;// 选择规格

	/**
	 * Photo slot ids 4 to 9. They tag which ImageView a crop result belongs to (through
	 * currentSelectImageType), and they also mark each step of the upload chain in setUrl, where
	 * slot N hands off to slot N+1 and slot 6 submits.
	 */
	private static final int UPLOAD_PHOTO1 = 4;
	private static final int UPLOAD_PHOTO2 = 5;
	private static final int UPLOAD_PHOTO3 = 6;
	private static final int UPLOAD_PHOTO4 = 7;
	private static final int UPLOAD_PHOTO5 = 8;
	private static final int UPLOAD_PHOTO6 = 9;

	/**
	 * Checkbox that expands or collapses the release panel (mReleaseView); while it is checked at
	 * submit time, the two text fields inside that panel are copied into the request when not
	 * empty.
	 */
	private CheckBox mReleaseTo;

	private LinearLayout mReleaseView;

	private TopbarView mTopbarView;

	private MeasureGridView mPinzhongGv;

	private FrameLayout fl_specification;

	private MeasureGridView gv_specification;

	/**
	 * Chosen specifications, keyed by specification group with the picked entries as values;
	 * filled from the picker result or from the loaded record, and flattened into a
	 * comma-separated id list at submit.
	 */
	private Map<Specification, List<Specification>> selectSpecification = new HashMap<Specification, List<Specification>>();

	private TextView mPinZhongView;

	private ImageView mOpenView;

	/**
	 * Height of the variety grid, recomputed by open and close before each animation.
	 */
	private int height;

	private View layout_specifications;

	private CheckBox mShuaihuoCb;

	private EditText edittext_mark;

	/**
	 * Becomes true only when the variety grid finishes its open animation, and false when it
	 * finishes closing; the arrow click in onClick reads it to choose open or close.
	 */
	private boolean isOpen = false;

	private ScrollView scrollView;

	/**
	 * Guards open and close so that a second toggle is ignored while a fold animation runs.
	 */
	private boolean isAnim = false;

	private Button mNextButton;

	// 起售限制
	private EditText mQidingxianzhiEdit;

	// 起售限制for 单位
	private TextView mLimitUnitText;

	// 产品
	private TextView mProductEdit;

	// 产品 展示容器
	private View mProductLayout;

	// 所在产地 -- 实际为 供货地址
	private View mRecivAddressLayout;

	private TextView mRecivAddressText;
	// 具体位置
	private EditText mDetailAddressText;

	private View mStartTimeLayout;

	private TextView mStartTimeText;

	private View mEndTimeLayout;

	private TextView mEndTimeText;

	private ImageView mPhoto1Image;
	private ImageView mPhoto2Image;
	private ImageView mPhoto3Image;
	private ImageView mPhoto4Image;
	private ImageView mPhoto5Image;
	private ImageView mPhoto6Image;

	/**
	 * Slot id (UPLOAD_PHOTO1..6) stored by selectImage before the camera or gallery opens, so
	 * onPhotoCropped knows which slot receives the image.
	 */
	private int currentSelectImageType;

	/**
	 * Per-slot image source: a local file path after cropping, or the stored URL when loaded from
	 * an existing record. Empty slots stay null and are skipped by the upload chain.
	 */
	private String mPhoto1Uri;

	private String mPhoto2Uri;

	private String mPhoto3Uri;

	private String mPhoto4Uri;

	private String mPhoto5Uri;

	private String mPhoto6Uri;

	CropParams mCropParams = new CropParams();

	/**
	 * Start and end dates as strings from the date pop-ups or the loaded record, sent unchanged;
	 * empty when none was picked.
	 */
	private String sendDate = "";

	private String wantDate = "";

	/**
	 * Category chosen in ProductTypeActivity, or looked up in the local database in edit mode;
	 * submit is refused while it is null.
	 */
	private EcCategorySecond ecCategorySecond;

	/**
	 * Supply location; its id, longitude and latitude become cityid, lng and lat of the request,
	 * and submit is refused while it is null.
	 */
	private PoiEntity startPoi;

	private AlertDialog unitDialog;

	private View mBuyUnitLayout;

	private RadioGroup priceTypeGroup;

	private EditText mBuyPriceEdit;

	private VarietyGridviewAdapter<EcCategoryThird> mVarietyAdapter;

	private DatepickerPopwindow endDatePop;

	private DatepickerStartPopwindow startDatePop;

	private CascadingMenuPopWindow cascadingMenuPopWindow;

	protected String unit;

	/**
	 * Price type sent as moneyType: "origin" by default, "market" once the second radio button is
	 * checked.
	 */
	private String priceType = "origin";

	private ArrayList<EcCategoryThird> mSelectVarietyList = new ArrayList<EcCategoryThird>();

	// 是否为编辑状态
	private boolean isEditStatus = false;

	private String editRecordId;

	/**
	 * Record loaded in edit mode; its number identifies the record to update, and its pid and
	 * catid keep the old variety when none is reselected.
	 */
	private SupplyOrder currentSupplyOrder;

	/**
	 * Passed as the initial image list of each request; the upload chain may replace or append to
	 * that list.
	 */
	private String images;

	/**
	 * 小数点后n位
	 */
	private static final int DECIMAL_DIGITS = 1;

	/**
	 * A bare TopbarView is shown first, and the real layout is set and wired 200 ms later on the
	 * main thread. Every view field is null until that Runnable runs, and edit data is requested
	 * only after the views exist, since updateEditUi writes into them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new TopbarView(this));
		// A non-null record id puts the screen into edit mode for the rest of its life.
		editRecordId = getIntent().getStringExtra(EXTRA_RECORD_ID);
		if (editRecordId != null) {
			isEditStatus = true;
		}

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setContentView(R.layout.activity_sells_goods);
				initView();
				setUpView();
				if (isEditStatus) {
					// 编辑供应详情
					initEditData();
				}
			}
		}, 200);

	}

	/**
	 * 初始化编辑数据
	 */
	private void initEditData() {
		// Requests the stored record and fills the form through updateEditUi; a server error shows
		// its message, a transport failure shows the network hint, and in both cases the form
		// stays empty and currentSupplyOrder stays null.
		if (isEditStatus) {
			mNextButton.setText("确认修改");
		}
		startLoadingDialog();
		RequestService.getInstance().getSupplyDetail(this, editRecordId,
				SupplyDetailEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							SupplyDetailEntity entity = (SupplyDetailEntity) resultData;
							updateEditUi(entity);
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
	 * 更新编辑UI
	 * 
	 * @param entity
	 */
	private void updateEditUi(SupplyDetailEntity entity) {
		// Copies each field of the loaded order into the form and into the state that submit
		// reads, so an unchanged form resubmits the same values. Category, address and variety are
		// rebuilt as objects (ecCategorySecond, startPoi, selectVariety) because submit reads
		// those fields rather than the text views.
		SupplyOrder so = entity.getData();
		currentSupplyOrder = so;
		// 初始化图片展示
		String[] images = so.getImages();
		initImageViews(images);

		// 分类id解析
		mProductEdit.setText(so.getTitle());
		initCategory(so.getBigpid(), so.getPid(), so.getCatid());

		// 规格
		this.selectSpecification = SpecificationDataUtil
				.list2map(entity.getData().specifications);

		// Non-empty specs are shown in the grid and the "choose" row is hidden; an empty map keeps
		// the row visible instead.
		if (!selectSpecification.isEmpty()) {
			gv_specification.setAdapter(new SpecificationAdapter(this,
					gv_specification, selectSpecification));
			fl_specification.setVisibility(View.VISIBLE);
			layout_specifications.setVisibility(View.GONE);

		} else {
			fl_specification.setVisibility(View.GONE);
			layout_specifications.setVisibility(View.VISIBLE);
		}

		// Any moneyType other than these two values leaves both radio buttons unchecked and
		// priceType at its default.
		if ("origin".equals(so.getMoneyType())) {
			// 厂地
			rbChangdi.setChecked(true);
		} else if ("market".equals(so.getMoneyType())) {
			// 市场
			rbShichange.setChecked(true);
		}
		mBuyPriceEdit.setText(so.getMoney());
		// 单位设定
		mBuyUnitText.setText(so.getUnit());
		mLimitUnitText.setText(so.getUnit());
		if ("1".equals(so.getShuai())) {// 帅货
			mShuaihuoCb.setChecked(true);
		} else {// 普货
			mShuaihuoCb.setChecked(false);
		}

		mQidingxianzhiEdit.setText(so.getMinsell());

		// 初始化所在地址
		String addressName = AreaUtil.getAreaFullname(so.getCityid());
		// The address text comes from the area's full name, and the coordinates from the local
		// area record with the same city id.
		startPoi = PoiEntityUtils.convert(DaoUtils.findArea(so.getCityid()),
				addressName);
		mRecivAddressText.setText(addressName);
		// 详细地址
		mDetailAddressText.setText(so.getAddress());

		if (!StringUtil.isEmpty(so.getStart())) {
			sendDate = so.getStart();
			mStartTimeText.setText(so.getStart());
		}

		if (!StringUtil.isEmpty(so.getEnd())) {
			wantDate = so.getEnd();
			mEndTimeText.setText(so.getEnd());
		}

		if (!StringUtil.isEmpty(so.getContent())) {
			edittext_mark.setText(so.getContent());
		}
	}

	/**
	 * 更新大分类 小分类
	 * 
	 * @param bigPid
	 * @param pid
	 * @param catid
	 */
	private void initCategory(final String bigPid, String pid,
			final String catid) {
		// Looks up the category locally by pid, then fetches its varieties and marks the one whose
		// id equals catid. setVarietyAdapter hides the variety label, so the loop must run after
		// it to show the matched name again. The local list declared inside the callback shadows
		// the field of the same name, leaving the field untouched. A failed request leaves the
		// grid and selectVariety unchanged.
		ecCategorySecond = DaoUtils.findEcCategorySecond(pid);
		RequestService.getInstance().getEcCategoryVariety(this, bigPid, pid,
				EcVarietyEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						if (resultData.isOk()) {
							EcVarietyEntity entity = (EcVarietyEntity) resultData;
							ArrayList<EcCategoryThird> mSelectVarietyList = (ArrayList<EcCategoryThird>) entity
									.getData().getList();
							setVarietyAdapter(mSelectVarietyList);

							for (EcCategoryThird third : mSelectVarietyList) {
								if (third.getId().equals(catid)) {
									selectVariety = third;
									mVarietyAdapter.setSelectPosition(mSelectVarietyList.indexOf(third));
									mPinZhongView.setText(third.getName());
									mPinZhongView.setVisibility(View.VISIBLE);
								}
							}

						}

					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {

					}
				});

	}

	/**
	 * 接收图片
	 * 
	 * @param images
	 */
	private void initImageViews(String[] images) {
		// Image i goes to the fields named mPhoto(i+1)Image and mPhoto(i+1)Uri, found by
		// reflection, so the first URL fills slot 1. getDeclaredField searches only the runtime
		// class's own fields; a seventh image finds no such field, and its NoSuchFieldException is
		// printed and skipped. A stored URL beginning with "http" is later reused by uploadFile
		// without uploading again.
		if (images != null) {
			for (int i = 0; i < images.length; i++) {
				String im = images[i];
				String fieldName = "mPhoto" + (i + 1) + "Image";
				String fieldUriName = "mPhoto" + (i + 1) + "Uri";
				try {
					ImageLoader.getInstance().displayImage(im,
							(ImageView) this.getClass().getDeclaredField(fieldName).get(this),
							ImageLoadUtil.build);

					this.getClass().getDeclaredField(fieldUriName).set(this, im);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}

			}

		}
	}

	/**
	 * Looks up every widget of the layout; must run after the real layout is set and before
	 * setUpView, which registers listeners on these views.
	 */
	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mReleaseTo = (CheckBox) findViewById(R.id.ib_release_to);
		// Measures the release panel and animates it to zero height, so the panel starts collapsed
		// to match the unchecked checkbox.
		hideRelease();
		scrollView = (ScrollView) findViewById(R.id.scrollview);

		// 品种
		mPinZhongView = (TextView) findViewById(R.id.tv_pinzhong);
		mPinzhongGv = (MeasureGridView) findViewById(R.id.gv_pinzhong);
		fl_specification = (FrameLayout) findViewById(R.id.fl_specification);
		gv_specification = (MeasureGridView) findViewById(R.id.gv_specification);
		mOpenView = (ImageView) findViewById(R.id.iv_open);
		edittext_mark = (EditText) findViewById(R.id.edittext_mark);
		mShuaihuoCb = (CheckBox) findViewById(R.id.cb_shuaihuo);
		mProductLayout = findViewById(R.id.layout_product);
		mProductEdit = (TextView) findViewById(R.id.edittext_product);

		layout_specifications = findViewById(R.id.layout_specifications);

		// 开始时间
		mStartTimeLayout = findViewById(R.id.layout_start_time);
		mStartTimeText = (TextView) findViewById(R.id.textview_start_time);

		// 结束时间
		mEndTimeLayout = findViewById(R.id.layout_end_time);
		mEndTimeText = (TextView) findViewById(R.id.textview_end_time);

		// 所在产地
		mRecivAddressLayout = findViewById(R.id.layout_recev_address);
		mRecivAddressText = (TextView) findViewById(R.id.textview_recev_address);
		// 详细地址
		mDetailAddressText = (EditText) findViewById(R.id.textview_recev_address_detail);

		// 历史供应
		mHaimai = (EditText) findViewById(R.id.textview_contact_name);
		mGongsi = (EditText) findViewById(R.id.textview_contact_phone);

		// 价格类型
		priceTypeGroup = (RadioGroup) findViewById(R.id.layout_price_type);
		rbChangdi = (RadioButton) findViewById(R.id.price_chandi);
		rbShichange = (RadioButton) findViewById(R.id.price_shichang);
		// 价格
		mBuyPriceEdit = (EditText) findViewById(R.id.edittext_buy_price);
		// 单位
		mBuyUnitText = (TextView) findViewById(R.id.textview_buy_unit);
		mBuyUnitLayout = findViewById(R.id.layout_buy_unit);

		// 起售限制
		mQidingxianzhiEdit = (EditText) findViewById(R.id.edittext_qishouxianzhi);
		mLimitUnitText = (TextView) findViewById(R.id.textview_qishouxianzhi_unit);

		// 图片
		mPhoto1Image = (ImageView) findViewById(R.id.imageview_photo1);
		mPhoto2Image = (ImageView) findViewById(R.id.imageview_photo2);
		mPhoto3Image = (ImageView) findViewById(R.id.imageview_photo3);
		mPhoto4Image = (ImageView) findViewById(R.id.imageview_photo4);
		mPhoto5Image = (ImageView) findViewById(R.id.imageview_photo5);
		mPhoto6Image = (ImageView) findViewById(R.id.imageview_photo6);

		mNextButton = (Button) findViewById(R.id.button_next);
	}

	/**
	 * Registers this activity as click handler for the photo slots, the pickers, the next button
	 * and the spec row; the spec grid, the price radio group and the variety grid get their own
	 * listeners.
	 */
	private void setUpView() {
		mTopbarView.setCenterText("我要卖货");
		mTopbarView.setLeftView(true, true);

		mReleaseTo.setOnCheckedChangeListener(this);
		mOpenView.setOnClickListener(this);

		mPhoto1Image.setOnClickListener(this);
		mPhoto2Image.setOnClickListener(this);
		mPhoto3Image.setOnClickListener(this);
		mPhoto4Image.setOnClickListener(this);
		mPhoto5Image.setOnClickListener(this);
		mPhoto6Image.setOnClickListener(this);

		mProductLayout.setOnClickListener(this);

		mBuyUnitLayout.setOnClickListener(this);

		mStartTimeLayout.setOnClickListener(this);

		mEndTimeLayout.setOnClickListener(this);

		mRecivAddressLayout.setOnClickListener(this);

		mNextButton.setOnClickListener(this);
		layout_specifications.setOnClickListener(this);
		// The spec grid stays hidden until some specs are chosen.
		fl_specification.setVisibility(View.GONE);

		gv_specification.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Specs depend on the variety, so a tap before a variety is chosen only shows a
				// hint.
				if (selectVariety == null) {
					showToast("请先选择品种");
				} else {
					selectSpecifications();
				}
			}
		});
		// 监听价格单价（厂地、市场）
		priceTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the first button, including -1 after clearCheck, maps
				// to "market".
				int radioButtonId = group.getCheckedRadioButtonId();
				if (radioButtonId == rbChangdi.getId()) {// 厂地
					priceType = "origin";
				} else {// 市场
					priceType = "market";
				}

			}
		});

		mPinzhongGv.setOnItemClickListener(mVarietyItemListener);

		InputFilter lengthfilter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// 删除等特殊字符，直接返回
				if ("".equals(source.toString())) {
					return null;
				}
				String dValue = dest.toString();
				String[] splitArray = dValue.split("//.");
				if (splitArray.length > 1) {
					String dotValue = splitArray[1];
					int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
					if (diff > 0) {
						return source.subSequence(start, end - diff);
					}
				}
				return null;

			}
		};
		// Keeps the price to at most two decimals and a valid leading digit. Each setText fires
		// this watcher again, but the rewritten text no longer matches the rule that changed it,
		// so the recursion stops after one more pass.
		mBuyPriceEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// 最多保留两位小数
				if (s.toString().contains(".")) {
					// Example: "12.345" has the dot at index 2 and length 6, so 6 - 1 - 2 = 3
					// digits follow it; the text is cut before index 5, giving "12.34", and the
					// cursor moves to the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						mBuyPriceEdit.setText(s);
						mBuyPriceEdit.setSelection(s.length());
					}
				}

				// A lone "." becomes "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mBuyPriceEdit.setText(s);
					mBuyPriceEdit.setSelection(2);
				}

				// A leading zero may be followed only by a dot: "05" is cut back to "0", while
				// "0.5" is kept.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						mBuyPriceEdit.setText(s.subSequence(0, 1));
						mBuyPriceEdit.setSelection(1);
					}
				}

			}

			boolean isChanged = false;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Hides the soft keyboard before any action so that pop-ups and dialogs are not covered, then
	 * dispatches by view id.
	 */
	@Override
	public void onClick(View v) {
		DeviceHelper.hideIME(mTopbarView);
		switch (v.getId()) {
		case R.id.button_next:
			showSureDialog();
			break;
		case R.id.layout_recev_address:
			selectAddressPoi();
			break;
		case R.id.layout_start_time:
			selectStartDate();
			break;
		case R.id.layout_end_time:
			selectEndDate();
			break;
		case R.id.layout_product:
			selectProduct();
			break;
		case R.id.layout_buy_unit:
			selectUnit();
			break;
		case R.id.imageview_photo1:
			selectImage(UPLOAD_PHOTO1);
			break;
		case R.id.imageview_photo2:
			selectImage(UPLOAD_PHOTO2);
			break;
		case R.id.imageview_photo3:
			selectImage(UPLOAD_PHOTO3);
			break;
		case R.id.imageview_photo4:
			selectImage(UPLOAD_PHOTO4);
			break;
		case R.id.imageview_photo5:
			selectImage(UPLOAD_PHOTO5);
			break;
		case R.id.imageview_photo6:
			selectImage(UPLOAD_PHOTO6);
			break;
		case R.id.iv_open:
			if (isOpen) {
				close();
			} else {
				open();
			}

			break;
		case R.id.layout_specifications:
			if (selectVariety == null) {
				showToast("请先选择品种");
			} else {
				selectSpecifications();
			}

			break;
		}

	}

	/**
	 * Submission starts only from the dialog's positive button, and the edit flag picks the update
	 * or the create path; cancel does nothing.
	 */
	private void showSureDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认发布?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (isEditStatus) {
					// 编辑状态
					uploadImageEdit();
				} else {
					uploadImage();
				}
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
	 * 编辑发品
	 */
	private void uploadImageEdit() {

		// Builds the update request and returns at the first missing input with a hint, checking
		// in order: loaded record, category, location, detail address, price, minimum sale. The
		// photos are then uploaded one slot after another and the request is sent from the end of
		// that chain, or sent directly when all six slots are empty.
		EditSupplyPublished supply = new EditSupplyPublished();

		// A null record means the detail request never succeeded, hence the network hint.
		if (currentSupplyOrder == null) {
			showToast(R.string.please_check_network);
			return;
		}
		supply.setNumber(currentSupplyOrder.getNumber());

		if (ecCategorySecond == null) {
			showToast("请选择产品类型");
			return;
		}

		String specifications = "";
		// Flattening example: groups {A: [1, 2], B: [3]} give "1,2,3," and the final comma is cut
		// off, giving "1,2,3". Groups follow HashMap iteration order, which is unspecified, and an
		// empty map sends "".
		if (!selectSpecification.isEmpty()) {
			Collection<List<Specification>> values = selectSpecification.values();
			for (List<Specification> list : values) {
				for (Specification specification : list) {
					specifications += specification.id + ",";
				}
			}
			specifications = specifications.substring(0, specifications.length() - 1);
		}

		if (startPoi == null) {
			showToast("请选择供货地址");
			return;
		}
		String address = mDetailAddressText.getText().toString().trim();
		if (TextUtils.isEmpty(address)) {
			showToast("请输入详细地址");
			return;
		}

		String money = mBuyPriceEdit.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			showToast("请输入供货价格");
			return;
		}
		String minsell = mQidingxianzhiEdit.getText().toString().trim();

		if (TextUtils.isEmpty(minsell)) {
			showToast("请输入起售限制");
			return;
		}

		// The two release-panel fields are sent only while the checkbox is checked, and each only
		// when non-empty.
		if (mReleaseTo.isChecked()) {
			String haiMai = mHaimai.getText().toString().trim();
			String gongSi = mGongsi.getText().toString().trim();
			if (!TextUtils.isEmpty(haiMai)) {
				supply.setSearchtxt(haiMai);
			}
			if (!TextUtils.isEmpty(gongSi)) {
				supply.setHistroySupply(gongSi);

			}
		}

		String cityid = startPoi.getId();

		// Concatenating with "" turns the numeric coordinates into their string form.
		String lng = startPoi.getLng() + "";

		String lat = startPoi.getLat() + "";

		unit = mBuyUnitText.getText().toString();

		// With no variety chosen in this session, the old catid is kept only while the category is
		// still the one loaded; after switching category the variety is sent empty.
		String varieties = "";
		if (selectVariety != null) {
			varieties = selectVariety.getId();
		} else if (ecCategorySecond.getId().equals(currentSupplyOrder.getPid())) {
			varieties = currentSupplyOrder.getCatid();
		}
		supply.setTitle(ecCategorySecond.getName());
		supply.setBigpid(ecCategorySecond.getBigpid());
		supply.setPid(ecCategorySecond.getId());
		String content = edittext_mark.getText().toString().trim();

		supply.setContent(content);

		supply.setCatid(varieties);

		supply.setImages(images);

		supply.setMoney(money);

		supply.setMoneyType(priceType);

		supply.setUnit(unit);

		supply.setCityid(cityid);

		supply.setLng(lng);

		supply.setLat(lat);

		supply.setAddress(address);

		supply.setMinsell(minsell);

		supply.setSpecifications(specifications);

		supply.setStart(sendDate);

		supply.setEnd(wantDate);

		// "1" marks the checked box and "2" the unchecked one; updateEditUi treats only "1" as
		// checked.
		supply.setShuai(mShuaihuoCb.isChecked() ? "1" : "2");

		// With every slot empty there is nothing to upload, so the request goes straight out;
		// otherwise the chain starts at slot 1 even when that slot is empty, because uploadFile
		// passes empty slots through.
		if (TextUtils.isEmpty(mPhoto1Uri) && TextUtils.isEmpty(mPhoto2Uri) && TextUtils.isEmpty(mPhoto3Uri)
				&& TextUtils.isEmpty(mPhoto4Uri) && TextUtils.isEmpty(mPhoto5Uri) && TextUtils.isEmpty(mPhoto6Uri)) {
			releaseEdit(supply);
		} else {
			uploadFile(supply, mPhoto1Uri, "image", UPLOAD_PHOTO1);
		}

	}

	/**
	 * 提交订单编辑
	 * 
	 * @param supply
	 */
	private void releaseEdit(EditSupplyPublished supply) {
		// On success opens the supply hall and finishes this screen; on a server error shows the
		// message and keeps the form filled so the user can confirm again.
		startLoadingDialog();
		RequestService.getInstance().publishedSupplyRecordEdit(this, supply, BaseEntity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("修改成功");
							toSupplyHall();
							SellsGoodsActivity.this.finish();

						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});

	}

	private void uploadImage() {
		// Create path: the same checks and fields as uploadImageEdit, without the loaded-record
		// check and record number; the variety id is sent only when one was selected.
		SupplyPublished supply = new SupplyPublished();

		if (ecCategorySecond == null) {
			showToast("请选择产品类型");
			return;
		}

		String specifications = "";
		if (!selectSpecification.isEmpty()) {
			Collection<List<Specification>> values = selectSpecification.values();
			for (List<Specification> list : values) {
				for (Specification specification : list) {
					specifications += specification.id + ",";
				}
			}
			specifications = specifications.substring(0, specifications.length() - 1);
		}

		if (startPoi == null) {
			showToast("请选择供货地址");
			return;
		}
		String address = mDetailAddressText.getText().toString().trim();
		if (TextUtils.isEmpty(address)) {
			showToast("请输入详细地址");
			return;
		}

		String money = mBuyPriceEdit.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			showToast("请输入供货价格");
			return;
		}
		String minsell = mQidingxianzhiEdit.getText().toString().trim();

		if (TextUtils.isEmpty(minsell)) {
			showToast("请输入起售限制");
			return;
		}

		if (mReleaseTo.isChecked()) {
			String haiMai = mHaimai.getText().toString().trim();
			String gongSi = mGongsi.getText().toString().trim();
			if (!TextUtils.isEmpty(haiMai)) {
				supply.setSearchtxt(haiMai);
			}
			if (!TextUtils.isEmpty(gongSi)) {
				supply.setHistroySupply(gongSi);

			}
		}

		String cityid = startPoi.getId();

		String lng = startPoi.getLng() + "";

		String lat = startPoi.getLat() + "";

		unit = mBuyUnitText.getText().toString();

		String varieties = "";
		if (selectVariety != null) {
			varieties = selectVariety.getId();
		}
		supply.setTitle(ecCategorySecond.getName());
		supply.setBigpid(ecCategorySecond.getBigpid());
		supply.setPid(ecCategorySecond.getId());
		String content = edittext_mark.getText().toString().trim();

		supply.setContent(content);

		supply.setCatid(varieties);

		supply.setImages(images);

		supply.setMoney(money);

		supply.setMoneyType(priceType);

		supply.setUnit(unit);

		supply.setCityid(cityid);

		supply.setLng(lng);

		supply.setLat(lat);

		supply.setAddress(address);

		supply.setMinsell(minsell);

		supply.setSpecifications(specifications);

		supply.setStart(sendDate);

		supply.setEnd(wantDate);

		supply.setShuai(mShuaihuoCb.isChecked() ? "1" : "2");

		if (TextUtils.isEmpty(mPhoto1Uri) && TextUtils.isEmpty(mPhoto2Uri) && TextUtils.isEmpty(mPhoto3Uri)
				&& TextUtils.isEmpty(mPhoto4Uri) && TextUtils.isEmpty(mPhoto5Uri) && TextUtils.isEmpty(mPhoto6Uri)) {
			release(supply);
		} else {
			uploadFile(supply, mPhoto1Uri, "image", UPLOAD_PHOTO1);
		}

	}

	private void release(SupplyPublished supply) {
		// Sends the new listing behind a loading dialog; success leads to the supply hall and
		// closes this screen, and any failure keeps the form.
		startLoadingDialog();
		RequestService.getInstance().supplyPublish(this, supply, BaseEntity.class, new HttpRequest.RequestListener() {

			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if (resultData.isOk()) {
					showToast("发布成功");
					toSupplyHall();
					SellsGoodsActivity.this.finish();

				} else {
					showToast(resultData.getMsg());
				}
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				dismissLoadingDialog();
				showToast(R.string.please_check_network);
			}
		});

	}

	protected void toSupplyHall() {
		// Only opens the hall; finishing this screen is left to the caller.
		Intent intent = new Intent(this, SupplyHallActivity.class);
		startActivity(intent);
	}

	/**
	 * 上传图片
	 * 
	 * @param supply
	 * @param uri
	 * @param key
	 * @param uploadId
	 */
	private void uploadFile(final SupplyPublished supply, String uri, String key, final int uploadId) {
		// One step of the photo chain for slot uploadId. An empty uri passes a null entity, so
		// setUrl appends nothing and moves on; a uri beginning with "http" is taken as already
		// uploaded and passed on as a string; anything else is uploaded under form key key with
		// type "supply", and the returned file name feeds setUrl. A failed or rejected upload
		// shows a message and ends the chain, so nothing is submitted.
		if (TextUtils.isEmpty(uri)) {
			UploadImageEntity entity = null;
			setUrl(uploadId, entity, supply);
		} else {
			if (uri.startsWith("http")) {
				setUrl(uploadId, uri, supply);
			} else {
				// Each upload shows and hides its own loading dialog, and the next slot's upload
				// starts from this callback, so the slots never upload in parallel.
				startLoadingDialog();
				String par = "supply";
				RequestService.getInstance().uploadImage(this, uri, key, par, UploadImageEntity.class,
						new HttpRequest.RequestListener() {

							@Override
							public void onSuccess(int requestCode, BaseEntity resultData) {
								dismissLoadingDialog();
								if (resultData.isOk()) {
									final UploadImageEntity entity = (UploadImageEntity) resultData;
									setUrl(uploadId, entity, supply);
								} else {
									showToast(resultData.getMsg());
								}
							}

							@Override
							public void onFailed(int requestCode, Exception error, String msg) {
								dismissLoadingDialog();
								showToast(msg);
							}

						});
			}

		}

	}

	/**
	 * 设置资源路径
	 * 
	 * @param uploadId
	 * @param entity
	 * @param releaseInfo
	 */
	protected void setUrl(int uploadId, UploadImageEntity entity, SupplyPublished releaseInfo) {
		// Adds the uploaded file name plus a comma to the request's image list, then calls
		// uploadFile for the next slot; slot 6 submits instead. Example: slot 1 uploads as "a",
		// slots 2 and 3 are empty, slot 4 holds an http URL u and the rest are empty, so the list
		// becomes "a," and then "a,u," and is sent with its trailing comma.
		switch (uploadId) {
		case UPLOAD_PHOTO1:
			// Slot 1 replaces the list instead of appending to it, dropping the value copied from
			// the images field; a null file name yields ",".
			if (entity != null) {
				String shippimgs = entity.getData().getFile();
				releaseInfo.setImages((shippimgs == null ? "" : shippimgs) + ",");
			}

			uploadFile(releaseInfo, mPhoto2Uri, "image", UPLOAD_PHOTO2);
			break;
		case UPLOAD_PHOTO2:
			if (entity != null) {
				String shippimgs = releaseInfo.getImages();
				releaseInfo.setImages((shippimgs == null ? "" : shippimgs) + entity.getData().getFile() + ",");
			}

			uploadFile(releaseInfo, mPhoto3Uri, "image", UPLOAD_PHOTO3);
			break;
		case UPLOAD_PHOTO3:
			if (entity != null) {
				String shippimgs = releaseInfo.getImages();
				releaseInfo.setImages((shippimgs == null ? "" : shippimgs) + entity.getData().getFile() + ",");
			}

			uploadFile(releaseInfo, mPhoto4Uri, "image", UPLOAD_PHOTO4);
			break;
		case UPLOAD_PHOTO4:
			if (entity != null) {
				String shippimgs = releaseInfo.getImages();
				releaseInfo.setImages((shippimgs == null ? "" : shippimgs) + entity.getData().getFile() + ",");
			}

			uploadFile(releaseInfo, mPhoto5Uri, "image", UPLOAD_PHOTO5);
			break;
		case UPLOAD_PHOTO5:
			if (entity != null) {
				String shippimgs = releaseInfo.getImages();
				releaseInfo.setImages((shippimgs == null ? "" : shippimgs) + entity.getData().getFile() + ",");
			}
			uploadFile(releaseInfo, mPhoto6Uri, "image", UPLOAD_PHOTO6);
			break;
		// Last slot: the request is submitted here. In edit mode it was created as an
		// EditSupplyPublished by uploadImageEdit, which is what the cast below relies on.
		case UPLOAD_PHOTO6:
			if (entity != null) {
				String shippimgs = releaseInfo.getImages();
				releaseInfo.setImages((shippimgs == null ? "" : shippimgs) + entity.getData().getFile() + ",");
			}

			// 加载图片结束
			if (isEditStatus) {
				// 提交订单编辑
				this.releaseEdit((EditSupplyPublished) releaseInfo);
			} else {
				release(releaseInfo);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 设置已上传图片的路径
	 * 
	 * @param uploadId
	 * @param url
	 * @param releaseInfo
	 */
	protected void setUrl(int uploadId, String url, SupplyPublished releaseInfo) {
		// Same chain as the entity overload, for slots whose image is already a remote URL; a
		// non-null URL is added with a trailing comma.
		switch (uploadId) {
		// As in the other overload, slot 1 replaces the list rather than appending to it.
		case UPLOAD_PHOTO1:
			if (url != null) {
				releaseInfo.setImages(url + ",");
			}

			uploadFile(releaseInfo, mPhoto2Uri, "image", UPLOAD_PHOTO2);
			break;
		case UPLOAD_PHOTO2:
			if (url != null) {
				String shippimgs = releaseInfo.getImages();
				releaseInfo.setImages((shippimgs == null ? "" : shippimgs) + url + ",");
			}

			uploadFile(releaseInfo, mPhoto3Uri, "image", UPLOAD_PHOTO3);
			break;
		case UPLOAD_PHOTO3:
			if (url != null) {
				String shippimgs = releaseInfo.getImages();
				releaseInfo.setImages((shippimgs == null ? "" : shippimgs) + url + ",");
			}

			uploadFile(releaseInfo, mPhoto4Uri, "image", UPLOAD_PHOTO4);
			break;
		case UPLOAD_PHOTO4:
			if (url != null) {
				String shippimgs = releaseInfo.getImages();
				releaseInfo.setImages((shippimgs == null ? "" : shippimgs) + url + ",");
			}

			uploadFile(releaseInfo, mPhoto5Uri, "image", UPLOAD_PHOTO5);
			break;
		case UPLOAD_PHOTO5:
			if (url != null) {
				String shippimgs = releaseInfo.getImages();
				releaseInfo.setImages((shippimgs == null ? "" : shippimgs) + url + ",");
			}
			uploadFile(releaseInfo, mPhoto6Uri, "image", UPLOAD_PHOTO6);
			break;
		case UPLOAD_PHOTO6:
			if (url != null) {
				String shippimgs = releaseInfo.getImages();
				releaseInfo.setImages((shippimgs == null ? "" : shippimgs) + url + ",");
			}

			// 加载图片结束
			if (isEditStatus) {
				// 提交订单编辑
				this.releaseEdit((EditSupplyPublished) releaseInfo);
			} else {
				release(releaseInfo);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 选择图片
	 */
	private void selectImage(final int selectType) {
		// Stores the slot first, then offers the camera (item 0) or the gallery (item 1); the
		// image comes back through onActivityResult and then the crop callback onPhotoCropped.
		currentSelectImageType = selectType;
		android.app.AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setItems(new String[] { "相机", "相册" }, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// 相机
					CameraUtil.capture(SellsGoodsActivity.this);
					break;
				case 1:
					// 相册
					CameraUtil.photo(SellsGoodsActivity.this);
					break;
				}
			}
		});
		builder1.create().show();
	}

	/**
	 * 选择供货地址
	 */
	private void selectAddressPoi() {
		// Builds the area pop-up on first use and shows it under the address text; later taps
		// toggle it between shown and dismissed.
		if (cascadingMenuPopWindow == null) {
			cascadingMenuPopWindow = new CascadingMenuPopWindow(this, false);
			cascadingMenuPopWindow.setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
			cascadingMenuPopWindow.showAsDropDown(mRecivAddressText, 5, 5);
		} else if (cascadingMenuPopWindow != null && cascadingMenuPopWindow.isShowing()) {
			cascadingMenuPopWindow.dismiss();
		} else {
			cascadingMenuPopWindow.showAsDropDown(mRecivAddressText, 5, 5);
		}
	}

	/**
	 * 监听地址滚轮返回数据
	 * 
	 */
	class NMCascadingMenuViewOnSelectListener implements CascadingMenuViewOnSelectListener {

		/**
		 * Receives the chosen area and its full name and converts them into startPoi, which submit
		 * reads for the city id and coordinates.
		 */
		@Override
		public void getValue(Area city, String fullname) {
			mRecivAddressText.setText(fullname);
			startPoi = PoiEntityUtils.convert(city, fullname);
		}
	}

	/**
	 * 选择供货开始时间
	 */
	private void selectStartDate() {
		// Creates the start-date pop-up once and reuses it; a tap while it is showing does
		// nothing. The chosen date is kept in sendDate.
		if (startDatePop == null || !startDatePop.isShowing()) {
			if (startDatePop == null) {
				startDatePop = new DatepickerStartPopwindow(this);
				startDatePop.setOnSelectDateListener(new com.pridavel.app.view.DatepickerPopwindow.OnSelectDateListener() {

					@Override
					public void onSelectDate(String date) {
						sendDate = date;
						mStartTimeText.setText(sendDate);
					}
				});
			}
			startDatePop.showLocation(mTopbarView);
		}
	}

	/**
	 * 选择供货结束时间
	 */
	private void selectEndDate() {
		// Same pattern for the end date, kept in wantDate.
		if (endDatePop == null || !endDatePop.isShowing()) {
			if (endDatePop == null) {
				endDatePop = new DatepickerPopwindow(this);
				endDatePop.setOnSelectDateListener(new com.pridavel.app.view.DatepickerPopwindow.OnSelectDateListener() {

					@Override
					public void onSelectDate(String date) {
						wantDate = date;
						mEndTimeText.setText(wantDate);
					}
				});
			}
			endDatePop.showLocation(mTopbarView);
		}
	}

	/**
	 * 选择产品种类
	 */
	private void selectProduct() {

		// The chosen category comes back as "ecCategorySecond" under SELECT_PRODUCT_TYPE.
		Intent intent = new Intent(this, ProductTypeActivity.class);
		intent.putExtra("action", true);
		startActivityForResult(intent, SELECT_PRODUCT_TYPE);
	}

	/**
	 * 选择规格
	 */
	private void selectSpecifications() {
		// 跳到规格选择界面
		Intent intent = new Intent(this, SelectSpecificationsActivity.class);
		// The picker receives the current variety and answers with result code 100, which
		// onActivityResult handles separately from RESULT_OK.
		intent.putExtra("ecCategoryThird", selectVariety);
		startActivityForResult(intent, SELECT_SPECIFICATIONS);
	}

	/**
	 * 选择单位
	 */
	protected void selectUnit() {
		// The unit dialog is built once and reused. A choice writes the unit to the field and to
		// both unit labels (price and minimum sale), keeping them equal; submit reads the price
		// label, not the field.
		if (unitDialog == null || !unitDialog.isShowing()) {
			if (unitDialog == null) {
				android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setItems(EcOption.UNIT, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						unit = EcOption.UNIT[which];
						mBuyUnitText.setText(EcOption.UNIT[which]);
						mLimitUnitText.setText(EcOption.UNIT[which]);
					}
				});
				unitDialog = builder.create();
				unitDialog.setTitle("单位");
			}
			unitDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result goes through CameraUtil first, so camera and gallery results reach the crop
		// flow whatever their request code.
		CameraUtil.handleResult(this, requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SELECT_ADDRESS_POI:
				// 供货地址选定
				startPoi = (PoiEntity) data.getSerializableExtra("poi");
				mRecivAddressText.setText(startPoi.getTitle());
				break;
			// A new category invalidates the old variety and specs, so both are cleared and the
			// "choose specs" row is shown again before the new varieties load.
			case SELECT_PRODUCT_TYPE:
				// 产品类型选定
				ecCategorySecond = (EcCategorySecond) data.getSerializableExtra("ecCategorySecond");
				mProductEdit.setText(ecCategorySecond.getName());
				selectVariety = null;
				selectSpecification = new HashMap<Specification, List<Specification>>();
				fl_specification.setVisibility(View.GONE);
				layout_specifications.setVisibility(View.VISIBLE);
				getVariety(ecCategorySecond);
				break;

			}
		} else if (resultCode == 100) {
			// 选定规格
			this.selectSpecification = (Map<Specification, List<Specification>>) data.getSerializableExtra("isForResult");

			// The spec picker answers with result code 100 and puts the map under "isForResult";
			// this branch is taken for that code under any request code. An empty map shows the
			// "choose" row instead of the grid.
			if (!selectSpecification.isEmpty()) {

				gv_specification.setAdapter(new SpecificationAdapter(this, gv_specification, selectSpecification));

				fl_specification.setVisibility(View.VISIBLE);
				layout_specifications.setVisibility(View.GONE);

			} else {
				fl_specification.setVisibility(View.GONE);
				layout_specifications.setVisibility(View.VISIBLE);

			}
		}
	}

	/**
	 * 获取品种
	 * 
	 * @param item
	 */
	private void getVariety(EcCategorySecond item) {
		// Loads the varieties of the category into the grid, which then unfolds; selectVariety was
		// already cleared by the caller.
		startLoadingDialog();
		RequestService.getInstance().getEcCategoryVariety(this, item.getBigpid(), item.getId(),
				EcVarietyEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							setVarietyAdapter(((EcVarietyEntity) resultData).getData().getList());
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});
	}

	/**
	 * Creates the single-selection adapter on first use and later only swaps its data. It then
	 * unfolds the grid and clears the variety label, so a caller that wants a preselected name
	 * must set it afterwards, as initCategory does.
	 */
	protected void setVarietyAdapter(List<EcCategoryThird> list) {
		if (mVarietyAdapter == null) {
			mVarietyAdapter = new VarietyGridviewAdapter<EcCategoryThird>(this, list, false);
			mVarietyAdapter.setSingleSeletion(true);
			mPinzhongGv.setAdapter(mVarietyAdapter);
		} else {
			mVarietyAdapter.setData(list);
		}
		ObjectAnimator.ofFloat(mOpenView, "rotation", 0, 180).setDuration(250).start();
		open();
		mPinZhongView.setText("");
		mPinZhongView.setVisibility(View.GONE);

	}

	/**
	 * Variety chosen in the grid or matched in edit mode; required before specs can be picked, and
	 * its id becomes catid.
	 */
	protected EcCategoryThird selectVariety;

	private AdapterView.OnItemClickListener mVarietyItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The tapped variety is stored, highlighted and named in the label, and the grid folds
			// away.
			selectVariety = (EcCategoryThird) parent.getItemAtPosition(position);
			mVarietyAdapter.setSelectPosition(position);
			mPinZhongView.setText(selectVariety.getName());
			mPinZhongView.setVisibility(View.VISIBLE);
			close();
		}
	};

	/**
	 * 剪切相片回调
	 */
	@Override
	public void onPhotoCropped(Uri cropUri) {
		String uri = cropUri.getPath();
		Logger.d("APP_UI", "Crop Uri in path: " + uri);
		switch (currentSelectImageType) {
		case UPLOAD_PHOTO1:
			ImageLoader.getInstance().displayImage("file://" + uri, mPhoto1Image,
					ImageLoadUtil.getDisplayImageOptions(0, 10));
			mPhoto1Uri = uri;
			break;
		case UPLOAD_PHOTO2:
			ImageLoader.getInstance().displayImage("file://" + uri, mPhoto2Image,
					ImageLoadUtil.getDisplayImageOptions(0, 10));
			mPhoto2Uri = uri;
			break;
		case UPLOAD_PHOTO3:
			ImageLoader.getInstance().displayImage("file://" + uri, mPhoto3Image,
					ImageLoadUtil.getDisplayImageOptions(0, 10));
			mPhoto3Uri = uri;
			break;
		case UPLOAD_PHOTO4:
			ImageLoader.getInstance().displayImage("file://" + uri, mPhoto4Image,
					ImageLoadUtil.getDisplayImageOptions(0, 10));
			mPhoto4Uri = uri;
			break;
		case UPLOAD_PHOTO5:
			ImageLoader.getInstance().displayImage("file://" + uri, mPhoto5Image,
					ImageLoadUtil.getDisplayImageOptions(0, 10));
			mPhoto5Uri = uri;
			break;
		case UPLOAD_PHOTO6:
			ImageLoader.getInstance().displayImage("file://" + uri, mPhoto6Image,
					ImageLoadUtil.getDisplayImageOptions(0, 10));
			mPhoto6Uri = uri;
			break;
		}

	}

	@Override
	public void onCropCancel() {

	}

	@Override
	public void onCropFailed(String message) {
		Toast.makeText(this, "Crop failed:" + message, Toast.LENGTH_LONG).show();
	}

	@Override
	public CropParams getCropParams() {
		// The one crop settings object of this screen; onDestroy clears the file it caches.
		return mCropParams;
	}

	@Override
	public Activity getContext() {
		return this;
	}

	@Override
	protected void onDestroy() {
		// Dismisses the area pop-up so its window does not outlive the activity, then removes the
		// cached crop file.
		if (cascadingMenuPopWindow != null) {
			cascadingMenuPopWindow.dismiss();
		}
		if (getCropParams() != null)
			CropHelper.clearCachedCropFile(getCropParams().uri);
		super.onDestroy();
	}

	/**
	 * Full height of the release panel, measured once by hideRelease and reused by showRelease.
	 */
	private int releaseHight;

	private EditText mHaimai;
	private EditText mGongsi;
	private TextView mBuyUnitText;
	private RadioButton rbChangdi;
	private RadioButton rbShichange;

	private void hideRelease() {

		// measure(0, 0) passes UNSPECIFIED specs, so the panel reports its full content height;
		// this happens once, on the first call from initView.
		if (mReleaseView == null) {
			mReleaseView = (LinearLayout) findViewById(R.id.ll_release);
			mReleaseView.measure(0, 0);
			releaseHight = mReleaseView.getMeasuredHeight();

		}

		// Shrinks the layout height from the cached value to 0 over 250 ms.
		ValueAnimator animator = ValueAnimator.ofInt(releaseHight, 0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mReleaseView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
				mReleaseView.requestLayout();

			}
		});
		animator.setDuration(250);
		animator.start();

	}

	private void showRelease() {
		// Grows the panel back from 0 to releaseHight; each frame also asks the scroll view to
		// scroll by the part not yet revealed, so with a height of 300 and a frame value of 120 it
		// scrolls by 180.
		ValueAnimator animator = ValueAnimator.ofInt(0, releaseHight);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mReleaseView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
				mReleaseView.requestLayout();
				scrollView.smoothScrollBy(0, releaseHight - (Integer) animation.getAnimatedValue());
			}
		});
		animator.setDuration(250);
		animator.start();

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox state alone drives the panel: checked shows it, unchecked hides it.
		if (isChecked) {
			showRelease();
		} else {
			hideRelease();
		}
	}

	/**
	 * Slides the variety grid in by animating its top padding from minus its height to 0 while the
	 * arrow rotates from 0 to 180 degrees. Nothing happens while another fold animation runs or
	 * when measureHeight returns 0; isOpen becomes true only when the animation ends.
	 */
	public void open() {
		height = measureHeight(mPinzhongGv);
		if (!isAnim && height != 0) {
			final ValueAnimator animator = ValueAnimator.ofInt(-height, 0);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					mPinzhongGv.setPadding(0, (Integer) animator.getAnimatedValue(), 0, 0);
					mPinzhongGv.requestLayout();
				}
			});

			animator.setDuration(250);
			animator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
					ObjectAnimator.ofFloat(mOpenView, "rotation", 0, 180).setDuration(250).start();
					isAnim = true;
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					isAnim = false;
					isOpen = true;
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			mPinzhongGv.setVisibility(View.VISIBLE);
			animator.start();
		}
	}

	/**
	 * Reverse of open: the padding goes from 0 to minus the height, the arrow turns from 180 to
	 * 360 degrees, and the grid is set GONE at the end so it takes no space.
	 */
	public void close() {
		height = measureHeight(mPinzhongGv);
		if (!isAnim && height != 0) {
			final ValueAnimator animator = ValueAnimator.ofInt(0, -height);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					mPinzhongGv.setPadding(0, (Integer) animator.getAnimatedValue(), 0, 0);
					mPinzhongGv.requestLayout();
				}
			});

			animator.setDuration(250);
			animator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
					ObjectAnimator.ofFloat(mOpenView, "rotation", 180, 360).setDuration(250).start();
					isAnim = true;
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					isAnim = false;
					isOpen = false;
					mPinzhongGv.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			animator.start();
		}
	}

	/**
	 * Estimates the grid's unfolded height for three columns from the number of child views and
	 * the first item's measured height, plus 5dp between rows. Example: 7 children give 7 / 3 + 1
	 * = 3 rows; with items 40 px high and 5dp equal to 10 px, the result is 40 * 3 + 10 * 2 = 140.
	 * An adapter that is null or empty returns 0.
	 */
	public int measureHeight(GridView gridView) {
		// 没有条目时无需展开动画
		if (gridView.getAdapter() == null || gridView.getAdapter().getCount() == 0) {
			return 0;
		}
		int count = gridView.getChildCount(); // 获取当前视图有多少个条目
		int line = count / 3 + (count % 3 == 0 ? 0 : 1); // 计算需要的行数
		View view = gridView.getAdapter().getView(0, null, null); // 测量单个条目的宽和高
		view.measure(0, 0);
		int height = view.getMeasuredHeight(); // 得到单个条目的高
		int space = ViewUtil.dip2px(this, 5);

		int averageHegiht = height * line + space * (line - 1);
		return averageHegiht;
	}

}
