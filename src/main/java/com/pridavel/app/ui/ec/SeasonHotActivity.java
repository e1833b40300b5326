/*
 * Shows a seasonal hot-sales screen with two pull-to-refresh lists, supply records and purchase
 * requests, and only the selected tab's list is visible. Category ids arrive as intent extras, and
 * the variety list is fetched once to feed the variety picker; the area popup and the variety
 * popup set filters that reload the active list. Every reload goes through refrensh and onRefresh,
 * which reset the active tab's cursor and action before calling getSupplyData or getCaigouData,
 * while onLoadMore continues from the last loaded item's cursor. Each response appends to that
 * tab's list, rebinds its adapter and calls onLoad to stop the pull indicators. The two tabs keep
 * separate cursor, action and list state, and isSupplyStatus picks which set every shared method
 * uses.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.DumpGoodsAdapter;
import com.pridavel.app.adapter.PurchaseListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.EcCategorySecond;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.entity.EcVarietyEntity;
import com.pridavel.app.entity.PurchaseHall;
import com.pridavel.app.entity.PurchaseHallEntity;
import com.pridavel.app.entity.SupplyRecord;
import com.pridavel.app.entity.SupplyRecordEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.city.Cityinfo;
import com.pridavel.app.view.SelectProductTypePop;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页---供应大厅-当季热销--->列表界面
 * <p/>
 * 帅供应 ：供大厅 当前热销---列表界面
 */
public class SeasonHotActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {

    private static final int SELECT_PRODUCT_TYPE = 1;//重新选择品种

    private static final int SELECT_MARKET_CITY = 2;//选择市场地区

    private TopbarView mTopbarView;
    private TextView mLeftTabText;
    private TextView mRightTabText;
    private XListView mGongyingListView;
    private XListView mCaigouListView;
    private TextView mAreaText;
    private TextView mTypeText;

    /**
     * Created on the first purchase response and bound to mPurchaseDataList; later responses only
     * hand the same list back through setData.
     */
    private PurchaseListAdapter<PurchaseHall> mPurchaseAdapter;
    /**
     * Purchase rows from every page loaded since the last refresh; emptied by refrensh and
     * onRefresh, appended by each successful purchase response.
     */
    private List<PurchaseHall> mPurchaseDataList = new ArrayList<PurchaseHall>();

