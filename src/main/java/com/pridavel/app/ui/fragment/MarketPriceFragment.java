/*
 * Shows market prices in a pull-to-refresh list, filtered by type, address code, level type and
 * bigName, which are sent with each request. requestData(true) starts over with cursor "0" and
 * page "1" and replaces the list, while requestData(false) sends page "2" with the cursor at the
 * last row's insert time and appends. The city cascade menu, the category toggle in changeState
 * and a market returned to onActivityResult each change a filter and reload from the start. The
 * content view is inflated once and reused across view recreation.
 */
package com.pridavel.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.MarketPriceAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Market;
import com.pridavel.app.entity.Price;
import com.pridavel.app.entity.PriceEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.city.Cityinfo;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场行情页
 * 
 */
public class MarketPriceFragment extends Fragment  implements View.OnClickListener,XListView.IXListViewListener {

	public static final String ARGUMENT = "argument";

	private String mArgument;

	private TopbarView mTopbarView;

	private TextView mChandi;

	private TextView mShichang;

	private TextView mShucai;

	private TextView mShuiguo;

	private TextView mQita;

	private View mContentView;

	private XListView mListView;

	private MarketPriceAdapter marketPriceAdapter;

	/**
	 * Paging cursor: reset to "0" on a fresh load and set to the last row's insertTime after each
	 * non-empty response.
	 */
	private  String cursor;//时间戳

	/**
	 * Rows shown in the list; replaced on a fresh load and appended to on load more.
	 */
	private List<Price>  list=new ArrayList<Price>();

	/**
	 * View id of the highlighted category text, or -1 when none is highlighted.
	 */
	private int checkedId=-1;

	private String type;

	private String levelType;//农贸市场种类

	private Market selectMarket;

	private String addressCode;

	private CascadingMenuPopWindow cascadingMenuPopWindowCity;

	private Cityinfo marketCity;

	private String bigName;

	private  CascadingMenuPopWindow cascadingMenuPopWindowMarket;

	/**
	 * Sent unchanged as the offset argument with every request.
	 */
	private String offset = "20";

