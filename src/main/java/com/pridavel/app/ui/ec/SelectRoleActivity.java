/*
 * Lets the user pick one of three roles and save it. Tapping a row checks its box and clears the
 * other two, and the top bar's confirm button sends the chosen role number. A successful save
 * re-fetches the user record, stores its base info through LoginManager and closes the screen.
 * registerPush posts a push channel binding with the device ID and the stored user ID, and ignores
 * the reply.
 */
package com.pridavel.app.ui.ec;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.pridavel.app.R;
import com.pridavel.app.utils.DeviceUtils;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BaseUserInfo;
import com.pridavel.app.entity.RoleSetEntity;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.manager.LoginManager;
import com.pridavel.app.manager.SharedPreferencesHelper;
import com.pridavel.app.net.ApiClient;
import com.pridavel.app.net.IRequestCallback;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;

/**
 * 选择身份
 */
public class SelectRoleActivity extends BaseActivity implements View.OnClickListener {

	private TopbarView topbarView;

	private View gerenLayout; // 个人
	private View dakeLayout; // 大客户
	private View huozhanLayout; // 货站

	private CheckBox gerenCheck; // 个人
	private CheckBox dakeCheck; // 大客户
	private CheckBox huozhanCheck; // 货站

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_role);

		initViews();
		initTopbar();
	}

	private void initViews() {
		topbarView = (TopbarView) findViewById(R.id.topbar);
		gerenLayout = findViewById(R.id.layout_geren);
		dakeLayout = findViewById(R.id.layout_dakehu);
		huozhanLayout = findViewById(R.id.layout_huozhan);
		gerenCheck = (CheckBox) findViewById(R.id.cb_select_geren);
		dakeCheck = (CheckBox) findViewById(R.id.cb_select_dakehu);
		huozhanCheck = (CheckBox) findViewById(R.id.cb_select_huozhan);

	}

	private void initTopbar() {
		topbarView.setCenterText("选择身份");
		topbarView.setLeftView(true, true);
		topbarView.setRightImage(R.drawable.icon_ok);
		topbarView.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitRole();
			}
		});

		gerenLayout.setOnClickListener(this);
		dakeLayout.setOnClickListener(this);
		huozhanLayout.setOnClickListener(this);
	}

	final void submitRole() {
		// Boxes are tested in the order personal, major client, station, giving 1, 2 or 3. onClick
		// keeps at most one checked; 0 means none is checked and stops with a toast.
		int result = 0;
		if (gerenCheck.isChecked()) {
			result = 1;
		} else if (dakeCheck.isChecked()) {
			result = 2;
		} else if (huozhanCheck.isChecked()) {
			result = 3;
		}

		if (result == 0) {
			showToast("请选择您的身份");
			return;
		}

		showProgressDialog();
		// The role is sent as a string, so 3 becomes "3".
		ApiClient.getInstance().setRole(this, result + "", RoleSetEntity.class, new IRequestCallback<RoleSetEntity>() {

			@Override
			public void onResult(RoleSetEntity result) {
				closeProgressDialog();
				// When showResult rejects the reply the screen stays open, so the user can try
				// again.
				if (showResult(result)) {
					loadUserInfo();
				}
			}
		});
	}

	final void loadUserInfo() {
		showProgressDialog();
		ApiClient.getInstance().getUserInfo(this, UserInfoEntity.class, new IRequestCallback<UserInfoEntity>() {

			@Override
			public void onResult(UserInfoEntity result) {
				closeProgressDialog();
				if (showResult(result)) {
					// The refreshed base info is stored through LoginManager before the screen
					// closes.
					BaseUserInfo baseUserInfo = result.getData().getBaseinfo();
					LoginManager.setLoginInfo(baseUserInfo);
					SelectRoleActivity.this.finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_geren:
			gerenCheck.setChecked(true);
			dakeCheck.setChecked(false);
			huozhanCheck.setChecked(false);
			break;
		case R.id.layout_dakehu:
			gerenCheck.setChecked(false);
			dakeCheck.setChecked(true);
			huozhanCheck.setChecked(false);
			break;
		case R.id.layout_huozhan:
			gerenCheck.setChecked(false);
			dakeCheck.setChecked(false);
			huozhanCheck.setChecked(true);
			break;
		}
	}

	private void registerPush(Context context, String channelId) {
		// The device ID is joined to an empty string to pass it as a String. The user ID falls
		// back to empty when none is stored, and the reply is not inspected.
		ApiClient.getInstance().bindPush(
				context,
				channelId,
				"2",
				"push_platform",
				"" + DeviceUtils.getDeviceId(context),
				SharedPreferencesHelper.getString2(SharedPreferencesHelper.Field.USER_ID, ""),
				BaseEntity.class, new IRequestCallback<BaseEntity>() {

					@Override
					public void onResult(BaseEntity result) {
					}
				});
	}
}
