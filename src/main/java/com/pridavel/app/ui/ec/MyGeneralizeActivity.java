/*
 * Offers a promotion screen whose invitation text depends on the shareType intent extra.
 * loadShareArgs fills the title, text and link before the views are wired. Each share row then
 * hands them to ShareUtils or to an SMS composer.
 */
package com.pridavel.app.ui.ec;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.pridavel.app.R;
import com.pridavel.app.share.ShareUtils;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;

/**
 * 我的推广
 */
public class MyGeneralizeActivity extends BaseActivity implements View.OnClickListener {

	private TopbarView topbarView;

	// 分享相关参数
	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	private int shareType = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_generalize);

		loadShareArgs();
		initViews();
		initTopbar();
	}

	private void loadShareArgs() {
		// Defaults to 1 when the extra is missing. Values 1 to 3 differ only in the text, and any
		// other value leaves the title, text and link null.
		shareType = getIntent().getIntExtra("shareType", 1);
		switch (shareType) {
		case 1:
			shareTitle = "田贸e通";
			shareContent = "我在田贸易通上完成了采购，邀请你一起来下载使用！";
			shareUrl = "http://download.example/appserver/download/app_download_transfer";
			break;
		case 2:
			shareTitle = "田贸e通";
			shareContent = "我在田贸易通上完成了供应，邀请你一起来下载使用！";
			shareUrl = "http://download.example/appserver/download/app_download_transfer";
			break;
		case 3:
			shareTitle = "田贸e通";
			shareContent = "我下载了田贸易通，邀请你一起来下载使用！";
			shareUrl = "http://download.example/appserver/download/app_download_transfer";
			break;
		}
	}

	private void initViews() {
		topbarView = (TopbarView) findViewById(R.id.topbar);
		View shareSina = findViewById(R.id.layout_share_sina);
		View shareQQ = findViewById(R.id.layout_share_qq);
		View shareQzone = findViewById(R.id.layout_share_qqzone);
		View shareWeixin = findViewById(R.id.layout_share_weixin);
		View shareWeixinCircle = findViewById(R.id.layout_share_pengyouquan);
		View sendSMSButton = findViewById(R.id.layout_share_sms);

		shareSina.setOnClickListener(this);
		shareQQ.setOnClickListener(this);
		shareQzone.setOnClickListener(this);
		shareWeixin.setOnClickListener(this);
		shareWeixinCircle.setOnClickListener(this);
		sendSMSButton.setOnClickListener(this);
	}

	private void initTopbar() {
		topbarView.setCenterText("我的推广");
		topbarView.setLeftView(true, true);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_share_sina:
			ShareUtils.shareSina(this, shareTitle, shareContent, shareUrl);
			break;
		case R.id.layout_share_qq:
			// These two calls take the link as the first argument, unlike the other share calls,
			// which take it last.
			ShareUtils.shareQQ(this, shareUrl, shareTitle, shareContent);
			break;
		case R.id.layout_share_qqzone:
			ShareUtils.shareQQZone(this, shareUrl, shareTitle, shareContent);
			break;
		case R.id.layout_share_weixin:
			ShareUtils.shareWeixin(this, shareTitle, shareContent, shareUrl);
			break;
		case R.id.layout_share_pengyouquan:
			ShareUtils.shareWeixinCircle(this, shareTitle, shareContent, shareUrl);
			break;

		case R.id.layout_share_sms:
			// An smsto: URI with no number opens the messaging app so the user chooses the
			// recipient. The body is the text followed directly by the link, with no space between
			// them.
			Uri smsUri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
			intent.putExtra("sms_body", shareContent + shareUrl);
			startActivity(intent);
			break;
		}
	}
}
