/*
 * Shows a news list fed page by page from a cursor-based request, with pull-to-refresh and
 * load-more, and opens a tapped item in WebBrowserActivity. onRefresh and onLoadMore take the
 * cursor from the first or last item and set the action. requestData sends both with the page size
 * and merges the reply into mDataList before updating the adapter. After every reply, success or
 * failure, both list indicators are stopped.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.NewsAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.News;
import com.pridavel.app.entity.NewsEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表
 */
public class NewsActivity extends BaseActivity implements XListView.IXListViewListener {

    private TopbarView mTopbarView;
    private XListView mListview;
    private NewsAdapter<News> mAdapter;


    private List<News> mDataList = new ArrayList<News>();

    /**
     * Sent as the page size, and also the threshold used to decide when loading more ends.
     */
    private int size = 10;//每页请求数据长度
    /**
     * Sent with every request. It also decides whether new items are placed at the top or the end
     * of the list.
     */
    private String action = "new";

    private String cursor = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initView();
        setUpView();
        // The first load uses action "new" with an empty cursor and is the only one that shows the
        // loading dialog.
        requestData(true);
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mListview = (XListView) findViewById(R.id.listview_data_list);
    }

    private void setUpView() {
        mTopbarView.setCenterText("新闻");
        mTopbarView.setLeftView(true, true);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item's title and showurl are handed to the browser screen.
                News news = (com.pridavel.app.entity.News) parent.getItemAtPosition(position);
                Intent aboutIntent = new Intent(NewsActivity.this, WebBrowserActivity.class);
                aboutIntent.putExtra("title", news.getTitle());
                aboutIntent.putExtra("url", news.getShowurl());
                startActivity(aboutIntent);
            }
        });
        setListView();
    }

    /**
     * 请求数据
     *
     * @param mIsLoading True：需要展示加载对话框
     */
    private void requestData(boolean mIsLoading) {
        if (mIsLoading) {
            startLoadingDialog();
        }
        RequestService.getInstance().getNewsList(this, cursor, size + "", action, "", NewsEntity.class, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                dismissLoadingDialog();
                if (resultData.isOk()) {
                    NewsEntity newsEntity = (NewsEntity) resultData;
                    List<News> list = newsEntity.getData().getList();
                    // Refresh items are added at the top of the list, load-more items at the end.
                    if (action.equals("new")) {
                        mDataList.addAll(0, list);
                    } else {
                        mDataList.addAll(list);
                    }
                    // Load-more is switched off when the whole list is shorter than one page, or
                    // when a history page comes back short. Example: with size 10, a first load of
                    // 7 items ends loading, while a history page of 10 keeps it on.
                    if (mDataList.size() < size || (action.equals("history") && list.size() < size)) {
                        mListview.endLoadingMore("没有更多了");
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
                showToast(msg);
                onLoad();
            }
        });
    }

    protected void setAdapter(List<News> mDataList2) {
        // The adapter is built once. Later replies hand the same mDataList to setData.
        if (mAdapter == null) {
            mAdapter = new NewsAdapter<News>(this, mDataList2, false);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.setData(mDataList2);
        }
    }

    private void setListView() {
        mListview.setPullLoadEnable(true);
        mListview.setPullRefreshEnable(true);
        mListview.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        // 只查新的数据
        if (mDataList.size() > 0) {
            // Refresh sends the cursor of the newest item, or an empty cursor when the list is
            // empty.
            cursor = mDataList.get(0).getCursor();
        } else {
            cursor = "";
        }
        action = "new";
        // Turns load-more back on, since a short page may have switched it off.
        mListview.setPullLoadEnable(true);
        requestData(false);
    }

    @Override
    public void onLoadMore() {
        if (mDataList.size() > 0) {
            // Load-more sends the cursor of the last item shown.
            cursor = mDataList.get(mDataList.size() - 1).getCursor();
        } else {
            cursor = "";
        }
        action = "history";
        requestData(false);
    }

    /**
     * Stops both indicators, since either pull may have started the request.
     */
    private void onLoad() {
        mListview.stopRefresh();
        mListview.stopLoadMore();
    }
}
