/*
 * Shows and edits a freight station's profile. On create it fetches the user record and fills the
 * avatar, name, station name and phone, and three photo slots (front ID, back ID, storefront).
 * Tapping a photo opens a camera/gallery choice, and the slot number saved in cropType tells
 * onCropResult which view and local path to fill. On confirm, submit checks every field, then
 * uploads the locally picked images one at a time: avatar, front ID, back ID, storefront. Each
 * finished upload starts the next, and the last one posts all URLs and texts together; a
 * successful post reloads the profile.
 */
package com.pridavel.app.ui.ec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.liam.imageload.ImageLoadManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.utils.DisplayOptions;
import com.pridavel.app.utils.crop.CropHelper;
import com.pridavel.app.utils.crop.CropListener;
import com.pridavel.app.utils.crop.CropPresenter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BaseUserInfo;
import com.pridavel.app.entity.UploadImageEntity;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.manager.AppLogger;
import com.pridavel.app.manager.SharedPreferencesHelper;
import com.pridavel.app.manager.SharedPreferencesHelper.Field;
import com.pridavel.app.net.ApiClient;
import com.pridavel.app.net.IRequestCallback;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;

/**
 * 货站资料页面
 */
public class FreightStationActivity extends BaseActivity implements View.OnClickListener, CropListener {

	// 顶部
	private TopbarView topbarView;

	private ImageView headImage; // 用户头像
	private TextView usernameText; // 用户账号
	private TextView phoneText; // 用户联系电话
	private EditText nameEdit; // 用户姓名
	private EditText stationNameEdit; // 货站名称
	private EditText stationPhoneEdit; // 货站联系电话
	private ImageView frontIdImage; // 身份证正面
	private ImageView backIdImage; // 身份证反面
	private ImageView stationPhotoImage; // 门头照片
	private Button nextButton; // 确定

