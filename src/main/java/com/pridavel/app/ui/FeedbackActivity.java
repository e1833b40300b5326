/*
 * Collects free-text feedback and submits it through RequestService.feedback. The submit button
 * calls feedback, which rejects blank input and shows a loading dialog for the request. The screen
 * closes only when the reply reports success; otherwise a toast appears and the text is kept for
 * another try.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;

// 反馈
public class FeedbackActivity extends BaseActivity {

	private EditText mContentEdit;
	private Button mNextButton;
	private TopbarView mTopbarView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
		setUpView();
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		// The feedback text is read from the view with id edittext_phone in activity_feedback.
		mContentEdit = (EditText) findViewById(R.id.edittext_phone);
		mNextButton = (Button) findViewById(R.id.button_next);
	}

	private void setUpView() {
		mTopbarView.setCenterText("意见反馈");
		mTopbarView.setLeftView(true, true);

		mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feedback();
			}
		});
	}

	// 提交反馈
	protected void feedback() {
		// Because of the trim, whitespace-only input counts as empty and is rejected before any
		// request or loading dialog starts.
		String content = mContentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToast("请输入反馈内容");
			return;
		}

		startLoadingDialog();
		RequestService.getInstance().feedback(this, content,
				BaseEntity.class, new HttpRequest.RequestListener<BaseEntity>() {
					@Override
					public void onSuccess(int what, BaseEntity resultData) {
						// Both callbacks dismiss the dialog first, so it never stays up after a
						// reply.
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("提交成功");
							finish();
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int what, Exception e, String error) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});
	}

}
