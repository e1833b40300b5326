/*
 * Address search screen backed by the AMap services SDK. Each edit of the text field sends an
 * input-tips query scoped to the city passed in the intent, and onGetInputtips fills the list with
 * the tips that have an address. Tapping a row stores that tip's coordinates and address, then
 * starts a reverse geocode. onRegeocodeSearched packs the address, the coordinates and the
 * geocoded province, city and district into an AddNewAddressEntity and finishes with result code
 * 2.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.pridavel.app.R;
import com.pridavel.app.entity.AddNewAddressEntity;
import com.pridavel.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AdderssPOIActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener {

    private EditText editText;
    private GeocodeSearch geocoderSearch;
    private static final String TAG = "TAG";
    private ListView adders_list;
    /**
     * Backs the ArrayAdapter; it is cleared and refilled in place so that the adapter sees the new
     * rows.
     */
    private List<String> strlist = new ArrayList<String>();
    /**
     * Both prefixes the query text and limits the tips search. A missing extra is replaced with
     * the empty string, so the keyword never begins with "null".
     */
    private String city = "";
    private ArrayAdapter<String> stringArrayAdapter;
    /**
     * Holds the tips in the same order as strlist, so a tapped row index is also an index here. It
     * stays null until the first successful tips reply.
     */
    private List<Tip> list;
    /**
     * These are held from the tapped tip until the reverse geocode answers, because the result
     * callback builds the entity from them.
     */
    private String address;
    private String district;

    private double latitude;
    private double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_serach);
        city = getIntent().getStringExtra("city");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (city == null) {
            city = "";
        }
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        adders_list = (ListView) findViewById(R.id.adders_List);
        stringArrayAdapter = new ArrayAdapter<String>(AdderssPOIActivity.this,
                android.R.layout.simple_list_item_1, strlist);

        adders_list.setAdapter(stringArrayAdapter);
        ViewGroup contentView = (ViewGroup) this.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        changeTransltestaus(contentView.getChildAt(0), this,
                TransltestausModel.NoePicter, getResources().getColor(
                        R.color.color_49b152));

        adders_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap before any tips have arrived does nothing.
                if (list != null) {
                    LatLonPoint point = list.get(position).getPoint();
                    // A tip without a point cannot be reverse geocoded, so the user is told the
                    // address does not exist.
                    if (point == null) {
                        ToastUtil.toast("地址不存在");
                        return;
                    }
                    district = list.get(position).getDistrict();

                    latitude = point.getLatitude();
                    longitude = point.getLongitude();
                    address = list.get(position).getAddress();
                    if (address.length() > 0 ) {
                        // Reverse geocodes the tip's own point with radius 200 in the AMap
                        // coordinate system; the loading dialog started next is closed in
                        // onRegeocodeSearched.
                        RegeocodeQuery query = new RegeocodeQuery(point, 200,
                                GeocodeSearch.AMAP);
                        geocoderSearch.getFromLocationAsyn(query);
                        startLoadingDialog();
                    } else {
                        ToastUtil.toast("地址不存在");
                    }
                }
            }
        });

        editText = (EditText) findViewById(R.id.edt);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newText = editText.getText().toString().trim();

                // With city "C" and typed text "road", the keyword is "Croad" and the search is
                // restricted to city "C". A new request is sent after every edit.
                InputtipsQuery inputquery = new InputtipsQuery(city + newText, city);
                Inputtips inputTips = new Inputtips(getApplicationContext(),
                        inputquery);
                inputTips.setInputtipsListener(AdderssPOIActivity.this);
                inputTips.requestInputtipsAsyn();

            }
        });
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // 1000 is the success code. The previous tips and shown strings are replaced. Tips with an
        // empty address are left out of both, so a row's position is its tip's index.
        if (rCode == 1000) {// 正确返回
            this.list = new ArrayList<Tip>();
            strlist.clear();
            for (int i = 0; i < list.size(); i++) {
                String adderss = list.get(i).getAddress();
                if (adderss.length() > 0 ) {
                    strlist.add(adderss);
                    this.list.add(list.get(i));
                }
                // The adapter is notified inside the loop, once for every tip, including the tips
                // that were skipped.
                stringArrayAdapter.notifyDataSetChanged();
                Log.e(TAG, "onGetInputtips: " + adderss);
            }
        }
    }

    // 逆地理编码回调
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        dismissLoadingDialog();
        // A non-success code, or a reply without an address, ends with a toast and leaves the
        // screen open for another pick.
        if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
            ToastUtil.toast("地址不存在");
            return;
        }
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        Intent intent = new Intent();
        AddNewAddressEntity addressEntity = new AddNewAddressEntity();
        addressEntity.setAddressname(address);
        // Coordinates are stored as strings; for example, latitude 30.5 becomes "30.5".
        addressEntity.setLatitude("" + latitude);
        addressEntity.setLongitude("" + longitude);
        // The province, city and district come from the geocoder, while the address line and the
        // coordinates come from the tapped tip.
        addressEntity.setDistrict(regeocodeAddress.getDistrict());
        addressEntity.setProvince(regeocodeAddress.getProvince());
        addressEntity.setIntent_city(regeocodeAddress.getCity());
        intent.putExtra("address", addressEntity);
        // The entity travels under the "address" key with result code 2, not RESULT_OK.
        setResult(2, intent);
        this.finish();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

}
