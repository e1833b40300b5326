/*
 * Shows a paged list of messages under two tabs, messages and activities, fetched through
 * RequestService.getMessageList. A tab click sets the shared type field and goes through
 * changeStatus to onRefresh, which resets cursor and action and clears mDataList before calling
 * getList. onLoadMore instead sends the last item's cursor with action "history". getList appends
 * each page into the shared mDataList and hands it to the adapter. A response is dropped if the
 * tab changed while the request was in flight.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.MessageListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Message;
import com.pridavel.app.entity.MessageListEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Type codes, sent to the server as strings and also used to set the adapter's message mode.
     */
    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_ACTIVITY = 2;
    private TopbarView mTopbarView;
    private TextView mMessageText, mActivityText;
    private XListView mListview;
    private List<Message> mDataList = new ArrayList<Message>();
    private MessageListAdapter<Message> mMessageAdapter;
    /**
     * Page size, sent as "10" and compared with result counts to detect the end of the list.
     */
    private int size = 10;
    /**
     * "new" loads from the start and "history" loads older items; it always travels with cursor.
     */
    private String action = "new";
    /**
     * "0" asks for the first page; otherwise it holds the cursor of the last loaded message.
     */
    private String cursor = "0";
    private int type = TYPE_MESSAGE;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_message_center);
        initView();
        setUpView();
        // Only the first load shows the loading dialog; pull gestures call getList(false).
        getList(true);
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mMessageText = (TextView) findViewById(R.id.textview_message1);
        mActivityText = (TextView) findViewById(R.id.textview_activity);
        mListview = (XListView) findViewById(R.id.listview_data_list);
    }

    private void setUpView() {
        mTopbarView.setCenterText("我的消息");
        mTopbarView.setLeftView(true, true);
        mMessageText.setOnClickListener(this);
        mActivityText.setOnClickListener(this);
        mMessageText.setSelected(true);
        mActivityText.setSelected(false);
        setListView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_message1:
                // Tapping the tab that is already selected does nothing, so the list is not
                // reloaded.
                if (!mMessageText.isSelected()) {
                    mMessageText.setSelected(true);
                    mActivityText.setSelected(false);
                    changeStatus(TYPE_MESSAGE);
                }
                break;
            case R.id.textview_activity:
                if (!mActivityText.isSelected()) {
                    mMessageText.setSelected(false);
                    mActivityText.setSelected(true);
                    changeStatus(TYPE_ACTIVITY);
                }
                break;
        }

    }

    /**
     * 获取列表
     */
    private void getList(boolean isLoading) {
        if (isLoading) {
            startLoadingDialog();
        }
        // Captures the type at request time, so a response that arrives after a tab switch is
        // discarded and does not mix into the new tab's list.
        final int requestType = type;
        RequestService.getInstance().getMessageList(this, "" + size, cursor, action, "" + type, MessageListEntity.class,
                new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        if (requestType != type) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            MessageListEntity entity = (MessageListEntity) resultData;
                            List<Message> list = entity.getData().getList();
                            // Appends the page; onRefresh has already cleared the list, so a "new"
                            // load starts from empty.
                            mDataList.addAll(list);
                            // Ends paging when the whole list is under one page, or a history page
                            // came back short. For example, a first load of 7 gives 7 < 10, and 20
                            // loaded plus a history page of 4 gives 4 < 10.
                            if (mDataList.size() < size
                                    || (action.equals("history") && list.size() < size)) {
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

    /**
     * Builds the adapter once; later calls reuse it, refreshing the message flag for the current
     * tab before passing the data.
     */
    protected void setAdapter(List<Message> mDataList2) {
        if (mMessageAdapter == null) {
            mMessageAdapter = new MessageListAdapter<Message>(this, mDataList2, false);
            mMessageAdapter.setMessage(type == TYPE_MESSAGE ? true : false);
            mListview.setAdapter(mMessageAdapter);
        } else {
             mMessageAdapter.setMessage(type == TYPE_MESSAGE ? true : false);
            mMessageAdapter.setData(mDataList2);
        }
    }

    private void setListView() {
        mListview.setPullLoadEnable(true);
        mListview.setPullRefreshEnable(true);
        mListview.setXListViewListener(this);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message msg = (Message) parent.getItemAtPosition(position);
                // Only activity items open a web page, using the item's title and url; message
                // items do nothing on tap.
                if (type != TYPE_MESSAGE) {
                    Intent aboutIntent = new Intent(MessageCenterActivity.this, WebBrowserActivity.class);
                    aboutIntent.putExtra("title", msg.getTitle());
                    aboutIntent.putExtra("url", msg.getUrl());
                    MessageCenterActivity.this.startActivity(aboutIntent);
                }

            }
        });

    }

    private void changeStatus(int status) {
        type = status;
        // Reloads from the first page under the new type.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        cursor = "0";
        mDataList.clear();
        action = "new";
        // Turns pull-to-load back on for the fresh list.
        mListview.setPullLoadEnable(true);
        getList(false);
    }

    @Override
    public void onLoadMore() {
        if (mDataList.size() > 0) {
            // The next history page continues from the last item already shown.
            cursor = mDataList.get(mDataList.size() - 1).getCursor();
        } else {
            cursor = "0";
        }
        action = "history";
        getList(false);
    }

    /**
     * Stops both pull indicators, whichever gesture started the request.
     */
    private void onLoad() {
        mListview.stopRefresh();
        mListview.stopLoadMore();
    }
}
