/*
 * Shows a month's income and expense records in a pull-to-refresh, load-more list, with the
 * month's totals above it. onCreate sets the default month to the current one and fetches the
 * first page. Each later fetch goes through requestData: a refresh clears the shared mDataList and
 * resets the paging cursor, while a load-more continues from the last row's cursor. The grouped
 * server map is flattened by map2List into header rows followed by records, appended to mDataList
 * and pushed to the single adapter. Picking a new month in the date popup rewrites month and
 * triggers a refresh.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.IncomeStatementAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.IncomeStatementEntity;
import com.pridavel.app.entity.IncomeStatementEntity.ItemIncome;
import com.pridavel.app.entity.PayFlow;
import com.pridavel.app.net.HttpRequest.RequestListener;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.EcDatepickerPopwindow;
import com.pridavel.app.view.EcDatepickerPopwindow.OnSelectDateListener;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;
import com.pridavel.app.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 收支明细
 */
public class IncomeStatementActivity extends BaseActivity implements OnClickListener, IXListViewListener {
    private TopbarView mTopbarView;
    private TextView mYearView;
    private TextView mMonthView;
    private TextView mPayView;
    private TextView mIncomeView;
    private XListView mListView;

    private IncomeStatementAdapter<PayFlow> mAdapter;
    private EcDatepickerPopwindow datePop;// 时间选择器弹窗
    /**
     * Page size sent to the server as a string, and also the record count below which a reply is
     * treated as the last page.
     */
    private int offset = 20;
    /**
     * Paging cursor sent with each request: "0" on a refresh, otherwise taken from the last row
     * already shown.
     */
    private String cursor;
    /**
     * Request kind sent to the server, "0" for a refresh and "1" for loading more.
     */
    private String typeid;
    /**
     * Month filter in the form year, hyphen, two-digit month; set first in setUpView and replaced
     * by the date popup.
     */
    private String month;
    /**
     * Holds group header rows and record rows in display order; the same list object is handed to
     * the adapter on every update.
     */
    private List<ItemIncome> mDataList = new ArrayList<ItemIncome>();
    private Calendar calendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_statement);
        initView();
        setUpView();
        requestData(true);
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mYearView = (TextView) findViewById(R.id.tv_year);
        mMonthView = (TextView) findViewById(R.id.tv_month);
        mPayView = (TextView) findViewById(R.id.tv_pay);
        mIncomeView = (TextView) findViewById(R.id.tv_income);
        mListView = (XListView) findViewById(R.id.listview);
    }

    private void setUpView() {
        mTopbarView.setCenterText("收支明细");
        mTopbarView.setLeftView(true, true);
        mYearView.setText(calendar.get(Calendar.YEAR)+"年");
        // Calendar months count from zero, and the two ints are added before the string is joined,
        // so March (2) shows as 3.
        mMonthView.setText(calendar.get(Calendar.MONTH)+1+"月");
        
        // The month is zero-padded for the request filter, so 3 becomes "03" while 10 to 12 stay
        // as they are.
        int m = calendar.get(Calendar.MONTH)+1;
        String mStr = "";
        if (m > 9) {
            mStr = "" + m;
        }else{
            mStr = "0"+ m;
        }
        month = calendar.get(Calendar.YEAR)+"-"+ mStr;
        
        mMonthView.setOnClickListener(this);
        
        // Both gestures call back into this activity through onRefresh and onLoadMore.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
    }

    /**
     * A true flag means a fresh first page with a loading dialog and updated totals; false appends
     * the next page to what is already listed.
     */
    private void requestData(final boolean loading) {
        if (loading) {
            startLoadingDialog();
            // Clearing before the request means the list empties even if the request then fails.
            mDataList.clear();
            cursor = "0";
            typeid = "0";
            // Re-enables loading more, which an earlier last page may have ended.
            mListView.setPullLoadEnable(true);
            
        }else{
            // An empty list falls back to "0", so a load-more on nothing behaves like a first
            // request cursor.
            cursor = mDataList.size() > 0 ? mDataList.get(mDataList.size() - 1).cursor
                    : "0"; // 最后一条记录的游标 0：表示初次访问 N:有效游标之后的数据
            typeid = "1"; // 0：表示刷新的请求 1：表示更多的请求
        }

        RequestService.getInstance().getIncomeStatement(this, cursor, typeid,"" + offset, month,
            IncomeStatementEntity.class, new RequestListener() {
                @Override
                public void onSuccess(int requestCode, BaseEntity resultData) {
                    dismissLoadingDialog();
                    // Records are only appended on an OK result; otherwise the server message is
                    // shown and the list is left as it was.
                    if (resultData.isOk()) {
                        IncomeStatementEntity entity = (IncomeStatementEntity) resultData;
                        if (entity.data!=null&&entity.data.list != null) {
                            Map<String, List<ItemIncome>> map = entity.data.list;
                            List<ItemIncome> list  = map2List(map);
                            // Only records count towards the page size, not the group header rows
                            // that map2List adds.
                            if (list.size() - map.size() < offset) {
                                // For example, two groups holding 15 and 3 records give 20 rows;
                                // 20 - 2 = 18 < 20, so the footer reports that there is no more
                                // data.
                                mListView.endLoadingMore("没有更多了");
                            }
                            mDataList.addAll(list);
                        }else{
                            // A reply with no data or no list also ends paging.
                            mListView.endLoadingMore("没有更多了");
                        }
                        // Totals are only updated on a refresh, so loading more pages keeps the
                        // month's figures. A missing total shows "0.0".
                        if (loading && entity.data != null && entity.data.ortherInfo != null) {
                            if (entity.data.ortherInfo.totalOut==null) {
                                mPayView.setText("0.0");
                            }else{
                                mPayView.setText(entity.data.ortherInfo.totalOut);
                            }
                            if (entity.data.ortherInfo.totalIn==null) {
                                mIncomeView.setText("0.0");
                            }else{
                                mIncomeView.setText(entity.data.ortherInfo.totalIn);
                            }
                        }

                        setAdapter(mDataList);
                    } else {
                        showToast(resultData.getMsg());
                    }
                    // Runs on success, error and failure alike, so neither the refresh header nor
                    // the load-more footer is left spinning.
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
     * Stops both indicators, because one callback path serves both gestures.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    /**
     * Emits one header row built from each key, followed by that key's records, in the map's
     * iteration order. An empty map gives an empty list.
     */
    protected List<ItemIncome> map2List(Map<String, List<ItemIncome>> map){
        List<ItemIncome> list = new ArrayList<ItemIncome>();
        Set<Entry<String, List<ItemIncome>>> entrySet = map.entrySet();
        for (Entry<String, List<ItemIncome>> entry : entrySet) {
            String key = entry.getKey();
            list.add(new ItemIncome(key));
            list.addAll(entry.getValue());
        }
        return list;
    } 
    
    /**
     * Creates the adapter once on the first result; later calls hand the same list back through
     * setData.
     */
    protected void setAdapter(List<ItemIncome> mDataList) {
        if (mAdapter == null) {
            mAdapter = new IncomeStatementAdapter<PayFlow>(this, mDataList, false);
            mListView.setAdapter(mAdapter);
        }else{
            mAdapter.setData(mDataList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_month:
            selectDate();
            break;

        default:
            break;
        }
    }

    private void selectDate() {
        // The popup is created lazily on the first tap and reused. A tap while it is already
        // showing does nothing.
        if (datePop == null || !datePop.isShowing()) {
            if (datePop == null) {
                datePop = new EcDatepickerPopwindow(this);
                datePop.setOnSelectDateListener(new OnSelectDateListener() {

                    @Override
                    public void onSelectDate(String date) {
                        // Expects the picked date to have at least a year part and a month part
                        // separated by hyphens. Those two parts form the new filter before the
                        // list is reloaded.
                        String[] dates = date.split("-");
                        mYearView.setText(dates[0]);
                        mMonthView.setText(dates[1]);
                        month = dates[0]+"-"+dates[1];
                        requestData(true);
                    }
                });
            }
            datePop.showLocation(mTopbarView);
        }
    }

    @Override
    public void onRefresh() {
        // Same path as the first load: clear the list, reset the cursor and reload the totals.
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        // Appends the next page after the last row's cursor.
        requestData(false);
    }
}
