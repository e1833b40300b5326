/*
 * Tool-box screen showing weather for one city, a news list and a grid of tool links, all from one
 * getTools request. The request asks for newssize news items for citycode. Tapping a tool or a
 * news item opens WebBrowserActivity with its name or title and its URL. Tapping the city line
 * starts SelectProvinceActivity for a result. The returned City's code replaces citycode and the
 * request is sent again, so the whole screen refreshes for the new city.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.NewsAdapter;
import com.pridavel.app.adapter.ToolAppAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.City;
import com.pridavel.app.entity.News;
import com.pridavel.app.entity.Province;
import com.pridavel.app.entity.ToolApp;
import com.pridavel.app.entity.ToolsEntity;
import com.pridavel.app.entity.Weather;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.view.MeasureGridView;
import com.pridavel.app.ui.view.MeasureListView;
import com.pridavel.app.view.TopbarView;

import java.util.List;

public class ToosActivity extends BaseActivity {

    private TopbarView mTopbarView;

    private TextView mCityText;
    private TextView mWeatherDetailText;

    private MeasureGridView mToolsGv;
    private MeasureListView mListView;

    private NewsAdapter<News> mAdapter;
    /**
     * Number of news items asked for, sent as a string.
     */
    private int newssize = 5;
    /**
     * City code for the first request. It is replaced by each city picked through the province
     * screen.
     */
    private String citycode = "010";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        initView();
        setUpView();

        requestData();
    }

    private void requestData() {
        startLoadingDialog();
        // A loading dialog is shown for each request and dismissed on both success and failure.
        RequestService.getInstance().getTools(this, newssize + "", citycode,
                ToolsEntity.class, new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        // Only an ok reply updates the views. Otherwise its message is shown and
                        // the previous content stays.
                        if (resultData.isOk()) {
                            ToolsEntity entity = (ToolsEntity) resultData;
                            updateUi(entity);
                        } else {
                            showToast(resultData.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error,
                                         String msg) {
                        dismissLoadingDialog();
                        showToast(R.string.please_check_network);
                    }
                });
    }

    protected void updateUi(ToolsEntity entity) {
        // Expects the reply to carry data. Weather, news and apps may each be null, and a null
        // part leaves its view unchanged.
        ToolsEntity.Tools data = entity.getData();
        Weather weather = data.getWeather();
        List<ToolApp> apps = data.getApps();

        List<News> news = data.getNews();

        if (weather != null) {
            mCityText.setText(weather.getCityname() + "天气（切换）");
            mWeatherDetailText.setText(weather.getCondition() + " "
                    + weather.getTemp() + " " + weather.getWind());
        }

        if (news != null) {
            // The news adapter is created on the first reply and kept. Later refreshes replace its
            // items through setData.
            if (mAdapter == null) {
                mAdapter = new NewsAdapter<News>(this, news, false);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(news);
            }
        }

        if (apps != null) {
            // The tool grid gets a new adapter on every reply.
            ToolAppAdapter<ToolApp> serviceAdapter = new ToolAppAdapter<ToolApp>(
                    this, apps, false);
            mToolsGv.setAdapter(serviceAdapter);
        }

    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
    }

    private void setUpView() {
        mTopbarView.setCenterText("工具箱");
        mTopbarView.setLeftView(true, true);

        // These views are bound here rather than in initView. setUpView runs before requestData,
        // so they exist by the time updateUi uses them.
        mCityText = (TextView) findViewById(R.id.textview_weather_city);
        mWeatherDetailText = (TextView) findViewById(R.id.textview_weather_detail);
        mToolsGv = (MeasureGridView) findViewById(R.id.gv_tool_list);
        mListView = (MeasureListView) findViewById(R.id.listview_news_list);

        mToolsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item comes from the grid's adapter, so the cast requires the grid to hold
                // ToolApp objects. The news list below works the same way with News.
                ToolApp news = (ToolApp) parent.getItemAtPosition(position);
                Intent aboutIntent = new Intent(ToosActivity.this, WebBrowserActivity.class);
                aboutIntent.putExtra("title", news.getName());
                aboutIntent.putExtra("url", news.getUrl());
                startActivity(aboutIntent);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                News news = (News) parent.getItemAtPosition(position);
                Intent aboutIntent = new Intent(ToosActivity.this, WebBrowserActivity.class);
                aboutIntent.putExtra("title", news.getTitle());
                aboutIntent.putExtra("url", news.getShowurl());
                startActivity(aboutIntent);
            }
        });

        mCityText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ToosActivity.this, SelectProvinceActivity.class);
                // Request code 0 is not checked on return. Any RESULT_OK with data is taken as a
                // city choice.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Province province = (Province) data.getSerializableExtra("province");
            // The city extra is needed whenever the result is ok. The label changes at once, and
            // the new code drives the next request.
            City city = (City) data.getSerializableExtra("city");
            mCityText.setText(city.getCityname() + "天气（切换）");
            citycode = city.getCitycode();
            requestData();
        }
    }

}
