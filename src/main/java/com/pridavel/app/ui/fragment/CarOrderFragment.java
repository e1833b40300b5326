/*
 * Shows a paged list of orders in three status tabs, for one of two modes switched by the
 * textCheZhu and textHuoZhu toggles. The fragment keeps shared paging state: the one accumulating
 * mDataList, the cursor, the action, searchstatus and two lazily built adapters. onRefresh resets
 * that state, and onLoadMore moves the cursor to the last loaded order. Both then call initData,
 * which sends the request for the selected mode through RequestService. Each response is appended
 * to mDataList, bound by setAdapter to the list view of the current tab, and the pull indicators
 * of that tab are stopped by onLoad. Changing tabs sets searchstatus and refreshes.
 */
package com.pridavel.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.OrderListAdapter;
import com.pridavel.app.adapter.OrderShipperListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Order;
import com.pridavel.app.entity.OrderListEntity;
import com.pridavel.app.framework.IViewFramework;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.OrderDetailActivity;
import com.pridavel.app.ui.shipper.OrderDetailShipperActivity;
import com.pridavel.app.utils.ViewHelper;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机端- 我的订单
 */
public class CarOrderFragment extends BaseFragment implements
        IViewFramework, View.OnClickListener,
        TabHost.OnTabChangeListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Bundle key under which newInstance stores the argument; onCreate reads it back into
     * mArgument.
     */
    public final static String ARGUMENT = "argument";

    /**
     * Only when mArgument equals this value does the top bar's left button pop the fragment back
     * stack.
     */
    public final static String ARGUMENT_VALUE_WITH_BACK = "ARGUMENT_VALUE_WITH_BACK";

    private String mArgument;
    private View view;

    private TextView textCheZhu;
    private TextView textHuoZhu;

    private TabHost tabHost;
    private final static String TAB_ONE = "TAB_ONE";
    private final static String TAB_TWO = "TAB_TWO";
    private final static String TAB_THREE = "TAB_THREE";

    /**
     * Status codes sent as searchstatus; onTabChanged maps TAB_ONE, TAB_TWO and TAB_THREE to 2, 3
     * and 5 in that order.
     */
    private final static int STATUS_IN_PROGRESS = 2;
    private final static int STATUS_OVERDONE = 3;
    private final static int STATUS_INVALID = 5;

    /**
     * One XListView per tab; data and loading state are only ever pushed to the list of the tab
     * currently shown.
     */
    private XListView mOrderListInProgressview;
    private XListView mOrderListOverDoneview;
    private XListView mOrderListInvalidview;

    /**
     * Built on first bind by freshListAdapter and set back to null on every refresh, so the next
     * response creates a new adapter on the current tab's list view.
     */
    private OrderListAdapter<Order> mAdapterCarCheZhu;
    private OrderShipperListAdapter<Order> mAdapterCarHuoZhu;
    /**
     * A single list shared by all tabs and both modes; pages are appended to it, and only
     * onRefresh clears it.
     */
    private List<Order> mDataList = new ArrayList<Order>();
    private int size = 10;// 通过action取指定的记录数
    private String action = "new";// 取记录方式 new 为最新 history 之前的
    private String cursor = "0";// 记录游标 action=new时可不填或0
    private int searchstatus = 2;// 2进行中 3已完成 5已失效

    public static CarOrderFragment newInstance(String argument,
            Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        CarOrderFragment contentFragment = new CarOrderFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mArgument = bundle.getString(ARGUMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept in a field because initView looks up every child view from it.
        view = inflater.inflate(R.layout.activity_my_orders, container, false);
        init();
        return view;
    }

    @Override
    public void init() {
        initView();
        // Clearing the adapters makes the first response build new ones on the freshly inflated
        // list views, instead of calling setData on adapters attached to views from an earlier
        // inflation.
        mAdapterCarCheZhu = null;
        mAdapterCarHuoZhu = null;
        // Must follow initView: initData reads the toggle selection, and the request callbacks use
        // tabHost and the list views.
        initData();
        initListener();
    }

    @Override
    public void initView() {
        TopbarView topBar = (TopbarView) view.findViewById(R.id.topbar);
        topBar.setCenterText("我的订单");
        if (ARGUMENT_VALUE_WITH_BACK.equals(mArgument)) {
            topBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStack();
                }
            });
        }

        textCheZhu = (TextView) view.findViewById(R.id.textview_chezhu);
        textHuoZhu = (TextView) view.findViewById(R.id.textview_huozhu);

        // Sets the default mode; initData sends no request unless one of the two toggles is
        // selected.
        textCheZhu.setSelected(true);

        tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
        // setup() has to be called before addTab when the TabHost is obtained through
        // findViewById.
        tabHost.setup();

        TabHost.TabSpec tab1 = tabHost.newTabSpec(TAB_ONE);
        tab1.setIndicator("进行中");
        tab1.setContent(R.id.linearLayout_inProgress);
        tabHost.addTab(tab1);
        TabHost.TabSpec tab2 = tabHost.newTabSpec(TAB_TWO);
        tab2.setIndicator("已完成");
        tab2.setContent(R.id.linearLayout_overDone);
        tabHost.addTab(tab2);
        TabHost.TabSpec tab3 = tabHost.newTabSpec(TAB_THREE);
        tab3.setIndicator("已失效");
        tab3.setContent(R.id.linearLayout_invalid);
        tabHost.addTab(tab3);
        // Index 0 styles the first tab as the active one; onTabChanged reapplies the style with
        // the current index.
        ViewHelper.setTabHostStyle(tabHost.getTabWidget(), getContext(), 0);

        mOrderListInProgressview = (XListView) view.findViewById(R.id.listview_list_inProgress);
        mOrderListOverDoneview = (XListView) view.findViewById(R.id.listview_list_overDone);
        mOrderListInvalidview = (XListView) view.findViewById(R.id.listview_list_invalid);
    }

    @Override
    public void initData() {
        // The toggle that is selected decides which endpoint is used; if neither is selected,
        // nothing loads.
        if (textCheZhu.isSelected()) {
            getOrderListCheZhu(true);
        } else if (textHuoZhu.isSelected()) {
            getOrderListHuoZhu(true);
        }
    }

    /**
     * isLoading only decides whether the dialog is shown; both callbacks dismiss it either way.
     */
    private void getOrderListHuoZhu(boolean isLoading) {
        if (isLoading) {
            startLoadingDialog();
        }
        // Paging state goes out as strings; the first load of TAB_ONE sends size "10", cursor "0",
        // action "new" and status "2".
        RequestService.getInstance().getCargoOrderShipperList(getActivity(),
                "" + size,
                "" + cursor, action,
                ""+ searchstatus, OrderListEntity.class,
                new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            OrderListEntity entity = (OrderListEntity) resultData;
                            List<Order> list = entity.getData().getList();
                            // Appending lets history pages extend the list; onRefresh clears it
                            // first, so a new query starts empty.
                            mDataList.addAll(list);
                            // Ends load-more on the current tab when the whole list is under one
                            // page, or when a history page comes back short. For example, a first
                            // load of 7 ends it (7 < 10). After 10 items, a history page of 4 also
                            // ends it. A history page of 10 leaves it open.
                            if (mDataList.size() < size || (action.equals("history") && list.size() < size)) {
                                String tabId = tabHost.getCurrentTabTag();
                                if (TAB_ONE.equals(tabId)) {
                                    mOrderListInProgressview
                                            .endLoadingMore("没有更多了");
                                } else if (TAB_TWO.equals(tabId)) {
                                    mOrderListOverDoneview
                                            .endLoadingMore("没有更多了");
                                } else if (TAB_THREE.equals(tabId)) {
                                    mOrderListInvalidview
                                            .endLoadingMore("没有更多了");
                                }
                            }
                            // setAdapter picks the adapter and the list view from the current mode
                            // and tab.
                            setAdapter(mDataList);
                        } else {
                            showToast(resultData.getMsg());
                        }
                        // Runs for both ok and error results, so the refresh and load-more
                        // indicators always stop.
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
     * Same flow as getOrderListHuoZhu except for the RequestService call, so paging changes must
     * be made in both.
     */
    private void getOrderListCheZhu(boolean isLoading) {
        if (isLoading) {
            startLoadingDialog();
        }
        RequestService.getInstance().getCargoOrderCarList(getContext(),
                "" + size,
                "" + cursor, action,
                ""+ searchstatus, OrderListEntity.class,
                new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            OrderListEntity entity = (OrderListEntity) resultData;
                            List<Order> list = entity.getData().getList();
                            mDataList.addAll(list);
                            if (mDataList.size() < size || (action.equals("history") && list.size() < size)) {
                                String tabId = tabHost.getCurrentTabTag();
                                if (TAB_ONE.equals(tabId)) {
                                    mOrderListInProgressview
                                            .endLoadingMore("没有更多了");
                                } else if (TAB_TWO.equals(tabId)) {
                                    mOrderListOverDoneview
                                            .endLoadingMore("没有更多了");
                                } else if (TAB_THREE.equals(tabId)) {
                                    mOrderListInvalidview
                                            .endLoadingMore("没有更多了");
                                }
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
     * Stops the indicators on the current tab's list only; the other tabs' lists are left as they
     * are.
     */
    private void onLoad() {
        String tabId = tabHost.getCurrentTabTag();
        if (TAB_ONE.equals(tabId)) {
            onLoad(mOrderListInProgressview);
        } else if (TAB_TWO.equals(tabId)) {
            onLoad(mOrderListOverDoneview);
        } else if (TAB_THREE.equals(tabId)) {
            onLoad(mOrderListInvalidview);
        }
    }

    private void onLoad(XListView mOrderListview) {
        mOrderListview.stopRefresh();
        mOrderListview.stopLoadMore();
    }

    @Override
    public void initListener() {
        textCheZhu.setOnClickListener(this);
        textHuoZhu.setOnClickListener(this);

        tabHost.setOnTabChangedListener(this);

        setListView(mOrderListInProgressview);
        setListView(mOrderListOverDoneview);
        setListView(mOrderListInvalidview);
    }

    private void setListView(XListView listView) {
        // Both pull gestures call back into this fragment's onRefresh and onLoadMore through
        // setXListViewListener.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Both callers pass mDataList. The adapter is bound to the list view of the current tab, so
     * switching tabs moves the data display to that tab's list.
     */
    protected void setAdapter(List<Order> mDataList2) {
        if (textHuoZhu.isSelected()) {
            String tabId = tabHost.getCurrentTabTag();
            if (TAB_ONE.equals(tabId)) {
                freshListAdapter(mAdapterCarHuoZhu,
                        mOrderListInProgressview, mDataList2);
            } else if (TAB_TWO.equals(tabId)) {
                freshListAdapter(mAdapterCarHuoZhu, mOrderListOverDoneview,
                        mDataList2);
            } else if (TAB_THREE.equals(tabId)) {
                freshListAdapter(mAdapterCarHuoZhu, mOrderListInvalidview,
                        mDataList2);
            }
        } else if (textCheZhu.isSelected()) {
            String tabId = tabHost.getCurrentTabTag();
            if (TAB_ONE.equals(tabId)) {
                freshListAdapter(mAdapterCarCheZhu,
                        mOrderListInProgressview, mDataList2);
            } else if (TAB_TWO.equals(tabId)) {
                freshListAdapter(mAdapterCarCheZhu, mOrderListOverDoneview,
                        mDataList2);
            } else if (TAB_THREE.equals(tabId)) {
                freshListAdapter(mAdapterCarCheZhu, mOrderListInvalidview,
                        mDataList2);
            }
        }
    }

    /**
     * With no adapter yet, wraps the list in a new OrderShipperListAdapter, attaches it and stores
     * it in mAdapterCarHuoZhu. Later pages of the same query only call setData on that stored
     * adapter.
     */
    private void freshListAdapter(OrderShipperListAdapter mAdapter,
            XListView mOrderListview,
            List<Order> mDataList2) {
        if (mAdapter == null) {
            OrderShipperListAdapter mAdapter1 = new OrderShipperListAdapter<Order>(
                    getActivity(), mDataList2, false);
            mOrderListview.setAdapter(mAdapter1);
            mAdapterCarHuoZhu = mAdapter1;
        } else {
            mAdapter.setData(mDataList2);
        }
    }

    /**
     * The same lazy create-or-update as the overload above, for the mAdapterCarCheZhu mode.
     */
    private void freshListAdapter(OrderListAdapter mAdapter,
            XListView mOrderListview,
            List<Order> mDataList2) {
        if (mAdapter == null) {
            OrderListAdapter mAdapter1 = new OrderListAdapter<Order>(
                    getActivity(), mDataList2, false);
            mOrderListview.setAdapter(mAdapter1);
            mAdapterCarCheZhu = mAdapter1;
        } else {
            mAdapter.setData(mDataList2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_chezhu:
                // Switching mode keeps the current tab and its searchstatus, but reloads from the
                // first page.
                textCheZhu.setSelected(true);
                textHuoZhu.setSelected(false);
                onRefresh();
                break;
            case R.id.textview_huozhu:
                textCheZhu.setSelected(false);
                textHuoZhu.setSelected(true);
                onRefresh();
                break;
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Restyles the tab widget with the newly selected index.
        ViewHelper.setTabHostStyle(tabHost.getTabWidget(), getContext(),
                tabHost.getCurrentTab());
        if (TAB_ONE.equals(tabId)) {
            searchstatus = STATUS_IN_PROGRESS;
        } else if (TAB_TWO.equals(tabId)) {
            searchstatus = STATUS_OVERDONE;
        } else if (TAB_THREE.equals(tabId)) {
            searchstatus = STATUS_INVALID;
        }
        // A new status means the earlier pages no longer apply, so the query restarts from the
        // first page.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        cursor = "0";// 刷新
        mDataList.clear();
        action = "new";
        // With the adapters nulled, freshListAdapter builds new ones on whichever tab's list view
        // is current.
        mAdapterCarCheZhu = null;
        mAdapterCarHuoZhu = null;

        String tabId = tabHost.getCurrentTabTag();
        if (TAB_ONE.equals(tabId)) {
            // Re-enables pull-up loading on the current list, which endLoadingMore may have ended
            // after a short page.
            mOrderListInProgressview.setPullLoadEnable(true);
        } else if (TAB_TWO.equals(tabId)) {
            mOrderListOverDoneview.setPullLoadEnable(true);
        } else if (TAB_THREE.equals(tabId)) {
            mOrderListInvalidview.setPullLoadEnable(true);
        }

        initData();
    }

    @Override
    public void onLoadMore() {
        if (mDataList.size() > 0) {
            // The cursor of the last loaded order marks where the older page starts; with an empty
            // list the cursor is sent as "".
            cursor = mDataList.get(mDataList.size() - 1).getCursor();
        } else {
            cursor = "";
        }

        // action "history" asks for records before the cursor, and initData appends them to
        // mDataList.
        action = "history";
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The order is read through the AdapterView, so the position is resolved by the list's own
        // adapter rather than by indexing mDataList.
        Order order = (Order) parent.getItemAtPosition(position);
        Class targetClass = null;
        // The detail screen depends on the mode; each screen receives the order's id under the
        // "orderid" extra.
        if (textHuoZhu.isSelected()) {
            targetClass = OrderDetailShipperActivity.class;
        } else if (textCheZhu.isSelected()) {
            targetClass = OrderDetailActivity.class;
        }

        Intent intent = new Intent(getActivity(),
                targetClass);
        intent.putExtra("orderid", order.getOrderid());
        startActivity(intent);
    }
}
