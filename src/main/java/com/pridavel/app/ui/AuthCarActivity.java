/*
 * Drives a vehicle registration form: it fetches the user's profile, fills the form with any
 * stored car, its run lines and its common addresses, and locks the form once the car has a final
 * review status. The delivery tool and car type are picked from the local database in two chained
 * dialogs, and up to four photos are picked, cropped and kept as local paths. On submit the input
 * is checked, then the local photos are uploaded one at a time in a fixed order (driving licence,
 * then car photos 1 to 3). Each step writes the returned file address into the same CarInfo before
 * starting the next, and the last step saves or updates the car. currentSelectImageType is set
 * before a picture is picked and read when the cropped file comes back.
 */
package com.pridavel.app.ui;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.TextView;

import com.liam.imageload.LoadUtils;
import com.pridavel.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.adapter.CarTypeSecondListAdapter;
import com.pridavel.app.adapter.OftenAddressListAdapter1;
import com.pridavel.app.adapter.RunlineAdapter1;
import com.pridavel.app.constant.CarOption;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.entity.Addressinfo;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.CarTypeFirst;
import com.pridavel.app.entity.CarTypeSecond;
import com.pridavel.app.entity.Carinfo;
import com.pridavel.app.entity.Lineinfo;
import com.pridavel.app.entity.UploadImageEntity;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.entity.post.CarInfo;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.CameraUtil;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.NumberUtil;
import com.pridavel.app.view.CarVolumePopwindow;
import com.pridavel.app.view.TopbarView;

import java.util.List;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

/**
 * 车辆认证页面
 */
public class AuthCarActivity extends BaseActivity implements View.OnClickListener, CropHandler {

	/**
	 * Values kept in currentSelectImageType; onPhotoCropped maps 2 to 5 onto the licence view and
	 * the three car-photo views.
	 */
	public static final int SELECT_IMAGE_ID_FRONT = 0;
	public static final int SELECT_IMAGE_ID_BEHIND = 1;
	public static final int SELECT_IMAGE_XINGSHIZHENG = 2;
	public static final int SELECT_IMAGE_CAR_ZHENGMIAN = 3;
	public static final int SELECT_IMAGE_CAR_CEMIAN = 4;
	public static final int SELECT_IMAGE_CAR_45 = 5;
	/**
	 * Target of the next cropped picture; selectImage sets it before the camera or album opens, so
	 * only the latest selection receives the result.
	 */
	private int currentSelectImageType = 0;

	private TopbarView mTopbarView;
	private View mTypeLayout;
	private View mCarNumberLayout;//车牌号
	private View mTijiLayout;//车辆体积
	private View mXingshizhengLayout;
	private TextView mXingshizhengTipsText;
	private View mCarImage1Layout;
	private View mCarImage2Layout;
	private View mCarImage3Layout;
	private View mRunLineLayout;
	private View mOftenAddressLayout;
	private View mZaizhongLayout;
	private ListView mLineListview;
	private ListView mAddressListview;

	private TextView mTypeText;
	private EditText mCarNumberText;
	private EditText mTijiText;
	private EditText mZaizhongText;
	private ImageView mXingshizhengImage;
	private ImageView mCar1Image;
	private ImageView mCar2Image;
	private ImageView mCar3Image;

	private Button mSendToolButton;

	private View mFlagAuth;
	private ImageView ivAuthFlag;
	private Button mSubmitCarButton;
	private RunlineAdapter1<Lineinfo> mLinedapter;
	private OftenAddressListAdapter1<Addressinfo> mAddressAdapter;
	private CarTypeFirst mSelectTool;
	private CarTypeSecond mSelectCarType;
	private CarVolumePopwindow volumePop;

	// 以下是入参
	private String cartype = "";
	/**
	 * Server id of the stored car; while it is empty, uploadCarInfo calls saveCar instead of
	 * updateCar.
	 */
	private String id = "";
	private String carcid = "";
	/**
	 * Server addresses of photos already uploaded; a car photo counts as present for submit if
	 * either this or the matching local path is set.
	 */
	private String carphoto1 = "";
	private String carphoto2 = "";
	private String carphoto3 = "";
	private String carnum = "";
	private String caryear = "";
	private String cardriverimg = "";
	private String carlong = "";
	private String carwidth = "0";
	private String carheight = "0";
	private String carweight = "";
	/**
	 * Built on first use by selectCarWeight and then shown again instead of rebuilt.
	 */
	private AlertDialog carWeightDialog;

