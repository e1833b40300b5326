/*
 * Shows and edits the signed-in user's profile (avatar, real name, gender, location) and the audit
 * status of personal and vehicle verification. Each onResume fetches the profile from the server
 * and fills the views through updateUI. The top-bar button toggles an edit mode, and that mode
 * decides which rows respond to taps. Saving is a chain: if a cropped avatar path is pending,
 * uploadFile sends it first and its returned URL feeds saveInfo; otherwise saveInfo posts
 * directly. The fields city, mHeadViewUrl and mHeadViewUri carry state between the pickers, the
 * loaders and the save request.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.liam.imageload.LoadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BaseUserInfo;
import com.pridavel.app.entity.UploadImageEntity;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.log.LogUtil;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.CameraUtil;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

/**
 * 个人资料，用户信息，车辆信息填写。
 * 
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener,
		CropHandler {
	private static final String LOG_TAG = "MyInfoActivity";
	private LinearLayout ll_head, ll_name, ll_sex, ll_address,
			ll_name_register, ll_car_register;
	private TextView tvUserAuditStatus, tvCarAuditStatus;// 个人资料，车辆信息的认证状态
	private TopbarView mTopbarView;
	private ImageView iv_head;
	private EditText et_name, et_sex, et_address;
	/**
	 * Controls whether the avatar, name, gender and address rows react in onClick, and decides in
	 * updateUI whether a server refresh may overwrite the form.
	 */
	private boolean isEditState = false;
	/**
	 * Returned by getCropParams for the crop library and used in onDestroy to delete the cached
	 * crop file.
	 */
	CropParams mCropParams = new CropParams();
	/**
	 * Remote avatar URL sent by saveInfo; it starts as the server value and is replaced by the URL
	 * that uploadFile gets back.
	 */
	private String mHeadViewUrl;// 头像地址
	/**
	 * Local path of the last cropped image, set in onPhotoCropped; while it is non-empty the save
	 * button uploads it before saving, and it is never reset within this activity, so each later
	 * save takes the upload path again.
	 */
	private String mHeadViewUri;// 头像本地地址

	/**
	 * Selected location, filled from the server's city id or from the cascading menu; saveInfo
	 * refuses to save while it is null.
	 */
	private Area city;
	/**
	 * Created lazily on the first address tap and reused after that.
	 */
	private CascadingMenuPopWindow cascadingMenuPopWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_info);

		initView();
		setUpView();
	}

	/**
	 * Fetches the profile asynchronously; failures are ignored, so the form keeps whatever it
	 * showed before.
	 */
	private void requestData() {
		RequestService.getInstance().getUserInfo(MyInfoActivity.this,
				UserInfoEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							final BaseEntity resultData) {
						// Only a non-null response that reports success reaches updateUI.
						if (resultData != null && resultData.isOk()) {
							UserInfoEntity userEntity = (UserInfoEntity) resultData;
							updateUI(userEntity);
						}
					}

					@Override
					public void onFailed(int requestCode, final Exception error,
							final String msg) {

					}
				});
	}

	/**
	 * Fills the form from the server profile; when base info is null nothing changes, not even the
	 * audit labels.
	 */
	private void updateUI(UserInfoEntity userEntity) {
		UserInfoEntity.UserInfo user = userEntity.getData();
		BaseUserInfo userInfo = user.getBaseinfo();
		if (userInfo != null) {
			// In edit mode only the audit status is refreshed, so unsaved edits stay on screen.
			if (isEditState) {
				checkAuthState(user);
				return;
			}
			// Kept so that a save without a new avatar resends the current one.
			mHeadViewUrl = userInfo.getAvatar();

			ImageLoader.getInstance().displayImage(userInfo.getAvatar(),
					iv_head,
					ImageLoadUtil.getDisplayImageOptions(R.drawable.pic_head_ad, 180));
			et_name.setText(userInfo.getRealname());

			String gender = userInfo.getGender();
			LogUtil.i(LOG_TAG, "user gender: " + gender);
			// Gender code "1" shows 男 and "2" shows 女; any other non-empty code leaves the field
			// as it was.
			if (!TextUtils.isEmpty(gender)) {
				switch (gender) {
				case "1":
					et_sex.setText("男");
					break;
				case "2":
					et_sex.setText("女");
					break;
				}
			}
			// 根据城市id显示所在地全称

			Integer addressCityId = userInfo.getAddressCityId();
			// Without a city id the address field keeps its current text, and city stays as it was
			// for the save check.
			if(addressCityId != null){
				// The id is turned into a string for both lookups: the full name for display and
				// the Area entity that saveInfo needs.
				et_address.setText(AreaUtil.getAreaFullname(
						String.valueOf(addressCityId)));
				city = DaoUtils.findArea(String.valueOf(addressCityId));
			}

			// 设置认证状态
			checkAuthState(user);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the audit labels refresh after coming back from
		// the verification screens.
		requestData();
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);

		ll_head = (LinearLayout) findViewById(R.id.ll_head);
		iv_head = (ImageView) findViewById(R.id.iv_head);

		ll_name = (LinearLayout) findViewById(R.id.ll_name);
		et_name = (EditText) findViewById(R.id.et_name);

		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		et_sex = (EditText) findViewById(R.id.et_sex);

		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		et_address = (EditText) findViewById(R.id.et_address);

		ll_name_register = (LinearLayout) findViewById(R.id.ll_name_register);// 个人认证
		tvUserAuditStatus = (TextView) findViewById(R.id.tv_user_audit_status);// 个人认证状态

		ll_car_register = (LinearLayout) findViewById(R.id.ll_car_register);// 车辆认证
		tvCarAuditStatus = (TextView) findViewById(R.id.tv_car_audit_status);// 车辆认证状态

	}

	/**
	 * Wires the top-bar toggle and the row clicks. All three text fields start disabled, and only
	 * the name field is ever enabled, because gender and address are set through dialogs.
	 */
	private void setUpView() {
		this.mTopbarView.setCenterText("个人资料");
		this.mTopbarView.setLeftView(true, true);
		this.mTopbarView.setRightText("编辑");
		this.mTopbarView.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The second press saves and leaves edit mode at once, without waiting for the
				// request; the request finishes later and reports through toasts.
				if (isEditState) {

					// 保存更改
					if(TextUtils.isEmpty(mHeadViewUri)){
						saveInfo();
					}else{
						uploadFile();// 先上传头像，成功后再保存
					}

					isEditState = false;
					et_name.setEnabled(false);
					MyInfoActivity.this.mTopbarView.setRightText("编辑");
				} else {
					// The first press enters edit mode and relabels the button 完成.
					isEditState = true;
					et_name.setEnabled(true);
					MyInfoActivity.this.mTopbarView.setRightText("完成");
				}
			}
		});

		ll_head.setOnClickListener(this);
		ll_name.setOnClickListener(this);
		ll_sex.setOnClickListener(this);
		ll_address.setOnClickListener(this);
		ll_name_register.setOnClickListener(this);
		ll_car_register.setOnClickListener(this);

		et_name.setEnabled(false);
		et_sex.setEnabled(false);
		et_address.setEnabled(false);
	}

	/**
	 * Validates the form, then posts it; idnum comes from the cached account rather than from any
	 * field on this screen.
	 */
	private void saveInfo() {

		String name = et_name.getText().toString();
		String idnum = AccountManager.getUserInfo().getIdnum();
		String sex = et_sex.getText().toString();

		// Checks run in the order name, gender, location; the first empty one shows its toast and
		// stops the save.
		if (StringUtil.isEmpty(name)) {
			showToast("姓名不能为空");
			return;
		}

		if (StringUtil.isEmpty(sex)) {
			showToast("性别不能为空");
			return;
		}

		if (city == null) {
			showToast("所在地不能为空");
			return;
		}

		startLoadingDialog();
		// The gender text is mapped back to its code: 男 becomes "1", and any other text becomes
		// "2".
		RequestService.getInstance().saveMyBaseInfo(this, mHeadViewUrl, name, idnum, "男".equals(sex) ? "1" : "2",
				null, null, null, city.getId(), BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("保存成功");
							AccountManager.updateUserInfo(MyInfoActivity.this);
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

	/**
	 * Uploads the local avatar file. On success the returned file URL replaces mHeadViewUrl before
	 * saveInfo runs, so the saved profile points at the uploaded image; on failure nothing is
	 * saved.
	 */
	private void uploadFile() {
		startLoadingDialog();

		RequestService.getInstance().uploadImage(this, mHeadViewUri, "image",
				UploadImageEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							final BaseEntity resultData) {
						// Dismissed here because saveInfo opens its own loading dialog for the
						// second request.
						dismissLoadingDialog();

						if (resultData.isOk()) {
							UploadImageEntity entity = (UploadImageEntity) resultData;
							mHeadViewUrl = entity.getData().getFile();
							saveInfo();
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, final Exception error,
							final String msg) {
						dismissLoadingDialog();
						showToast(msg);
					}
				});
	}

	/**
	 * Display states read by changeAuditStatus; server codes "1", "2" and "3" map to the last
	 * three, and any other code maps to AUDIT_STATUS_UMCOMMIT.
	 */
	private static final int AUDIT_STATUS_UMCOMMIT = 0;
	private static final int AUDIT_STATUS_WAIT_AUDIT = 1;
	private static final int AUDIT_STATUS_FAILURE = 2;
	private static final int AUDIT_STATUS_SUCCESS = 3;

	/**
	 * Turns the two server verification codes into labels. Example: a vehicle code of "2" sets
	 * carStatus to 1, which maps to AUDIT_STATUS_FAILURE and shows 审核失败; an unknown code leaves
	 * carStatus at -1 and falls through to the not-verified label.
	 */
	private void checkAuthState(UserInfoEntity.UserInfo userInfo) {

		String userAuthCode = userInfo.getVerifystatus();
		String carAuthCode = userInfo.getCarinfo().getVerifystatus();

		switch (userAuthCode) {
		case "1":
			changeAuditStatus(tvUserAuditStatus, AUDIT_STATUS_WAIT_AUDIT);
			break;
		case "2":
			changeAuditStatus(tvUserAuditStatus, AUDIT_STATUS_FAILURE);
			break;
		case "3":
			changeAuditStatus(tvUserAuditStatus, AUDIT_STATUS_SUCCESS);
			break;
		default:
			changeAuditStatus(tvUserAuditStatus, AUDIT_STATUS_UMCOMMIT);
			break;
		}

		int carStatus = -1;
		switch (carAuthCode) {
		case "1":
			carStatus = 0;
			break;
		case "2":
			carStatus = 1;
			break;
		case "3":
			carStatus = 2;
			break;
		}

		switch (carStatus) {
		case 0:
			changeAuditStatus(tvCarAuditStatus, AUDIT_STATUS_WAIT_AUDIT);
			break;
		case 1:
			changeAuditStatus(tvCarAuditStatus, AUDIT_STATUS_FAILURE);
			break;
		case 2:
			changeAuditStatus(tvCarAuditStatus, AUDIT_STATUS_SUCCESS);
			break;
		default:
			changeAuditStatus(tvCarAuditStatus, AUDIT_STATUS_UMCOMMIT);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The name, gender, address and avatar rows respond only in edit mode; the two
		// verification rows open their screens in either mode.
		switch (v.getId()) {
		case R.id.ll_head:
			if (isEditState) {
				selectImage();
			}
			break;
		case R.id.ll_name_register:// 个人认证
			Intent in = new Intent(this, AuthNameActivity.class);
			String username = et_name.getText().toString();
			// The current name is passed on only when it is non-empty.
			if (!StringUtil.isEmpty(username)) {
				in.putExtra("EXTRAS_USERNAME", username);
			}
			startActivity(in);
			break;
		case R.id.ll_name:
			if (isEditState) {
				et_name.setFocusable(true);
			}
			break;
		case R.id.ll_address:
			if (isEditState) {
				selectAddress();
			}
			break;
		case R.id.ll_car_register:// 车辆信息
			startActivity(new Intent(this, AuthCarActivity.class));
			break;
		case R.id.ll_sex:// 性别
			if (isEditState) {
				selectSex();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Tapping the address row toggles the popup: the first tap builds and shows it, a tap while it
	 * is showing hides it, and any other tap shows it again below the address field, offset 5 by
	 * 5.
	 */
	private void selectAddress() {
		if (cascadingMenuPopWindow == null) {
			cascadingMenuPopWindow = new CascadingMenuPopWindow(this, false);
			cascadingMenuPopWindow
					.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {

						@Override
						public void getValue(Area area, String fullname) {
							// Stores the chosen Area for saveInfo and shows its full name.
							city = area;
							et_address.setText(fullname);
						}
					});

			cascadingMenuPopWindow.showAsDropDown(et_address, 5, 5);
		} else if (cascadingMenuPopWindow != null
				&& cascadingMenuPopWindow.isShowing()) {
			cascadingMenuPopWindow.dismiss();
		} else {
			cascadingMenuPopWindow.showAsDropDown(et_address, 5, 5);
		}
	}

	/**
	 * Item index 0 is 男 and 1 is 女, the same texts that saveInfo maps to codes.
	 */
	private void selectSex() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "男", "女" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							et_sex.setText("男");
							break;
						case 1:
							et_sex.setText("女");
							break;
						}
					}
				});
		builder.create().show();
	}

	/**
	 * Index 0 launches the camera and index 1 the gallery, both through CameraUtil.
	 */
	private void selectImage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "相机", "相册" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							CameraUtil.capture(MyInfoActivity.this);
							break;
						case 1:
							CameraUtil.photo(MyInfoActivity.this);
							break;
						}
					}
				});
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is handed to CameraUtil.handleResult together with this activity.
		CameraUtil.handleResult(this, requestCode, resultCode, data);
	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	/**
	 * Shows the cropped file right away and stores its path; nothing is uploaded until the user
	 * presses save.
	 */
	@Override
	public void onPhotoCropped(Uri u) {
		String uri = u.getPath();
		
		LoadUtils.getInstance().loadImage(iv_head, "file://" + uri, 0, 100);
		mHeadViewUri = uri;
	}

	@Override
	public void onCropCancel() {

	}

	@Override
	public void onCropFailed(String message) {
		Toast.makeText(this, "Crop failed:" + message, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public Activity getContext() {
		return MyInfoActivity.this;
	}

	@Override
	protected void onDestroy() {
		// Deletes the cached crop file named by mCropParams before the activity goes away.
		if (getCropParams() != null) {
			CropHelper.clearCachedCropFile(getCropParams().uri);
		}
		super.onDestroy();
	}

	/**
	 * Sets the text and colour for one of the four status constants; a null view or any other
	 * value leaves the view unchanged.
	 */
	public void changeAuditStatus(TextView tv, int status) {
		if (tv != null) {
			switch (status) {
			case AUDIT_STATUS_WAIT_AUDIT:
				tv.setTextColor(getResources().getColor(R.color.color_FF8D3A));
				tv.setText("审核中");
				break;
			case AUDIT_STATUS_UMCOMMIT:
				tv.setTextColor(getResources().getColor(R.color.color_FF6368));
				tv.setText("未认证");
				break;
			case AUDIT_STATUS_FAILURE:
				tv.setTextColor(getResources().getColor(R.color.color_FF6368));
				tv.setText("审核失败");
				break;
			case AUDIT_STATUS_SUCCESS:
				tv.setTextColor(getResources().getColor(R.color.color_77C755));
				tv.setText("已认证");
				break;

			}
		}
	}
}
