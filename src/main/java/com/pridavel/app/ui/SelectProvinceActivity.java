package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Province;
import com.pridavel.app.view.TopbarView;

@Deprecated
public class SelectProvinceActivity extends BaseActivity {

    private TopbarView mTopbarView;
    private ListView mCityListview;
    protected Province province;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the city list layout.
        setContentView(R.layout.activity_select_city);
        initView();
        setUpView();
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mCityListview = (ListView) findViewById(R.id.listview_city_list);
    }

    private void setUpView() {
        mTopbarView.setCenterText("选择省份");
        mTopbarView.setLeftView(true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes an OK child result straight back to the caller with "province" added.
        // ToosActivity reads "province" and "city" from it.
        if (resultCode == RESULT_OK && data != null) {
            data.putExtra("province", province);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
