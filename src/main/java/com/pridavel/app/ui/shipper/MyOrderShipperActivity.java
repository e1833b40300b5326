/*
 * Shows the shipper's orders in a pull-to-refresh list split into three status tabs, loaded ten at
 * a time from RequestService.getCargoOrderShipperList. Tab clicks, pull-to-refresh and load-more
 * all go through getOrderList. It sends the shared paging fields (size, cursor, action,
 * searchstatus) and, on success, clears or extends mDataList before handing it to the adapter. A
 * refresh restarts from cursor "0" with action "new", while load-more continues from the last
 * loaded order's cursor with action "history". mRequestGen ties each reply to the refresh that
 * sent it, and tapping a row opens OrderDetailShipperActivity for that order's id.
 */
package com.pridavel.app.ui.shipper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.OrderShipperListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Order;
import com.pridavel.app.entity.OrderListEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderShipperActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {

    /**
     * Intent extra key. Any non-null string value makes the screen open on the STATUS_HANDING tab
     * instead of STATUS_WILL_DETERMINED.
     */
    public static final String KEY_ACTIVITY_FROM = "KEY_ACTIVITY_FROM";
    private TopbarView mTopbarView;
    private TextView mDaiquedingText;
    private TextView mJinxingzhongText;
    private TextView mYiwanchengText;

    /**
     * Status codes sent to the server as searchstatus and passed to the adapter's setType. Each of
     * the three tab views maps to one of the codes 1 to 3.
     */
    private static final int STATUS_ALL = 0;
    private static final int STATUS_WILL_DETERMINED = 1;
    private static final int STATUS_HANDING = 2;
    private static final int STATUS_FINISH = 3;

    private XListView mOrderListview;
    private List<Order> mDataList = new ArrayList<Order>();
    private OrderShipperListAdapter<Order> mAdapter;

    /**
     * Paging state read by getOrderList and its callbacks: the page size, the cursor to page from,
     * and whether the request is a first page ("new") or a continuation ("history").
     */
    private int size = 10;
    private String action = "new";
    private String cursor = "0";
    /**
     * Status of the selected tab. setUpView may change it before the first load, and changeStatus
     * sets it on tab clicks.
     */
    private int searchstatus = STATUS_WILL_DETERMINED;
    /**
     * Incremented on each refresh; responses to requests from an earlier refresh are ignored.
     */
    private int mRequestGen = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_shipper);
        // initView must run before setUpView, which uses the views it finds. setUpView also fixes
        // searchstatus, so the first request below asks for the right tab.
        initView();
        setUpView();
        // The first load shows the loading dialog and uses generation 0, since no refresh has run
        // yet.
        getOrderList(true);
    }

    private void initView() {
        mTopbarView = ((TopbarView) findViewById(R.id.topbar));
        mDaiquedingText = (TextView) findViewById(R.id.textview_daiqueding);
        mJinxingzhongText = (TextView) findViewById(R.id.textview_jinxingzhong);
        mYiwanchengText = (TextView) findViewById(R.id.textview_yiwancheng);
        mOrderListview = (XListView) findViewById(R.id.listview_cargo_list);
    }

    private void setUpView() {
        mTopbarView.setCenterText("我的订单");
        mTopbarView.setLeftView(true, true);
        mDaiquedingText.setOnClickListener(this);
        mJinxingzhongText.setOnClickListener(this);
        mYiwanchengText.setOnClickListener(this);
        String activityFrom = getIntent().getStringExtra(KEY_ACTIVITY_FROM);
        if (activityFrom != null) {
            mDaiquedingText.setSelected(false);
            mJinxingzhongText.setSelected(true);
            mYiwanchengText.setSelected(false);
            searchstatus = STATUS_HANDING;
        } else {
            mDaiquedingText.setSelected(true);
            mJinxingzhongText.setSelected(false);
            mYiwanchengText.setSelected(false);
        }
        setListView();
    }

    @Override
    public void onClick(View v) {
        // The three tab views act as radio buttons: their selected flags mark the active tab. A
        // click on the tab that is already selected does nothing, so it does not reload.
        switch (v.getId()) {
            case R.id.textview_daiqueding:
                if (!mDaiquedingText.isSelected()) {
                    mDaiquedingText.setSelected(true);
                    mJinxingzhongText.setSelected(false);
                    mYiwanchengText.setSelected(false);
                    changeStatus(STATUS_WILL_DETERMINED);
                }
                break;
            case R.id.textview_jinxingzhong:
                if (!mJinxingzhongText.isSelected()) {
                    mDaiquedingText.setSelected(false);
                    mJinxingzhongText.setSelected(true);
                    mYiwanchengText.setSelected(false);
                    changeStatus(STATUS_HANDING);
                }
                break;
            case R.id.textview_yiwancheng:
                if (!mYiwanchengText.isSelected()) {
                    mDaiquedingText.setSelected(false);
                    mJinxingzhongText.setSelected(false);
                    mYiwanchengText.setSelected(true);
                    changeStatus(STATUS_FINISH);
                }
                break;

            default:
                break;
        }

    }

    private void getOrderList(final boolean isLoading) {
        if (isLoading)
            startLoadingDialog();
        // Captured when the request is sent. onRefresh increments mRequestGen, so a reply that
        // arrives after a later refresh or tab change sees a different value and leaves the dialog
        // and list alone. Load-more requests do not increment it, so they stay valid alongside the
        // refresh before them.
        final int requestGen = mRequestGen;
        RequestService.getInstance().getCargoOrderShipperList(MyOrderShipperActivity.this, size + "", cursor + "",
                action, searchstatus + "", OrderListEntity.class,
                new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        if (requestGen != mRequestGen)
                            return;
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            OrderListEntity entity = (OrderListEntity) resultData;
                            List<Order> list = entity.getData().getList();
                            // Results are appended. A tab change clears mDataList beforehand; a
                            // refresh replaces the earlier pages once its first page arrives.
                            if (action.equals("new")) {
                                mDataList.clear();
                            }
                            mDataList.addAll(list);
                            // action is read when the reply arrives, not when the request was
                            // sent. Paging ends when the whole list is shorter than one page (a
                            // first page of 7: 7 < 10) or when a history page comes back short (a
                            // history page of 4 after 10 rows: 4 < 10).
                            if (mDataList.size() < size
                                    || (action.equals("history") && list.size() < size)) {
                                mOrderListview.endLoadingMore("没有更多了");
                            }
                            setAdapter(mDataList);
                        } else {
                            showToast(resultData.getMsg());
                        }
                        // Reached on success and on server-reported errors alike, so the pull
                        // indicators stop in both cases.
                        onLoad();
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error,
                                         String msg) {
                        if (requestGen != mRequestGen)
                            return;
                        dismissLoadingDialog();
                        showToast(msg);
                        onLoad();
                    }
                });
    }

    protected void setAdapter(List<Order> mDataList) {
        // The adapter is created once. Later calls hand it the same list again, shown for the tab
        // the list was loaded for.
        if (mAdapter == null) {
            mAdapter = new OrderShipperListAdapter<Order>(MyOrderShipperActivity.this, mDataList, false);
            mOrderListview.setAdapter(mAdapter);
        } else {
            mAdapter.setData(mDataList);
        }
        // Runs on every call, so the adapter always gets the status the current list was loaded
        // for.
        mAdapter.setType(searchstatus);
    }

    private void setListView() {
        mOrderListview.setPullLoadEnable(true);
        mOrderListview.setPullRefreshEnable(true);
        mOrderListview.setXListViewListener(this);

        mOrderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked row is looked up through the AdapterView and cast to Order. Only its
                // order id is passed to the detail screen.
                Order order = (Order) parent.getItemAtPosition(position);
                Intent intent = new Intent(MyOrderShipperActivity.this,
                        OrderDetailShipperActivity.class);
                intent.putExtra("orderid", order.getOrderid());
                startActivity(intent);
            }

        });
    }

    private void changeStatus(int status) {
        // Shows the dialog here because onRefresh fetches without one. Clearing mDataList first
        // means a later onLoadMore sends an empty cursor if this load fails.
        startLoadingDialog();
        mDataList.clear();
        searchstatus = status;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Bumping the generation first invalidates every request still in flight, including
        // load-more pages of the previous tab.
        mRequestGen++;
        cursor = "0";
        action = "new";
        // Called before every first-page fetch, since an earlier short page may have called
        // endLoadingMore.
        mOrderListview.setPullLoadEnable(true);
        getOrderList(false);
    }

    @Override
    public void onLoadMore() {
        if (mDataList.size() > 0) {
            // Continues from the cursor of the last loaded order. For example, after 10 rows it
            // sends row 10's cursor with action "history". With no rows it sends an empty cursor.
            cursor = mDataList.get(mDataList.size() - 1).getCursor();
        } else {
            cursor = "";
        }
        action = "history";
        getOrderList(false);
    }

    private void onLoad() {
        mOrderListview.stopRefresh();
        mOrderListview.stopLoadMore();
    }

}
