/*
 * Shows a single order list, fixed to status code 4, in a pull-to-refresh list loaded ten at a
 * time from RequestService.getCargoOrderShipperList. Refresh and load-more both go through
 * getOrderList. It sends the shared size, cursor, action and searchstatus fields and, on success,
 * replaces or extends mDataList before passing it to the adapter. A refresh restarts at cursor "0"
 * with action "new", and load-more continues from the last loaded order's cursor with action
 * "history". Tapping a row opens OrderDetailShipperActivity with that order's id.
 */
package com.pridavel.app.ui.shipper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.OrderListAdapter;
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

public class MyOrderTailAfterActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {

    private TopbarView mTopbarView;

    /**
     * The only status this screen requests. It is sent to the server as searchstatus.
     */
    private static final int STATUS_YUNSHUZHONG = 4;

    private XListView mOrderListview;
    private List<Order> mDataList = new ArrayList<Order>();
    private OrderListAdapter<Order> mAdapter;

    /**
     * Paging state read by getOrderList: the page size, the cursor to continue from, and "new" for
     * a first page or "history" for a following one.
     */
    private int size = 10;
    private String action = "new";
    private String cursor = "0";
    private int searchstatus = STATUS_YUNSHUZHONG;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_tail_after);
        initView();
        setUpView();
        // Only this first load shows the loading dialog. Refresh and load-more rely on the list's
        // own indicators.
        getOrderList(true);
    }

    private void initView() {
        mTopbarView = ((TopbarView) findViewById(R.id.topbar));
        mOrderListview = (XListView) findViewById(R.id.listview_cargo_list);
    }

    private void setUpView() {
        mTopbarView.setCenterText("我的车队");
        mTopbarView.setLeftView(true, true);
        setListView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }

    }

    private void getOrderList(final boolean isLoading) {
        if (isLoading)
            startLoadingDialog();
        RequestService.getInstance().getCargoOrderShipperList(MyOrderTailAfterActivity.this, size + "", cursor + "",
                action, searchstatus + "", OrderListEntity.class,
                new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            OrderListEntity entity = (OrderListEntity) resultData;
                            List<Order> list = entity.getData().getList();
                            // Results are appended. A refresh replaces the earlier pages once its
                            // first page arrives.
                            if (action.equals("new")) {
                                mDataList.clear();
                            }
                            mDataList.addAll(list);
                            // action is read when the reply arrives. Paging stops when fewer than
                            // 10 orders are loaded in total, or when a history page holds fewer
                            // than 10. For example, a history page of 3 after 20 rows ends
                            // loading.
                            if (mDataList.size() < size
                                    || (action.equals("history") && list.size() < size)) {
                                mOrderListview.endLoadingMore("没有更多了");
                            }
                            setAdapter(mDataList);
                        } else {
                            showToast(resultData.getMsg());
                        }
                        // Runs after both accepted and rejected responses, so the pull indicators
                        // stop either way.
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

    protected void setAdapter(List<Order> mDataList) {
        if (mAdapter == null) {
            mAdapter = new OrderListAdapter<Order>(MyOrderTailAfterActivity.this, mDataList, false);
            // The type is set once, when the adapter is created. Later calls only swap the data.
            mAdapter.setType(2);
            mOrderListview.setAdapter(mAdapter);
        } else {
            mAdapter.setData(mDataList);
        }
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
                Intent intent = new Intent(MyOrderTailAfterActivity.this,
                        OrderDetailShipperActivity.class);
                intent.putExtra("orderid", order.getOrderid());
                startActivity(intent);
            }

        });
    }

    private void changeStatus(int status) {
        // Clears the rows and switches searchstatus before refreshing, so the next first page is
        // fetched for the new status.
        mDataList.clear();
        searchstatus = status;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        cursor = "0";
        action = "new";
        // Called before each first-page fetch, since an earlier short page may have called
        // endLoadingMore.
        mOrderListview.setPullLoadEnable(true);
        getOrderList(false);
    }

    @Override
    public void onLoadMore() {
        if (mDataList.size() > 0) {
            // Continues from the last loaded order's cursor. For example, after 10 rows, row 10's
            // cursor is sent. With no rows an empty cursor is sent.
            cursor = mDataList.get(mDataList.size() - 1).getCursor();
        } else {
            cursor = "";
        }
        action = "history";
        getOrderList(false);
    }

    private void onLoad() {
        // Stops both indicators, because this one method handles replies to refreshes and to
        // load-more requests.
        mOrderListview.stopRefresh();
        mOrderListview.stopLoadMore();
    }

}
