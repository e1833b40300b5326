/*
 * Real-name verification screen: on creation it fetches the user's info and, depending on its
 * verification status, either shows the stored name and formatted ID number read-only or enables a
 * submit button that checks the two fields and posts them for audit. The submit listener is
 * attached only inside the info callback, so the button does nothing until that fetch succeeds
 * with a status other than "1" or "3". A successful submission sets IS_COME_BACK, refreshes the
 * local profile and closes the screen.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BaseUserInfo;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.view.TopbarView;

/**
 * 实名认证
 */
public class AuthNameActivity extends BaseActivity implements View.OnClickListener
{
	/** 用户名 */
	public static final String EXTRAS_USERNAME = "EXTRAS_USERNAME";

	private TopbarView mTopbarView;
	private Button mMyInfoButton;
	private EditText mNameEdit;
	private EditText mIdnumText;
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_auth_name);

		// initView must run first, because setupView and the info callback both write into the
		// views it looks up.
		initView();
		setupView();
		
		requestData();
	}

	/**
	 * 初始化控件
	 */
	private void initView()
	{
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mNameEdit = (EditText) findViewById(R.id.edittext_name);
		mIdnumText = (EditText) findViewById(R.id.textview_idnum);
		mMyInfoButton = (Button) findViewById(R.id.button_my_info_ok);
	}

	/**
	 * 请求数据
	 */
	private void requestData()
	{
		RequestService.getInstance().getUserInfo(AuthNameActivity.this,
				UserInfoEntity.class, new HttpRequest.RequestListener()
				{
					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData)
					{
						// Nothing is filled or enabled when the reply is missing, is not OK, or
						// has no base info, and onFailed does nothing, so in those cases the
						// button stays without a listener.
						if (resultData != null && resultData.isOk())
						{
							UserInfoEntity userEntity = (UserInfoEntity) resultData;
							UserInfoEntity.UserInfo user = userEntity.getData();
							BaseUserInfo userInfo = user.getBaseinfo();
							if(userInfo!=null){
								String verifyStatus = user.getVerifystatus();
								// Statuses "1" and "3" lock the form: the fields are filled from
								// the server and disabled, and the submit button is removed. Any
								// other status, null included, leaves the form editable.
								if("1".equals(verifyStatus) || "3".equals(verifyStatus)){
									mNameEdit.setText(userInfo.getRealname());
									mIdnumText.setText(StringUtil.formatIdNum(userInfo.getIdnum()));
									mNameEdit.setEnabled(false);
									mIdnumText.setEnabled(false);
									mMyInfoButton.setVisibility(View.GONE);
								}else{
									mMyInfoButton.setOnClickListener(AuthNameActivity.this);
									// The username extra, when passed, only prefills the name
									// field, and the user can still edit it.
									String username = getIntent().getStringExtra(EXTRAS_USERNAME);
									if(username!=null){
										mNameEdit.setText(username);
									}
								}
							}
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg)
					{
					}
				});
	}

	/**
	 * 设置控件
	 */
	private void setupView()
	{
		mTopbarView.setCenterText("实名认证");
		mTopbarView.setLeftView(true, true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.button_my_info_ok:
				requestInfo();
				break;
			default:
				break;
		}
	}

	/**
	 * 提交个人信息
	 */
	private void requestInfo(){
		// Both values are trimmed, so input of only spaces counts as empty. The name is checked
		// before the ID number, so only the first missing field is reported.
		String readName = mNameEdit.getText().toString().trim();
		String mIdnum = mIdnumText.getText().toString().trim();
		if(TextUtils.isEmpty(readName)){
			showToast("请输入您的姓名");
			return;
		}
		if(TextUtils.isEmpty(mIdnum)){
			showToast("请输入您的身份证号码");
			return;
		}
		// The dialog appears only if the audit call takes longer than the base class's one-second
		// delay, and both callbacks dismiss it.
		startLoadingDialog();
		RequestService.getInstance().auditRealName(AuthNameActivity.this, readName, mIdnum, BaseEntity.class, new HttpRequest.RequestListener(){

			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if(resultData.isOk()){
					//提交成功
					SharedPreferencesHelper.setBoolean(AuthNameActivity.this, SharedPreferencesHelper.Field.IS_COME_BACK, 
							true);
					showToast("已提交，请等待审核");
					//更新本地个人资料
					AccountManager.updateUserInfo(AuthNameActivity.this);
					finish();
				}else{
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
