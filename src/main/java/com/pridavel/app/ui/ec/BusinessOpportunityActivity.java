/*
 * Shows business leads in two tabs, sellers and buyers (markets), each in a pull-to-refresh
 * XListView filled through RequestService. onCreate first shows a bare top bar, then after a delay
 * inflates the real layout; a second delay attaches the seller tab, which sends the first seller
 * request. Tab clicks, area menu picks and product type results all go through refrensh, which
 * clears the active list and calls onRefresh; onLoadMore pages from the last row instead. Each
 * response is merged into the tab's list, handed to its adapter, and onLoad stops that list's
 * refresh and load animations. isMarketStatus decides which tab's list, cursor fields and view
 * every shared step touches.
 */
package com.pridavel.app.ui.ec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.pridavel.app.R;
import com.pridavel.app.adapter.MarketListAdapter;
import com.pridavel.app.adapter.SellerListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BusinessBuyer;
import com.pridavel.app.entity.BusinessBuyersEntity;
import com.pridavel.app.entity.BusinessSeller;
import com.pridavel.app.entity.BusinessSellerEntity;
import com.pridavel.app.entity.EcCategorySecond;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.Location2Util;
import com.pridavel.app.utils.city.Cityinfo;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商机列表页Activity
 *
 */
public class BusinessOpportunityActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener {
    /**
     * Request code for ProductTypeActivity, matched in onActivityResult.
     */
    private static final int SELECT_PRODUCT_TYPE = 1;
    private static final int SELECT_MARKET_CITY = 2;

    /**
     * 主布局
     */
    private LinearLayout mContentLayout;
    /**
     * Topbar
     */
    private TopbarView mTopbarView;
    /**
     * 左tabButton
     */
    private TextView mLeftTabText;
    /**
     * 右tabButton
     */
    private TextView mRightTabText;
    /**
     * 查买家listview
     */
    private XListView mMarketListview;
    /**
     * 查卖家listview
     */
    private XListView mSellersListview;
    /**
     * 地区Btn
     */
    private TextView mAreaText;
    /**
     * 品种Btn
     */
    private TextView mTypeText;
    /**
     * Part of the buyers layout, so it is null until addBuyersLayout first inflates it; both
     * location listeners write the located city here.
     */
    private TextView mCurrentCityText;
    /**
     * Part of the seller layout; each successful seller response writes today's published count
     * here.
     */
    private TextView mShangjiCountText;
    private TextView mNearbyMarketText;

    private SellerListAdapter<BusinessSeller> mSellerAdapter;

    /**
     * The one list the seller adapter is bound to: refreshes insert at index 0, load-more appends,
     * and refrensh clears it.
     */
    private List<BusinessSeller> mSellerData = new ArrayList<BusinessSeller>();

    private MarketListAdapter<BusinessBuyer> mBuyerAdapter;
    /**
     * Same role for the buyers tab: the buyer adapter is bound to this list and refrensh clears
     * it.
     */
    private List<BusinessBuyer> mBuyerData = new ArrayList<BusinessBuyer>();


    /**
     * 多级菜单pop
     */
    private CascadingMenuPopWindow cascadingMenuPopWindow;
    private Cityinfo selectProvince;
    /**
     * Only its id is ever set; null means no area filter, and both requests then send a null
     * cityid.
     */
    private Cityinfo selectCity;
    private EcCategorySecond ecCategorySecond;

    protected List<EcCategoryThird> mVarietyList;
    /**
     * Each tab layout is inflated once and kept; non-null means its views and listeners are
     * already wired.
     */
    private View mBuyersLayout;
    private View mSellerLayout;

