/*
 * Lists the user's own purchase records in a list with pull-to-refresh and load-more, and opens a
 * record's detail when it is tapped. The paging state lives in cursor, size and action. A refresh
 * resets to the first page with action "new", while load-more continues from the last item's
 * cursor with action "history". Each response is appended to mDataList, which is passed to an
 * adapter created once on first use.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.PurchaseRecordListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PurchaseRecord;
import com.pridavel.app.entity.PurchaseRecordEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购记录
 */
public class PurchaseRecordActivity extends BaseActivity implements XListView.IXListViewListener {

    private TopbarView mTopbarView;
    private XListView mListView;
    private PurchaseRecordListAdapter<PurchaseRecord> mAdapter;
    /**
     * Accumulated rows across pages; cleared only by onRefresh.
     */
    private List<PurchaseRecord> mDataList = new ArrayList<PurchaseRecord>();

    /**
     * Page size sent to the server, and also the threshold for deciding that no more pages remain.
     */
    private int size = 10;
    /**
     * Paging position: "0" for the first page, otherwise the cursor of the last loaded record.
     */
    private String cursor = "0";
    private String action = "new";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare top bar is shown first, and the real layout is swapped in 200 ms later on the
        // main thread. Views are bound only after that swap, so nothing may touch them earlier.
        View topBar = new TopbarView(this);
        setContentView(topBar);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setContentView(R.layout.activity_purchase_record);
                initView();
                setUpView();
                requestData(true);
            }
        }, 200);

    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mListView = (XListView) findViewById(R.id.listview_data_list);
    }

    private void setUpView() {
        mTopbarView.setCenterText("采购记录");
        mTopbarView.setLeftView(true, true);
        setListView();
    }

    private void requestData(boolean isLoading) {
        // Only the first load shows the blocking dialog; the pull gestures rely on the list's own
        // indicators.
        if (isLoading) {
            startLoadingDialog();
        }
        RequestService.getInstance().purchasePublishedMyList(this,
                cursor, "" + size, action,
                PurchaseRecordEntity.class, new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            PurchaseRecordEntity entity = (PurchaseRecordEntity) resultData;
                            List<PurchaseRecord> list = entity.getData().getList();
                            mDataList.addAll(list);

                            // && binds tighter than ||. So load-more ends when the whole list is
                            // still under one page (e.g. a first page of 7 of 10) or when a
                            // history page came back short (e.g. 4 of 10).
                            if (mDataList.size() < size
                                    || action.equals("history")
                                    && list.size() < size) {

                                mListView.endLoadingMore("没有更多了");
                            }

                            setAdapter(mDataList);

                        } else {
                            showToast(resultData.getMsg());
                        }
                        // Both the refresh and load-more indicators are stopped after any outcome,
                        // success or failure.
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

    protected void setAdapter(List<PurchaseRecord> mDataList2) {
        // The adapter is created once and attached to the list; later calls pass the list through
        // setData.
        if (null == mAdapter) {
            mAdapter = new PurchaseRecordListAdapter<PurchaseRecord>(
                    this, mDataList2, false);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(mDataList2);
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
                PurchaseRecord order = (PurchaseRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(PurchaseRecordActivity.this,
                        PurchaseRecordDetailActivity.class);
                intent.putExtra("id", order.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The rows are cleared before the request, so the first page that comes back replaces all
        // old rows. Load-more is turned on again in case an earlier short page ended it.
        cursor = "0";
        mDataList.clear();
        action = "new";
        mListView.setPullLoadEnable(true);
        requestData(false);
    }

    @Override
    public void onLoadMore() {
        // An empty list has no cursor to continue from, so paging falls back to "0".
        if (mDataList.size() > 0) {
            cursor = mDataList.get(mDataList.size() - 1).getCursor();
        } else {
            cursor = "0";
        }
        action = "history";

        requestData(false);
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }
}
