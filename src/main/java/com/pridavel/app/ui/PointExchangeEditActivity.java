/*
 * Shows one points-mall item passed in by Intent and collects a quantity, recipient name, phone
 * and address to redeem it. onCreate reads the item, binds the views, and then fills them and
 * wires the button. Pressing the button runs exchange(), which validates the fields in order. Only
 * when every check passes does it post the redemption through RequestService; a successful reply
 * opens MyPointsActivity and closes this screen.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PointMall;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.view.TopbarView;

public class PointExchangeEditActivity extends BaseActivity {

	private TopbarView mTopbarView;
	private ImageView imageView;
	private TextView mGoodsTitleText,mPointText;
	private EditText mCountEdit,mNameEdit,mPhoneEdit,mAddressEdit;
	private Button mNextButton;
	
	private PointMall pointGoods;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_exchange_edit);
		// The order matters: setUpView reads both pointGoods and the view fields, so initData and
		// initView must run first.
		initData();
		initView();
		setUpView();
	}

	private void initData() {
		// The launching Intent must carry a PointMall under the key "pointGoods", since every
		// later method reads this field.
		pointGoods = (PointMall) getIntent().getSerializableExtra("pointGoods");
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		
		imageView = (ImageView) findViewById(R.id.imageview_car_user_headview);
		
		mGoodsTitleText = (TextView) findViewById(R.id.textview_car_username);
		mPointText = (TextView) findViewById(R.id.textview_car_phone);
		
		mCountEdit = (EditText) findViewById(R.id.edittext_count);
		mNameEdit = (EditText) findViewById(R.id.edittext_name);
		mPhoneEdit = (EditText) findViewById(R.id.edittext_phone);
		mAddressEdit = (EditText) findViewById(R.id.edittext_mark);
		
		mNextButton = (Button) findViewById(R.id.button_next);
	}

	private void setUpView() {
		mTopbarView.setCenterText("兑换");
		mTopbarView.setLeftView(true, true);
		
		
		ImageLoader.getInstance().displayImage(pointGoods.getImg(),imageView,ImageLoadUtil.build);
		
		mGoodsTitleText.setText(pointGoods.getTitle());
		mPointText.setText(pointGoods.getIntegral()+"积分");
		
		mNextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exchange();
			}
		});
	}

	protected void exchange() {
		String num = mCountEdit.getText().toString().trim();
		String contact = mNameEdit.getText().toString().trim();
		String phone = mPhoneEdit.getText().toString().trim();
		String address = mAddressEdit.getText().toString().trim();
		// Checks run in a fixed order and only the first failure is shown: empty fields, then a
		// numeric count, then stock, then phone format.
		if(TextUtils.isEmpty(num)){
			showToast("请输入兑换数量");
		}else if(TextUtils.isEmpty(contact)){
			showToast("请输入收货人姓名");
		}else if(TextUtils.isEmpty(phone)){
			showToast("请输入联系电话");
		}else if(TextUtils.isEmpty(address)){
			showToast("请输入收货地址");
		}else if(!isInt(num)){
			showToast("请输入合格的兑换数量");
		}else if(Integer.parseInt(num)<=0){
			showToast("兑换数量应大于0");
		}else if(!"-1".equals(pointGoods.getFreenum())&&Integer.parseInt(num)>Integer.parseInt(pointGoods.getFreenum())){
			showToast("兑换商品数量不足");
		}else if(!StringHelper.isPhoneNumber(phone)){
			showToast("请输入合格的电话号码");
		}else{
			startLoadingDialog();
			RequestService.getInstance().exchangeGoods(this, pointGoods.getGoodsid(), num, contact, phone, address, BaseEntity.class, new HttpRequest.RequestListener() {
				
				@Override
				public void onSuccess(int requestCode, BaseEntity resultData) {
					dismissLoadingDialog();
					// Success opens the points page and finishes this activity, so Back does not
					// return to the submitted form; a server refusal keeps the form and shows the
					// server's message.
					if(resultData.isOk()){
						showToast("兑换成功");
						Intent intent = new Intent(PointExchangeEditActivity.this,MyPointsActivity.class);
						startActivity(intent);
						finish();
					}else{
						showToast(resultData.getMsg());
					}
					
				}
				
				@Override
				public void onFailed(int requestCode, Exception error, String msg) {
					dismissLoadingDialog();
					showToast(R.string.please_check_network);
				}
			});
		}
	}

	/**
	 * Returns whether Integer.parseInt accepts s, so a value outside int range such as
	 * "99999999999" also returns false.
	 */
	private static boolean isInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