	/**
	 * Slot of the photo being picked: 1 avatar, 2 storefront, 3 front ID, 4 back ID. It is set by
	 * showPickDialog before the picker opens and read when the crop returns, because onCropResult
	 * receives only the file path and no slot.
	 */
	private int cropType;
	CropPresenter cropState = new CropPresenter();
	/**
	 * A local path is non-empty only after a crop on this screen. An empty path means the matching
	 * URL below, loaded from the server, is kept on submit.
	 */
	private String avatarPath = ""; // 用户头像本地路径
	private String stationPhotoPath = ""; // 货站照片本地路径
	private String frontIdPath = ""; // 正面身份证照片本地路径
	private String backIdPath = ""; // 反面身份证照片本地路径
	/**
	 * Server URLs and texts are filled by showUserInfo and then overwritten by submit and by each
	 * finished upload. submitStation sends exactly these values.
	 */
	private String avatarUrl = ""; // 用户头像URL
	private String realName = ""; // 用户姓名
	private String stationPhone = ""; // 货站联系电话
	private String stationName = ""; // 货站名称
	private String frontIdUrl = ""; // 正面身份证照URL
	private String backIdUrl = ""; // 反面身份证照URL
	private String stationPhotoUrl = ""; // 货站照片URL

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_freight_station);

		initViews();
		initListeners();
		loadUserInfo();
	}

	private void initViews() {

		topbarView = (TopbarView) findViewById(R.id.topbar);

		headImage = (ImageView) findViewById(R.id.imageview_sidemenu_headview);
		usernameText = (TextView) findViewById(R.id.textview_username);
		phoneText = (TextView) findViewById(R.id.textview_phone);
		nameEdit = (EditText) findViewById(R.id.edittext_name);
		stationNameEdit = (EditText) findViewById(R.id.textview_station_name);
		stationPhoneEdit = (EditText) findViewById(R.id.edittext_station_phone);
		frontIdImage = (ImageView) findViewById(R.id.imageview_id_image_zhengmian);
		backIdImage = (ImageView) findViewById(R.id.imageview_id_image_fanmian);
		stationPhotoImage = (ImageView) findViewById(R.id.imageview_mentouzhaopian);
		nextButton = (Button) findViewById(R.id.button_next);

	}

	private void initListeners() {
		// 顶部bar
		topbarView.setCenterText("货站资料");
		// The stored IS_COME_BACK flag, false when absent, picks the top bar's back behaviour: the
		// plain left view when set, otherwise the setComeBackSelectRoleTypeActivity variant bound
		// to this activity.
		boolean isComeBack = SharedPreferencesHelper.getBoolean2(this.getApplicationContext(), Field.IS_COME_BACK,
				false);
		if (isComeBack) {
			topbarView.setLeftView(true, true);
		} else {
			topbarView.setComeBackSelectRoleTypeActivity(true, true, this, true);
		}

		headImage.setOnClickListener(this);
		frontIdImage.setOnClickListener(this);
		backIdImage.setOnClickListener(this);
		stationPhotoImage.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each photo view maps to its slot number here. The numbers must match the cases in
		// onCropResult and onUploadResult, or a picked image lands in the wrong slot.
		switch (v.getId()) {
		case R.id.imageview_sidemenu_headview:
			showPickDialog(1);
			break;
		case R.id.imageview_id_image_zhengmian:
			showPickDialog(3);
			break;
		case R.id.imageview_id_image_fanmian:
			showPickDialog(4);
			break;
		case R.id.imageview_mentouzhaopian:
			showPickDialog(2);
			break;
		case R.id.button_next:
			submit();
			break;
		}
	}

	/**
	 * 弹出图片选择框
	 */
	private void showPickDialog(int type) {
		cropType = type;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "相机", "相册" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 is the camera and item 1 the gallery, following the order of the array
				// above.
				switch (which) {
				case 0:
					CropHelper.startCameraActivity(FreightStationActivity.this);
					break;
				case 1:
					CropHelper.startGalleryActivity(FreightStationActivity.this);
					break;
				default: {
				}
				}
			}
		});
		builder.create().show();
	}

	/**
	 * 获取当前详细信息 填充控件
	 */
	private void loadUserInfo() {
		showProgressDialog();
		ApiClient.getInstance().getUserInfo(this, UserInfoEntity.class, new IRequestCallback<UserInfoEntity>() {

			@Override
			public void onResult(UserInfoEntity result) {
				closeProgressDialog();
				// The form is filled only when showResult accepts the response; the progress
				// dialog is closed either way.
				if (showResult(result)) {
					showUserInfo(result);
				}
			}
		});
	}

	protected void showUserInfo(UserInfoEntity result) {
		// Besides filling the views, this copies the server values into the URL and text fields.
		// That lets submit's checks pass for images already on the server without picking them
		// again.
		com.pridavel.app.entity.UserInfoEntity.UserInfo info = result.getData();
		BaseUserInfo entity = info.getBaseinfo();
		ImageLoader.getInstance().displayImage(entity.getAvatar(), headImage,
				DisplayOptions.createOptions(R.drawable.icon_default_headimage, 180));

		usernameText.setText(entity.getRealname()); // 用户账号
		phoneText.setText(entity.getContact()); // 联系电话
		nameEdit.setText(entity.getRealname()); // 姓名
		stationPhoneEdit.setText(entity.getContact()); // 货站联系电话
		stationNameEdit.setText(entity.getNickname()); // 货站名称
		ImageLoader.getInstance().displayImage(entity.getIdphoto1(), frontIdImage,
				DisplayOptions.createOptions(0, 10));
		ImageLoader.getInstance().displayImage(entity.getIdphoto2(), backIdImage,
				DisplayOptions.createOptions(0, 10));
		ImageLoader.getInstance().displayImage(entity.getMenlogo(), stationPhotoImage,
				DisplayOptions.createOptions(0, 5));

		// Status "3" shows the verified icon and locks the form. Any other status shows the
		// unverified icon, and "4" also locks the form, so editing stays open for every other
		// status.
		String verifystatus = info.getVerifystatus();
		if ("3".equals(verifystatus)) {
			Drawable drawable = getResources().getDrawable(R.drawable.icon_auth_yes);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			usernameText.setCompoundDrawables(null, null, drawable, null);

			disableEditing();
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.icon_un_auth);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			usernameText.setCompoundDrawables(null, null, drawable, null);

			if ("4".equals(verifystatus)) {
				disableEditing();
			}
		}

		avatarUrl = entity.getAvatar();
		realName = entity.getRealname();
		stationPhone = entity.getContact();
		stationName = entity.getNickname();
		frontIdUrl = entity.getIdphoto1();
		backIdUrl = entity.getIdphoto2();
		stationPhotoUrl = entity.getMenlogo();
	}

	/**
	 * 禁止编辑
	 */
	private void disableEditing() {
		// Disabling the image views stops their taps from opening the picker. The avatar view is
		// not disabled here, so it stays tappable.
		nameEdit.setEnabled(false);
		stationNameEdit.setEnabled(false);
		stationPhoneEdit.setEnabled(false);
		frontIdImage.setEnabled(false);
		backIdImage.setEnabled(false);
		stationPhotoImage.setEnabled(false);
	}

	/**
	 * 提交资料
	 */
	private void submit() {
		// Each image needs either a newly picked local path or an existing URL. The checks run in
		// form order and stop at the first missing item with a toast.
		if (TextUtils.isEmpty(avatarPath) && TextUtils.isEmpty(avatarUrl)) {
			showToast("请选择您的头像");
			return;
		}

		// Texts are trimmed and stored in the fields that submitStation sends. So "  abc " is sent
		// as "abc", and input made only of spaces counts as empty.
		realName = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(realName)) {
			showToast("请输入您的姓名");
			return;
		}

		stationName = stationNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(stationName)) {
			showToast("请输入货站名称");
			return;
		}

		stationPhone = stationPhoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(stationPhone)) {
			showToast("请输入货站电话");
			return;
		}

		if (TextUtils.isEmpty(frontIdPath) && TextUtils.isEmpty(frontIdUrl)) {
			showToast("请设置您的正面身份证照片");
			return;
		}

		if (TextUtils.isEmpty(backIdPath) && TextUtils.isEmpty(backIdUrl)) {
			showToast("请设置您的反面身份证照片");
			return;
		}

		if (TextUtils.isEmpty(stationPhotoPath) && TextUtils.isEmpty(stationPhotoUrl)) {
			showToast("清设置门头照片");
			return;
		}

		// Starts the upload chain with the avatar; the later slots are triggered from
		// onUploadResult, not from here.
		uploadImage(avatarPath, "image", 1);

	}

	private void uploadImage(String path, String dir, final int type) {
		// An empty path skips the network and reports a null result at once. The chain moves on to
		// the next slot and that slot keeps its existing URL.
		if (TextUtils.isEmpty(path)) {
			onUploadResult(type, null);
		} else {
			showProgressDialog();
			ApiClient.getInstance().uploadImage(this, path, dir, UploadImageEntity.class,
					new IRequestCallback<UploadImageEntity>() {

						@Override
						public void onResult(UploadImageEntity result) {
							closeProgressDialog();
							// When showResult rejects the upload, the chain stops here and nothing
							// is submitted.
							if (showResult(result)) {
								onUploadResult(type, result);
							}
						}

					});
		}
	}

	protected void onUploadResult(int type, UploadImageEntity result) {

		// type 1上传头像 2门头 3正面身份证照 4反面身份证照
		switch (type) {
		// Cases run in the order 1, 3, 4, 2, and case 2 ends the chain by posting. Example: with
		// only a new back ID picked, slots 1 and 3 get null and keep their URLs, slot 4 uploads
		// and stores the returned file as backIdUrl, and slot 2 gets null and calls submitStation.
		case 1:
			if (result != null) {
				avatarUrl = result.getData().getFile();
			}
			// 上传正面身份证照
			uploadImage(frontIdPath, "image", 3);
			break;
		case 2:
			if (result != null) {
				stationPhotoUrl = result.getData().getFile();
			}
			submitStation();
			break;
		case 3:
			if (result != null) {
				frontIdUrl = result.getData().getFile();
			}
			uploadImage(backIdPath, "image", 4);
			break;
		case 4:
			if (result != null) {
				backIdUrl = result.getData().getFile();
			}
			uploadImage(stationPhotoPath, "image", 2);
			break;

		}
	}

	private void submitStation() {
		showProgressDialog();
		// All seven values come from the fields, which by now hold either freshly uploaded URLs or
		// those loaded from the server. On success the profile is reloaded, so the status icon and
		// edit lock are refreshed.
		ApiClient.getInstance().submitStationInfo(this, avatarUrl, realName, stationPhone, stationName, frontIdUrl,
				backIdUrl, stationPhotoUrl, BaseEntity.class, new IRequestCallback<BaseEntity>() {
					@Override
					public void onResult(BaseEntity result) {
						closeProgressDialog();
						if (showResult(result)) {
							loadUserInfo();
						}
					}
				});
	}

	@Override
	public void onCropResult(String cropUri) {
		AppLogger.log("APP_UI", "Crop Uri in path: " + cropUri);

		switch (cropType) {
		case 1:
			ImageLoadManager.getInstance().displayImage(headImage, "file://" + cropUri, 0, 100);
			avatarPath = cropUri;
			break;
		case 2:
			ImageLoadManager.getInstance().displayImage(stationPhotoImage, "file://" + cropUri, 0, 5);
			stationPhotoPath = cropUri;
			break;
		case 3:
			ImageLoadManager.getInstance().displayImage(frontIdImage, "file://" + cropUri, 0, 5);
			frontIdPath = cropUri;
			break;
		case 4:
			ImageLoadManager.getInstance().displayImage(backIdImage, "file://" + cropUri, 0, 5);
			backIdPath = cropUri;
			break;
		}
	}

	@Override
	public void onCropCancel() {
	}

	@Override
	public void onCropError(String errMsg) {
		Toast.makeText(this, "Crop failed:" + errMsg, Toast.LENGTH_LONG).show();
	}

	@Override
	public CropPresenter getCropState() {
		return cropState;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Releases the crop request held in cropState before the activity is torn down.
		if (getCropState() != null) {
			CropHelper.release(getCropState().cropRequest);
		}
		super.onDestroy();
	}

}