    /**
     * Seller filter ids: bigpid and pid come from the product type result, and catid is never
     * reassigned in this class.
     */
    private String bigpid = "";
    private String catid = "";
    private String pid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TopbarView topbarView = new TopbarView(this);
        setContentView(topbarView);
        // The real layout replaces the placeholder top bar only after 200 ms, so every view field
        // stays null until this runnable has run.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setContentView(R.layout.activity_business_opportunity);
                initView();
                setUpView();
            }
        }, 200);
    }

    /**
     * City name from the latest successful fix in initLocation.
     */
    private String nearByCity = "";

    /**
     * Registers a listener on the shared Location2Util that stores the city and the coordinates as
     * strings (a double concatenated with ""). findBuyerList builds its request right after
     * startLocation returns, so it sends whatever lng1 and lat1 hold at that moment: empty strings
     * until a fix has arrived.
     */
    private void initLocation() {
        Location2Util location2Util = Location2Util.getInstance(this);
        location2Util.setOnLocationListener(new Location2Util.OnLocationListener() {

            @Override
            public void onLocationSuccess(AMapLocation location) {
                nearByCity = location.getCity();
                mCurrentCityText.setText(location.getCity());
                lng1 = location.getLongitude() + "";
                lat1 = location.getLatitude() + "";
            }
        });
        location2Util.startLocation();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);

        mLeftTabText = (TextView) findViewById(R.id.textview_tab_left);
        mRightTabText = (TextView) findViewById(R.id.textview_tab_right);
        mContentLayout = (LinearLayout) findViewById(R.id.layout_content);
        mAreaText = (TextView) findViewById(R.id.textview_tab_diqu);
        mTypeText = (TextView) findViewById(R.id.textview_tab_pinzhong);

        // The seller tab is attached a further 200 ms later; creating it sends the first seller
        // request with a loading dialog.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                addSellersLayout();
            }
        }, 200);
    }

    /**
     * The right tab starts selected to match the seller layout that initView attaches; the type
     * button is shown only for sellers.
     */
    private void setUpView() {
        mTopbarView.setCenterText("商机");
        mTopbarView.setLeftView(true, true);
        mLeftTabText.setOnClickListener(this);
        mRightTabText.setOnClickListener(this);
        mLeftTabText.setSelected(false);
        mRightTabText.setSelected(true);
        mAreaText.setOnClickListener(this);
        mTypeText.setOnClickListener(this);

        mTypeText.setVisibility(View.VISIBLE);
    }

    /**
     * 查买家 Layout
     */
    protected void addBuyersLayout() {
        // The first visit inflates and wires the buyer views; later visits only reattach the kept
        // layout.
        if (mBuyersLayout == null) {
            mBuyersLayout = View.inflate(this, R.layout.layout_find_buyers, null);
            mCurrentCityText = (TextView) mBuyersLayout.findViewById(R.id.textview_current_city);
            mNearbyMarketText = (TextView) mBuyersLayout.findViewById(R.id.textview_nearby_market);
            mMarketListview = (XListView) mBuyersLayout.findViewById(R.id.listview_market_list);
            mNearbyMarketText.setVisibility(View.GONE);// 隐藏附近市场
            mMarketListview.setPullLoadEnable(true);
            mMarketListview.setPullRefreshEnable(true);
            mMarketListview.setXListViewListener(this);
            // A tap opens the market detail screen with the clicked buyer's market id and name.
            mMarketListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    BusinessBuyer buyer = (BusinessBuyer) adapterView.getItemAtPosition(position);
                    Intent intent = new Intent(BusinessOpportunityActivity.this, MarketDetailActivity.class);
                    intent.putExtra("id", buyer.getMarketid());
                    intent.putExtra("marketName", buyer.getMarketname());
                    startActivity(intent);
                }
            });

            // Only fills the current city label; the buyer data itself comes from the refrensh
            // call that onClick makes after this method.
            getLocation();
        }

        // Swapping the single content child keeps both inflated layouts, their lists and adapters
        // alive between tab switches.
        mContentLayout.removeAllViews();
        mContentLayout.addView(mBuyersLayout);
    }


    private void getLocation() {
        Location2Util location2Util = Location2Util.getInstance(this);
        location2Util.setOnLocationListener(new Location2Util.OnLocationListener() {

            @Override
            public void onLocationSuccess(AMapLocation location) {
                mCurrentCityText.setText(location.getCity());
            }
        });
        location2Util.startLocation();
    }

    /**
     * 查卖家 Layout
     */
    protected void addSellersLayout() {
        // The first creation sends findSellerList(true); isMarketStatus is still false then, so
        // onLoad acts on the seller list.
        if (mSellerLayout == null) {
            mSellerLayout = View.inflate(this, R.layout.layout_find_seller, null);
            mShangjiCountText = (TextView) mSellerLayout.findViewById(R.id.textview_shangji_count);
            mSellersListview = (XListView) mSellerLayout.findViewById(R.id.listview_data_list);
            mSellersListview.setPullLoadEnable(true);
            mSellersListview.setPullRefreshEnable(true);
            mSellersListview.setXListViewListener(this);
            mSellersListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    BusinessSeller businessSeller = (BusinessSeller) adapterView.getItemAtPosition(position);
                    Intent intent = new Intent(BusinessOpportunityActivity.this, SupplierDetailActivity.class);

                    intent.putExtra("id", businessSeller.getId());
                    startActivity(intent);

                }
            });
            findSellerList(true);
        }
        mContentLayout.removeAllViews();
        mContentLayout.addView(mSellerLayout);

    }

    @Override
    public void onClick(View v) {
        // The selected state guards against re-clicks on the active tab. The layout is attached
        // and isMarketStatus set before refrensh, so refrensh clears the right list and onRefresh
        // targets the right tab.
        switch (v.getId()) {
            case R.id.textview_tab_left:
                if (!mLeftTabText.isSelected()) {
                    mLeftTabText.setSelected(true);
                    mRightTabText.setSelected(false);

                    // The type button is hidden for buyers; the buyer request sends no product
                    // ids.
                    mTypeText.setVisibility(View.GONE);
                    addBuyersLayout();
                    isMarketStatus = true;
                    refrensh();
                }
                break;
            case R.id.textview_tab_right:
                if (!mRightTabText.isSelected()) {
                    mLeftTabText.setSelected(false);
                    mRightTabText.setSelected(true);
                    mTypeText.setVisibility(View.VISIBLE);
                    addSellersLayout();
                    isMarketStatus = false;
                    refrensh();
                }

                break;
            case R.id.textview_tab_diqu:
                selectCity();
                break;
            case R.id.textview_tab_pinzhong:
                selectProduct();
                break;
            default:
                break;
        }
    }


    /**
     * 选择城市
     */
    private void selectCity() {

        // The first call creates the cascading popup and shows it; later calls toggle it, hiding
        // it if showing and showing it otherwise, anchored below the right tab with a 5, 5 offset.
        if (cascadingMenuPopWindow == null) {
            cascadingMenuPopWindow = new CascadingMenuPopWindow(this);
            cascadingMenuPopWindow
                    .setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
            cascadingMenuPopWindow.showAsDropDown(mRightTabText, 5, 5);
        } else if (cascadingMenuPopWindow != null && cascadingMenuPopWindow.isShowing()) {
            cascadingMenuPopWindow.dismiss();
        } else {
            cascadingMenuPopWindow.showAsDropDown(mRightTabText, 5, 5);
        }
    }

    class NMCascadingMenuViewOnSelectListener implements CascadingMenuViewOnSelectListener {

        @Override
        public void getValue(Area city, String fullname) {
            // The chosen area filters both lists and its full name is the area label.
            selectCity = null;
            // A null area clears the filter, while the label still shows the given full name.
            if (city != null) {
                selectCity = new Cityinfo();
                selectCity.setId(city.getId());
            }
            mAreaText.setText(fullname);
            refrensh();
        }
    }


    /**
     * 选择品种
     */
    private void selectProduct() {
        // The pick comes back to onActivityResult under SELECT_PRODUCT_TYPE.
        Intent intent = new Intent(BusinessOpportunityActivity.this, ProductTypeActivity.class);
        startActivityForResult(intent, SELECT_PRODUCT_TYPE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current product filter and label untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_PRODUCT_TYPE:
                    // On RESULT_OK the picker's intent is read for a serialized EcCategorySecond;
                    // its bigpid and id become the seller filter ids.
                    ecCategorySecond = (EcCategorySecond) data.getSerializableExtra("ecCategorySecond");
                    bigpid = ecCategorySecond.getBigpid();
                    pid = ecCategorySecond.getId();
                    mTypeText.setText(ecCategorySecond.getName());
                    // The type button is only visible on the seller tab, so this reloads the
                    // seller list with the new ids.
                    refrensh();
                    mVarietyList = null;
                    break;
            }
        }
    }

    /**
     * Clearing first makes onRefresh find the list empty and send an empty cursor, so the response
     * becomes the whole first page instead of rows placed above the old top.
     */
    private void refrensh() {
        if (isMarketStatus) {
            mBuyerData.clear();
        } else {
            mSellerData.clear();
        }
        onRefresh();
    }

    /**
     * Shared by both requests and recomputed from selectCity before each one.
     */
    private String cityid = "";
    /**
     * Seller paging state: action "1" for refresh and "2" for load more, the cursor of the row to
     * page from, and a page size of 10.
     */
    private String action = "1";
    private String cursor = "";
    private int offset = 10;
    /**
     * True while the buyers tab is shown.
     */
    private boolean isMarketStatus = false;

    /**
     * 启动查卖家列表请求
     */
    private void findSellerList(boolean isLoading) {
        // Only the first call from addSellersLayout passes true; refreshes and load-more rely on
        // the list's own indicators.
        if (isLoading) {
            startLoadingDialog();
        }
        if (selectCity != null) {
            cityid = selectCity.getId();
        } else {
            cityid = null;
        }

        // The page size is sent as a string, and a null cityid means no area filter.
        RequestService.getInstance().findSellerList(BusinessOpportunityActivity.this, cursor,
                offset + "", action, bigpid, pid, catid, cityid, BusinessSellerEntity.class,
                new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            BusinessSellerEntity businessSeller = (BusinessSellerEntity) resultData;
                            List<BusinessSeller> list = businessSeller.getData().getList();
                            // New rows go first on refresh and last on load more. Loading more is closed when the whole list
                            // holds less than one page, for example 7 < 10, or when a load-more
                            // ("2") page comes back short, for example 4 < 10.
                            if (action.equals("1")) {
                                mSellerData.addAll(0, list);
                            } else {
                                mSellerData.addAll(list);
                            }
                            // 设置是否关闭load更多的逻辑
                            if (mSellerData.size() < offset
                                    || (action.equals("2") && list.size() < offset)) {
                                mSellersListview.endLoadingMore("没有更多了");
                            }
                            // The count comes from the response, not from the number of rows in
                            // the list.
                            mShangjiCountText.setText("今日发布"
                                    + businessSeller.getData().getTodaypublish() + "条商机");
                            // The adapter is given the same list object each time, so it always
                            // shows the merged rows.
                            setSellerAdapter(mSellerData);
                        } else {
                            showToast(resultData.getMsg());
                        }
                        // Runs whether or not the response was ok; a failure leaves the list
                        // unchanged.
                        onLoad();
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error, String msg) {
                        dismissLoadingDialog();
                        showToast(msg);
                        onLoad();
                    }
                });
    }

    /**
     * 设置买家adapater
     */
    protected void setBuyersAdapter(List<BusinessBuyer> data) {
        // The first call creates the adapter bound to the list; later calls pass the same list
        // through setData.
        if (mBuyerAdapter == null) {
            mBuyerAdapter = new MarketListAdapter<BusinessBuyer>(this, data, false);
            mMarketListview.setAdapter(mBuyerAdapter);

        } else {
            mBuyerAdapter.setData(data);
        }
    }

    /**
     * 设置卖家adapater
     */
    protected void setSellerAdapter(List<BusinessSeller> data) {

        if (mSellerAdapter == null) {
            mSellerAdapter = new SellerListAdapter<BusinessSeller>(this, data, false);
            mSellersListview.setAdapter(mSellerAdapter);


        } else {
            mSellerAdapter.setData(data);
        }

    }

    /**
     * Buyer paging state: page size 10, cursor1 and action1 ("new" or "history"), coordinates from
     * location, and long1 and buyersize1 (4), which are sent unchanged.
     */
    private int size1 = 10;
    private String cursor1 = "";
    private String action1 = "new";
    private String lng1 = "";
    private String lat1 = "";
    private String long1 = "";
    private int buyersize1 = 4;
    private String shuai = "0";

    private void findBuyerList(boolean isLoading) {
        if (isLoading) {
            startLoadingDialog();
        }
        if (selectCity != null) {
            cityid = selectCity.getId();
        } else {
            cityid = null;
        }
        // Restarts location on each buyer request; the coordinates it brings feed later requests,
        // not necessarily this one.
        initLocation();
        RequestService.getInstance().findBuyersList(BusinessOpportunityActivity.this, size1 + "",
                cursor1, action1, cityid, lng1, lat1, long1, buyersize1 + "",
                BusinessBuyersEntity.class, new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            BusinessBuyersEntity businessBuyers = (BusinessBuyersEntity) resultData;

                            List<BusinessBuyer> list = businessBuyers.getData().getList();

                            // One indexed addAll covers both modes: "new" inserts at 0, so 3 fresh
                            // rows land ahead of 10 older ones for 13 in all, while "history"
                            // appends at the end.
                            mBuyerData.addAll(action1.equals("new") ? 0 : mBuyerData.size(), list);

                            // Load-more ends when the whole list is under one page, for example 8
                            // < 10, or when a history page comes back short, for example 6 < 10.
                            if (mBuyerData.size() < size1
                                    || (action1.equals("history") && list.size() < size1)) {
                                mMarketListview.endLoadingMore("没有更多了");
                            }

                            setBuyersAdapter(mBuyerData);
                        } else {
                            showToast(resultData.getMsg());
                        }
                        onLoad();
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error, String msg) {
                        dismissLoadingDialog();
                        showToast(msg);
                        onLoad();
                    }
                });
    }


    /**
     * Uses the top row's cursor with action "new" or "1", so the returned rows go to the top; an
     * empty list sends "". Pull loading is turned back on so a list whose load-more was ended can
     * page again.
     */
    @Override
    public void onRefresh() {
        if (isMarketStatus) {
            if (mBuyerData.size() > 0) {
                cursor1 = mBuyerData.get(0).getCursor();
            } else {
                cursor1 = "";
            }
            action1 = "new";
            mMarketListview.setPullLoadEnable(true);
            findBuyerList(false);
        } else {
            if (mSellerData.size() > 0) {
                cursor = mSellerData.get(0).getCursor();
            } else {
                cursor = "";
            }
            action = "1";
            mSellersListview.setPullLoadEnable(true);
            findSellerList(false);
        }
    }

    /**
     * Uses the bottom row's cursor with action "history" or "2", so the returned rows are
     * appended; pull loading is not re-enabled here.
     */
    @Override
    public void onLoadMore() {
        if (isMarketStatus) {
            if (mBuyerData.size() > 0) {
                cursor1 = mBuyerData.get(mBuyerData.size() - 1).getCursor();
            } else {
                cursor1 = "";
            }
            action1 = "history";
            findBuyerList(false);
        } else {
            if (mSellerData.size() > 0) {
                cursor = mSellerData.get(mSellerData.size() - 1).getCursor();
            } else {
                cursor = "";
            }
            action = "2";
            findSellerList(false);
        }


    }

    /**
     * 关闭 刷新和加载
     */
    private void onLoad() {
        // Picks the view from isMarketStatus as it is when the response arrives.
        if (isMarketStatus) {
            mMarketListview.stopRefresh();
            mMarketListview.stopLoadMore();
        } else {
            mSellersListview.stopRefresh();
            mSellersListview.stopLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the area popup so its window does not outlive the activity.
        if (cascadingMenuPopWindow != null)
            cascadingMenuPopWindow.dismiss();
        super.onDestroy();
    }
}
