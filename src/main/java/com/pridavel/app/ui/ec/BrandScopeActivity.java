/*
 * Shows a pull-to-refresh grid of brand direct-supply listings that the user filters by category,
 * variety and market city. Filter choices are stored in the request fields (bigpid, pid, catid,
 * cityid). Each change calls refrensh, which clears the list and sends a first-page request
 * through requestData. Pull-down restarts from cursor "0" with action "1", while pull-up sends
 * action "2" with the cursor of the last loaded record. Replies are appended to mDataList and
 * pushed to one shared adapter, and a sequence number drops replies to any request that a newer
 * one has replaced.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pridavel.app.R;
import com.pridavel.app.adapter.DumpGoodsGridAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.EcCategorySecond;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.entity.EcVarietyEntity;
import com.pridavel.app.entity.SupplyRecord;
import com.pridavel.app.entity.SupplyRecordEntity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ViewUtil;
import com.pridavel.app.utils.city.Cityinfo;
import com.pridavel.app.view.SelectProductTypePop;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;
import com.pridavel.app.view.swipemenu.SwipeMenu;
import com.pridavel.app.view.swipemenu.SwipeMenuCreator;
import com.pridavel.app.view.swipemenu.SwipeMenuItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BrandScopeActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Varieties of the chosen category, filled by getVariety; while it is null or empty the center
     * tab refuses to open its picker and shows a toast instead.
     */
    protected List<EcCategoryThird> mVarietyList;
    private TextView mLeftTabText, mCenterTabText, mRightTabText;
    private GridView mGridView;
    private PullToRefreshGridView mPullRefreshGridView;
    private DumpGoodsGridAdapter<SupplyRecord> mAdapter;
    private List<SupplyRecord> mDataList = new ArrayList<>();
    private SelectProductTypePop selectProductTypePop;

    /**********
     * 请求参数
     ***********/
    private EcCategorySecond ecCategorySecond;
    private Cityinfo selectCity;
    private String bigpid = "";                // 大品种
    private String pid = "";                // 品种
    private String catid = "";              // 规格
    private String cityid = "";             // 市场地区
    private String action = "1";            // 刷新类型 1:下拉  2：加载更多
    private String cursor = "0";            // action == 2有效 - 加载更多 cursor( 第一次为0  然后用返回的列表中最后一个记录的值)
    private int offset = 10;                // 每页记录数
    /**
     * Incremented by each requestData call; a reply is applied only when the number captured at
     * send time still matches, so a slow reply to an older filter cannot overwrite the newest
     * list.
     */
    private int mRequestSeq = 0;
    /**
     * Sent as "0" with every list request; nothing in this class changes it.
     */
    private String shuai = "0";
    private CascadingMenuPopWindow cascadingMenuPopWindow;
    private TopbarView mTopbarView;
    /**
     * Request codes that onActivityResult matches to decide which filter came back.
     */
    private static final int SELECT_PRODUCT_TYPE = 1;
    private static final int SELECT_MARKET_CITY = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 刚进去时 加载的页面
        TopbarView topbarView = new TopbarView(this);
        setContentView(topbarView);
        // The real layout replaces the bare top bar 200 ms later on the main thread; views are
        // looked up only then, so initView must run before setUpView, which uses the fields
        // initView fills.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setContentView(R.layout.activity_brand_scope);
                initData();
                initView();
                setUpView();
                // This first load is the only request that shows the loading dialog; every later
                // refresh or page load passes false.
                requestData(true);
            }
        }, 200);
    }

    private  ImageView ivIconHand;
    /**
     * Shows the guide overlay only while the SHADE_SUPPLY_HALL preference is empty; tapping the
     * overlay hides it and stores "true", so later calls skip it.
     */
    private void addShade(){
        String supplyShade = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.SHADE_SUPPLY_HALL, "");
        if(StringUtil.isEmpty(supplyShade)) {
            final RelativeLayout markLayout = (RelativeLayout) findViewById(R.id.layout_mark);
            markLayout.setVisibility(View.VISIBLE);
            ivIconHand = (ImageView) findViewById(R.id.icon_hand);
            // The hand icon slides horizontally from 220 dp to 113 dp, converted to pixels, over 3
            // seconds with no vertical movement, and the animation repeats.
            TranslateAnimation myAnimation_Translate = new TranslateAnimation(
                    ViewUtil.dip2px(this, 220), ViewUtil.dip2px(this, 113), 0f, 0f);
            myAnimation_Translate.setDuration(3000);

            //设置循环次数 为一直循环
            myAnimation_Translate.setRepeatCount(Integer.MAX_VALUE);
            ivIconHand.startAnimation(myAnimation_Translate);

            markLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markLayout.setVisibility(View.GONE);
                    SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.SHADE_SUPPLY_HALL, "true");
                }
            });
        }
    }

    /**
     * Does nothing here; it runs after the real layout is set and before initView fills the view
     * fields.
     */
    protected void initData() {
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mLeftTabText = (TextView) findViewById(R.id.textview_tab_left);
        mCenterTabText = (TextView) findViewById(R.id.textview_tab_center);
        mRightTabText = (TextView) findViewById(R.id.textview_tab_right);
        mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.gridview_data_list);
        // The inner grid; the adapter and the item click listener are set on the pull-to-refresh
        // wrapper instead.
        mGridView = mPullRefreshGridView.getRefreshableView();
    }

    private void setUpView() {
        mTopbarView.setCenterText("妈妈爱果品牌直供");
        mTopbarView.setLeftView(true, true);
        mLeftTabText.setOnClickListener(this);
        mCenterTabText.setOnClickListener(this);
        mRightTabText.setOnClickListener(this);
        setGridView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_tab_left:
                selectProduct();
                break;
            case R.id.textview_tab_center:
                // The variety picker needs mVarietyList, which getVariety fills after a category
                // is picked and resets to null while its request is running.
                if (mVarietyList != null && !mVarietyList.isEmpty()) {
                    // Created once and reused; later taps only reload its data and show it again.
                    if (selectProductTypePop == null) {
                        selectProductTypePop = new SelectProductTypePop(this);
                        selectProductTypePop.setOnSelectItemListener(new SelectProductTypePop.OnSelectItemListener() {
                            @Override
                            public void onSelect(List<EcCategoryThird> selectVariety) {
                                // Joins the selected variety ids with commas, e.g. ids 3 and 7
                                // give "3,7"; an empty selection gives an empty catid, the same
                                // value set when a new category is picked.
                                StringBuilder ids = new StringBuilder();
                                for (EcCategoryThird variety : selectVariety) {
                                    ids.append(ids.length() == 0 ? "" : ",").append(variety.getId());
                                }
                                catid = ids.toString();
                                refrensh();
                            }
                        });
                    }
                    selectProductTypePop.setData(mVarietyList);
                    selectProductTypePop.showLocation(mLeftTabText);
                } else {
                    // While the left tab still shows its default text, no category has been
                    // picked, so the user is asked to pick one; otherwise the category was picked
                    // but has no varieties.
                    if (!mLeftTabText.getText().toString().equals("分类") && !mLeftTabText.getText().toString().equals("不限")) {
                        showToast("当前分类未细分品种");
                    }else {
                        showToast("请选择分类");
                    }
                }
                break;
            case R.id.textview_tab_right:
                selectMarketCity();
                break;
            default:
                break;
        }
    }

    /**
     * 选择产地市场
     */
    private void selectMarketCity() {
        // Built and shown on the first tap; after that each tap toggles the same popup between
        // shown and dismissed.
        if (cascadingMenuPopWindow == null) {
            cascadingMenuPopWindow = new CascadingMenuPopWindow(this);
            cascadingMenuPopWindow.setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
            cascadingMenuPopWindow.showAsDropDown(mRightTabText, 5, 5);
        } else {
            if (cascadingMenuPopWindow != null
                    && cascadingMenuPopWindow.isShowing()) {
                cascadingMenuPopWindow.dismiss();
            } else {
                cascadingMenuPopWindow.showAsDropDown(mRightTabText, 5, 5);
            }
        }
    }

    private void selectProduct() {
        Intent intent = new Intent(this, ProductTypeActivity.class);
        startActivityForResult(intent, SELECT_PRODUCT_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves every filter and the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PRODUCT_TYPE:
                    // ProductTypeActivity must return the chosen category under the
                    // "ecCategorySecond" extra, since its fields are read right away.
                    ecCategorySecond = (EcCategorySecond) data.getSerializableExtra("ecCategorySecond");
                    bigpid = ecCategorySecond.getBigpid();
                    pid = ecCategorySecond.getId();
                    // Old variety ids belong to the previous category, so they are cleared before
                    // the new variety list loads.
                    catid = "";
                    mLeftTabText.setText(ecCategorySecond.getName());
                    getVariety(ecCategorySecond);
                    // The list refresh is sent at once and does not wait for getVariety's reply.
                    refrensh();
                    break;
                case SELECT_MARKET_CITY:
                    refrensh();
                    break;
            }

        }
    }

    private void getVariety(EcCategorySecond item) {
        startLoadingDialog();
        // Cleared first so the center tab cannot open with the previous category's varieties while
        // this request is pending.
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
     * 请求新的列表 ，先清空列表 再下拉刷新
     */
    private void refrensh() {
        // onRefresh clears mDataList as well; both clears happen before the request is sent.
        mDataList.clear();
        onRefresh();
    }

    private void requestData(boolean isLoading) {
        if (isLoading) {
            startLoadingDialog();
        }
        final int seq = ++mRequestSeq;
        // With no city chosen, cityid is sent as null, which means no city filter.
        if (selectCity != null) {
            cityid = selectCity.getId();
        } else {
            cityid = null;
        }
        RequestService.getInstance().supplyPublishList(this,
                cursor,
                "" + offset,
                action,
                bigpid,
                pid,
                catid,
                cityid,
                shuai,
                "brandScope",
                SupplyRecordEntity.class, new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        // The dialog is closed before the staleness check, so a superseded reply
                        // still dismisses it.
                        dismissLoadingDialog();
                        if (seq != mRequestSeq) {
                            return;
                        }
                        if (resultData.isOk()) {
                            List<SupplyRecord> list = ((SupplyRecordEntity) resultData).getData().getList();
                            // Only the reply to the latest request is appended. The refresh path
                            // clears mDataList before sending, so after action "1" the list holds only the first page.
                            mDataList.addAll(list);
                            if (mDataList.size() >= offset && action.equals("2") && list.size() < offset) {
                            }
                            // Passes the whole accumulated list, so the grid shows every page
                            // loaded since the last refresh.
                            setAdapter(mDataList);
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
     * The first call creates the adapter on the shared mDataList; later calls hand the same list
     * to setData.
     */
    protected void setAdapter(List<SupplyRecord> datas) {
        if (mAdapter == null) {
            mAdapter = new DumpGoodsGridAdapter<SupplyRecord>(this, datas,false);
            mPullRefreshGridView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(datas);
        }
    }

    private void setGridView() {
        initIndicator();
        mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // GetDataTask only closes the pull indicator after its empty background step
                // finishes; it does not wait for the network reply.
                onRefresh();
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                onLoadMore();
                new GetDataTask().execute();
            }
        });

        mPullRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The wrapper maps the position to the tapped record; its id and a "true" string
                // flag are passed to the detail screen.
                SupplyRecord info = (SupplyRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(BrandScopeActivity.this, SupplyDetailActivity.class);
                intent.putExtra("id", info.getId());
                intent.putExtra("EXTRA_IS_FROM_BRAND_SCOPE", "true");
                startActivity(intent);
            }

        });
    }

    /**
     * Builds two swipe actions of 70 dp each, a blue chat item followed by a green call item.
     */
    class MySwipeMenuCreator implements SwipeMenuCreator {

        @Override
        public void create(SwipeMenu menu) {
            // create "ask" item
            SwipeMenuItem imMenu = new SwipeMenuItem(
                    BrandScopeActivity.this);
            imMenu.setBackground(new ColorDrawable(Color
                    .parseColor("#2eabf1")));
            imMenu.setIcon(R.drawable.icon_chat_left_ad);
            // set item width
            imMenu.setWidth(StringHelper.dip2px(BrandScopeActivity.this, 70));
            // add to menu
            menu.addMenuItem(imMenu);
            // create "call" item
            SwipeMenuItem callMenu = new SwipeMenuItem(
                    BrandScopeActivity.this);
            callMenu.setBackground(new ColorDrawable(Color
                    .parseColor("#6dc114")));
            callMenu.setIcon(R.drawable.icon_tel_left_ad);
            // set item width
            callMenu.setWidth(StringHelper.dip2px(BrandScopeActivity.this, 70));
            // add to menu
            menu.addMenuItem(callMenu);
        }

    }

    private void initIndicator() {
        // Labels are set only on the pull-down header at the start of the grid, not on the pull-up
        // footer.
        ILoadingLayout startLabels = mPullRefreshGridView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("松开刷新数据");
        startLabels.setRefreshingLabel("正在加载...");
        startLabels.setReleaseLabel("松开刷新数据");
    }

    /**
     * The background step returns an empty array, and onPostExecute then ends the refresh
     * animation on the main thread.
     */
    private class GetDataTask extends
            AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {

            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            mPullRefreshGridView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    @Override
    public void onRefresh() {
        // Cursor "0" with action "1" asks for the first page, and the list is emptied so the reply
        // replaces it.
        cursor = "0";
        mDataList.clear();
        action = "1";
        requestData(false);
    }

    @Override
    public void onLoadMore() {
        // The next page starts after the last loaded record's cursor, e.g. with 10 records loaded
        // the tenth record's cursor is sent; with nothing loaded it falls back to "0".
        if (mDataList.size() > 0) {
            cursor = mDataList.get(mDataList.size() - 1).getCursor();
        } else {
            cursor = "0";
        }
        action = "2";
        requestData(false);
    }

    private void onLoad() {
    }
    /*************
     * 内部类
     ********************/

    /**
     * 切换地区的响应类
     */
    class NMCascadingMenuViewOnSelectListener implements
            CascadingMenuViewOnSelectListener {


        @Override
        public void getValue(Area city, String showValue) {
            // A null area clears the city filter; otherwise only the area id is kept, in a new
            // Cityinfo that requestData reads.
            selectCity = null;
            if (city != null) {
                selectCity = new Cityinfo();
                selectCity.setId(city.getId());
            }
            mRightTabText.setText(showValue);
            refrensh();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the city popup before the activity is destroyed so its window does not outlive
        // the activity.
        if (cascadingMenuPopWindow != null) {
            cascadingMenuPopWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page resume and pause to the Umeng analytics agent, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
