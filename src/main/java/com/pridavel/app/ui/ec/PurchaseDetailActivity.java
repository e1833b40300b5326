/*
 * Shows one purchase request, fetched by the id in the launching intent, and lets the viewer call
 * or chat with the user named in it, share it, or go on to quoting. onCreate reads the extras,
 * binds views, sets up the top bar and next button, then starts the request. updataUi fills the
 * views and stores the payload in data, which the call, chat, share and next handlers read later.
 * The isSupply extra makes the next button open MyQuoteDetailActivity instead of
 * ReleaseQuoteActivity. shareMsg toggles a bottom popup whose option views all route back to
 * onClick, where any id other than the next button dismisses it.
 */
package com.pridavel.app.ui.ec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.pridavel.app.R;
import com.pridavel.app.adapter.ProductMoreGridviewAdapter;
import com.pridavel.app.adapter.SpecificationAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PurchaseDetail;
import com.pridavel.app.entity.PurchaseDetailEntity;
import com.pridavel.app.entity.Specification;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.SpecificationDataUtil;
import com.pridavel.app.utils.im.IMFactory;
import com.pridavel.app.utils.sharesdk.ShareContent;
import com.pridavel.app.utils.sharesdk.ShareFactory;
import com.pridavel.app.ui.view.MeasureGridView;
import com.pridavel.app.view.TopbarView;

import java.util.List;
import java.util.Map;

public class PurchaseDetailActivity extends BaseActivity implements OnClickListener{
	private TopbarView mTopbarView;
	private TextView tv_name, tv_pinzhong, tv_price, tv_unit, tv_address,
			tv_num, tv_date, tv_yaoqiu, tv_user;
	private GridView gv_specification;
	private FrameLayout fl_specification;
	private ImageView mCallPhoneImage,mCallChatImage;
	
