/*
 * Shows and edits a company profile: avatar, company name, contact phone and business licence
 * image. onCreate loads the user's info to fill the views and the fields avatarUrl, companyName,
 * contactPhone and licenseUrl. Tapping an image opens a camera or gallery chooser, and the cropped
 * result is saved as a local path for the target held in cropTarget. Submitting checks the inputs,
 * then uploads the avatar and then the licence through onImageUploaded, and posts all four values
 * to updateCompanyInfo, finishing with RESULT_OK on success.
 */
package com.pridavel.app.ui.ec;

import android.app.Activity;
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

import com.liam.imageload.ImageLoaderNew;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BaseUserInfo;
import com.pridavel.app.entity.UploadImageEntity;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.entity.UserInfoEntity.UserInfo;
import com.pridavel.app.manager.AppLogger;
import com.pridavel.app.manager.SharedPreferencesHelper;
import com.pridavel.app.manager.SharedPreferencesHelper.Field;
import com.pridavel.app.net.ApiClient;
import com.pridavel.app.net.ApiClient.VolleyCallback;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.utils.DisplayOptions;
import com.pridavel.app.utils.crop.CropHelper;
import com.pridavel.app.utils.crop.CropListener;
import com.pridavel.app.utils.crop.CropPresenter;

public class CompanyInfoActivity extends BaseActivity implements
		View.OnClickListener, CropListener {

	private TopbarView topbar;
	private ImageView headImage;
	private TextView usernameText, phoneText;
	private EditText nameEdit, phoneEdit;
	private ImageView licenseImage;
	private Button nextButton;

	/**
	 * Set before the chooser opens because onCropSuccess carries no target, and this value decides
	 * which image and path it updates.
	 */
	private int cropTarget; // 1:headimage; 2:licenseImage.
	/**
	 * Given to the crop helpers through getCropper; the file at its uri is cleared in onDestroy.
	 */
	CropPresenter cropper = new CropPresenter();
	/**
	 * An empty string means nothing chosen or loaded; checkAndSubmit accepts an image when either
	 * its local path or its server URL is non-empty.
	 */
	private String licenseLocalPath = "", headLocalPath = "", avatarUrl = "",
			companyName = "", contactPhone = "", licenseUrl = "";

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_company_info);
		initViews();
		setupViews();
		loadUserInfo();
	}

	/**
	 * An empty path skips the network call and goes straight to onImageUploaded with null, so an
	 * unchanged image keeps its loaded URL; requestCode 1 is the avatar and 2 the licence.
	 */
	private void uploadImage(String path, String pramName,
			final int requestCode) {
		if (TextUtils.isEmpty(path)) {
			onImageUploaded(requestCode, null);
			return;
		}

		showLoading();
		ApiClient.getInstance().uploadImage(this, path, pramName,
				UploadImageEntity.class, new VolleyCallback<UploadImageEntity>() {

					// Upload results return asynchronously, so each step of the
					// avatar-then-licence chain runs from this callback.
					@Override
					public void onVolleyResponse(UploadImageEntity obj) {
						// A failed upload stops the chain (isSuccess shows why), so nothing is
						// submitted.
						if (isSuccess(obj)) {
							onImageUploaded(requestCode, obj);
						}
					}
				});
	}

	/**
	 * Item 0 opens the camera and item 1 the gallery; the results come back through
	 * onActivityResult to CropHelper.handleResult.
	 */
	private void showImageChooser(int target) {
		cropTarget = target;
		AlertDialog.Builder builder = new AlertDialog.Builder(
				CompanyInfoActivity.this);
		builder.setItems(new String[] { "相机", "相册" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							CropHelper.takePhoto(CompanyInfoActivity.this);
						} else if (which == 1) {
							CropHelper.choosePhoto(CompanyInfoActivity.this);
						}
					}
				});
		builder.create().show();
	}

	private void loadUserInfo() {
		showLoading();
		ApiClient.getInstance().getUserInfo(this, UserInfoEntity.class,
				new VolleyCallback<UserInfoEntity>() {
					@Override
					public void onVolleyResponse(UserInfoEntity obj) {
						if (isSuccess(obj)) {
							showUserInfo(obj);
						}
					}
				});
	}

	private void disableEditing() {
		nameEdit.setEnabled(false);
		phoneEdit.setEnabled(false);
		licenseImage.setEnabled(false);
	}

	private void initViews() {
		topbar = (TopbarView) findViewById(R.id.topbar);
		headImage = (ImageView) findViewById(R.id.imageview_sidemenu_headview);
		usernameText = (TextView) findViewById(R.id.textview_username);
		phoneText = (TextView) findViewById(R.id.textview_phone);
		nameEdit = (EditText) findViewById(R.id.edittext_name);
		phoneEdit = (EditText) findViewById(R.id.edittext_phone);
		licenseImage = (ImageView) findViewById(R.id.imageview_yingyezhizhao);
		nextButton = (Button) findViewById(R.id.button_next);
	}

	private void setupViews() {
		topbar.setCenterText("企业资料");
		// When IS_COME_BACK is true the top bar gets a plain back button; otherwise it is set up
		// through setComeBackSelectRoleTypeActivity.
		if (SharedPreferencesHelper.getBoolean(this,
				Field.IS_COME_BACK, false)) {
			topbar.setLeftView(true, true);
		} else {
			topbar.setComeBackSelectRoleTypeActivity(true, true, this, true);
		}
		headImage.setOnClickListener(this);
		licenseImage.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	private void checkAndSubmit() {
		// The checks run in screen order and stop at the first gap. For example, with a newly
		// cropped avatar but no licence at all, the licence toast appears and nothing is uploaded.
		if (TextUtils.isEmpty(headLocalPath) && TextUtils.isEmpty(avatarUrl)) {
			showToast("请选择您的头像");
			return;
		}

		// The trimmed text is stored in the fields here, so submitCompanyInfo sends the edited
		// values rather than the loaded ones.
		companyName = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(companyName)) {
			showToast("请输入您的企业名称");
			return;
		}

		contactPhone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(contactPhone)) {
			showToast("请输入您的企业电话");
			return;
		}

		if (TextUtils.isEmpty(licenseLocalPath)
				&& TextUtils.isEmpty(licenseUrl)) {
			showToast("请设置您的营业执照");
			return;
		}

		// Starts the upload chain. With no new avatar, this step finishes at once and moves
		// straight on to the licence upload.
		uploadImage(headLocalPath, "image", 1);

	}

	private void submitCompanyInfo() {
		showLoading();
		ApiClient.getInstance().updateCompanyInfo(this, avatarUrl,
				companyName, contactPhone, licenseUrl, BaseEntity.class,
				new VolleyCallback<BaseEntity>() {
					@Override
					public void onVolleyResponse(BaseEntity obj) {
						if (isSuccess(obj)) {
							setResult(Activity.RESULT_OK);
							finish();
						}
					}
				});
	}

	/**
	 * Traced case with only the licence changed: step 1 gets null and keeps avatarUrl, step 2
	 * uploads and takes the server file path into licenseUrl, then submitCompanyInfo runs with
	 * both URLs.
	 */
	protected void onImageUploaded(int requestCode, UploadImageEntity obj) {
		switch (requestCode) {
		case 1:
			if (obj != null) {
				this.avatarUrl = obj.getData().getFile();
			}
			uploadImage(licenseLocalPath, "image", 2);
			break;
		case 2:
			if (obj != null) {
				this.licenseUrl = obj.getData().getFile();
			}
			// Runs only after both steps, so the request carries whichever URLs are now current.
			submitCompanyInfo();
		default:
			break;
		}
	}

	/**
	 * Both the shown name and the name field take realname; the values are copied into the fields
	 * at the end, so a submit without edits resends what was loaded.
	 */
	protected void showUserInfo(UserInfoEntity obj) {
		UserInfo userInfo = obj.getData();
		BaseUserInfo baseUserInfo = userInfo.getBaseinfo();

		ImageLoader.getInstance().displayImage(baseUserInfo.getAvatar(), headImage,
				DisplayOptions.create(R.drawable.icon_default_headimage, 180));

		usernameText.setText(baseUserInfo.getRealname());
		phoneText.setText(baseUserInfo.getContact());
		nameEdit.setText(baseUserInfo.getRealname());
		phoneEdit.setText(baseUserInfo.getContact());
		ImageLoader.getInstance().displayImage(baseUserInfo.getLicense(),
				licenseImage, DisplayOptions.create(0, 5));

		// Status "3" shows the verified icon and "4" the unverified one, and both lock the name,
		// phone and licence inputs. Any other status leaves them editable, and the avatar stays
		// tappable in every case.
		String authStatus = userInfo.getVerifystatus();
		if ("3".equals(authStatus)) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.icon_auth_yes);
			// setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
			// icon would have zero size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			usernameText.setCompoundDrawables(null, null, drawable, null);
			disableEditing();
		} else {
			// other status
			Drawable drawable = getResources().getDrawable(
					R.drawable.icon_un_auth);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			usernameText.setCompoundDrawables(null, null, drawable, null);
			if ("4".equals(authStatus)) {
				disableEditing();
			}
		}

		avatarUrl = baseUserInfo.getAvatar();
		companyName = baseUserInfo.getRealname();
		contactPhone = baseUserInfo.getContact();
		licenseUrl = baseUserInfo.getLicense();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_sidemenu_headview: {
			showImageChooser(1);
			break;
		}
		case R.id.imageview_yingyezhizhao: {
			showImageChooser(2);
			break;
		}
		case R.id.button_next: {
			checkAndSubmit();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCropSuccess(String newUri) {
		AppLogger.log((Object) "APP_UI", (Object) ("Crop Uri in path: " + newUri));
		switch (cropTarget) {
		case 1:
			ImageLoaderNew.getInstance().displayImage(headImage, "file://" + newUri, 0, 100);
			headLocalPath = newUri;
			break;
		case 2:
			ImageLoaderNew.getInstance().displayImage(licenseImage, "file://" + newUri,
					0, 5);
			licenseLocalPath = newUri;
			break;
		default:
			break;
		}
	}

	@Override
	public void onCropFailed(String message) {
		// On failure the stored local path is left as it was, so the previous choice still counts.
		Toast.makeText(this, "Crop failed:" + message, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onCropReset() {
	}

	@Override
	public CropPresenter getCropper() {
		return cropper;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to CropHelper, which handles the camera and gallery returns from
		// showImageChooser.
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Removes the cached crop file kept at the cropper's uri before the activity goes away.
		if (getCropper() != null) CropHelper.clearCachedFile(getCropper().uri);
		super.onDestroy();
	}
}
