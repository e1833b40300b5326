/*
 * Runs a keyword search over four result types in one paging list: buyers, sellers, supply records
 * and purchases, each shown as a tab. A tab tap in onClick marks that tab, empties its list,
 * attaches its adapter and resets cursor and action before search(true) sends the request. The
 * Enter key in the search box reloads the current tab the same way. Pull-to-refresh and load-more
 * set cursor from the first or last item held, and set action to "new" or "history", before
 * calling search(false). Replies go through setAdapter, which picks the list and adapter by
 * typeid, so typeid, cursor and action are shared state that must be set before each request.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.adapter.DumpGoodsAdapter;
import com.pridavel.app.adapter.MerchantsDetailListAdapter;
import com.pridavel.app.adapter.PurchaseListAdapter;
import com.pridavel.app.adapter.SellerListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BusinessSeller;
import com.pridavel.app.entity.BusinessSellerEntity;
import com.pridavel.app.entity.Buyer;
import com.pridavel.app.entity.BuyerEntity;
import com.pridavel.app.entity.PurchaseHall;
import com.pridavel.app.entity.PurchaseHallEntity;
import com.pridavel.app.entity.SupplyRecord;
import com.pridavel.app.entity.SupplyRecordEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{

	private TopbarView mTopbarView;
	private XListView mListView;
	/**
	 * Created with the activity on the main thread, so the keyboard runnable posted from
	 * onWindowFocusChanged runs on the UI thread.
	 */
	private Handler mHandler = new Handler();
	private View mSearchLayout;
	private EditText mSearchEdit;
	private ImageView mSearchImage;
	
	/**
	 * The selected state of these views marks the shown tab, and onClick keeps exactly one of them
	 * selected.
	 */
	private TextView mFindBuyerText;
	private TextView mFindSellerText;
	private TextView mSupplyText;
	private TextView mPurchaseText;
	
	/**
	 * Each tab keeps its own list and adapter. An adapter stays null until the first successful
	 * reply for its tab creates it.
	 */
	private MerchantsDetailListAdapter<Buyer> mBuyerAdapter;
	private List<Buyer> mBuyerList = new ArrayList<Buyer>();
	private SellerListAdapter<BusinessSeller> mSellerAdapter;
	private List<BusinessSeller> mSellerList = new ArrayList<BusinessSeller>();
	private PurchaseListAdapter<PurchaseHall> mPurchaseAdapter;  
	private List<PurchaseHall> mPurchaseList = new ArrayList<PurchaseHall>();
	private DumpGoodsAdapter<SupplyRecord> mBupplyAdapter; 
	private List<SupplyRecord> mSupplyList = new ArrayList<SupplyRecord>();
	
	/**
	 * Page size, sent with each request and also used as the threshold for ending load-more.
	 */
	private int size = 10;
	/**
	 * Cursor of the held item a page is fetched relative to; an empty value asks for the first
	 * page.
	 */
	private String cursor = "";
	/**
	 * Paging direction sent with the request: "new" fetches relative to the first held item,
	 * "history" relative to the last.
	 */
	private String action = "new";
	
	/**
	 * The selected tab, which picks the request type, response class, list, adapter and row-click
	 * target. It must only hold one of the four constants below.
	 */
	private int typeid = TYPEID_FIND_BUYER;
	private static final int TYPEID_FIND_BUYER = 1;
	private static final int TYPEID_PURCHASE = 2;
	private static final int TYPEID_SUPPLY = 3;
	private static final int TYPEID_FIND_SELLER = 4;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
		setUpView();
	}
	
	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mListView = (XListView) findViewById(R.id.listview_data_list);
		mSearchLayout = findViewById(R.id.layout_search);
		mSearchImage = (ImageView) findViewById(R.id.imageview_search);
		mSearchEdit = (EditText) findViewById(R.id.edittext_search);
		
		mFindBuyerText = (TextView) findViewById(R.id.textview_find_buyer);
		mFindSellerText = (TextView) findViewById(R.id.textview_find_seller);
		mSupplyText = (TextView) findViewById(R.id.textview_supply);
		mPurchaseText = (TextView) findViewById(R.id.textview_purchase);
	}
	
	private void setUpView() {
		mTopbarView.setCenterText("搜索");
		mTopbarView.setLeftView(true, true);
		
		mSearchEdit.requestFocus();
		
		mFindBuyerText.setOnClickListener(this);
		mFindSellerText.setOnClickListener(this);
		mSupplyText.setOnClickListener(this);
		mPurchaseText.setOnClickListener(this);
		
		setListView();
		// Starts on the buyer tab: marks it, attaches its adapter and asks for a first page, which
		// only goes out once the box holds text.
		onClick(mFindBuyerText);
		
		mSearchEdit.setOnKeyListener(new View.OnKeyListener() {
			// Only the release of Enter starts a search and is consumed. Enter down and every
			// other key return false, so the edit box still handles them.
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean isEnter = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP) {
					search();
					isEnter = true;
				} 
				return isEnter;
			}
		});
	}
	
	/**
	 * Hides the keyboard and, when the trimmed text is non-empty, reloads the current tab from its
	 * first page. Blank text only shows a prompt.
	 */
	private void search(){
		DeviceHelper.hideIME(mSearchEdit);
		String keywords = mSearchEdit.getText().toString().trim();
		if(TextUtils.isEmpty(keywords)){
			Toast.makeText(this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
		}else{
			// deselect the current tab so that onClick reloads it
			switch (typeid) {
			case TYPEID_FIND_BUYER:
				mFindBuyerText.setSelected(false);
				onClick(mFindBuyerText);
				break;
			case TYPEID_PURCHASE :
				mPurchaseText.setSelected(false);
				onClick(mPurchaseText);
				break;
			case TYPEID_SUPPLY:
				mSupplyText.setSelected(false);
				onClick(mSupplyText);
				break;
			case TYPEID_FIND_SELLER:
				mFindSellerText.setSelected(false);
				onClick(mFindSellerText);
			default:
				break;
			}
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flag limits this to the first time the window gains focus; the keyboard is shown 200
		// ms later through mHandler.
		if(hasFocus && flag){
			flag = false;
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					DeviceHelper.showIME(mSearchEdit);
				}
			}, 200);
		}
	}
	/**
	 * True until the first window focus has scheduled the keyboard.
	 */
	private boolean flag = true;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textview_find_buyer:
			// Tapping the tab that is already selected returns before the reload below. search()
			// clears the selection first so that it gets a reload.
			// The list is switched to this tab's adapter at once (none yet: empty), so no row of
			// the old tab is left to be read as this tab's type.
			if(!mFindBuyerText.isSelected()){
				mFindBuyerText.setSelected(true);
				mFindSellerText.setSelected(false);
				mSupplyText.setSelected(false);
				mPurchaseText.setSelected(false);
				mBuyerList.clear();
				typeid = TYPEID_FIND_BUYER;
				mListView.setAdapter(mBuyerAdapter);
			}else{
				return;
			}
			break;
		case R.id.textview_find_seller:
			if(!mFindSellerText.isSelected()){
				mFindBuyerText.setSelected(false);
				mFindSellerText.setSelected(true);
				mSupplyText.setSelected(false);
				mPurchaseText.setSelected(false);
				mSellerList.clear();
				typeid = TYPEID_FIND_SELLER;
				mListView.setAdapter(mSellerAdapter);
			}else{
				return;
			}
			break;
			
		case R.id.textview_supply:
			if(!mSupplyText.isSelected()){
				mFindBuyerText.setSelected(false);
				mFindSellerText.setSelected(false);
				mSupplyText.setSelected(true);
				mPurchaseText.setSelected(false);
				mSupplyList.clear();
				typeid = TYPEID_SUPPLY;
				mListView.setAdapter(mBupplyAdapter);
			}else{
				return;
			}
			break;
		case R.id.textview_purchase:
			if(!mPurchaseText.isSelected()){
				mFindBuyerText.setSelected(false);
				mFindSellerText.setSelected(false);
				mSupplyText.setSelected(false);
				mPurchaseText.setSelected(true);
				mPurchaseList.clear();
				typeid = TYPEID_PURCHASE;
				mListView.setAdapter(mPurchaseAdapter);
			}else{
				return;
			}
			break;
		default:
			break;
		}
		// Every tab switch starts over: an empty cursor with "new" fetches the first page, and the
		// loading dialog is shown.
		cursor = "";
		action = "new";
		search(true);
	}
	
	/**
	 * Tab taps pass true to show the loading dialog; refresh and load-more pass false. The keyword
	 * is read again on each call, so paging always uses the box's current text.
	 */
	private void search(boolean mode){
		String keyword = mSearchEdit.getText().toString().trim();
		// With an empty keyword no request is made and the dialog is not shown, but the list
		// indicators are stopped.
		if(TextUtils.isEmpty(keyword)){
			onLoad();
			return ;
		}
		if(mode){
			startLoadingDialog();
		}
		Class<? extends BaseEntity> clazz = null;
		switch (typeid) {
		case TYPEID_FIND_BUYER:
			clazz = BuyerEntity.class;
			break;
		case TYPEID_FIND_SELLER:
			clazz = BusinessSellerEntity.class;
			break;
		case TYPEID_SUPPLY:
			clazz = SupplyRecordEntity.class;
			break;
		case TYPEID_PURCHASE:
			clazz = PurchaseHallEntity.class;
			break;
		default:
			break;
		}
		// Captures the tab at send time. A success that arrives after a tab switch is dropped
		// before it touches any list, so a reply is never cast or added as another tab's type.
		final int requestTypeid = typeid;
		// size and typeid go as strings, e.g. "10" and "1" for buyers. clazz tells the request
		// which entity to parse the reply into.
		RequestService.getInstance().searchEc(this, keyword, ""+size, cursor, action, ""+typeid, clazz, new HttpRequest.RequestListener() {
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				if (requestTypeid != typeid) {
					return;
				}
				dismissLoadingDialog();
				// A reply flagged not ok shows its message and leaves the list as it is.
				if (resultData.isOk()) {
					setAdapter(resultData);
				}else{
					showToast(resultData.getMsg());
				}
				onLoad();
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				// On failure the same clean-up runs with a network message, and the list keeps its
				// items.
				dismissLoadingDialog();
				showToast(R.string.please_check_network);
				onLoad();
			}
		});
	}
	
	/**
	 * Dispatches on the current typeid. The onSuccess check has already matched it to the
	 * request's tab, so the cast in each setter fits the reply.
	 */
	protected void setAdapter(BaseEntity resultData) {
		switch (typeid) {
		case TYPEID_FIND_BUYER:
			setBuyersAdapter(resultData);
			break;
		case TYPEID_FIND_SELLER:
			setSellerAdapter(resultData);
			break;
		case TYPEID_SUPPLY:
			setSupplyAdapter(resultData);
			break;
		case TYPEID_PURCHASE:
			setPurchaseAdapter(resultData);
			break;
		default:
			break;
		}
	}
	
	protected void setPurchaseAdapter(BaseEntity resultData) {
		PurchaseHallEntity entity = (PurchaseHallEntity) resultData;
		List<PurchaseHall> list = entity.getData().getList();
		// A "new" refresh puts its results before the items already held; "history" appends them.
		mPurchaseList.addAll(action.equals("new") ? 0 : mPurchaseList.size(), list);
		// Ends load-more in two cases. One is when fewer than a page is held in total, e.g. a
		// first page of 7 with size 10. The other is when a "history" page comes back short, e.g.
		// 4 items. A "new" page of 0 on a list of 30 leaves it on.
		if (mPurchaseList.size() < size || (action.equals("history") && list.size() < size)) {
			mListView.endLoadingMore("没有更多了");
		}
		// The first reply for this tab creates the adapter over the same list and attaches it;
		// later replies pass the list to setData.
		if (mPurchaseAdapter == null) {
			mPurchaseAdapter = new PurchaseListAdapter<PurchaseHall>(this, mPurchaseList, false);
			mListView.setAdapter(mPurchaseAdapter);
		} else {
			mPurchaseAdapter.setData(mPurchaseList);
		}
	}
	
	
	protected void setSupplyAdapter(BaseEntity resultData) {
		SupplyRecordEntity entity = (SupplyRecordEntity) resultData;
		List<SupplyRecord> list = entity.getData().getList();
		// Same ordering as the purchase list: a "new" page goes in front, a "history" page at the
		// end.
		mSupplyList.addAll(action.equals("new") ? 0 : mSupplyList.size(), list);
		if (mSupplyList.size() < size || (action.equals("history") && list.size() < size)) {
			mListView.endLoadingMore("没有更多了");
		}
		if (mBupplyAdapter == null) {
			mBupplyAdapter = new DumpGoodsAdapter<SupplyRecord>(this, mSupplyList, false);
			mListView.setAdapter(mBupplyAdapter);
		} else {
			mBupplyAdapter.setData(mSupplyList);
		}
	}
	
	protected void setSellerAdapter(BaseEntity resultData) {
		BusinessSellerEntity entity = (BusinessSellerEntity) resultData;
		List<BusinessSeller> list = entity.getData().getList();
		mSellerList.addAll(action.equals("new") ? 0 : mSellerList.size(), list);
		if (mSellerList.size() < size || (action.equals("history") && list.size() < size)) {
			mListView.endLoadingMore("没有更多了");
		}
		if (mSellerAdapter == null) {
			mSellerAdapter = new SellerListAdapter<BusinessSeller>(this, mSellerList, false);
			mListView.setAdapter(mSellerAdapter);
		} else {
			mSellerAdapter.setData(mSellerList);
		}
	}
	
	protected void setBuyersAdapter(BaseEntity resultData) {
		BuyerEntity entity = (BuyerEntity) resultData;
		List<Buyer> list = entity.getData().getList();
		// Unlike the other tabs, a "new" page is put in front only when a cursor was sent. When
		// onClick or onRefresh leave the cursor empty, the list is already empty, so appending
		// gives the same order.
		if (action.equals("new") && !TextUtils.isEmpty(cursor)) {
			mBuyerList.addAll(0, list);
		} else {
			mBuyerList.addAll(list);
		}
		if (mBuyerList.size() < size || (action.equals("history") && list.size() < size)) {
			mListView.endLoadingMore("没有更多了");
		}
		if (mBuyerAdapter == null) {
			mBuyerAdapter = new MerchantsDetailListAdapter<Buyer>(this, mBuyerList, false);
			mListView.setAdapter(mBuyerAdapter);
		} else {
			mBuyerAdapter.setData(mBuyerList);
		}
	}
	
	private void setListView(){
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		// Rows open a detail screen for purchase, supply and seller results, passing the item's
		// id; buyer rows match no case and open nothing. Each cast relies on the attached adapter
		// matching typeid, which onClick keeps in step.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (typeid) {
				case TYPEID_PURCHASE:
					PurchaseHall purchase = (PurchaseHall) parent.getItemAtPosition(position);
					Intent purchaseintent = new Intent(SearchActivity.this, PurchaseDetailActivity.class);
					purchaseintent.putExtra("id", purchase.getId());
					startActivity(purchaseintent);
					break;
				case TYPEID_SUPPLY:
					SupplyRecord supply = (SupplyRecord) parent.getItemAtPosition(position);
					Intent intent = new Intent(SearchActivity.this, SupplyDetailActivity.class);
					intent.putExtra("id", supply.getId());
					startActivity(intent);
					break;
				case TYPEID_FIND_SELLER:
					BusinessSeller seller = (BusinessSeller) parent.getItemAtPosition(position);
					Intent sellerintent = new Intent(SearchActivity.this, SupplierDetailActivity.class);
					sellerintent.putExtra("id", seller.getId());
					startActivity(sellerintent);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		switch (typeid) {
		case TYPEID_FIND_BUYER:
			if(mBuyerList.size()>0)
				cursor = mBuyerList.get(0).getCursor();
			else
				cursor = "";
			break;
		case TYPEID_FIND_SELLER:
			if(mSellerList.size()>0)
				cursor = mSellerList.get(0).getCursor();
			else
				cursor = "";
			break;
		case TYPEID_SUPPLY:
			if(mSupplyList.size()>0)
				cursor = mSupplyList.get(0).getCursor();
			else
				cursor = "";
			break;
		case TYPEID_PURCHASE:
			if(mPurchaseList.size()>0)
				cursor = mPurchaseList.get(0).getCursor();
			else
				cursor = "";
			break;
		default:
			break;
		}
		action = "new";
		// Pull-to-load is switched back on with every refresh.
		mListView.setPullLoadEnable(true);
		search(false);
	}

	@Override
	public void onLoadMore() {
		switch (typeid) {
		case TYPEID_FIND_BUYER:
			if(mBuyerList.size()>0)
				cursor = mBuyerList.get(mBuyerList.size()-1).getCursor();
			else
				cursor = "";
			break;
		case TYPEID_FIND_SELLER:
			if(mSellerList.size()>0)
				cursor = mSellerList.get(mSellerList.size()-1).getCursor();
			else
				cursor = "";
			break;
		case TYPEID_SUPPLY:
			if(mSupplyList.size()>0)
				cursor = mSupplyList.get(mSupplyList.size()-1).getCursor();
			else
				cursor = "";
			break;
		case TYPEID_PURCHASE:
			if(mPurchaseList.size()>0)
				cursor = mPurchaseList.get(mPurchaseList.size()-1).getCursor();
			else
				cursor = "";
			break;
		default:
			break;
		}
		action = "history";
		search(false);
	}
	
	/**
	 * Stops both list indicators, whichever gesture started the request, after a success, a
	 * failure or a skipped search.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
	@Override
	protected void onDestroy() {
		// The keyboard is hidden before the activity is torn down, using the top bar as the view
		// for the call.
		DeviceHelper.hideIME(mTopbarView);
		super.onDestroy();
	}
}