	private Button mNextButton;
	/**
	 * Purchase id from the "id" extra; sent with the detail request and passed unchanged to
	 * ReleaseQuoteActivity.
	 */
	private String id;
	private MeasureGridView mProductGv;
	/**
	 * Payload of the detail response, set only by updataUi; it stays null until a successful
	 * response arrives, and the click handlers and share text read from it.
	 */
	private PurchaseDetail data;
	// 供货人标识
	private boolean isSupply = false; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_detail);
		// initData runs first because requestData sends id, and initView must come before
		// setUpView, which uses mTopbarView and mNextButton.
		initData();
		initView();
		setUpView();

		requestData();
	}

	private void initData() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// Without the extra this is false, so the button keeps its layout text and leads to a new
		// quote.
		isSupply = intent.getBooleanExtra("isSupply", false);
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_pinzhong = (TextView) findViewById(R.id.tv_pinzhong);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_num = (TextView) findViewById(R.id.tv_num);
		gv_specification = (GridView) findViewById(R.id.gv_specification);
		fl_specification = (FrameLayout) findViewById(R.id.fl_specification);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_yaoqiu = (TextView) findViewById(R.id.tv_yaoqiu);
		tv_user = (TextView) findViewById(R.id.tv_user);
		mCallPhoneImage = (ImageView) findViewById(R.id.imageview_call_phone);
		mCallChatImage = (ImageView) findViewById(R.id.imageview_call_chat);
		mProductGv = (MeasureGridView) findViewById(R.id.gv_service_list);
		mNextButton = (Button) findViewById(R.id.button_next);
	}

	private void requestData() {
		startLoadingDialog();
		RequestService.getInstance().getPurchaseDetail(this, id,
				PurchaseDetailEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						// A response that is not ok still reaches onSuccess; its message is shown
						// and the views keep their layout contents.
						if (resultData.isOk()) {
							PurchaseDetailEntity entity = (PurchaseDetailEntity) resultData;
							updataUi(entity);
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});
	}

	protected void updataUi(PurchaseDetailEntity entity) {
		data = entity.getData();
		tv_name.setText(data.getPidname());
		tv_pinzhong.setText(data.getCatname());
		tv_price.setText(data.getNum());
		tv_unit.setText(data.getUnit());
		// The full area name for the city id is joined to the street address with no separator.
		tv_address.setText(AreaUtil.getAreaFullname(data.getCityid())+data.getAddress());
		tv_num.setText(data.getNumber());
		// Specifications are grouped by list2map into a map from each key specification to its
		// list before the adapter sees them; a null or empty list hides the whole frame instead.
		if (data.specifications != null && data.specifications.size() > 0) {

			Map<Specification, List<Specification>> specificationMap = SpecificationDataUtil
					.list2map(data.specifications);
			gv_specification.setAdapter(new SpecificationAdapter(this,
					gv_specification, specificationMap));
		} else {
			fl_specification.setVisibility(View.GONE);
		}
		tv_date.setText(data.getStart() + "至" + data.getEnd());
		tv_yaoqiu.setText(data.getContent());
		tv_user.setText(data.getRealname());
		
		// The call and chat listeners are attached only here, so before a successful response
		// tapping the icons does nothing.
		mCallPhoneImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DeviceHelper.callPhone(PurchaseDetailActivity.this, data.getMobile(), data.getKey());
			}
		});
		mCallChatImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IMFactory.openChat(PurchaseDetailActivity.this, data.getUserid());
			}
		});
		ProductMoreGridviewAdapter<PurchaseDetail.ProductMore> adapter = new ProductMoreGridviewAdapter<PurchaseDetail.ProductMore>(this, data.getMore(), false);
		mProductGv.setAdapter(adapter);
		// 本人发的信息没有聊天和拨打电话的图标
		if(AccountManager.getUserId().equals(data.getUserid())){
			mCallPhoneImage.setVisibility(View.GONE);
			mCallChatImage.setVisibility(View.GONE);
			
		}
	}
	
	// 获取品种名称字符串
	private String getProductName() {
				
		// Builds pidname, a slash, then each variety followed by a space, so the result ends with
		// a space: varieties [A, B] under name N give "N/A B ".
		StringBuilder sb = new StringBuilder();

		// 品种
		List<String> varieties = data.getVarieties();
		for (String s : varieties) {
			sb.append(s + " ");
		}
		return data.getPidname() + "/"	+ sb.toString();
	}
	
	// 采购时间描述
	private String formatBuyTime(PurchaseDetail detail) {
		// 无 marks an unset time in data's start and end; the four branches cover each combination,
		// e.g. start 无 with end E gives 到E结束.
		String start = data.getStart();
		String end = data.getEnd();

		String string = "无";
		if (string.equals(start) && string.equals(end)) {
			return "无";// 没有设定时间
		} else if (string.equals(start) && !string.equals(end)) {
			return "到" + end + "结束";// 到指定时间结束
		} else if (!string.equals(start) && string.equals(end)) {
			return "从" + start + "开始";// 从指定时间开始
		} else {
			return start + "至" + end;// 设定了开始和结束时间
		}
	}
	
	private void setUpView() {
		mTopbarView.setCenterText("采购详情");
		mTopbarView.setLeftView(true, true);
		mTopbarView.setRightText("分享赚积分");
		// The share title and text combine getProductName with num followed directly by unit; the
		// title URL and URL are the same share page with the purchase number as its query.
		mTopbarView.setRightClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Platform.ShareParams shareParams = new Platform.ShareParams();
				shareParams.setTitle(ShareContent.getPurchaseTitle(getProductName(), data.getNum() + data.getUnit()));
				shareParams.setTitleUrl(HttpConfig.WebPage.SHARE_PURCHASE+"?number="+data.getNumber());
				shareParams.setUrl(HttpConfig.WebPage.SHARE_PURCHASE+"?number="+data.getNumber());
				shareParams.setText(ShareContent.getPurchaseText(getProductName(), data.getNum() + data.getUnit(), data.getRealname(), data.getAddress()));
				shareParams.setImageUrl("http://static.example/images/logo.png");
				ShareFactory.showShare(PurchaseDetailActivity.this, shareParams, null);
			}
		});
		// In supplier mode only the label changes here; onClick picks MyQuoteDetailActivity for
		// the same flag.
		if (isSupply) {
			mNextButton.setText("我的报价>>");
		}
		// The button goes to this activity's onClick, which also receives the share popup's
		// clicks.
		mNextButton.setOnClickListener(this);
	}
	
	/**
	 * Created by shareMsg on each open and kept so a second shareMsg call or onClick can dismiss
	 * it.
	 */
	private PopupWindow hintPopWinwow;
	public void shareMsg() {
		// Acts as a toggle: a call while the popup shows closes it; otherwise a fresh view and
		// popup replace the previous one.
		if (hintPopWinwow != null && hintPopWinwow.isShowing()) {
			hintPopWinwow.dismiss();
		} else {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.view_share_dialog, null, false);
			hintPopWinwow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			hintPopWinwow.setOutsideTouchable(true);
			hintPopWinwow.setBackgroundDrawable(new BitmapDrawable());
			hintPopWinwow.setAnimationStyle(R.style.Anim_Dialog_Bottom);
			
			View sinaLayout = view.findViewById(R.id.layout_share_sina);
			View qqLayout = view.findViewById(R.id.layout_share_qq);
			View qqzoneLayout = view.findViewById(R.id.layout_share_qqzone);
			View weixinLayout = view.findViewById(R.id.layout_share_weixin);
			View pengyouquanLayout = view.findViewById(R.id.layout_share_pengyouquan);
			View contactLayout = view.findViewById(R.id.layout_share_sms);
			View closeLayout = view.findViewById(R.id.textview_close);
			
			// All six share options and the close view route to onClick; none has the next
			// button's id, so each falls to the default branch and only dismisses the popup.
			sinaLayout.setOnClickListener(this);
			qqLayout.setOnClickListener(this);
			qqzoneLayout.setOnClickListener(this);
			weixinLayout.setOnClickListener(this);
			pengyouquanLayout.setOnClickListener(this);
			contactLayout.setOnClickListener(this);
			
			closeLayout.setOnClickListener(this);
			
			// The top bar only supplies a window token; the popup sits at the bottom edge with no
			// offset.
			hintPopWinwow.showAtLocation(mTopbarView, Gravity.BOTTOM, 0, 0);
		}
		
	}	

	@SuppressLint("NewApi") @Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.button_next: // 报价
			// Nothing below runs unless checkUserAuth returns true.
			if (AccountManager.checkUserAuth(this)) {
				
				if (isSupply) {
					Intent intent = new Intent(PurchaseDetailActivity.this, MyQuoteDetailActivity.class);
					intent.putExtra("orderid", data.getOrderid());
					startActivity(intent);
				} else {
					// Outside supplier mode the click is ignored until the detail has loaded.
					if (data != null) {
						
						// One's own purchase request cannot be quoted on.
						if (AccountManager.getUserId().equals(data.getUserid())) {
							showToast("您不能给自己报价");
						} else {
							
							Intent intent = new Intent(PurchaseDetailActivity.this, ReleaseQuoteActivity.class);
							// A new quote gets the purchase id, not an order id.
							intent.putExtra("id", id);
							startActivity(intent);
						}
					}
				}
			}
			break;
		default:
			hintPopWinwow.dismiss();
			break;
		}
	}
}
