/*
 * Loads one market's details by the id passed in the intent and fills the header, a product
 * category grid and a buyer list from a single response. Neither refresh nor load-more is enabled,
 * so the request runs once, in onCreate.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.adapter.MerchantsDetailListAdapter;
import com.pridavel.app.adapter.ProductGridviewAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BusinessBuyer;
import com.pridavel.app.entity.Buyer;
import com.pridavel.app.entity.MarketDetailEntity;
import com.pridavel.app.entity.PurchaseDetail;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.ui.view.MeasureGridView;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

/**
 * 市场详情
 */
public class MarketDetailActivity extends BaseActivity{
	private TopbarView mTopbarView;

	private TextView mTitleText;
	private TextView mYearTotalText;
	private TextView mAddressText;
	private MeasureGridView mProductGv;
	private XListView mListView;
	private ImageView mLogoImage;
	
	private String marketid = "";
	/**
	 * Maximum number of buyers requested with the market detail, sent as a string.
	 */
	private String buyersize = "50";
	private String marketName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_detail);
		// initData has to run before setUpView because the top bar title uses the market name
		// taken from the intent extras.
		initData();
		initView();
		setUpView();
		requestData();
	}
	
	private void initData(){
		Intent intent = getIntent();
		marketid = intent.getStringExtra("id");
		marketName = intent.getStringExtra("marketName");
	}
	
	private void requestData(){
		startLoadingDialog();
		RequestService.getInstance().getMarketDetail(this, marketid, buyersize, MarketDetailEntity.class, new HttpRequest.RequestListener() {
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if(resultData.isOk()){
					MarketDetailEntity entity = (MarketDetailEntity) resultData;
					updateUi(entity);
				}else{
					showToast(resultData.getMsg());
				}
			}
			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				// A failed request only closes the loading dialog; no message is shown and the
				// views keep their layout defaults.
				dismissLoadingDialog();
			}
		});
	}
	
	protected void updateUi(MarketDetailEntity entity) {
		BusinessBuyer data = entity.getData();
		mTitleText.setText(data.getMarketname());
		// The yearly amount is shown as returned, followed by a "w" suffix.
		mYearTotalText.setText("全年采购金额：" + data.getYearmoney() + "w");
		mAddressText.setText(data.getAddress());
		ImageLoader.getInstance().displayImage(data.getLogo(), mLogoImage, ImageLoadUtil.getDisplayImageOptions(R.drawable.market_default));
		
		// Both adapters are built fresh from the response lists each time updateUi runs.
		ProductGridviewAdapter<PurchaseDetail.ProductMore> productAdapter = new ProductGridviewAdapter<PurchaseDetail.ProductMore>(this, data.getCategorys(), false);
		mProductGv.setAdapter(productAdapter);
		
		MerchantsDetailListAdapter<Buyer> buyerAdapter = new MerchantsDetailListAdapter<Buyer>(this, data.getBuyers(), false);
		mListView.setAdapter(buyerAdapter);
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		
		mTitleText = (TextView) findViewById(R.id.textview_title);
		mYearTotalText = (TextView) findViewById(R.id.textview_caigou_total);
		mAddressText = (TextView) findViewById(R.id.textview_address);
		mProductGv = (MeasureGridView) findViewById(R.id.gv_service_list);
		mListView = (XListView) findViewById(R.id.listview_data_list);
		mLogoImage = (ImageView) findViewById(R.id.imageview_image);
	}

	private void setUpView() {
		mTopbarView.setCenterText(marketName);
		mTopbarView.setLeftView(true, true);
		// Pulling is disabled because the whole buyer list arrives in the single detail response.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
	}

}
