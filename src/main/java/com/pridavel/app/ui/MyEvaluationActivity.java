/*
 * Shows the current user's evaluations in a pull-to-refresh list, with an overall star rating,
 * fetched through getEvaluationList. The user id is read once from SharedPreferences before the
 * first request. onRefresh anchors on the first item's cursor with action "new" and inserts
 * results at the top. onLoadMore anchors on the last item's cursor with "history" and appends
 * them. Each successful response also updates the rating bar and score text from the returned star
 * number.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.EvaluationListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Evaluation;
import com.pridavel.app.entity.EvaluationListEntity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluationActivity extends BaseActivity implements XListView.IXListViewListener {
    private TopbarView mTopbarView;
    private XListView mListView;
    private EvaluationListAdapter<Evaluation> mAdapter;
    private List<Evaluation> mDataList = new ArrayList<Evaluation>();
    private int size = 10;
    private String action = "new";
    /**
     * Empty means no anchor item; otherwise it holds the cursor of the first or last loaded
     * evaluation.
     */
    private String cursor = "";
    private RatingBar ratingBar;
    private TextView mStarText;
    /**
     * Stays null and is passed to the request unchanged.
     */
    private String dtype = null;
    private String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_evaluation);

        // initData must run before requestData so userid is set.
        initData();
        initView();
        setUpView();
        requestData(true);
    }

    private void initData() {
        // Falls back to "" when no user id is stored.
        userid = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.USER_ID, "");
    }

    private void requestData(boolean isLoading) {
        if (isLoading) {
            startLoadingDialog();
        }
        RequestService.getInstance().getEvaluationList(this, userid, null, dtype, "" + size, cursor, action,
                EvaluationListEntity.class,
                new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            EvaluationListEntity entity = (EvaluationListEntity) resultData;
                            EvaluationListEntity.EvaluationList data = entity.getData();
                            List<Evaluation> list = data.getList();
                            // "new" results go in front of what is loaded and "history" results go
                            // after it. For example, 10 shown plus a refresh returning 2 puts
                            // those 2 at indices 0 and 1, giving 12.
                            mDataList.addAll(action.equals("new") ? 0 : mDataList.size(), list);
                            // Float.parseFloat throws if the returned star number is null or not
                            // numeric.
                            ratingBar.setRating(Float.parseFloat(data.getStartnum()));
                            mStarText.setText(data.getStartnum() + "分");
                            // A short refresh page does not end paging; only the total or a short
                            // history page does. For example, 12 shown with a refresh of 2 keeps
                            // load-more on.
                            if (mDataList.size() < size
                                    || (action.equals("history") && list.size() < size)) {
                                mListView.endLoadingMore("没有更多了");
                            }
                            setAdapter(mDataList);
                        } else {
                            showToast(resultData.getMsg());
                        }
                        onLoad();
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error, String msg) {
                        dismissLoadingDialog();
                        // Failures show a fixed network message rather than the text the request
                        // returned.
                        showToast(R.string.please_check_network);
                        onLoad();
                    }
                }
        );
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mListView = (XListView) findViewById(R.id.listview_evaluation_list);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        mStarText = (TextView) findViewById(R.id.textview_star);
    }

    private void setUpView() {
        mTopbarView.setCenterText("我的评价");
        mTopbarView.setLeftView(true, true);
        setListView();
    }

    /**
     * Builds the adapter once and afterwards only passes it the same list.
     */
    protected void setAdapter(List<Evaluation> list) {
        if (mAdapter == null) {
            mAdapter = new EvaluationListAdapter<Evaluation>(this, list, false);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(list);
        }
    }

    private void setListView() {
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        if (mDataList.size() > 0) {
            // The newest loaded item anchors the request for anything newer.
            cursor = mDataList.get(0).getCursor();
        } else {
            cursor = "";
        }
        action = "new";
        // Turns pull-to-load back on in case an earlier short page ended it.
        mListView.setPullLoadEnable(true);
        requestData(false);
    }

    @Override
    public void onLoadMore() {
        if (mDataList.size() > 0) {
            cursor = mDataList.get(mDataList.size() - 1).getCursor();
        } else {
            cursor = "";
        }
        action = "history";
        requestData(false);
    }

    /**
     * Stops both pull indicators, whichever gesture started the request.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

}
