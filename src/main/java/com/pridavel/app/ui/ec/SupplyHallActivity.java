/*
 * Shows a paged supply listing that the user can filter by product category, by varieties within
 * that category and by origin area, with swipe actions to chat with or phone the poster. onCreate
 * first shows a bare top bar, and only after a 200 ms delay inflates the real layout, wires the
 * views and issues the first request, so the views are null until then. Every filter change clears
 * the list and goes through onRefresh, which resets the cursor and calls requestData; load-more
 * sends the last row's cursor instead. The fields bigpid, pid, catid and selectCity hold the
 * current filters and are read on every request, and requestSeq lets only the newest response
 * update the list.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.DumpGoodsAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.EcCategorySecond;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.entity.EcVarietyEntity;
import com.pridavel.app.entity.SupplyRecord;
import com.pridavel.app.entity.SupplyRecordEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ViewUtil;
import com.pridavel.app.utils.city.Cityinfo;
import com.pridavel.app.utils.im.IMFactory;
import com.pridavel.app.view.SelectProductTypePop;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;
import com.pridavel.app.view.swipemenu.SwipeMenu;
import com.pridavel.app.view.swipemenu.SwipeMenuCreator;
import com.pridavel.app.view.swipemenu.SwipeMenuItem;
import com.pridavel.app.view.swipemenu.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 货源大厅
 */
public class SupplyHallActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {
    private TopbarView mTopbarView;

    private TextView mLeftTabText;
    private TextView mCenterTabText;
    private TextView mRightTabText;
    private XListView mListView;

    /**
     * Request code for the category picker; onActivityResult matches on it to read the chosen
     * EcCategorySecond.
     */
    private static final int SELECT_PRODUCT_TYPE = 1;
    private static final int SELECT_MARKET_CITY = 2;

    private DumpGoodsAdapter<SupplyRecord> mAdapter;
    private List<SupplyRecord> mDataList = new ArrayList<SupplyRecord>();