	public static MarketPriceFragment newInstance(String argument) {
		Bundle bundle =  new Bundle();
		bundle.putString(ARGUMENT, argument);
		MarketPriceFragment contentFragment = new MarketPriceFragment();
		contentFragment.setArguments(bundle);
		return contentFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mArgument = bundle.getString(ARGUMENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Inflated, wired and loaded only on the first call; later calls detach the cached view
		// from its old parent, because the framework adds it to a container again.
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.fragment_market_price,null);
			initView();
			setUpView();
			requestData(true);
		} else {
			ViewGroup parent = (ViewGroup) mContentView.getParent();
			if (parent != null) {
				parent.removeView(mContentView);
			}
		}
		return mContentView;
	}

	private void initView() {
		mListView = (XListView) mContentView.findViewById(R.id.listview);
		mChandi = (TextView) mContentView.findViewById(R.id.textview_chandi);
		mShichang = (TextView) mContentView.findViewById(R.id.textview_shichang);
		mShucai = (TextView) mContentView.findViewById(R.id.textview_shucai);
		mShuiguo = (TextView) mContentView.findViewById(R.id.textview_shuiguo);
		mQita = (TextView) mContentView.findViewById(R.id.textview_qita);

		View v= mContentView.findViewById(R.id.imageview_topbar_left_backImage);
		v.setVisibility(View.GONE);

		ImageView im= (ImageView) mContentView.findViewById(R.id.imageview_message);
		im.setImageResource(R.mipmap.search);
	}

	private void setUpView() {

		mShucai.setOnClickListener(this);
		mShuiguo.setOnClickListener(this);
		mQita.setOnClickListener(this);
		mChandi.setOnClickListener(this);
		mShichang.setOnClickListener(this);

		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
	}


	private void requestData(final boolean isLoading) {
		String page="";
		// The host activity must be a BaseActivity, since the loading dialog and toasts are
		// reached through this cast.
		if (isLoading) {
			((BaseActivity) getActivity()).startLoadingDialog();
			cursor="0";
			page="1";
		}else{
			// Load more leaves cursor as set by the previous response.
			page="2";
		}

		RequestService.getInstance().marketPrice(getActivity(),type,page,cursor,  offset,addressCode,levelType,bigName,
				PriceEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						((BaseActivity) getActivity()).dismissLoadingDialog();
						if (resultData.isOk()) {
							PriceEntity entity = (PriceEntity) resultData;

							if (entity.getData() != null
									&& entity.getData().getList() != null
									&& entity.getData().getList().size() > 0) {

								// Fresh load: a new list and adapter are installed, and pull-load
								// is enabled again in case an earlier empty response switched it
								// off.
								if (isLoading) {
									list = entity.getData().getList();

									marketPriceAdapter = new MarketPriceAdapter(
											getActivity(), list, false);
									mListView.setAdapter(marketPriceAdapter);
									mListView.setPullLoadEnable(true);
								} else {
									// Load more appends to the same list and passes it back to the
									// adapter.
									list.addAll(entity.getData().getList());

									marketPriceAdapter.setData(list);

								}

								// Example: after 20 rows the cursor becomes the insertTime of row
								// 20, which the next load-more request sends.
								cursor = list.get(list.size() - 1).getInsertTime();

							} else {
								// Empty or missing data: a fresh load installs an empty adapter so
								// old rows disappear. In either mode, load more is disabled and
								// the footer shows the end text.
								if (isLoading) {

									list = new ArrayList<>();

									marketPriceAdapter = new MarketPriceAdapter(
											getActivity(), list, false);
									mListView.setAdapter(marketPriceAdapter);
								}
								mListView.setPullLoadEnable(false);
								mListView.endLoadingMore("没有更多了");
							}
						} else {
							((BaseActivity) getActivity()).showToast(resultData
									.getMsg());
						}
						// Stops the refresh and load-more indicators on every outcome, including a
						// not-ok response.
						onLoad();
					}

					@Override
					public void onFailed(int requestCode, Exception error,
                     String msg) {
						((BaseActivity) getActivity()).dismissLoadingDialog();
						((BaseActivity) getActivity()).showToast(msg);
						onLoad();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	public void changeState(int id){
		// Tapping the highlighted category again clears bigName and the highlight. Tapping another
		// one turns all three categories white and the chosen one yellow, and either way the list
		// reloads from the start.
		if(checkedId==id){
			bigName = null;
			checkedId=-1;
			((TextView) mContentView.findViewById(id)).setTextColor(Color.parseColor("#ffffff"));
		}else{
			checkedId=id;
			mShucai.setTextColor(Color.parseColor("#ffffff"));
			mShuiguo.setTextColor(Color.parseColor("#ffffff"));
			mQita.setTextColor(Color.parseColor("#ffffff"));
			((TextView) mContentView.findViewById(id)).setTextColor(Color.parseColor("#ffff00"));
		}
		requestData(true);
	}
	@Override
	public void onRefresh() {
		requestData(true);
	}

	@Override
	public void onLoadMore() {
		requestData(false);
	}

	private void selectMarket() {
	}
	
	private void selectCity() {
		// Built lazily on first use and shown at once; later calls toggle it, dismissing it when
		// showing and showing it otherwise.
		if(cascadingMenuPopWindowCity==null){
			cascadingMenuPopWindowCity=new CascadingMenuPopWindow(getActivity());
			cascadingMenuPopWindowCity.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {
				
				@Override
				public void getValue(Area city, String fullname) {
					// Choosing an area shows its full name, stores its id as addressCode and
					// reloads from the start.
					mChandi.setText(fullname);
					addressCode = city.getId();
					requestData(true);
				}
			});
			
			// Dropped below mShichang, shifted 5 pixels right and down.
			cascadingMenuPopWindowCity.showAsDropDown(mShichang, 5, 5);
		}else if(cascadingMenuPopWindowCity!=null&&cascadingMenuPopWindowCity.isShowing()){
			cascadingMenuPopWindowCity.dismiss();
		}else{
			cascadingMenuPopWindowCity.showAsDropDown(mShichang, 5, 5);
		}
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		getActivity();
		// Any request code with RESULT_OK is handled, so data must be non-null and carry a
		// "market" extra.
		if(resultCode==Activity.RESULT_OK){
			selectMarket = (Market) data.getSerializableExtra("market");
			mShichang.setText(selectMarket.getName());
			// Picking a market sets type to "1", clears levelType and reloads from the start.
			type = "1";
			levelType=null;
			requestData(true);
		}
	}
}
