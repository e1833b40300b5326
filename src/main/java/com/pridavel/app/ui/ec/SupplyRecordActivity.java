/*
 * Lists the user's own supply posts a page at a time in a pull-to-refresh XListView and opens a
 * post's detail when a row is tapped. Paging state is three fields: size, action and cursor.
 * onRefresh and onLoadMore set that state and call requestData, whose response appends to
 * mDataList, decides whether the end was reached and pushes the list to the adapter.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.pridavel.app.R;
import com.pridavel.app.adapter.SupplyRecordListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.SupplyRecord;
import com.pridavel.app.entity.SupplyRecordEntity;
import com.pridavel.app.net.HttpRequest.RequestListener;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;
import com.pridavel.app.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class SupplyRecordActivity extends BaseActivity implements IXListViewListener {
    private TopbarView mTopbarView;
    private XListView mListView;
    private List<SupplyRecord> mDataList = new ArrayList<SupplyRecord>();
    private SupplyRecordListAdapter<SupplyRecord> mAdapter;
    /**
     * Paging state sent with every request. size goes out as the string "10". action is "new" for
     * the first page or a refresh and "history" for older pages. cursor is empty on the first
     * load, "0" after a refresh, and the last row's cursor when loading more.
     */
    private int size = 10;
    private String action = "new";
    private String cursor = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TopbarView(this));
        // A bare TopbarView is shown first and the real layout is inflated 200 ms later on the
        // main thread. View binding, listeners and the first request all happen inside the
        // runnable, so no view field is set before it runs.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setContentView(R.layout.activity_supply_record);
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
        mTopbarView.setCenterText("供应记录");
        mTopbarView.setLeftView(true, true);
        setListView();
    }
    private void requestData(boolean isLoading) {
        // The blocking dialog appears only for the first load; pull actions rely on the list's own
        // indicators.
        if (isLoading) {
            startLoadingDialog();
        }
        RequestService.getInstance().supplyPublishMyList(this,cursor, size + "", action, SupplyRecordEntity.class,
                new RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        SupplyRecordEntity entity;
                        if (resultData.isOk()) {
                            entity = (SupplyRecordEntity) resultData;
                            List<SupplyRecord> list = entity.getData().getList();
                            mDataList.addAll(list);
                            // Loading ends when the whole list is shorter than a page or a history
                            // page comes back short. With size 10, a first page of 7 rows ends at
                            // once, a history page of 10 keeps paging, and a history page of 4
                            // ends it.
                            if (mDataList.size()<size||(action.equals("history")&&list.size()<size)){
                                mListView.endLoadingMore("没有更多了");
                            }
                            setAdapter(mDataList);
                        } else {
                            showToast(resultData.getMsg());
                        }
                        // Called on error too, so both pull indicators always stop.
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
     * The adapter is created once; later calls hand it the same growing list through setData.
     */
    protected void setAdapter(List<SupplyRecord> dataList) {
        if (mAdapter == null) {
            mAdapter = new SupplyRecordListAdapter<SupplyRecord>(this, dataList,false);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(dataList);
        }
    }
    private void setListView() {
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SupplyRecord order = (SupplyRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(SupplyRecordActivity.this, SupplyDetailActivity.class);
                intent.putExtra("id", order.getId());
                // myinfo true tells the detail screen that the post belongs to the user.
                intent.putExtra("myinfo", true);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onRefresh() {
        // The list is cleared before the request, and pull-to-load is re-enabled so a list that
        // reached its end earlier can page again.
        cursor = "0";
        mDataList.clear();
        action="new";
        mListView.setPullLoadEnable(true);
        requestData(false);
    }
    @Override
    public void onLoadMore() {
        // The next page continues after the last loaded row's cursor. With no rows loaded it falls
        // back to "0", the same cursor a refresh uses.
        if (mDataList.size() > 0) {
            cursor=mDataList.get(mDataList.size()-1).getCursor();
        }else{
            cursor="0";
        }
        action = "history";
        requestData(false);

    }
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }
}
