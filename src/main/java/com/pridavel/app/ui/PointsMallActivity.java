/*
 * Shows the points mall as two tabs: a grid of redeemable goods, loaded when the screen opens, and
 * a list of exchange records, loaded only when its tab is opened with no records held. The two
 * header TextViews hold the tab state through their selected flag, and onClick swaps which view is
 * visible. Both requests send the same size, action and cursor fields, which nothing here changes.
 * Pull-to-refresh and load-more are turned off on the record list, so each tab is filled by a
 * single request. Tapping a grid item or a record opens its own detail screen.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.ExchangeRecordAdapter;
import com.pridavel.app.adapter.PointMallItemAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.ExchangeRecord;
import com.pridavel.app.entity.ExchangeRecordEntity;
import com.pridavel.app.entity.PointMall;
import com.pridavel.app.entity.PointMallEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.List;

public class PointsMallActivity extends BaseActivity implements View.OnClickListener{

	private TopbarView mTopbarView;
	private GridView mGridview;
	private XListView mListView;
	private TextView mDuihuanText,mJiluText;
	
	private PointMallItemAdapter<PointMall> mAdapter;
	private ExchangeRecordAdapter<ExchangeRecord> mExchangeRecordAdapter;

	/**
	 * Sent as the string "200", together with action "new" and an empty cursor, in both the goods
	 * request and the record request.
	 */
	private int size = 200;
	private String action = "new",cursor = "";
	private List<ExchangeRecord> recordList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_mall);
		initView();
		setUpView();
		requestData(true);
	}

	/**
	 * showDialog only controls whether the loading dialog is started; onSuccess and onFailed
	 * dismiss it either way.
	 */
	private void requestData(boolean showDialog) {
		if(showDialog){
			startLoadingDialog();
		}
		RequestService.getInstance().getPointMallList(this,""+size, action, cursor, PointMallEntity.class, new HttpRequest.RequestListener() {

			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if(resultData.isOk()){
					PointMallEntity entity = (PointMallEntity) resultData;
					setAdapter(entity);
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

	protected void setAdapter(PointMallEntity entity) {
		// The adapter is built only on the first successful reply; a later reply would leave the
		// grid showing the first list.
		if(mAdapter==null){
			mAdapter = new PointMallItemAdapter<PointMall>(this, entity.getData().getList(),false);
			mGridview.setAdapter(mAdapter);
		}
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		// 初始化界面
		mGridview = (GridView) findViewById(R.id.gv_service_list);
		mListView = (XListView) findViewById(R.id.listview_data_list);
		
		mDuihuanText = (TextView) findViewById(R.id.textview_duihuan);
		mJiluText = (TextView) findViewById(R.id.textview_jilu);
	}

	private void setUpView() {
		mTopbarView.setCenterText("积分商城");
		mTopbarView.setLeftView(true, true);
		
		mDuihuanText.setOnClickListener(this);
		mJiluText.setOnClickListener(this);
		
		// The exchange tab starts selected, so in onClick a tap on it does nothing until the
		// record tab has been chosen.
		mDuihuanText.setSelected(true);
		mJiluText.setSelected(false);
		
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position,
					long id) {
				PointMall pointMall = (PointMall) parent.getItemAtPosition(position);
				
				// 跳转界面
				Intent intent = new Intent(PointsMallActivity.this,PointExchangeActivity.class);
				// The goods id travels under the key "orderid" rather than a goods-named key.
				intent.putExtra("orderid", pointMall.getGoodsid());
				startActivity(intent);
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position,
					long id) {
				ExchangeRecord pointMall = (ExchangeRecord) parent.getItemAtPosition(position);
				
				// 跳转界面
				Intent intent = new Intent(PointsMallActivity.this,PointExchangeDetailActivity.class);
				// The whole ExchangeRecord goes into the Intent under "pointGoods", so
				// ExchangeRecord must be Serializable or Parcelable for putExtra to accept it.
				intent.putExtra("pointGoods", pointMall);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_duihuan:
			// Guarding on isSelected turns a tap on the already active tab into a no-op.
			if(!mDuihuanText.isSelected()){
				mDuihuanText.setSelected(true);
				mJiluText.setSelected(false);
				
				mGridview.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
			break;
		case R.id.textview_jilu:
			if(!mJiluText.isSelected()){
				mDuihuanText.setSelected(false);
				mJiluText.setSelected(true);

				mGridview.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				
				// Records are fetched only when none are held, so switching back to this tab after
				// a non-empty load reuses the list; an empty reply means the next switch fetches
				// again.
				if(recordList==null||recordList.isEmpty()){
					//加载数据
					getExchangeList();
				}
			}
			break;

		default:
			break;
		}
	}

	private void getExchangeList() {
		startLoadingDialog();
		RequestService.getInstance().exchangeGoodsNotes(this, ""+size, action, cursor, ExchangeRecordEntity.class,new HttpRequest.RequestListener() {

			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if(resultData.isOk()){
					ExchangeRecordEntity entity = (ExchangeRecordEntity) resultData;
					setExchangeNotesAdapter(entity.getData().getList());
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

	protected void setExchangeNotesAdapter(List<ExchangeRecord> list) {
		// recordList is replaced on every call, and the list adapter is created again whenever the
		// previous records were missing or empty.
		boolean wasEmpty = recordList==null||recordList.isEmpty();
		recordList = list;
		if(mExchangeRecordAdapter==null||wasEmpty){
			mExchangeRecordAdapter = new ExchangeRecordAdapter<ExchangeRecord>(this, list,false);
			mListView.setAdapter(mExchangeRecordAdapter);
		}
	}

}
