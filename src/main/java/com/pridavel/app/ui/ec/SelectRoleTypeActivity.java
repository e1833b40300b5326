/*
 * Lets the user choose a role type (personal, major client, station) and save it, then routes to
 * the profile screen that matches the stored role and type. Row taps keep one box checked, and the
 * top bar's confirm button calls submitRoleType. Once the server accepts the type, navigateByRole
 * opens the next screen and this one finishes. The station row is hidden when the stored role ID
 * is "3".
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.pridavel.app.R;
import com.pridavel.app.entity.RoleSetEntity;
import com.pridavel.app.manager.LoginManager;
import com.pridavel.app.manager.SharedPreferencesHelper;
import com.pridavel.app.net.ApiClient;
import com.pridavel.app.net.IRequestCallback;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.LoginActivity;
import com.pridavel.app.ui.MyInfoActivity;
import com.pridavel.app.ui.shipper.MyInfoShipperActivity;
import com.pridavel.app.view.TopbarView;

/**
 * 选择身份
 */
public class SelectRoleTypeActivity extends BaseActivity implements View.OnClickListener {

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
		setContentView(R.layout.activity_select_role_type);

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
				submitRoleType();
			}
		});

		// The role ID defaults to "0", so the station row is shown whenever no role is stored.
		String staffId = SharedPreferencesHelper.getString2(SharedPreferencesHelper.Field.USER_ROLE_ID, "0");
		if ("3".equals(staffId)) {
			huozhanLayout.setVisibility(View.GONE);
		}

		gerenLayout.setOnClickListener(this);
		dakeLayout.setOnClickListener(this);
		huozhanLayout.setOnClickListener(this);
	}

	/**
	 * Role and type are read from SharedPreferences, both defaulting to "0". Role "1" maps types
	 * 0, 1, 2 and 3 to this screen, shipper info, company info and freight station. Role "2"
	 * always opens MyInfoActivity. Role "3" handles types 0 to 2 only, so type "3" or any unlisted
	 * pair opens nothing. Example: role "3" with type "2" opens CompanyInfoActivity.
	 */
	final void navigateByRole() {
		if (LoginManager.isLoggedIn()) {
			String role = SharedPreferencesHelper.getString2(SharedPreferencesHelper.Field.USER_ROLE_ID, "0");
			String type = SharedPreferencesHelper.getString2(SharedPreferencesHelper.Field.USER_ROLE_TYPE, "0");

			if ("1".equals(role)) {
				if ("0".equals(type)) {
					// 选择身份
					Intent intent = new Intent(this, SelectRoleTypeActivity.class);
					startActivity(intent);
				} else if ("1".equals(type)) {
					Intent intent = new Intent(this, MyInfoShipperActivity.class);
					startActivity(intent);
				} else if ("2".equals(type)) {
					Intent intent = new Intent(this, CompanyInfoActivity.class);
					startActivity(intent);
				} else if ("3".equals(type)) {
					Intent intent = new Intent(this, FreightStationActivity.class);
					startActivity(intent);
				}
			} else if ("2".equals(role)) {
				Intent intent = new Intent(this, MyInfoActivity.class);
				startActivity(intent);
			} else if ("3".equals(role)) {
				if ("0".equals(type)) {
					// 选择身份
					Intent intent = new Intent(this, SelectRoleTypeActivity.class);
					startActivity(intent);
				} else if ("1".equals(type)) {
					Intent intent = new Intent(this, MyInfoShipperActivity.class);
					startActivity(intent);
				} else if ("2".equals(type)) {
					Intent intent = new Intent(this, CompanyInfoActivity.class);
					startActivity(intent);
				}
			}
		} else {
			// When no one is logged in, this goes to the login screen instead.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	protected void submitRoleType() {
		// Uses the same first-checked order as the rows: personal 1, major client 2, station 3. A
		// result of 0 means nothing is checked and stops with a toast.
		int result = 0;
		if (gerenCheck.isChecked()) {
			result = 1;
		} else if (dakeCheck.isChecked()) {
			result = 2;
		} else if (huozhanCheck.isChecked()) {
			result = 3;
		}

		if (result == 0) {
			showToast("请选择您的身份类型");
			return;
		}

		showProgressDialog();
		ApiClient.getInstance()
				.setRoleType(this, result + "", RoleSetEntity.class, new IRequestCallback<RoleSetEntity>() {

					@Override
					public void onResult(RoleSetEntity result) {
						closeProgressDialog();
						if (showResult(result)) {
							// Navigation starts before finish, so the next screen replaces this
							// one. On a rejected reply neither call runs and the screen stays
							// open.
							navigateByRole();
							finish();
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
}
