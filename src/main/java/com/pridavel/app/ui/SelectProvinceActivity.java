/*
 * Province picker marked deprecated. It requests the province list, shows it in a ListView and, on
 * a tap, opens SelectCityActivity for the tapped province's id. When that screen returns RESULT_OK
 * with data, the chosen Province is added to the returned intent under "province" and passed on to
 * this screen's caller. Any other result keeps this screen open for another choice.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.ProvinceListAdapter;
import com.pridavel.app.city.json.Data;
import com.pridavel.app.city.json.ItemList;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Province;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SelectProvinceActivity extends BaseActivity {

    /**
     * Reply of /app/citycode: the provinces, each with its cities.
     */
    public static class CitysEntity extends BaseEntity {
        /**
         * Reply payload. It is cast from the BaseEntity handed to onSuccess, so getCitys must be
         * given this class.
         */
        public Data data;
    }

    private TopbarView mTopbarView;
    private ListView mCityListview;
    /**
     * Last tapped province. onActivityResult reads it to tag the result, and it stays set until
     * another row is tapped.
     */
    protected Province province;
    /**
     * Backs the adapter, and rows are appended on each successful reply. Tap positions index it
     * directly because the adapter is built on this same list.
     */
    private List<Province> provinces = new ArrayList<Province>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        initView();
        setUpView();
        requestData();
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mCityListview = (ListView) findViewById(R.id.listview_city_list);
    }

    private void setUpView() {
        mTopbarView.setCenterText("选择省份");
        mTopbarView.setLeftView(true, true);
        // A province opens its cities; the city picked there comes back through onActivityResult.
        mCityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = provinces.get(position);
                Intent intent = new Intent(SelectProvinceActivity.this, SelectCityActivity.class);
                intent.putExtra("proid", province.getProid());
                // Request code 0 is not checked on return. Any RESULT_OK with data counts as a
                // city choice for the province in the field.
                startActivityForResult(intent, 0);
            }
        });
    }

    private void requestData() {
        startLoadingDialog();
        RequestService.getInstance().getCitys(this, CitysEntity.class, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                dismissLoadingDialog();
                Data data = ((CitysEntity) resultData).data;
                // Each item in the reply becomes a Province holding only its id and name. If the
                // reply is not ok or has no item list, its message is shown and the list stays
                // empty.
                if (resultData.isOk() && data != null && data.itemlist != null) {
                    for (ItemList item : data.itemlist) {
                        Province p = new Province();
                        p.setProid(item.proid);
                        p.setProname(item.proname);
                        provinces.add(p);
                    }
                    mCityListview.setAdapter(new ProvinceListAdapter<Province>(SelectProvinceActivity.this,
                            provinces, false));
                } else {
                    showToast(resultData.getMsg());
                }
            }

            @Override
            public void onFailed(int requestCode, Exception error, String msg) {
                dismissLoadingDialog();
                // Transport failures show a fixed network message rather than the error, and the
                // list stays empty.
                showToast(R.string.please_check_network);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The intent returned by the city screen is reused, so its extras go back to the
            // caller along with the province.
            data.putExtra("province", province);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