	/**
	 * Request codes for the line and address screens; onActivityResult refreshes only the list
	 * that matches the returned code.
	 */
	public static final int REQUESTCODE_LINE = 1;
	public static final int REQUESTCODE_ADDRESS = 2;

	/**
	 * Local paths of freshly cropped pictures; a non-empty path means the picture is uploaded on
	 * submit, and its new address replaces the stored one in the request.
	 */
	private String mDriverImgUri = "";// 行驶证图片地址
	private String mCarimage1Uri = "";// 车辆照片1
	private String mCarimage2Uri = "";// 车辆照片2
	private String mCarimage3Uri = "";// 车辆照片3

	/**
	 * initView must run before setupView and requestData, because both use the view fields it
	 * fills.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_car);
		 initView();
		 setupView();
		 requestData();
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);

		mTypeLayout = findViewById(R.id.layout_type);
		mCarNumberLayout = findViewById(R.id.layout_car_number);
		mTijiLayout = findViewById(R.id.layout_tiji);
		mXingshizhengLayout = findViewById(R.id.layout_xingshizheng);
		mCarImage1Layout = findViewById(R.id.layout_carImage_zhengmian);
		mCarImage2Layout = findViewById(R.id.layout_carImage_cemian);
		mCarImage3Layout = findViewById(R.id.layout_carImage_45du);
		mRunLineLayout = findViewById(R.id.layout_run_line);
		mOftenAddressLayout = findViewById(R.id.layout_often_address);
		mAddressListview = (ListView) findViewById(R.id.listview_often_address);
		mLineListview = (ListView) findViewById(R.id.listview_line);

		mTypeText = (TextView) findViewById(R.id.textview_type);
		mCarNumberText = (EditText) findViewById(R.id.edittext_car_number);
		mTijiText = (EditText) findViewById(R.id.textview_tiji);
		mXingshizhengImage = (ImageView) findViewById(R.id.imageview_xingshizheng);
		mCar1Image = (ImageView) findViewById(R.id.imageview_id_image_zhengmian);
		mCar2Image = (ImageView) findViewById(R.id.imageview_id_image_fanmian);
		mCar3Image = (ImageView) findViewById(R.id.imageview_id_image_45);
		mSendToolButton = (Button) findViewById(R.id.button_ok);

		mXingshizhengTipsText = (TextView) findViewById(R.id.textview_xingshizheng_tips);
		mZaizhongLayout = findViewById(R.id.layout_zaizhong);
		mZaizhongText = (EditText) findViewById(R.id.textview_zaizhong);
		mSubmitCarButton = (Button) findViewById(R.id.button_ok);
		mFlagAuth = findViewById(R.id.layout_auth_flag);
		ivAuthFlag = (ImageView) findViewById(R.id.iv_auth_flag);

	}

	private void setupView() {
		mTopbarView.setCenterText("车辆认证");
		mTopbarView.setLeftView(true, true);
		// Motor-vehicle rows start visible; updateUi or the tool dialog may hide them once the
		// tool is known.
		setJidongche(true);

		mTypeLayout.setOnClickListener(this);
		mXingshizhengLayout.setOnClickListener(this);

		mCarImage1Layout.setOnClickListener(this);
		mCarImage2Layout.setOnClickListener(this);
		mCarImage3Layout.setOnClickListener(this);

		mSubmitCarButton.setOnClickListener(this);
		mOftenAddressLayout.setOnClickListener(this);
		mRunLineLayout.setOnClickListener(this);
	}

	/**
	 * Shows or hides the five motor-vehicle rows together; GONE hides them without leaving empty
	 * space in the layout.
	 */
	private void setJidongche(boolean isTrue) {
		if (isTrue) {
			mCarNumberLayout.setVisibility(View.VISIBLE);
			mTijiLayout.setVisibility(View.VISIBLE);
			mXingshizhengLayout.setVisibility(View.VISIBLE);
			mXingshizhengTipsText.setVisibility(View.VISIBLE);
			mZaizhongLayout.setVisibility(View.VISIBLE);
		} else {
			mCarNumberLayout.setVisibility(View.GONE);
			mTijiLayout.setVisibility(View.GONE);
			mXingshizhengLayout.setVisibility(View.GONE);
			mXingshizhengTipsText.setVisibility(View.GONE);
			mZaizhongLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the loading dialog, then fetches the profile; the dialog is closed on success, on a
	 * server error and on a network failure alike.
	 */
	private void requestData() {
		startLoadingDialog();
		RequestService.getInstance().getUserInfo(this, UserInfoEntity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							UserInfoEntity entity = (UserInfoEntity) resultData;
							updateUi(entity.getData());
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
	 * A null profile changes nothing; lines and addresses are filled even when no car is stored.
	 */
	private void updateUi(UserInfoEntity.UserInfo data) {
		if (data != null) {
			// The stored car fills the form, so a submit changes it (updateCar) and keeps the
			// photos already uploaded.
			Carinfo car = data.getCarinfo();
			if (car != null) {
				id = car.getId();
				cartype = car.getCartype();
				carcid = car.getCarcid();
				carphoto1 = car.getCarphoto1();
				carphoto2 = car.getCarphoto2();
				carphoto3 = car.getCarphoto3();
				cardriverimg = car.getCardriverimg();
				caryear = car.getCaryear();
				carwidth = car.getCarwidth();
				carheight = car.getCarheight();
				// Length and load are stored in thousandths, as uploadCarImage sends them.
				if (!TextUtils.isEmpty(car.getCarlong())) {
					// A stored length of 3000 appears as 3 in the field.
					mTijiText.setText("" + NumberUtil.parse(car.getCarlong()) / 1000);
				}
				if (!TextUtils.isEmpty(car.getCarweight())) {
					mZaizhongText.setText("" + NumberUtil.parse(car.getCarweight()) / 1000);
				}
				mTypeText.setText(car.getCartypename() + " " + car.getCarcname());
				mCarNumberText.setText(car.getCarnum());
				// Shows the stored server images through the shared loader options.
				ImageLoader.getInstance().displayImage(cardriverimg, mXingshizhengImage, ImageLoadUtil.build);
				ImageLoader.getInstance().displayImage(carphoto1, mCar1Image, ImageLoadUtil.build);
				ImageLoader.getInstance().displayImage(carphoto2, mCar2Image, ImageLoadUtil.build);
				ImageLoader.getInstance().displayImage(carphoto3, mCar3Image, ImageLoadUtil.build);
				// Called only inside the car check, since setCarAuthEnable reads getCarinfo() from
				// the same data.
				setCarAuthEnable(data);
			}
			setLineAdapter(data.getLineinfo());
			setAddressAdapter(data.getAddressinfo());
			// The motor-vehicle fields belong to the first delivery tool only.
			List<CarTypeFirst> findAllCartype = DaoUtils.findAllCartype();
			// The index of the matching tool decides visibility; for example, if cartype equals
			// the id of the third tool, the rows are hidden. If no tool matches, visibility stays
			// as it was.
			for (int i = 0; i < findAllCartype.size(); i++) {
				if (findAllCartype.get(i).getId().equals(cartype)) {
					setJidongche(i == 0);
				}
			}
		}
	}

	/**
	 * 设置路线【车辆路线】
	 * @param list
	 */
	private void setLineAdapter(List<Lineinfo> list) {
		// The adapter is created once and then only given new data, so later refreshes keep the
		// same list adapter.
		if (mLinedapter == null) {
			mLinedapter = new RunlineAdapter1<>(this, list, false);
			mLineListview.setAdapter(mLinedapter);
		} else {
			mLinedapter.setData(list);
		}
	}

	/**
	 * 常用地址
	 * @param list
	 */
	private void setAddressAdapter(List<Addressinfo> list) {
		if (mAddressAdapter == null) {
			mAddressAdapter = new OftenAddressListAdapter1<>(this, list, false);
			mAddressListview.setAdapter(mAddressAdapter);
		} else {
			mAddressAdapter.setData(list);
		}
	}

	/**
	 * Status "3" or "4" disables every input and the submit button and shows the badge, with the
	 * yes icon for "3" and the un-auth icon for "4"; any other status hides the badge.
	 */
	private void setCarAuthEnable(UserInfoEntity.UserInfo data) {
		String authStatus = data.getCarinfo().getVerifystatus();
		if ("3".equals(authStatus) || "4".equals(authStatus)) {
			// 3：acc .4:refuse
			mTypeLayout.setEnabled(false);
			mXingshizhengLayout.setEnabled(false);
			mCarImage1Layout.setEnabled(false);
			mCarImage2Layout.setEnabled(false);
			mCarImage3Layout.setEnabled(false);
			mSubmitCarButton.setEnabled(false);
			mCarNumberText.setEnabled(false);
			mTijiText.setEnabled(false);
			mZaizhongText.setEnabled(false);
			mFlagAuth.setVisibility(View.VISIBLE);
			if ("3".equals(authStatus)) {
				ivAuthFlag.setImageResource(R.drawable.icon_auth_yes);
			} else {
				ivAuthFlag.setImageResource(R.drawable.icon_un_auth);
			}

		} else {
			mFlagAuth.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id to the type dialog, the pickers, the line and address screens, or
		// submit.
		switch (v.getId()) {
		case R.id.layout_type:// 车辆类型
			showTypeDialog();
			break;
		case R.id.layout_tiji:
			selectVocume();
			break;
		case R.id.layout_zaizhong:
			selectCarWeight();
			break;
		case R.id.layout_run_line:
		{
			
			Intent intent = new Intent(this, RunLineActivity.class);
			startActivityForResult(intent, REQUESTCODE_LINE);
		}
			break;
		case R.id.layout_often_address:
		{
			Intent intent = new Intent(this, OftenAddressActitity.class );
			startActivityForResult(intent, REQUESTCODE_ADDRESS );
		}
			break;
		case R.id.layout_xingshizheng:// 行驶证
			selectImage(SELECT_IMAGE_XINGSHIZHENG);
			break;
		case R.id.layout_carImage_zhengmian:
			selectImage(SELECT_IMAGE_CAR_ZHENGMIAN);
			break;
		case R.id.layout_carImage_cemian:
			selectImage(SELECT_IMAGE_CAR_CEMIAN);
			break;
		case R.id.layout_carImage_45du:
			selectImage(SELECT_IMAGE_CAR_45);
			break;
		case R.id.button_ok:// 提交车辆信息
			uploadCarImage();
			break;
		default:
			break;
		// The default label placed before these cases does not stop them, because a switch picks
		// its case by label, not by order.
		case R.id.layout_id_zhengmian:
			selectImage(SELECT_IMAGE_ID_FRONT);
			break;
		case R.id.layout_id_fanmian:
			selectImage(SELECT_IMAGE_ID_BEHIND);
			break;
		}
	}

	/**
	 * Stores the target type before the dialog opens; item 0 starts the camera and item 1 the
	 * album, both through CameraUtil.
	 */
	private void selectImage(int selectType) {
		currentSelectImageType = selectType;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "相机", "相册" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0: // 相机
							CameraUtil.capture(AuthCarActivity.this);
							break;
						case 1: // 相册
							CameraUtil.photo(AuthCarActivity.this);
							break;
						}
					}
				});
		builder.create().show();
	}

	private void showTypeDialog() {
		// 初始化当前选中项值
		mSelectTool = DaoUtils.findAllCartype().get(0);

		// 先选配送工具，再选它下面的车辆类型
		final List<CarTypeFirst> tools = DaoUtils.findAllCartype();
		String[] items = new String[tools.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = tools.get(i).getName();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("配送工具");
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mSelectTool = tools.get(which);
				// Choosing a tool clears carcid, so submit is refused until a car type is chosen
				// in the second dialog; closing that dialog without choosing leaves carcid empty.
				cartype = mSelectTool.getId();
				carcid = "";
				mTypeText.setText(mSelectTool.getName());
				// The first tool shows the motor-vehicle rows, the same index rule used in
				// updateUi.
				setJidongche(which == 0);
				// Loads only the car types that belong to the chosen tool id.
				final List<CarTypeSecond> types = DaoUtils.findAllCartype(cartype);
				AlertDialog.Builder typeBuilder = new AlertDialog.Builder(AuthCarActivity.this);
				typeBuilder.setTitle("车辆类型");
				typeBuilder.setAdapter(new CarTypeSecondListAdapter<CarTypeSecond>(AuthCarActivity.this, types, false),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								mSelectCarType = types.get(which);
								carcid = mSelectCarType.getId();
								// The label joins tool and type names with a space, the same
								// format updateUi uses for the stored car.
								mTypeText.setText(mSelectTool.getName() + " " + mSelectCarType.getName());
							}
						});
				typeBuilder.create().show();
			}
		});
		builder.create().show();
	}
	
	/**
	 * 选择车辆体积
	 */
	private void selectVocume(){
		 
		// A new popup is made only when none exists or the old one is not showing, so two volume
		// popups never open at once.
		if (volumePop == null || !volumePop.isShowing()) {
			volumePop = new CarVolumePopwindow(this);
			volumePop.setOnSelectListener(new CarVolumePopwindow.OnSelectListener() {

				@Override
				public void onSelect(int ont, int two, int three,
						String str) 
						{			
					
					// The chosen text goes into the field as is; at submit it is parsed and
					// multiplied by 1000.
					mTijiText.setText(str);
				}
			});
			volumePop.showLocation(mTijiLayout);
		}
		
	}
	
	/**
	 *  选择车辆载重
	 */
	protected void selectCarWeight() {
		// The weight dialog is built lazily with its title and reused on later taps; it is not
		// opened again while it is already showing.
		if (carWeightDialog == null || !carWeightDialog.isShowing()) {
			if (carWeightDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setItems(CarOption.carWeightItems, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				carWeightDialog = builder.create();
				carWeightDialog.setTitle("载重");
			
			}
			carWeightDialog.show();
		}
	}

	/**
	 * Checks run in order: tool, car type, then each of the three car photos, and the first one
	 * that fails shows its message and stops the submit. The licence photo is not required.
	 */
	private void uploadCarImage() {

		if (TextUtils.isEmpty(cartype)) {
			showToast("请选择配送工具");
			return;
		}

		if (TextUtils.isEmpty(carcid)) {
			showToast("请输入车辆类型");
			return;
		}

		DaoUtils.findAllCartype();
		carlong = mTijiText.getText().toString().trim();
		carweight = mZaizhongText.getText().toString().trim();
		carnum = mCarNumberText.getText().toString().trim() ;

		if(TextUtils.isEmpty(carphoto1) && TextUtils.isEmpty(mCarimage1Uri)){
			showToast("请完善车身照片");
			return;
		} else if(TextUtils.isEmpty(carphoto2) && TextUtils.isEmpty(mCarimage2Uri)){
			showToast("请完善车身照片");
			return;
		}else if(TextUtils.isEmpty(carphoto3) && TextUtils.isEmpty(mCarimage3Uri)){
			showToast("请完善车身照片");
			return;
		}

		CarInfo carInfo = new CarInfo();
		carInfo.setId(id);
		carInfo.setCartype(cartype);
		carInfo.setCarcid(carcid);
		carInfo.setCarphoto1(carphoto1);
		carInfo.setCarphoto2(carphoto2);
		carInfo.setCarphoto3(carphoto3);
		carInfo.setCarnum(carnum);
		carInfo.setCaryear(caryear);
		carInfo.setCardriverimg(cardriverimg);
		// A field of 3 is sent as "3000.0", because parse(...) * 1000.0 is a double joined to a
		// string.
		carInfo.setCarlong("" + NumberUtil.parse(carlong) * 1000.0);
		// Width and height start as "0" and take the stored car's values; "1" is sent when a
		// stored value is empty.
		carInfo.setCarwidth(TextUtils.isEmpty(carwidth) ? "1" : carwidth);
		carInfo.setCarheight(TextUtils.isEmpty(carheight) ? "1" : carheight);
		carInfo.setCarweight("" + NumberUtil.parse(carweight) * 1000.0);
		// Without any local pictures, the stored addresses are submitted at once; otherwise the
		// chain starts at step 2, and uploadFile skips empty paths. For example, with only the
		// second car photo new, steps 2 and 3 pass straight through, step 4 uploads, step 5
		// passes, and then the car is submitted.
		if (TextUtils.isEmpty(mDriverImgUri)&&TextUtils.isEmpty(mCarimage1Uri)
			&&TextUtils.isEmpty(mCarimage2Uri)&&TextUtils.isEmpty(mCarimage3Uri)) {
			uploadCarInfo(carInfo);
		} else {
			// 上传车辆图片
			uploadFile(carInfo, mDriverImgUri, "image", 2);
		}

	}

	/**
	 * 提交修改后的车辆信息
	 * 
	 * @param carInfo
	 */
	private void uploadCarInfo(CarInfo carInfo) {
		// Missing id or carcid selects saveCar, otherwise updateCar; either way the loading dialog
		// closes and the result is shown as a toast.
		startLoadingDialog();
		if (carInfo.getId() == null || "".equals(carInfo.getId())
				|| carInfo.getCarcid() == null || "".equals(carInfo.getCarcid())) {
			RequestService.getInstance().saveCar(this, carInfo, BaseEntity.class,
					new HttpRequest.RequestListener() {

						@Override
						public void onSuccess(int requestCode, BaseEntity resultData) {
							dismissLoadingDialog();
							if (resultData.isOk()) {
								showToast("车辆信息保存成功");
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
		} else {

			RequestService.getInstance().updateCar(this, carInfo, BaseEntity.class,
					new HttpRequest.RequestListener() {

						@Override
						public void onSuccess(int requestCode, BaseEntity resultData) {
							dismissLoadingDialog();
							if (resultData.isOk()) {
								showToast("车辆信息更新成功");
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
	}

	/**
	 * 上传一张图片，成功后交给setUrl处理下一步
	 * @param releaseInfo
	 * @param uri
	 * @param type
	 * @param uploadId
	 */
	private void uploadFile(final CarInfo releaseInfo, final String uri,
			String type, final int uploadId) {
		// An empty path goes straight to setUrl with a null entity, so the stored address stays in
		// the request and the chain moves on without any network call.
		if (TextUtils.isEmpty(uri)) {
			setUrl(uploadId, null, releaseInfo);
		} else {
			startLoadingDialog();
			// On a server error or a failed request the chain stops here, and no car information
			// is submitted.
			RequestService.getInstance().uploadImage(this, uri, type,
					UploadImageEntity.class, new HttpRequest.RequestListener() {

						@Override
						public void onSuccess(int requestCode, BaseEntity resultData) {
							dismissLoadingDialog();
							if (resultData.isOk()) {
									// The cast holds because UploadImageEntity.class is the result
									// type passed to uploadImage.
									UploadImageEntity entity = (UploadImageEntity) resultData;
								setUrl(uploadId, entity, releaseInfo);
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
	 * 记录上传得到的图片地址，然后按顺序上传下一张图片，全部完成后提交车辆信息
	 * @param uploadId				顺序,依次为
	 *        行驶证        【2】
	 *        车辆照片1     【3】
	 *        车辆照片2     【4】
	 *        车辆照片3     【5】
	 * @param entity	图片网络地址
	 * @param releaseInfo 车辆信息
	 * 
	 */
	protected void setUrl(int uploadId, UploadImageEntity entity, CarInfo releaseInfo) {
		// Each step writes the returned address when one exists, then starts the upload for the
		// next step; step 5 submits instead.
		switch (uploadId) {
		case 2:// 行驶证
			if (entity != null) {
				// The uploaded address replaces the licence address copied in from the stored car.
				releaseInfo.setCardriverimg(entity.getData().getFile());
			}

			uploadFile(releaseInfo, mCarimage1Uri, "image", 3);// step next
			break;
		case 3:// 车辆照片1
			if (entity != null) {
				releaseInfo.setCarphoto1(entity.getData().getFile());
			}
			uploadFile(releaseInfo, mCarimage2Uri, "image", 4);// step next
															
			break;
		case 4:// 车辆照片2
			if (entity != null) {
				releaseInfo.setCarphoto2(entity.getData().getFile());
			}
			uploadFile(releaseInfo, mCarimage3Uri, "image", 5);// step next
			break;
		case 5:// 车辆照片3
			if (entity != null) {
				releaseInfo.setCarphoto3(entity.getData().getFile());
			}
			// All four steps are done, so the request now holds the newest addresses and is
			// submitted.
			uploadCarInfo(releaseInfo);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to CameraUtil.handleResult first, whatever the resultCode, before the
		// line and address codes are checked.
		super.onActivityResult(requestCode, resultCode, data);
		 CameraUtil.handleResult(this, requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case REQUESTCODE_LINE://路线
				// Only a RESULT_OK return triggers the refresh, and only for the list named by the
				// request code.
				requestData(REQUESTCODE_LINE);
				break;
			case REQUESTCODE_ADDRESS://常用地址
				requestData(REQUESTCODE_ADDRESS);
				
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 请求车辆信息
	 * @param code
	 * 		REQUESTCODE_LINE = 1;REQUESTCODE_ADDRESS=2
	 */
	private void requestData(final int code){
		// Fetches the whole profile again but replaces only the list named by code; the form
		// fields are left as they are, so unsaved edits stay.
		RequestService.getInstance().getUserInfo(this, UserInfoEntity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							UserInfoEntity entity = (UserInfoEntity) resultData;
							if (code == REQUESTCODE_ADDRESS) {
								setAddressAdapter(entity.getData().getAddressinfo());
								
							}else if (code == REQUESTCODE_LINE) {
								setLineAdapter(entity.getData().getLineinfo());
							}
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
	 * 图片缩放工具
	 */
	CropParams mCropParams = new CropParams();

	/**
	 * 缩放 选择裁剪图片后回调
	 */
	@Override
	public void onPhotoCropped(Uri fileUri) {
		String uri = fileUri.getPath();
		switch (currentSelectImageType) {
		case SELECT_IMAGE_XINGSHIZHENG:// 行驶证
			LoadUtils.getInstance().loadImage(mXingshizhengImage,
					"file://" + uri, 0, 2);
			mDriverImgUri = uri;
			break;
		case SELECT_IMAGE_CAR_ZHENGMIAN:// 车辆照片
			LoadUtils.getInstance().loadImage(mCar1Image, "file://" + uri, 0,
					5);
			mCarimage1Uri = uri;
			break;
		case SELECT_IMAGE_CAR_CEMIAN:// 车辆照片
			LoadUtils.getInstance().loadImage(mCar2Image, "file://" + uri, 0,
					5);
			mCarimage2Uri = uri;
			break;
		case SELECT_IMAGE_CAR_45:// 车辆照片
			LoadUtils.getInstance().loadImage(mCar3Image, "file://" + uri, 0,
					5);
			mCarimage3Uri = uri;
			break;
		}
	}

	/**
	 * 图片缩放工具取消缩放实现
	 */
	@Override
	public void onCropCancel() {

	}

	/**
	 * 图片缩放工具缩放失败实现
	 */
	@Override
	public void onCropFailed(String message) {

	}

	/**
	 * 图片缩放工具
	 */
	@Override
	public CropParams getCropParams() {
		// Returns the instance made when the activity was constructed; nothing in this class
		// assigns it again.
		return mCropParams;
	}

	/**
	 * 图片缩放工具
	 */
	@Override
	public Activity getContext() {
		return this;
	}

	@Override
	protected void onDestroy() {
		if (getCropParams() != null) {
			// Removes the cached crop file at the params uri before the activity is torn down.
			CropHelper.clearCachedCropFile(getCropParams().uri);
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Adds nothing beyond the base class behaviour.
		super.onStop();
	}
}
