/*
 * Lists cars for a shipper page by page from the searchCar request, with pull-to-refresh,
 * load-more and a filter chosen on a separate search screen. onCreate reads the stored longitude
 * and latitude, wires up the views and makes the first request with a loading dialog. onRefresh
 * resets cursor, action and the list before it requests. onLoadMore keeps the list and asks for
 * the page after the last item's cursor, with action set to history. Each successful response is
 * appended to mDataList and handed to a single adapter. A filter returned through onActivityResult
 * replaces searchCar, reloads the list and shows a summary in place of the search hint.
 */
package com.pridavel.app.ui.shipper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.CarListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Car;
import com.pridavel.app.entity.CarListEntity;
import com.pridavel.app.entity.SearchCar;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.SearchCarActivity;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 找车列表activity
 *
 */
public class FindCarActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    /**
     * Request code for the search screen; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public static final int SEARCH = 50;
    /**
     * All pages loaded so far; this list is passed to the adapter on every successful load.
     */
    private List<Car> mDataList = new ArrayList<Car>();
    /**
     * Page size, sent as a string; it is also the threshold for deciding that there is no more
     * data.
     */
    private int size = 10;
    /**
     * "new" for the first page after a refresh and "history" for later pages; both the request and
     * the end-of-list check read it.
     */
    private String action = "new";
    /**
     * Position to page from: "0" for the first page, otherwise the cursor of the last loaded Car.
     */
    private String cursor = "0";
    /**
     * Empty when no location is stored; read once in onCreate and also given to the adapter.
     */
    private String lng = "";
    private String lat = "";
    /**
     * Current filter. A fresh instance means no filter; it is sent to SearchCarActivity and
     * replaced by what comes back.
     */
    private SearchCar searchCar = new SearchCar();

    private TopbarView mTopbarView;
    private XListView mCargoListview;
    private CarListAdapter<Car> mAdapter;
    private TextView tv_search;
    private RelativeLayout rl_search;
    private TextView tv_send_ad;
    private TextView tv_end_ad;
    private TextView tv_search_detail;
    private ImageView iv_cancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car);
        lng = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.LNG, "");
        lat = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.LAT, "");
        initView();
        setUpView();
        searchCar(true);
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mCargoListview = (XListView) findViewById(R.id.listview_cargo_list);
        tv_search = (TextView) findViewById(R.id.tv_search);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        tv_send_ad = (TextView) findViewById(R.id.tv_send_ad);
        tv_end_ad = (TextView) findViewById(R.id.tv_end_ad);
        tv_search_detail = (TextView) findViewById(R.id.tv_search_detail);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
    }

    private void setUpView() {
        mTopbarView.setCenterText("我要找车");
        mTopbarView.setLeftView(true, true);
        mCargoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the owner page, keyed by the tapped car's caruserid.
                Car item = (Car) parent.getItemAtPosition(position);
                Intent intent = new Intent(FindCarActivity.this, CarOwnerInfoActivity.class);
                intent.putExtra("caruserid", item.getCaruserid());
                startActivity(intent);
            }
        });
        setListView();
        iv_cancel.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        rl_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the hint and the filter row open the search screen and pass it the current
            // filter.
            case R.id.tv_search:
            case R.id.rl_search:
                Intent intent = new Intent(FindCarActivity.this, SearchCarActivity.class);
                intent.putExtra("searchCar", searchCar);
                startActivityForResult(intent, SEARCH);
                break;
            case R.id.iv_cancel:
                // The filter is reset and the list reloads without it.
                searchCar = new SearchCar();
                rl_search.setVisibility(View.GONE);
                tv_search.setVisibility(View.VISIBLE);
                // onRefresh clears the cursor and the list, so the next request starts from the
                // first page with the empty filter.
                onRefresh();
                break;
        }
    }

    private void searchCar(final boolean isLoading) {
        // Only the first load shows the dialog; refresh and load-more pass false, while both
        // callbacks still dismiss it.
        if (isLoading) {
            startLoadingDialog();
        }
        // A zero longoption or weightoption means unset and is sent as an empty string; for
        // example, weightoption 3 is sent as "3", but 0 is sent as "".
        RequestService.getInstance().searchCar(this, action, size + "", cursor, lng, lat,
                searchCar.cartype, searchCar.carcid, searchCar.longoption == 0 ? "" : searchCar.longoption + "",
                searchCar.weightoption == 0 ? "" : searchCar.weightoption + "", searchCar.origincityid,
                searchCar.receivecityid, searchCar.triptype, CarListEntity.class, new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        // A response that is not ok leaves the list unchanged and shows the server
                        // message.
                        if (resultData.isOk()) {
                            CarListEntity entity = (CarListEntity) resultData;
                            List<Car> list = entity.getData().getList();
                            mDataList.addAll(list);
                            // The end of the list is reached in two cases. One is when fewer than
                            // size items are loaded in total, e.g. 7 after the first page with
                            // size 10. The other is when a history page is shorter than size, e.g.
                            // 4 of 10 after 20 are already loaded.
                            if (mDataList.size() < size || (action.equals("history") && list.size() < size)) {
                                // 没有更多了
                                mCargoListview.endLoadingMore("没有更多了");
                            }
                            setAdapter(mDataList);
                        } else {
                            showToast(resultData.getMsg());
                        }
                        // Called on every outcome, so the refresh or load-more indicator stops
                        // even when the request fails.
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

    // 给ListView填充数据
    protected void setAdapter(List<Car> list) {
        // The adapter is created once, with the coordinates read at start; later loads only hand
        // it the updated list.
        if (mAdapter == null) {
            mAdapter = new CarListAdapter<Car>(this, list, false, lat, lng);
            mCargoListview.setAdapter(mAdapter);
        } else {
            mAdapter.setData(list);
        }
    }

    private void setListView() {
        // 设置是否可以上拉加载
        mCargoListview.setPullLoadEnable(true);
        // 设置是否可以下拉刷新
        mCargoListview.setPullRefreshEnable(true);
        // 设置刷新和加载的监听
        mCargoListview.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request so that the response becomes the first page;
        // load-more is switched on again for the reloaded list.
        cursor = "0";
        mDataList.clear();
        action = "new";
        mCargoListview.setPullLoadEnable(true);
        searchCar(false);
    }

    @Override
    public void onLoadMore() {
        // An empty list has no last cursor, so paging falls back to "0", as on a first page but
        // with action history.
        if (mDataList.size() > 0) {
            cursor = mDataList.get(mDataList.size() - 1).getCursor();
        } else {
            cursor = "0";
        }
        action = "history";
        searchCar(false);
    }

    private void onLoad() {
        mCargoListview.stopRefresh();
        mCargoListview.stopLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or other result leaves the current filter and list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == SEARCH) {
                searchFinish(data);
            }
        }
    }

    private void searchFinish(Intent data) {
        // Replaces the filter with the object returned by the search screen, then reloads with it
        // before updating the labels.
        searchCar = (SearchCar) data.getSerializableExtra("searchCar");
        onRefresh();
        // An empty city id means no origin limit and shows the fallback label instead of a city
        // name; the destination check below works the same way.
        if (TextUtils.isEmpty(searchCar.origincityid)) {
            tv_send_ad.setText("全国");
        } else {
            tv_send_ad.setText(searchCar.originName);
        }
        if (TextUtils.isEmpty(searchCar.receivecityid)) {
            tv_end_ad.setText("全国");
        } else {
            tv_end_ad.setText(searchCar.receiveName);
        }
        // Builds the summary from the car, length and weight names, each followed by a comma, then
        // the trip type. A triptype of "2" picks the return-trip label, and any other value picks
        // the direct label.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(searchCar.carName)) {
            stringBuilder.append(searchCar.carName + ",");
        }
        if (!TextUtils.isEmpty(searchCar.longName)) {
            stringBuilder.append(searchCar.longName + ",");
        }
        if (!TextUtils.isEmpty(searchCar.weightName)) {
            stringBuilder.append(searchCar.weightName + ",");
        }
        if ("2".equals(searchCar.triptype)) {
            stringBuilder.append("回程车");
        } else {
            stringBuilder.append("直发车");
        }
        String detail = stringBuilder.toString();
        if (detail.endsWith(",")) {
            detail.substring(0, detail.length() - 1);
        }
        // The hint is hidden and rl_search is shown until iv_cancel swaps them back.
        tv_search_detail.setText(detail);
        tv_search.setVisibility(View.GONE);
        rl_search.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