    /**
     * Filter values sent with every list request; they start empty and are set from the category
     * picker (bigpid, pid) and the variety popup (catid).
     */
    private String bigpid = "";
    private EcCategorySecond ecCategorySecond;
    private String pid = "";
    private String catid = "";
    private String cityid = "";
    /**
     * "1" asks for the first page and "2" for the page after cursor; onRefresh and onLoadMore set
     * it, and requestData also checks it when deciding whether the list has ended. cursor is "0"
     * on refresh and otherwise the cursor of the last loaded record.
     */
    private String action = "1";
    private String cursor = "0";
    /**
     * Page size, sent as a string; a page shorter than this marks the end of the list.
     */
    private int offset = 10;
    private String shuai = "0";
    /**
     * Incremented for every request in requestData; a response whose captured number no longer
     * matches is dropped, so a slow earlier reply cannot append to a list that a later filter
     * change has already cleared.
     */
    private int requestSeq = 0;
    private CascadingMenuPopWindow cascadingMenuPopWindow;
    private Cityinfo selectCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TopbarView(this));
        // The real layout is set 200 ms later; anything that touches the views must run inside
        // this Runnable or after it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setContentView(R.layout.activity_supply_hall);
                initData();
                initView();
                setUpView();
                addShade();
                // Passing true shows the loading dialog for this first load only; later refreshes
                // pass false and rely on the list's own pull indicator.
                requestData(true);
            }
        }, 200);
    }

    private ImageView ivIconHand;

    /**
     * Shows a one-time guide overlay. It appears while the SHADE_SUPPLY_HALL preference is empty,
     * and tapping it stores "true", so it does not return on later visits.
     */
    private void addShade() {
        if (StringUtil.isEmpty(SharedPreferencesHelper.getString(
                SharedPreferencesHelper.Field.SHADE_SUPPLY_HALL, ""))) {
            final RelativeLayout markLayout = (RelativeLayout) findViewById(R.id.layout_mark);
            markLayout.setVisibility(View.VISIBLE);
            ivIconHand = (ImageView) findViewById(R.id.icon_hand);
            // Slides the hand icon horizontally from 220 dp to 113 dp over 3 s, repeating until
            // the overlay is hidden.
            TranslateAnimation myAnimation_Translate =
                    new TranslateAnimation(ViewUtil.dip2px(this, 220),
                            ViewUtil.dip2px(this, 113), 0.0f, 0.0f);
            myAnimation_Translate.setDuration(3000);
            // 动画重复执行
            myAnimation_Translate.setRepeatCount(Integer.MAX_VALUE);

            ivIconHand.startAnimation(myAnimation_Translate);

            markLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markLayout.setVisibility(View.GONE);
                    SharedPreferencesHelper.setString(
                            SharedPreferencesHelper.Field.SHADE_SUPPLY_HALL,
                            "true");
                }
            });
        }
    }

    protected void initData() {

    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mLeftTabText = (TextView) findViewById(R.id.textview_tab_left);
        mCenterTabText = (TextView) findViewById(R.id.textview_tab_center);
        mRightTabText = (TextView) findViewById(R.id.textview_tab_right);
        mListView = (XListView) findViewById(R.id.listview_data_list);

        // Each row gets the two swipe buttons from MySwipeMenuCreator; their add order gives the
        // index handled below, 0 for chat and 1 for phone.
        mListView.setMenuCreator(new MySwipeMenuCreator());
        mListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {
                        switch (index) {
                            case 0:
                                SupplyRecord supplyRecord = mDataList
                                        .get(position);
                                // Chat is skipped when the record was posted by the logged-in
                                // user, so no one opens a chat with themselves.
                                if (!AccountManager.getUserId()
                                        .equals(supplyRecord.getUserid())) {
                                    // 单聊
                                    IMFactory.openChat(
                                            SupplyHallActivity.this,
                                            supplyRecord.getUserid());
                                }
                                break;
                            case 1:
                                // 电话
                                SupplyRecord record = mDataList.get(position);
                                // Same self-check as chat: no call is placed for the current
                                // user's own record.
                                if (!AccountManager.getUserId()
                                        .equals(record.getUserid())) {
                                    DeviceHelper.callPhone(SupplyHallActivity.this, record.getMobile(),
                                            record.getKey());
                                }
                                break;
                        }
                        return false;
                    }
                });

    }

    private void setUpView() {

        mTopbarView.setCenterText("供应大厅");
        mTopbarView.setLeftView(true, true);

        mLeftTabText.setOnClickListener(this);
        mCenterTabText.setOnClickListener(this);
        mRightTabText.setOnClickListener(this);
        setListView();
    }

    protected List<EcCategoryThird> mVarietyList;

    private SelectProductTypePop selectProductTypePop;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_tab_left:
                selectProduct();
                break;
            case R.id.textview_tab_center:
                // Varieties come from getVariety after a category is picked. While that list is
                // null or empty the popup is not shown, and the toast tells apart two cases: no
                // category chosen yet (the left tab still reads 分类 or 不限), or a chosen category
                // that has no varieties.
                if (mVarietyList == null || mVarietyList.isEmpty()) {
                    if (mLeftTabText.getText().toString().equals("分类")
                            || mLeftTabText.getText().toString().equals("不限")) {
                        showToast("请选择分类");
                        return;
                    }
                    showToast("当前分类未细分品种");
                    return;
                }
                // The popup and its listener are built once and reused; only its data is replaced
                // each time it opens.
                if (selectProductTypePop == null) {
                    selectProductTypePop = new SelectProductTypePop(this);
                    selectProductTypePop.setOnSelectItemListener(new SelectProductTypePop.OnSelectItemListener() {
                        @Override
                        public void onSelect(List<EcCategoryThird> varietyList) {

                            // Joins the chosen variety ids with commas, e.g. ids 12 and 15 give
                            // "12,15"; an empty selection gives "", the same as catid's initial
                            // value.
                            StringBuilder sb = new StringBuilder();
                            for (EcCategoryThird in : varietyList) {
                                sb.append(sb.length() == 0 ? "" : ",").append(in.getId());
                            }
                            catid = sb.toString();
                            refrensh();
                        }
                    });
                }
                selectProductTypePop.setData(mVarietyList);
                selectProductTypePop.showLocation(mLeftTabText);
                break;
            case R.id.textview_tab_right:
                selectMarketCity();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the area chosen in the cascading menu. A null area leaves selectCity null, which
     * requestData turns into a null cityid; the tab shows the returned text either way.
     */
    class NMCascadingMenuViewOnSelectListener implements
            CascadingMenuViewOnSelectListener {

        @Override
        public void getValue(Area city, String showText) {
            selectCity = null;
            if (city != null) {
                selectCity = new Cityinfo();
                selectCity.setId(city.getId());
            }
            mRightTabText.setText(showText);
            refrensh();
        }

    }

    /**
     * 选择产地
     */
    private void selectMarketCity() {

        // The popup is created and shown on the first tap; later taps toggle it, hiding it if it
        // is open and showing it again otherwise.
        if (cascadingMenuPopWindow == null) {
            cascadingMenuPopWindow = new CascadingMenuPopWindow(this);
            cascadingMenuPopWindow
                    .setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
            // 把窗口目标指向你想要出现的控件处
            cascadingMenuPopWindow.showAsDropDown(mRightTabText, 5, 5);
        } else if (cascadingMenuPopWindow != null
                && cascadingMenuPopWindow.isShowing()) {
            cascadingMenuPopWindow.dismiss();
        } else {
            cascadingMenuPopWindow.showAsDropDown(mRightTabText, 5, 5);
        }
    }

    private void selectProduct() {
        Intent intent = new Intent(this, ProductTypeActivity.class);
        startActivityForResult(intent, SELECT_PRODUCT_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_MARKET_CITY:
                    refrensh();
                    break;
                case SELECT_PRODUCT_TYPE:
                    // A new category replaces bigpid and pid and clears catid, so varieties picked
                    // under the old category are not sent with the new one; the variety list is
                    // then reloaded and the supply list refreshed.
                    ecCategorySecond = (EcCategorySecond) data.getSerializableExtra("ecCategorySecond");
                    bigpid = ecCategorySecond.getBigpid();
                    pid = ecCategorySecond.getId();
                    catid = "";
                    mLeftTabText.setText(ecCategorySecond.getName());
                    getVariety(ecCategorySecond);
                    refrensh();
                    break;
                default:
                    break;
            }
        }
    }

    private void getVariety(EcCategorySecond item) {
        startLoadingDialog();
        // Nulling the list first keeps the center tab from offering the previous category's
        // varieties while this request is in flight or if it fails.
        mVarietyList = null;
        RequestService.getInstance().getEcCategoryVariety(this, item.getBigpid(), item.getId(),
                EcVarietyEntity.class, new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            mVarietyList = ((EcVarietyEntity) resultData).getData().getList();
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
     * Clears the data and starts a first-page load; every filter change ends here.
     */
    private void refrensh() {
        mDataList.clear();
        onRefresh();
    }

    private void requestData(boolean isLoading) {
        if (isLoading) {
            startLoadingDialog();
        }
        // Recomputed on each call, so clearing the area (selectCity null) also clears the city
        // filter on the next request.
        if (selectCity != null) {
            cityid = selectCity.getId();
        } else {
            cityid = null;
        }

        final int seq = ++requestSeq;
        RequestService.getInstance().supplyPublishList(SupplyHallActivity.this,
                cursor, "" + offset, action, bigpid, pid, catid, cityid, shuai,
                SupplyRecordEntity.class, new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        // A stale reply returns here without touching the dialog or the pull
                        // indicators; the newer request that superseded it handles both.
                        if (seq != requestSeq) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            SupplyRecordEntity entity = (SupplyRecordEntity) resultData;
                            List<SupplyRecord> list = entity.getData().getList();
                            mDataList.addAll(list);
                            // Marks the end of data when the whole list is shorter than a page, or
                            // when a load-more page is short. With offset 10, a first page of 7
                            // rows ends loading at once; after 20 rows, a load-more page of 4 also
                            // ends it, while a full page of 10 keeps loading enabled.
                            if (mDataList.size() < offset || (action.equals("2") &&
                                    list.size() < offset)) {
                                mListView.endLoadingMore("没有更多了");
                            }
                            setAdapter(mDataList);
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

    /**
     * The adapter is created on the first call and bound to the list view; later calls hand it the
     * same mDataList through setData.
     */
    protected void setAdapter(List<SupplyRecord> dataList) {
        if (mAdapter == null) {
            mAdapter = new DumpGoodsAdapter<SupplyRecord>(this, dataList, false);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(dataList);
        }
    }

    private void setListView() {
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getItemAtPosition is used rather than indexing mDataList, so any header rows the
                // list view adds are accounted for. The record's id is passed to the detail screen
                // under the key "id".
                SupplyRecord supply = (SupplyRecord) parent
                        .getItemAtPosition(position);
                Intent intent = new Intent(SupplyHallActivity.this,
                        SupplyDetailActivity.class);
                intent.putExtra("id", supply.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page and empties the visible list before the request. It also
        // re-enables pulling to load more, which an earlier short page may have ended.
        cursor = "0";
        mDataList.clear();
        setAdapter(mDataList);
        action = "1";
        mListView.setPullLoadEnable(true);
        requestData(false);
    }

    @Override
    public void onLoadMore() {
        // The next page starts after the cursor of the last loaded record; with nothing loaded it
        // falls back to "0", the same cursor a refresh uses.
        if (mDataList.size() > 0) {
            cursor = mDataList.get(mDataList.size() - 1).getCursor();
        } else {
            cursor = "0";
        }
        action = "2";
        requestData(false);
    }

    /**
     * Ends both pull indicators after every finished request, whether it succeeded or failed.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();

    }

    @Override
    protected void onDestroy() {
        // Dismisses the area popup so its window is not left attached to a destroyed activity.
        if (cascadingMenuPopWindow != null)
            cascadingMenuPopWindow.dismiss();
        super.onDestroy();
    }

    /**
     * 创建滑动菜单
     */
    class MySwipeMenuCreator implements SwipeMenuCreator {

        /**
         * Builds the two swipe buttons, each 70 dp wide. Chat is added first and call second, and
         * initView's click handler depends on that order.
         */
        @Override
        public void create(SwipeMenu menu) {
            // create chat item
            SwipeMenuItem imMenu = new SwipeMenuItem(
                    SupplyHallActivity.this);
            // set item background
            imMenu.setBackground(new ColorDrawable(Color.parseColor("#2eabf1")));
            // set item icon and width
            imMenu.setIcon(R.drawable.icon_chat_left_ad);
            imMenu.setWidth(StringHelper.dip2px(SupplyHallActivity.this, 70));
            // add to menu
            menu.addMenuItem(imMenu);

            SwipeMenuItem callMenu = new SwipeMenuItem(
                    SupplyHallActivity.this);
            // set item background
            callMenu.setBackground(new ColorDrawable(Color.parseColor("#6dc114")));
            // set item icon and width
            callMenu.setIcon(R.drawable.icon_tel_left_ad);
            callMenu.setWidth(StringHelper.dip2px(SupplyHallActivity.this, 70));
            // add to menu
            menu.addMenuItem(callMenu);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page's resume and pause to the analytics SDK; the two calls are paired
        // across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
