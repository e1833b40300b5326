/*
 * Runs a purchase-request form that either publishes a new request or, when started with a record
 * id, loads an existing one and submits changes to it. onCreate shows a bare top bar first, then
 * inflates the real layout and runs initView, setUpView and, in edit mode, initEditData in that
 * order, because each step uses views or rows the one before created. The form holds up to five
 * product rows in mProductList, plus the chosen address, market city, market and dates in fields.
 * Pickers and child activities fill those fields, and release or releaseEdit read all of them back
 * into one request object.
 */
package com.pridavel.app.ui.ec;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.entity.Address;
import com.pridavel.app.entity.AddressEntity;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.DefaultAddressEntity;
import com.pridavel.app.entity.EcCategorySecond;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.entity.EcVarietyEntity;
import com.pridavel.app.entity.EditPurchasePublished;
import com.pridavel.app.entity.Market;
import com.pridavel.app.entity.PurchaseDetail;
import com.pridavel.app.entity.PurchaseDetailEntity;
import com.pridavel.app.entity.post.PurchasePublished;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.AddressManagerActivity;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.city.Cityinfo;
import com.pridavel.app.view.BuyProduct;
import com.pridavel.app.view.DatepickerPopwindow;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 我要买货
 */
public class BuysGoodsActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Intent key for the record to edit; if it is present, onCreate switches the screen into edit
	 * mode.
	 */
	public static final String EXTRA_RECORD_ID = "EXTRA_RECORD_ID";
	/**
	 * Request codes for child activities are kept below 100, because product rows use 100 to 104
	 * as their own request codes.
	 */
	private final static int SELECT_ADDRESS_POI = 1;

	private final static int SELECT_MARKET_CITY = 3;
	private final static int SELECT_MARKET = 4;

	/**
	 * Not referenced by any shown code path.
	 */
	private final static int SELECT_PRODUCT_TYPE = 2;

	private TopbarView mTopbarView;
	private CheckBox mIsRelease;

	private TextView mStartTimeText;
	private TextView mEndTimeText;
	private View mStartTimeLayout;
	private View mEndTimeLayout;
	private View mRecivAddressLayout;
	private TextView mRecivAddressText;
	private View mPifashichangLayout;
	private TextView mPifashichangEdit;
	private EditText mDangkouweizhiEdit;
	private EditText mNiancaigoueEdit;
	private EditText mBuyYaoqiuEdit;

	private TextView tv_release_to;
	private Button mNextButton;
	private CascadingMenuPopWindow cascadingMenuPopWindow;
	private CascadingMenuPopWindow cascadingMenuPopWindowMarket;
	private DatepickerPopwindow datePop;

	private ScrollView scrollView;
	/**
	 * Set by the start and end date rows just before selectDate, so the shared date listener knows
	 * which field the picked date belongs to.
	 */
	private boolean isSend;
	/**
	 * Both dates stay empty strings until a date is picked, and release sends whatever value they
	 * hold.
	 */
	private String sendDate = "";
	private String wantDate = "";

	/**
	 * Kept in the same order as the children of mAddList, so a row's position here matches its
	 * request code minus 100.
	 */
	private LinkedList<BuyProduct> mProductList = new LinkedList<>();

	private Address address;
	private LinearLayout mAddList;
	private LinearLayout mReleaseView;
	private Cityinfo marketCity;
	private Market selectMarket;
	/**
	 * Full height of the collapsible market panel, measured once in hideRelease and reused as the
	 * animation target by showRelease.
	 */
	private int releaseHight;
	private String recordIdEdit;
	private boolean isEditStatus = false;
	/**
	 * Detail loaded in edit mode; releaseEdit reads its number to say which record is being
	 * updated.
	 */
	private PurchaseDetailEntity supplyEntityEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(new TopbarView(this));
		recordIdEdit = getIntent().getStringExtra(EXTRA_RECORD_ID);
		if (recordIdEdit != null) {
			isEditStatus = true;
		}
		// 先显示空白页，延迟加载实际布局
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setContentView(R.layout.activity_buy_goods);
				// initView must come first: it finds the views and adds the first product row,
				// which setUpView and updateUi both rely on.
				initView();
				setUpView();
				if (isEditStatus) {
					initEditData();
				}
			}
		}, 200);
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		// With null, indexOf returns -1, so the first row goes in at position 0 with request code
		// 100.
		addView(null);
		// Collapses the market panel at once and caches its measured height for later expansion.
		hideRelease();
		mIsRelease = (CheckBox) findViewById(R.id.ib_release_to);
		tv_release_to = (TextView) findViewById(R.id.tv_release_to);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		mStartTimeLayout = findViewById(R.id.layout_start_time);
		mStartTimeText = (TextView) findViewById(R.id.textview_start_time);
		mEndTimeLayout = findViewById(R.id.layout_end_time);
		mEndTimeText = (TextView) findViewById(R.id.textview_end_time);
		mRecivAddressLayout = findViewById(R.id.layout_recev_address);
		mRecivAddressText = (TextView) findViewById(R.id.textview_recev_address);
		mBuyYaoqiuEdit = (EditText) findViewById(R.id.edittext_buy_yaoqiu);
		mPifashichangLayout = findViewById(R.id.layout_pifashichang);
		mPifashichangEdit = (TextView) findViewById(R.id.textview_pifashichang);
		mDangkouweizhiEdit = (EditText) findViewById(R.id.textview_dangkouweizhi);
		mNiancaigoueEdit = (EditText) findViewById(R.id.edittext_niancaigoue);
		mNextButton = (Button) findViewById(R.id.button_next);
	}

	private void setUpView() {
		mTopbarView.setCenterText("我要买货");
		mTopbarView.setLeftView(true, true);
		mIsRelease.setOnCheckedChangeListener(this);
		tv_release_to.setOnClickListener(this);
		mStartTimeLayout.setOnClickListener(this);
		mEndTimeLayout.setOnClickListener(this);
		mRecivAddressLayout.setOnClickListener(this);
		mPifashichangLayout.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
		// The default address fills the receiving-address row; in edit mode updateUi may later
		// replace it with the record's own address.
		getDefaultAddress();
	}

	private void initEditData() {
		// Edit mode changes the submit button's label so that onClick routes it to
		// showSureDialogEdit.
		if (isEditStatus) {
			mNextButton.setText("确认修改");
		}
		startLoadingDialog();
		RequestService.getInstance().getPurchaseDetail(this, recordIdEdit,
				PurchaseDetailEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						// A reply that is not ok shows the server message and leaves the form
						// empty; a network failure shows the generic network toast.
						if (resultData.isOk()) {
							supplyEntityEdit = (PurchaseDetailEntity) resultData;
							updateUi(supplyEntityEdit);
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

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
	}

	private void updateUi(PurchaseDetailEntity entity) {

		// Only the first product row is filled from the record, whatever the number of rows shown.
		final PurchaseDetail order = entity.getData();
		BuyProduct product = mProductList.get(0);

		product.setUnit(order.getUnit());
		// The category is looked up locally by the record's pid and stored as the row's tag, which
		// is what release and releaseEdit cast back to EcCategorySecond.
		EcCategorySecond second = DaoUtils.findEcCategorySecond(order.getPid());
		product.setEcCategorySecond(second);
		product.setTag(second);
		product.setmNumberView(order.getNum());
		product.setmGuigeView(order.specifications);

		// 品种的加载
		RequestService.getInstance().getEcCategoryVariety(
				this,
				order.getBigpid(),
				order.getPid(),
				EcVarietyEntity.class,
				new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						if (resultData.isOk()) {
							EcVarietyEntity entity = (EcVarietyEntity) resultData;
							ArrayList<EcCategoryThird> mSelectVarietyList = (ArrayList<EcCategoryThird>) entity
									.getData().getList();

							for (EcCategoryThird third : mSelectVarietyList) {
							}
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
					}
				});

		// 收货地址的加载
		RequestService.getInstance().getOftenAddress(this, AddressEntity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						if (resultData.isOk()) {
							AddressEntity addressEntity = (AddressEntity) resultData;
							if (addressEntity.getData() != null) {
								// Picks the saved address whose city id equals the record's city
								// id; if several match, the last one in the list wins.
								for (Address ad : addressEntity.getData()) {
									if (ad.getCityid() != null
											&& ad.getCityid().equals(
													order.getCityid())) {
										address = ad;
										if (address != null) {
											mRecivAddressText
													.setText(AreaUtil
															.getAreaFullname(address
																	.getCityid())
															+ address
																	.getAddress());
										}
									}
								}
							}
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {

					}
				});

		// 其它需求
		mBuyYaoqiuEdit.setText(order.getContent());

		// A start or end value of "0" is treated as no date: the field and its text stay as they
		// were.
		if (!"0".equals(order.getStart())) {
			sendDate = StringHelper.formatDate(order.getStart());
			mStartTimeText.setText(sendDate);
		}
		if (!"0".equals(order.getEnd())) {
			wantDate = StringHelper.formatDate(order.getEnd());
			mEndTimeText.setText(wantDate);
		}
	}

	private void getDefaultAddress() {
		// Any failure is ignored here, so address stays null and submitting later stops at the
		// address check.
		RequestService.getInstance().getDefaultAddress(this,
				DefaultAddressEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						if (resultData.isOk()) {
							DefaultAddressEntity addressEntity = (DefaultAddressEntity) resultData;
							address = addressEntity.getData();
							if (address != null) {
								// The default address shows its getBpcname text, while addresses
								// picked later show the full area name plus the street address.
								mRecivAddressText.setText(address.getBpcname());
							}
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		// The soft keyboard is hidden before any click is handled, so pickers and dialogs are not
		// covered by it.
		DeviceHelper.hideIME(mTopbarView);
		switch (v.getId()) {

		case R.id.button_next:

			// Both branches ask for confirmation first; only the dialog's positive button sends
			// anything.
			if (isEditStatus) {
				showSureDialogEdit();
			} else {
				showSureDialog();
			}
			break;
		case R.id.layout_recev_address:
			Intent intent = new Intent(this, AddressManagerActivity.class);
			intent.putExtra("isForResult", true);
			startActivityForResult(intent, SELECT_ADDRESS_POI);
			break;
		case R.id.layout_start_time:
			isSend = true;
			selectDate();
			break;
		case R.id.layout_end_time:
			isSend = false;
			selectDate();
			break;
		case R.id.tv_release_to:
			// Clicking the label flips the checkbox, and the checkbox state then decides whether
			// market fields are sent.
			if (!mIsRelease.isChecked()) {
				showRelease();
				mIsRelease.setChecked(true);
			} else {
				hideRelease();
				mIsRelease.setChecked(false);
			}
			break;
		case R.id.layout_pifashichang:
			selectMarketCity();
			break;
		}
	}

	private void showSureDialogEdit() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认修改?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				releaseEdit();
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
	 * Same assembly as release, but it sends an EditPurchasePublished carrying the loaded record's
	 * number, through the edit endpoint.
	 */
	private void releaseEdit() {

		String title = "";
		String bigpid = "";
		String pid = "";
		String catid = "";
		String varieties = "";
		String specifications = "";
		String num = "";
		String unit = "";
		boolean flag = false;
		// Only rows whose check() passes contribute, so partly filled rows are skipped without a
		// message.
		for (BuyProduct buyProduct : mProductList) {

			if (buyProduct.check()) {

				flag = true;
				EcCategorySecond second = (EcCategorySecond) buyProduct.getTag();
				title += second.getName() + ",";
				bigpid += second.getBigpid() + ",";
				pid += second.getId() + ",";
				num += buyProduct.getNum() + ",";
				unit += buyProduct.getUnit() + ",";

				String guige = buyProduct.getGuige();
				specifications += guige + ",";
			}
		}
		// Stops with a toast unless at least one row passed check(); after that, each joined list
		// ends with exactly one trailing comma to strip.
		if (!flag) {
			showToast("至少填写一个完整商品信息！");
			return;
		} else {
			// 去掉末尾的逗号
			title = title.isEmpty() ? title : title.substring(0, title.length() - 1);
			bigpid = bigpid.isEmpty() ? bigpid : bigpid.substring(0, bigpid.length() - 1);
			pid = pid.isEmpty() ? pid : pid.substring(0, pid.length() - 1);
			catid = catid.isEmpty() ? catid : catid.substring(0, catid.length() - 1);
			varieties = varieties.isEmpty() ? varieties : varieties.substring(0, varieties.length() - 1);
			// These lists got one entry per valid row, so after the flag check they are known to
			// be non-empty and need no empty test.
			num = num.substring(0, num.length() - 1);
			unit = unit.substring(0, unit.length() - 1);
			specifications = specifications.substring(0,
					specifications.length() - 1);
		}

		// The address is checked only after the products, so a form with no valid row reports the
		// product problem first.
		if (address == null) {
			showToast("请选择收获地址");
			return;
		}
		EditPurchasePublished purchase = new EditPurchasePublished();
		// Relies on initEditData having stored supplyEntityEdit before the user confirms.
		purchase.setNumber(supplyEntityEdit.getData().getNumber());
		purchase.setTitle(title);
		purchase.setBigpid(bigpid);
		purchase.setPid(pid);
		purchase.setCatid(catid);
		purchase.setVarieties(varieties);
		purchase.setSpecifications(specifications);
		purchase.setNum(num);
		purchase.setUnit(unit);
		purchase.setCityid(address.getCityid());
		purchase.setAddressId(address.getId());
		purchase.setContent(mBuyYaoqiuEdit.getText().toString().trim());
		purchase.setStart(sendDate);
		purchase.setEnd(wantDate);
		// Market fields are sent only while the panel checkbox is checked; values picked and then
		// hidden are left out.
		if (mIsRelease.isChecked()) {
			if (marketCity != null) {
				purchase.setMarketcityid(marketCity.getId());
				// Both the market city id and the market city code take the same area id.
				purchase.setMarketcitycode(marketCity.getId());
				purchase.setLng(marketCity.lng);
				purchase.setLat(marketCity.lat);
			}
			if (selectMarket != null) {
				purchase.setMarketid(selectMarket.getId());
			}
		}

		purchase.setPosition(mDangkouweizhiEdit.getText().toString().trim());
		purchase.setYearmoney(mNiancaigoueEdit.getText().toString().trim());
		startLoadingDialog();
		// On success the app opens the purchase hall and closes this form; on a failure reply the
		// form stays open for another try.
		RequestService.getInstance().publishedPurchaseRecordEdit(this,
				purchase, BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("修改成功");
							toPurchaseHall();
							finish();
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

	private void selectMarketCity() {
		// The first call builds the area menu and shows it; later calls toggle it, closing it if
		// it is showing and reopening it if not.
		if (cascadingMenuPopWindowMarket == null) {
			cascadingMenuPopWindowMarket = new CascadingMenuPopWindow(this,
					false);
			cascadingMenuPopWindowMarket
					.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {

						@Override
						public void getValue(Area item, String valueString) {
							// A chosen area is stored with its coordinates, then the market list
							// opens for that city; the result comes back under SELECT_MARKET.
							marketCity = new Cityinfo();
							marketCity.setId(item.getId());
							marketCity.lng = item.getLng();
							marketCity.lat = item.getLat();
							selectMarket();
						}
					});
			cascadingMenuPopWindowMarket.showAsDropDown(mPifashichangEdit, 5, 5);
		} else if (cascadingMenuPopWindowMarket != null
				&& cascadingMenuPopWindowMarket.isShowing()) {
			cascadingMenuPopWindowMarket.dismiss();
		} else {
			cascadingMenuPopWindowMarket.showAsDropDown(mPifashichangEdit, 5, 5);
		}
	}

	private void selectMarket() {

		Intent intent = new Intent(this, SelectMarketActivity.class);
		// The chosen area's id is passed as the city code that the market list filters by.
		intent.putExtra("citycode", marketCity.getId());
		startActivityForResult(intent, SELECT_MARKET);

	}

	/**
	 * 日期选择
	 */
	private void selectDate() {
		// While the picker is already showing, another tap does nothing; the popup and its
		// listener are built once and reused.
		if (datePop == null || !datePop.isShowing()) {
			if (datePop == null) {
				datePop = new DatepickerPopwindow(this);
				datePop.setOnSelectDateListener(new DatepickerPopwindow.OnSelectDateListener() {

					@Override
					public void onSelectDate(String date) {
						// The same listener serves both rows, so isSend must be set before each
						// call; for example, after tapping the end row, a picked date goes to
						// wantDate.
						if (isSend) {
							sendDate = date;
							mStartTimeText.setText(sendDate);
						} else {
							wantDate = date;
							mEndTimeText.setText(wantDate);
						}
					}
				});
			}
			datePop.showLocation(mTopbarView);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 100 also passes this gate, but only RESULT_OK updates a row's tag or
		// reaches the address and market cases with their data.
		if (resultCode == Activity.RESULT_OK || resultCode == 100) {
			// A row's request code minus 100 gives its position; for example, 102 updates
			// mProductList.get(2), the third row.
			if (requestCode >= 100 && resultCode == Activity.RESULT_OK) {
				// 记下该行选中的产品，发布时取其名称与分类 id
				mProductList.get(requestCode - 100).setTag(data.getSerializableExtra("ecCategorySecond"));
			}
			switch (requestCode) {

			case SELECT_ADDRESS_POI:
				// A result without an address extra leaves the current address and its text
				// unchanged.
				Serializable serializableExtra = data
						.getSerializableExtra("address");
				if (serializableExtra != null) {
					address = (Address) serializableExtra;
					mRecivAddressText.setText(AreaUtil.getAreaFullname(address
							.getCityid()) + address.getAddress());
				}
				break;
			case SELECT_MARKET:
				// The returned market is stored for release and its name is shown in the market
				// field.
				selectMarket = (Market) data
						.getSerializableExtra("market");
				mPifashichangEdit.setText(selectMarket.getName());
				break;
			// 100~104 为各商品条目发起的请求
			case 100:
				// Each row also gets the raw result so it can update its own views; codes 100 to
				// 104 cover the five possible rows.
				mProductList.get(0).onActivityResult(requestCode, resultCode,
						data);
				break;
			case 101:
				mProductList.get(1).onActivityResult(requestCode, resultCode,
						data);
				break;
			case 102:
				mProductList.get(2).onActivityResult(requestCode, resultCode,
						data);
				break;
			case 103:
				mProductList.get(3).onActivityResult(requestCode, resultCode,
						data);
				break;
			case 104:
				mProductList.get(4).onActivityResult(requestCode, resultCode,
						data);
				break;
			default:
				break;
			}
		}

	}

	private void showSureDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认发布?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				release();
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
	 * Builds comma-joined product lists from every valid row, checks for an address, then posts a
	 * new purchase request; for example, rows named A and B give the title "A,B".
	 */
	private void release() {

		String title = "";
		String bigpid = "";
		String pid = "";
		String catid = "";
		String varieties = "";
		String specifications = "";
		String num = "";
		String unit = "";

		boolean flag = false;
		// Rows are read in list order, so the nth entry of title, pid, num, unit and
		// specifications all belong to the same row.
		for (BuyProduct buyProduct : mProductList) {

			if (buyProduct.check()) {

				flag = true;
				EcCategorySecond second = (EcCategorySecond) buyProduct.getTag();
				title += second.getName() + ",";
				bigpid += second.getBigpid() + ",";
				pid += second.getId() + ",";
				num += buyProduct.getNum() + ",";
				unit += buyProduct.getUnit() + ",";

				String guige = buyProduct.getGuige();
				specifications += guige + ",";
			}
		}
		// Same rule as in releaseEdit: at least one valid row must exist, so the plain substring
		// calls below never see an empty string.
		if (!flag) {
			showToast("至少填写一个完整商品信息！");
			return;
		} else {
			// 去掉末尾的逗号
			title = title.isEmpty() ? title : title.substring(0, title.length() - 1);
			bigpid = bigpid.isEmpty() ? bigpid : bigpid.substring(0, bigpid.length() - 1);
			pid = pid.isEmpty() ? pid : pid.substring(0, pid.length() - 1);
			catid = catid.isEmpty() ? catid : catid.substring(0, catid.length() - 1);
			varieties = varieties.isEmpty() ? varieties : varieties.substring(0, varieties.length() - 1);
			num = num.substring(0, num.length() - 1);
			unit = unit.substring(0, unit.length() - 1);
			specifications = specifications.substring(0,
					specifications.length() - 1);
		}

		if (address == null) {
			showToast("请选择收获地址");
			return;
		}
		// catid and varieties are never filled by the loop, so they are sent as empty strings.
		PurchasePublished purchase = new PurchasePublished();
		purchase.setTitle(title);
		purchase.setBigpid(bigpid);
		purchase.setPid(pid);
		purchase.setCatid(catid);
		purchase.setVarieties(varieties);
		purchase.setSpecifications(specifications);
		purchase.setNum(num);
		purchase.setUnit(unit);
		purchase.setCityid(address.getCityid());
		purchase.setAddressId(address.getId());
		purchase.setContent(mBuyYaoqiuEdit.getText().toString().trim());
		purchase.setStart(sendDate);
		purchase.setEnd(wantDate);
		// Market city, coordinates and market are each sent only if they were picked and the panel
		// is checked.
		if (mIsRelease.isChecked()) {
			if (marketCity != null) {
				purchase.setMarketcityid(marketCity.getId());
				purchase.setMarketcitycode(marketCity.getId());
				purchase.setLng(marketCity.lng);
				purchase.setLat(marketCity.lat);
			}
			if (selectMarket != null) {
				purchase.setMarketid(selectMarket.getId());
			}
		}

		purchase.setPosition(mDangkouweizhiEdit.getText().toString().trim());
		purchase.setYearmoney(mNiancaigoueEdit.getText().toString().trim());
		startLoadingDialog();
		// Both failure paths dismiss the loading dialog so the form can be submitted again.
		RequestService.getInstance().purchasePublishedMore(this, purchase,
				BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("发布成功");
							toPurchaseHall();
							finish();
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

	protected void toPurchaseHall() {
		Intent intent = new Intent(this, PurchaseHallActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Any popup still open is dismissed before the activity goes away, so it does not outlive
		// the window it is attached to.
		if (cascadingMenuPopWindow != null) {
			cascadingMenuPopWindow.dismiss();
		}
		if (cascadingMenuPopWindowMarket != null) {
			cascadingMenuPopWindowMarket.dismiss();
		}
		super.onDestroy();
	}

	// 添加产品
	// 第一次传入的 view 为空
	private void addView(View view) {
		// The list container is found lazily, because the first call comes from initView right
		// after the layout is set.
		if (mAddList == null)
			mAddList = (LinearLayout) findViewById(R.id.ll_add_list);
		final BuyProduct buyProduct = new BuyProduct(this);
		// The new row is inserted directly after the row whose add button was pressed; for
		// example, pressing add on row 0 inserts at position 1.
		int index = mProductList.indexOf(view);
		index = index + 1;
		// The row id is its request code: a row at position 1 gets 101, which onActivityResult
		// routes back to mProductList.get(1); deleteView renumbers the rows after it.
		buyProduct.setId(index + 100);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mAddList.addView(buyProduct, index, params);
		mProductList.add(index, buyProduct);
		// After each change every row's buttons are set again from its position, not patched one
		// by one.
		for (int i = 0; i < mProductList.size(); i++) {
			BuyProduct b = mProductList.get(i);
			b.visibleDeleteView();
			b.goneAddView();
			// A lone row hides its delete button, so the form always keeps at least one product
			// row.
			if (i == 0 && mProductList.size() == 1) {
				b.goneDeleteView();
			}
			// Only the last row shows the add button, and not when that last row is the fifth one
			// (index 4), which caps the list at five rows and request codes 100 to 104.
			if (i != 4 && i == mProductList.size() - 1) {
				b.visibleAddView();
			}
			// Rows at odd positions get the alternate background colour.
			if (i % 2 != 0) {
				b.setBackgroundColor(Color.parseColor("#faf9fb"));
			}
		}
		buyProduct.setAddOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addView(buyProduct);
			}
		});
		buyProduct.setDeleteOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteView(buyProduct);
			}
		});
	}

	private void deleteView(View view) {
		mAddList.removeView(view);
		mProductList.remove(view);
		// Same button rules as addView, run over the rows that remain after the removal.
		for (int i = 0; i < mProductList.size(); i++) {
			BuyProduct b = mProductList.get(i);
			// Renumbers every row after a removal; for example, deleting row 1 of three turns the
			// old row 2's code from 102 into 101, so results still reach the right row.
			b.setId(100 + i);
			b.visibleDeleteView();
			b.goneAddView();
			if (i == 0 && mProductList.size() == 1) {
				b.goneDeleteView();
			}
			if (i != 4 && i == mProductList.size() - 1) {
				b.visibleAddView();
			}
			if (i % 2 != 0) {
				b.setBackgroundColor(Color.parseColor("#faf9fb"));
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			showRelease();
		} else {
			hideRelease();
		}
	}

	private void hideRelease() {
		// The panel is found and measured only on the first call, while it still has its layout
		// height, so releaseHight holds its full natural height.
		if (mReleaseView == null) {
			mReleaseView = (LinearLayout) findViewById(R.id.ll_release);
			// measure(0, 0) passes unspecified size specs on both axes, so the panel reports the
			// height its content wants.
			mReleaseView.measure(0, 0);
			releaseHight = mReleaseView.getMeasuredHeight();

		}
		// Animates the panel's layout height from full down to 0 over 250 ms, calling
		// requestLayout on each frame to apply it.
		ValueAnimator animator = ValueAnimator.ofInt(releaseHight, 0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mReleaseView.getLayoutParams().height = (Integer) animation
						.getAnimatedValue();
				mReleaseView.requestLayout();
			}
		});
		animator.setDuration(250);
		// Collapsing the panel also closes the market area menu, which is anchored inside it.
		if (cascadingMenuPopWindowMarket != null) {
			cascadingMenuPopWindowMarket.dismiss();
		}

		animator.start();
	}

	private void showRelease() {

		// Expands from 0 back to the cached height; it depends on hideRelease having run once to
		// measure releaseHight.
		ValueAnimator animator = ValueAnimator.ofInt(0, releaseHight);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mReleaseView.getLayoutParams().height = (Integer) animation
						.getAnimatedValue();
				mReleaseView.requestLayout();
				// On each frame the view scrolls by the height still to come; for example, with a
				// 300-pixel panel at 100, it scrolls by 200.
				scrollView.smoothScrollBy(
						0,
						releaseHight - (Integer) animation.getAnimatedValue());

			}
		});
		animator.setDuration(250);
		animator.start();
	}
}
