/*
 * Shows the evaluations for one order in a pull-to-refresh list, filtered by rating through four
 * tabs that also show a count for each rating. onCreate reads the order id, binds the views and
 * requests the first page. onRefresh, onLoadMore and changeType set the shared paging state
 * (cursor, action, dtype) and then call requestData. Its callback merges the returned page into
 * mDataList and hands that list to the adapter. Because the cursor is taken from the first or last
 * loaded item, paging depends on mDataList keeping its order.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.EvaluationListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Evaluation;
import com.pridavel.app.entity.EvaluationListEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for the list's pull gestures and for clicks on the four rating
 * tabs.
 */
public class OtherEvaluationActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    /**
     * Order id from the launching intent, sent with every list request.
     */
    private String orderid;
    private XListView mListView;
    /**
     * Single backing list shared with the adapter; it holds every loaded page for the current
     * filter.
     */
    private List<Evaluation> mDataList = new ArrayList<Evaluation>();
    private EvaluationListAdapter<Evaluation> mAdapter;
    private TopbarView mTopbarView;
    private TextView tv_evaluation_all;
    private TextView tv_evaluation_good;
    private TextView tv_evaluation;
    private TextView tv_evaluation_bad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_evaluation);

        // initData must run first because requestData sends orderid, and initView must run before
        // setUpView, which uses the bound views.
        initData();
        initView();
        setUpView();
        requestData(true);
    }

    private void initData() {
        orderid = getIntent().getStringExtra("orderid");
    }


    private void requestData(boolean showLoadingDialog) {
        if (showLoadingDialog) {
            startLoadingDialog();
        }
        // The filter is captured at send time so that a response arriving after the user switched
        // tabs is dropped instead of being merged into the new filter's list. The check compares
        // references, which matches here because dtype is only ever null or one of the string
        // literals set in onClick.
        final String reqType = dtype;
        RequestService.getInstance().getEvaluationList(this, null, orderid, dtype, size + "",
                cursor, action, EvaluationListEntity.class, new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        if (reqType != dtype) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            EvaluationListEntity data = (EvaluationListEntity) resultData;
                            EvaluationListEntity.EvaluationList evaluationList = data.getData();
                            List<Evaluation> list = evaluationList.getList();
                            // Each successful page is added to mDataList, newer pages at the front
                            // and older pages at the end. The list is emptied
                            // only by changeType, before it asks for a different filter.
                            if (action.equals("new")) {
                                mDataList.addAll(0, list);
                            } else {
                                mDataList.addAll(list);
                            }

                            // Each tab label is the rating name, a line break, then the count from
                            // the response; a good-rating count of 12 shows as 好评 over 12.
                            tv_evaluation_all.setText("全部\n" + evaluationList.getStartnum());
                            tv_evaluation_good.setText("好评\n" + evaluationList.getStartnumgood());
                            tv_evaluation.setText("中评\n" + evaluationList.getStartnummiddle());
                            tv_evaluation_bad.setText("差评\n" + evaluationList.getStartnumbad());
                            // With size 10: a first page of 7 leaves 7 items, so loading more is
                            // ended. With 20 items loaded, a history page of 4 also ends it, while
                            // a full page of 10 keeps it on. A "new" page never ends it once the
                            // list holds 10 or more.
                            if (mDataList.size() < size) {
                                // 滚动到结尾
                                mListView.endLoadingMore("没有更多了");
                            } else if (action.equals("history")) {
                                int s = list.size();
                                if (s < size) {
                                    mListView.endLoadingMore("没有更多了");
                                }
                            }
                            setAdapter(mDataList);
                        } else {
                            showToast(resultData.getMsg());
                        }
                        // Called after both success and error responses so the list's refresh and
                        // load-more indicators stop.
                        onLoad();
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error, String msg) {
                        dismissLoadingDialog();
                        showToast(R.string.please_check_network);
                        onLoad();

                    }
                });
    }

    private void initView() {
        this.mTopbarView = (TopbarView) findViewById(R.id.topbar);
        this.mListView = (XListView) findViewById(R.id.listview_evaluation_list);
        this.tv_evaluation_all = (TextView) findViewById(R.id.tv_evaluation_all);
        this.tv_evaluation_good = (TextView) findViewById(R.id.tv_evaluation_good);
        this.tv_evaluation = (TextView) findViewById(R.id.tv_evaluation);
        this.tv_evaluation_bad = (TextView) findViewById(R.id.tv_evaluation_bad);
    }

    private void setUpView() {
        mTopbarView.setCenterText("我的评价");
        mTopbarView.setLeftView(true, true);

        tv_evaluation_all.setOnClickListener(this);
        tv_evaluation_good.setOnClickListener(this);
        tv_evaluation.setOnClickListener(this);
        tv_evaluation_bad.setOnClickListener(this);

        tv_evaluation_all.setSelected(true);
        setListView();
    }

    /**
     * 设置列表的适配器
     *
     * @param list
     */
    protected void setAdapter(List<Evaluation> list) {
        // The first call creates the adapter over the list and attaches it; later calls pass the
        // same list back through setData.
        if (mAdapter == null) {
            mAdapter = new EvaluationListAdapter<Evaluation>(this, list, false);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(list);
        }
    }

    private void setListView() {
        // 上拉加载下拉刷新
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
    }

    /**
     * Paging state read by requestData: page size, direction ("new" for newer items, "history" for
     * older ones) and the cursor to page from.
     */
    private int size = 10;
    private String action = "new";
    private String cursor = "";

    @Override
    public void onRefresh() {
        if (mDataList.size() > 0) {
            // A refresh asks for items newer than the first loaded one; with nothing loaded, the
            // empty cursor requests the first page.
            cursor = mDataList.get(0).getCursor();
        } else {
            cursor = "";
        }
        action = "new";
        // Re-enabled because an earlier short page may have ended loading more.
        mListView.setPullLoadEnable(true);
        requestData(false);
    }

    @Override
    public void onLoadMore() {

        if (mDataList.size() > 0) {
            // Loading more pages backwards from the cursor of the last loaded item.
            cursor = mDataList.get(mDataList.size() - 1).getCursor();
        } else {
            cursor = "";
        }
        action = "history";

        requestData(false);
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_evaluation_all:
                // When the filter changes, changeType deselects all four tabs, so the tapped tab
                // is selected after it. The filter codes are null for all, "3" for good, "2" for
                // middle and "1" for bad.
                changeType(null);
                tv_evaluation_all.setSelected(true);
                break;
            case R.id.tv_evaluation_good:
                changeType("3");
                tv_evaluation_good.setSelected(true);
                break;
            case R.id.tv_evaluation:
                changeType("2");
                tv_evaluation.setSelected(true);
                break;
            case R.id.tv_evaluation_bad:
                changeType("1");
                tv_evaluation_bad.setSelected(true);
                break;
        }
    }

    /**
     * null means no rating filter.
     */
    private String dtype = null;

    private void changeType(String type) {
        // Tapping the tab that is already active does nothing, so no request is repeated.
        if (dtype != type) {
            dtype = type;
            // Cleared before the request so the new filter's results do not mix with the old ones;
            // the new filter starts from its first page.
            mDataList.clear();
            cursor = "";
            action = "new";
            mListView.setPullLoadEnable(true);
            requestData(true);
            tv_evaluation_all.setSelected(false);
            tv_evaluation_good.setSelected(false);
            tv_evaluation.setSelected(false);
            tv_evaluation_bad.setSelected(false);
        }
    }

}