    private CascadingMenuPopWindow cascadingMenuPopWindow;
    private EcCategorySecond ecCategorySecond;
    private SelectProductTypePop selectProductTypePop;
    /**
     * Stays null until getVariety succeeds; the variety tab opens its popup only when this is
     * non-null and non-empty.
     */
    protected List<EcCategoryThird> mVarietyList;
    private String title = "";
    /**
     * Comma-joined variety ids sent as the purchase filter; the variety popup sets it together
     * with catid.
     */
    private String varieties = "";
    /**
     * Recomputed from selectCity before every list request, so this initial value is never sent.
     */
    private String cityid = "";
    /**
     * "new" asks for the first purchase page and "history" for the page after cursor; onRefresh
     * and onLoadMore switch between them.
     */
    private String action = "new";
    private String cursor = "0";
    /**
     * Purchase page size, sent as a string and also compared against row counts to decide when
     * loading more ends.
     */
    private int size = 10;
    /**
     * Area filter set by the area popup listener; null means the requests carry a null city id.
     */
    private Cityinfo selectCity;
    private List<SupplyRecord> mSupplyDataList = new ArrayList<SupplyRecord>();
    private DumpGoodsAdapter<SupplyRecord> mAdapter;
    private String bigpid = "";
    /**
     * Variety filter for supply requests; the "catid" intent extra goes into pid, not here.
     */
    private String catid = "";
    private String pid = "";
    /**
     * Supply counterpart of action: "1" for the first page, "2" for later pages.
     */
    private String action1 = "1";
    private String cursor1 = "0";
    /**
     * Supply page size, used the same way as size is for purchases.
     */
    private int offset1 = 10;
    /**
     * Passed unchanged as a supply-request parameter; nothing shown changes it.
     */
    private String shuai = "0";
    /**
     * True while the supply tab is active; refrensh, onRefresh, onLoadMore and onLoad all branch
     * on it.
     */
    private boolean isSupplyStatus = true;
    /**
     * Tab to open first, from the "isSupply" extra, defaulting to the supply tab.
     */
    private boolean isSupply = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TopbarView(this));
        // The real layout and all setup run 200 ms later through a Handler on this thread, while a
        // bare TopbarView fills the screen in the meantime.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setContentView(R.layout.activity_season_hot);
                // initData must precede setUpView, which reads isSupply to pick the first tab, and
                // initView must precede it because setUpView uses every view found there.
                initData();
                initView();
                setUpView();
                // Fetched last; until it succeeds, tapping the variety tab only shows a toast.
                getVariety();
            }
        }, 200);
    }

    /**
     * Loads the third-level varieties under bigpid and pid into mVarietyList; on an error result
     * or a network failure the list keeps its previous value and a toast is shown.
     */
    private void getVariety() {
        startLoadingDialog();
        RequestService.getInstance().getEcCategoryVariety(this, bigpid, pid,
                EcVarietyEntity.class, new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            EcVarietyEntity entity = (EcVarietyEntity) resultData;
                            mVarietyList = entity.getData().getList();
                        } else {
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

    /**
     * getStringExtra returns null for a missing key, so bigpid, pid and title can end up null
     * despite their empty-string defaults.
     */
    protected void initData() {
        Intent intent = getIntent();
        bigpid = intent.getStringExtra("bigpid");
        // The "catid" extra becomes pid, which both list requests send as the second-level id; the
        // catid field is left for the variety filter.
        pid = intent.getStringExtra("catid");
        title = intent.getStringExtra("title");
        isSupply = intent.getBooleanExtra("isSupply", true);
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mLeftTabText = (TextView) findViewById(R.id.textview_tab_left);
        mRightTabText = (TextView) findViewById(R.id.textview_tab_right);
        mGongyingListView = (XListView) findViewById(R.id.listview_gongying_list);
        mCaigouListView = (XListView) findViewById(R.id.listview_caigou_list);
        mAreaText = (TextView) findViewById(R.id.textview_tab_diqu);
        mTypeText = (TextView) findViewById(R.id.textview_tab_pinzhong);
    }

    private void setUpView() {
        mTopbarView.setCenterText("当季热销");
        mTopbarView.setLeftView(true, true);
        mLeftTabText.setOnClickListener(this);
        mRightTabText.setOnClickListener(this);
        mAreaText.setOnClickListener(this);
        mTypeText.setOnClickListener(this);
        // This dialog is closed by the first list request's callback, because onRefresh calls the
        // fetch methods with isLoading false, so they open no dialog of their own.
        startLoadingDialog();
        // Routing the first tab through onClick selects it, sets list visibility and triggers the
        // first refresh, provided that tab is not already selected.
        if (isSupply) {
            onClick(mLeftTabText);
        } else {
            onClick(mRightTabText);
        }
        setSuppyListView();
        setPurchaseListView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_tab_left:
                // Tapping the tab that is already selected does nothing, so it never reloads the
                // list.
                if (!mLeftTabText.isSelected()) {
                    mLeftTabText.setSelected(true);
                    mRightTabText.setSelected(false);
                    isSupplyStatus = true;
                    changeState();
                    refrensh();
                }
                break;
            case R.id.textview_tab_right:
                if (!mRightTabText.isSelected()) {
                    mLeftTabText.setSelected(false);
                    mRightTabText.setSelected(true);
                    isSupplyStatus = false;
                    changeState();
                    refrensh();
                }
                break;
            case R.id.textview_tab_diqu:
                selectMarketCity();
                break;
            case R.id.textview_tab_pinzhong:
                if (mVarietyList != null && !mVarietyList.isEmpty()) {
                    // The popup and its listener are built once and reused; setData refreshes its
                    // contents on every open.
                    if (selectProductTypePop == null) {
                        selectProductTypePop = new SelectProductTypePop(this);
                        selectProductTypePop.setOnSelectItemListener(new SelectProductTypePop.OnSelectItemListener() {
                            @Override
                            public void onSelect(List<EcCategoryThird> varietyList) {
                                StringBuilder ids = new StringBuilder();
                                for (EcCategoryThird variety : varietyList) {
                                    // Ids are joined with commas, e.g. ids 3 and 7 give "3,7"; an
                                    // empty selection gives an empty string, which is sent as the
                                    // filter.
                                    ids.append(ids.length() == 0 ? "" : ",").append(variety.getId());
                                }
                                // 供应按 catid、采购按 varieties 筛选品种
                                catid = ids.toString();
                                varieties = catid;
                                // Only the active tab reloads here; the other tab picks up the new
                                // filter when switching to it triggers its own refresh.
                                refrensh();
                            }
                        });
                    }
                    selectProductTypePop.setData(mVarietyList);
                    selectProductTypePop.showLocation(mLeftTabText);
                } else {
                    showToast("暂无品种可选");
                }
                break;
            default:
                break;
        }
    }


    private void selectMarketCity() {
        // The first call creates and shows the popup; after that each call toggles it, dismissing
        // it while showing and otherwise showing it under the right tab at offset (5, 5).
        if (cascadingMenuPopWindow == null) {
            cascadingMenuPopWindow = new CascadingMenuPopWindow(this);
            cascadingMenuPopWindow.setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
            cascadingMenuPopWindow.showAsDropDown(mRightTabText, 5, 5);
        } else if (cascadingMenuPopWindow != null && cascadingMenuPopWindow.isShowing()) {
            cascadingMenuPopWindow.dismiss();
        } else {
            cascadingMenuPopWindow.showAsDropDown(mRightTabText, 5, 5);
        }
    }

    private void selectProduct() {
        // Opens ProductTypeActivity for a result tagged SELECT_PRODUCT_TYPE.
        Intent intent = new Intent(this, ProductTypeActivity.class);
        startActivityForResult(intent, SELECT_PRODUCT_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the switch, whose default branch does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                default:
                    break;
            }
        }
    }

    private void changeState() {
        // Visibility follows the left tab's selected state, so callers must update the selection
        // before calling this.
        if (mLeftTabText.isSelected()) {
            mGongyingListView.setVisibility(View.VISIBLE);
            mCaigouListView.setVisibility(View.GONE);
        } else {
            mGongyingListView.setVisibility(View.GONE);
            mCaigouListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the active tab's list and defers to onRefresh, which also resets that tab's cursor
     * and action before fetching.
     */
    private void refrensh() {
        if (isSupplyStatus) {// 供货大厅
            mSupplyDataList.clear();
        } else {// 采购大厅
            mPurchaseDataList.clear();
        }
        onRefresh();
    }

    private void getCaigouData(boolean isLoading) {
        if (isLoading) {
            startLoadingDialog();
        }
        if (selectCity != null) {
            cityid = selectCity.getId();
        } else {
            cityid = null;
        }

        // cursor and action select the page: "new" with cursor "0" gives the first page, "history"
        // with the last row's cursor gives the next one.
        RequestService.getInstance().getPurchaseList(SeasonHotActivity.this,
                cursor, "" + size, action, bigpid, pid, varieties, cityid,
                PurchaseHallEntity.class, new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            PurchaseHallEntity entity = (PurchaseHallEntity) resultData;
                            List<PurchaseHall> list = entity.getData().getList();
                            mPurchaseDataList.addAll(list);
                            // Loading more ends when the total is below one page, or when a
                            // "history" page comes back short; with size 10, a first page of 7
                            // rows ends it at once, and a later page of 4 rows ends it after those
                            // 4 are appended.
                            if ((mPurchaseDataList.size() < size)
                                    || (action.equals("history") && list.size() < size)) {
                                mCaigouListView.endLoadingMore("没有更多了");
                            }
                            // The adapter always receives the same list object, so it shows every
                            // page loaded so far.
                            setPurchaseAdapter(mPurchaseDataList);
                        } else {
                            showToast(resultData.getMsg());
                        }
                        // Called for error results as well as success, so the pull indicators stop
                        // in either case.
                        onLoad();
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error,
                                         String msg) {
                        dismissLoadingDialog();
                        showToast(msg);
                        onLoad();
                    }
                });
    }

    protected void setPurchaseAdapter(List<PurchaseHall> mDataList2) {
        if (mPurchaseAdapter == null) {
            mPurchaseAdapter = new PurchaseListAdapter<PurchaseHall>(this, mDataList2, false);
            mCaigouListView.setAdapter(mPurchaseAdapter);
        } else {
            mPurchaseAdapter.setData(mDataList2);
        }

    }

    private void setPurchaseListView() {
        // 设置加载更多和刷新
        mCaigouListView.setPullLoadEnable(true);
        mCaigouListView.setPullRefreshEnable(true);
        // Pull-down and pull-up on this list call back into onRefresh and onLoadMore on this
        // activity.
        mCaigouListView.setXListViewListener(this);
        mCaigouListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                PurchaseHall supply = (PurchaseHall) parent.getItemAtPosition(position);
                Intent intent = new Intent(SeasonHotActivity.this, PurchaseDetailActivity.class);
                // The detail screen is opened with only the tapped row's id.
                intent.putExtra("id", supply.getId());
                startActivity(intent);

            }
        });
    }

    /**
     * Pull-to-refresh entry point: returns the active tab to its first page and re-enables loading
     * more, which a short earlier page may have ended.
     */
    @Override
    public void onRefresh() {
        if (isSupplyStatus) {// 供货大厅
            cursor1 = "0";
            mSupplyDataList.clear();
            action1 = "1";
            mGongyingListView.setPullLoadEnable(true);
            getSupplyData(false);
        } else {// 采购大厅
            cursor = "0";
            mPurchaseDataList.clear();
            action = "new";
            mCaigouListView.setPullLoadEnable(true);
            getCaigouData(false);
        }
    }

    /**
     * Continues from the last loaded row's cursor; with nothing loaded it falls back to cursor "0"
     * but still asks for a "history" or "2" page.
     */
    @Override
    public void onLoadMore() {
        if (isSupplyStatus) {// 供货大厅
            if (mSupplyDataList.size() > 0) {
                cursor1 = mSupplyDataList.get(mSupplyDataList.size() - 1).getCursor();
            } else {
                cursor1 = "0";
            }
            action1 = "2";
            getSupplyData(false);
        } else {// 采购大厅
            if (mPurchaseDataList.size() > 0) {
                cursor = mPurchaseDataList.get(mPurchaseDataList.size() - 1).getCursor();
            } else {
                cursor = "0";
            }
            action = "history";
            getCaigouData(false);
        }
    }

    /**
     * Stops the indicators of whichever tab is active when the response arrives, which need not be
     * the tab that sent the request.
     */
    private void onLoad() {
        if (isSupplyStatus) {// 供货大厅
            mGongyingListView.stopRefresh();
            mGongyingListView.stopLoadMore();
        } else {// 采购大厅
            mCaigouListView.stopRefresh();
            mCaigouListView.stopLoadMore();
        }
    }

    /**
     * Same paging flow as getCaigouData, with action1 "1" or "2", offset1 as the page size, catid
     * as the variety filter and shuai passed through unchanged.
     */
    private void getSupplyData(boolean isLoading) {
        if (isLoading) {
            startLoadingDialog();
        }

        if (selectCity != null) {
            cityid = selectCity.getId();
        } else {
            cityid = null;
        }

        RequestService.getInstance().supplyPublishList(
                this, cursor1, "" + offset1, action1,
                bigpid, pid, catid, cityid,
                shuai, SupplyRecordEntity.class,
                new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode,
                                          BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            SupplyRecordEntity entity = (SupplyRecordEntity) resultData;
                            List<SupplyRecord> list = entity.getData().getList();
                            mSupplyDataList.addAll(list);

                            // Same end-of-list test as the purchase list, with offset1 as the page
                            // size.
                            if (mSupplyDataList.size() < offset1
                                    || (action1.equals("2") && list.size() < offset1)) {
                                mGongyingListView.endLoadingMore("没有更多了");
                            }
                            setAdapter(mSupplyDataList);
                        } else {
                            showToast(resultData.getMsg());
                        }
                        onLoad();
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error,
                                         String msg) {
                        dismissLoadingDialog();
                        showToast(msg);
                        onLoad();
                    }
                });
    }

    protected void setAdapter(List<SupplyRecord> mDataList2) {
        // Built on the first supply response; later calls only pass the same mSupplyDataList back
        // through setData.
        if (mAdapter == null) {
            mAdapter = new DumpGoodsAdapter<SupplyRecord>(this, mDataList2,
                    false);
            mGongyingListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(mDataList2);
        }
    }

    private void setSuppyListView() {
        // 设置加载更多和刷新
        mGongyingListView.setPullLoadEnable(true);
        mGongyingListView.setPullRefreshEnable(true);
        mGongyingListView.setXListViewListener(this);
        mGongyingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SupplyRecord supply = (SupplyRecord) parent
                        .getItemAtPosition(position);
                Intent intent = new Intent(SeasonHotActivity.this,
                        SupplyDetailActivity.class);
                // The detail screen is opened with only the tapped record's id.
                intent.putExtra("id", supply.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // An area popup that is still open is dismissed before the activity is torn down.
        if (cascadingMenuPopWindow != null) {
            cascadingMenuPopWindow.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Turns the cascading menu's pick into selectCity: a null area clears the area filter,
     * otherwise a new Cityinfo carries only the area id, and the tab label shows fullname.
     */
    class NMCascadingMenuViewOnSelectListener implements CascadingMenuViewOnSelectListener {

        @Override
        public void getValue(Area city, String fullname) {
            // The active tab is reloaded for the chosen area.
            selectCity = null;
            if (city != null) {
                selectCity = new Cityinfo();
                selectCity.setId(city.getId());
            }
            mAreaText.setText(fullname);
            refrensh();
        }

    }
}
