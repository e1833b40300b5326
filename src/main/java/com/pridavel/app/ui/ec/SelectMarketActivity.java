/*
 * Lists the markets found for the city code passed in the "citycode" extra and returns the market
 * the user taps. onCreate binds the views and starts the search, and a successful response builds
 * an adapter over the returned list. A tap puts that Market in the "market" extra with RESULT_OK
 * and finishes.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.MarketSelectAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Market;
import com.pridavel.app.entity.MarketEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;

/**
 * 选择菜市场 界面
 * 1.拉取数据
 *
 */
public class SelectMarketActivity extends BaseActivity {
    private String cityid = "";
    private String name = "";
    protected Market market;
    private TopbarView mTopbarView;
    private ListView mCityListview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_city);
        initData();
        initView();
        setUpView();
        requestData();
    }

    private void initData() {
        // A missing extra leaves cityid null, and it is sent to the search as it is.
        cityid = getIntent().getStringExtra("citycode");
    }

    private void requestData() {
        startLoadingDialog();
        // name is passed as the search text, and nothing shown changes it.
        RequestService.getInstance().ecMarketSearch(this, cityid, name, MarketEntity.class, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                dismissLoadingDialog();
                if (resultData.isOk()) {
                    MarketEntity entity = (MarketEntity) resultData;
                    setAdapter(entity);
                } else {
                    showToast(resultData.getMsg());
                }
            }

            @Override
            public void onFailed(int requestCode, Exception error, String msg) {
                // On a network failure the dialog closes without any message and the list stays
                // empty.
                dismissLoadingDialog();
            }
        });
    }

    protected void setAdapter(MarketEntity entity) {
        // Each call builds a fresh adapter, so a later response replaces the list rather than
        // adding to it.
        MarketSelectAdapter<Market> mAdapter = new MarketSelectAdapter<Market>(this, entity.getData().getList(), false);
        mCityListview.setAdapter(mAdapter);
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mCityListview = (ListView) findViewById(R.id.listview_city_list);
    }

    private void setUpView() {
        mTopbarView.setCenterText("选择市场");
        mTopbarView.setLeftView(true, true);
        mCityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Kept in a field before being put into the result intent.
                market = (Market) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("market", market);
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }
}
