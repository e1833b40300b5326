/*
 * Lets the user score an order with a rating bar and a comment, then posts the evaluation to the
 * server. onCreate reads the order id and evaluation type from the launching intent, binds the
 * views, then relabels or hides the four quick-phrase chips by type. Tapping a chip appends its
 * text to the comment box. The OK button runs evaluation, which checks the input and picks one of
 * two RequestService calls by type. A successful reply returns to MainTabActivity; an error reply
 * or network failure shows a toast and keeps the screen open.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;

public class EvaluationActivity extends BaseActivity implements
		View.OnClickListener {

	private RatingBar ratingBar;
	private EditText mContentEdit;
	private TextView mTextView1, mTextView2, mTextView3, mTextView4;
	private Button mButton;
	private TopbarView mTopbarView;

	private String orderid;
	/**
	 * Read from the "type" intent extra in initData; any value other than 1 or 2 is treated like
	 * logistics, both for the chip labels and for the request that is chosen.
	 */
	private int evaluationType = EVALUATION_TYPE_WULIE; // 供货商、采购商、物流
	public static final int EVALUATION_TYPE_SUPPLY = 1; // 供货商
	public static final int EVALUATION_TYPE_PURCHASE = 2; // 采购商
	public static final int EVALUATION_TYPE_WULIE = 3; // 物流

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);
		// initData must run before setUpView because setUpView switches on evaluationType, and
		// initView must too because setUpView uses the bound views.
		initData();
		initView();
		setUpView();
	}

	private void initData() {
		// A missing "orderid" extra leaves this null, and it is passed on to the request
		// unchanged.
		orderid = getIntent().getStringExtra("orderid");
		evaluationType = getIntent().getIntExtra("type",
				EVALUATION_TYPE_WULIE);
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		mContentEdit = (EditText) findViewById(R.id.edittext_content);
		mTextView1 = (TextView) findViewById(R.id.textview_henzhunshi);
		mTextView2 = (TextView) findViewById(R.id.textview_henfuze);
		mTextView3 = (TextView) findViewById(R.id.textview_renpinhenhao);
		mTextView4 = (TextView) findViewById(R.id.textview_jiagegongdao);
		mButton = (Button) findViewById(R.id.button_ok);
	}

	private void setUpView() {
		mTopbarView.setCenterText("评价");
		mTopbarView.setLeftView(true, true);

		mTextView1.setOnClickListener(this);
		mTextView2.setOnClickListener(this);
		mTextView3.setOnClickListener(this);
		mTextView4.setOnClickListener(this);
		mButton.setOnClickListener(this);

		// Logistics and unknown types match no case, so all four chips stay visible with the text
		// set in the layout.
		switch (evaluationType) {
		case EVALUATION_TYPE_SUPPLY:
			mTextView1.setText("付款及时");
			mTextView2.setText("有信用");
			mTextView3.setVisibility(View.GONE);
			mTextView4.setVisibility(View.GONE);
			break;
		case EVALUATION_TYPE_PURCHASE:
			mTextView1.setText("货很新鲜");
			mTextView2.setText("态度好");
			mTextView3.setText("价格公道");
			mTextView4.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_ok:
			evaluation();
			break;
		case R.id.textview_henzhunshi:
			// Pads the chip text with spaces so repeated taps stay apart; tapping a chip labelled
			// A twice gives " A  A ".
			appendText(" " + mTextView1.getText().toString() + " ");
			break;
		case R.id.textview_henfuze:
			appendText(" " + mTextView2.getText().toString() + " ");
			break;
		case R.id.textview_renpinhenhao:
			appendText(" " + mTextView3.getText().toString() + " ");
			break;
		case R.id.textview_jiagegongdao:
			appendText(" " + mTextView4.getText().toString() + " ");
			break;
		default:
			break;
		}
	}

	/**
	 * Appends to the comment box's own Editable, writes it back and moves the cursor to the end so
	 * typing continues after the inserted phrase.
	 */
	private void appendText(String str) {
		Editable editable = mContentEdit.getEditableText();
		editable.append(str);
		mContentEdit.setText(editable);
		mContentEdit.setSelection(editable.length());
	}

	private void evaluation() {
		// The rating is truncated, so 3.5 stars sends 3, and half a star becomes 0 and is rejected
		// below.
		int score = (int) ratingBar.getRating();
		if (score <= 0) {
			showToast("请打分");
			return;
		}
		// Because of the trim, a comment made only of spaces counts as empty and is rejected.
		String content = mContentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToast("请输入评价内容");
			return;
		}

		// Only types 1 and 2 send the type along, as the server's typeid 0 (supply) or 1
		// (purchase); logistics and unknown types use the request without it.
		if (evaluationType == EVALUATION_TYPE_PURCHASE
				|| evaluationType == EVALUATION_TYPE_SUPPLY) {
			startLoadingDialog();
			RequestService.getInstance().evaluationEc(this, orderid, content,
					"" + (evaluationType - 1), "" + score, BaseEntity.class,
					new HttpRequest.RequestListener<BaseEntity>() {
						@Override
						public void onSuccess(int what,
								BaseEntity resultData) {
							dismissLoadingDialog();
							if (resultData.isOk()) {
								showToast("评价成功");
								// On success it opens the main tab screen and finishes this one,
								// so Back does not return to the submitted form.
								Intent i = new Intent(EvaluationActivity.this,
										MainTabActivity.class);
								startActivity(i);
								finish();
							} else {
								showToast(resultData.getMsg());
							}
						}

						@Override
						public void onFailed(int what, Exception e, String error) {
							dismissLoadingDialog();
							// A network failure keeps the screen and its input so the user can
							// submit again.
							showToast(R.string.please_check_network);
						}
					});
		} else {
			startLoadingDialog();
			RequestService.getInstance().evaluation(this, orderid, content,
					"" + score, BaseEntity.class,
					new HttpRequest.RequestListener<BaseEntity>() {
						@Override
						public void onSuccess(int what,
								BaseEntity resultData) {
							dismissLoadingDialog();
							if (resultData.isOk()) {
								showToast("评价成功");
								Intent i = new Intent(EvaluationActivity.this,
										MainTabActivity.class);
								startActivity(i);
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

	/**
	 * Runs the same score and comment checks as evaluation, then always uses evaluationEc; on
	 * success it opens MainTabActivity without calling finish.
	 */
	private void evaluationEc() {
		int score = (int) ratingBar.getRating();
		if (score <= 0) {
			showToast("请打分");
			return;
		}
		String content = mContentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToast("请输入评价内容");
			return;
		}
		startLoadingDialog();

		RequestService.getInstance().evaluationEc(this, orderid, content,
				"" + score, "" + score, BaseEntity.class,
				new HttpRequest.RequestListener<BaseEntity>() {
					@Override
					public void onSuccess(int what, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("评价成功");
							Intent i = new Intent(EvaluationActivity.this,
									MainTabActivity.class);
							startActivity(i);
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
