/*
 * Lets the user enter a delivery address, either a new one or one passed in the launching intent
 * for editing, and sends it to the server as an add or an update. The region is chosen in three
 * rounds of one picker. Provinces are fetched at start, picking a province fetches its cities, and
 * picking a city fetches its counties. The county's id becomes the area id sent on save.
 * pickerStage records which round the picker is on, and areaRequest lets replies that arrive after
 * the region row is reopened be dropped. The place name and coordinates come back from
 * AdderssPOIActivity, and preservation checks the fields, then adds or updates depending on
 * whether addressid is set.
 */
package com.pridavel.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.pridavel.app.R;
import com.pridavel.app.entity.AddNewAddressEntity;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.CountyidEntity;
import com.pridavel.app.entity.ProvinceEntity;
import com.pridavel.app.entity.post.CityEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 地址管理--》新增地址
 *
 */
public class NewaddAdders extends BaseActivity implements OptionsPickerView.OnOptionsSelectListener, View.OnClickListener {


    /**
     * initview must run before chage, because chage writes into the views that initview looks up.
     * The picker must be built before the province request, because that request's reply loads
     * names into it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_addnewadderss);
        initview();
        chage();
        changeTransltestaus(((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0),this, TransltestausModel.NoePicter,getResources().getColor(R.color.color_49b152));
        // 自定义导航栏的左键回退
        View imageview_topbar_left_backImage = findViewById(R.id.imageview_topbar_left_backImage);
        imageview_topbar_left_backImage.setVisibility(View.VISIBLE);
        imageview_topbar_left_backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.imageview_message).setVisibility(View.GONE);
        // This picker serves the province round. The city and county rounds replace it with
        // freshly built ones.
        pvNoLinkOptions = new OptionsPickerView.Builder(NewaddAdders.this, NewaddAdders.this).build();

        // Empty province and city ids ask for the top level, the provinces. A failed request
        // leaves provinces unset.
        ShopHttpConfig.App_addressgetarea(this, "", "", new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {
                showFailure("获取地区失败");
            }

            @Override
            public void suseff(Call call, Response response, Object success) {
                // Fills provinces, which the region row's click handler needs. Until this
                // succeeds, clicking the row only shows a failure toast.
                ProvinceEntity provinceEntity = (ProvinceEntity) success;
                provinces = provinceEntity.getData();
                ArrayList<String> strings = new ArrayList<>();
                for (int i = 0; i < provinces.size(); i++) {
                    strings.add(provinces.get(i).getProvince());
                }
                pvNoLinkOptions.setPicker(strings);
            }

            @Override
            public void error(Call call, int error) {
                showFailure("获取地区失败");
            }
        }, ProvinceEntity.class);

    }

    /**
     * One list per region round. The options1 index from a pick points into the list for the round
     * in pickerStage.
     */
    private List<ProvinceEntity.DataBean> provinces;
    private List<CityEntity.DataBean> cities;
    private List<CountyidEntity.DataBean> counties;

    private TextView toolbar_topname;
    private TextView newaddadders_tv_city;
    private LinearLayout newaddadders_lin_city;
    private EditText newaddadders_edt_name;
    private EditText newaddadders_edt_phonenum;
    private EditText newaddadders_edt_xxaddress;
    /**
     * A non-null addressid, read from the intent in chage, makes a save an update of that address.
     * Null makes it an add.
     */
    private String addressid;
    /**
     * Filled from the intent in chage and overwritten by the place screen's result in
     * onActivityResult. Both are sent on save.
     */
    private String latitude;
    private String longitude;
    private ImageView newaddadders_iv_deflute;
    private RadioGroup rag_type;
    private TextView textView2;

    private void initview() {
        toolbar_topname = (TextView) findViewById(R.id.toolbar_topname);
        toolbar_topname.setText("新增地址");
        textView2 = (TextView) findViewById(R.id.textView2);
        //默认
        newaddadders_iv_deflute = (ImageView) findViewById(R.id.Newaddadders_iv_deflute);
        newaddadders_iv_deflute.setOnClickListener(this);
        //类型

        rag_type = (RadioGroup) findViewById(R.id.rag_type);
        //收件人姓名
        newaddadders_edt_name = (EditText) findViewById(R.id.Newaddadders_edt_name);
        //电话号码
        newaddadders_edt_phonenum = (EditText) findViewById(R.id.newaddadders_edt_phonenum);
        //楼牌号
        newaddadders_edt_xxaddress = (EditText) findViewById(R.id.newaddadders_edt_xxaddress);
        newaddadders_lin_city = (LinearLayout) findViewById(R.id.Newaddadders_lin_city);
        newaddadders_lin_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard so it does not cover the picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Opening the row always restarts at the province round. Bumping areaRequest makes
                // any city or county reply still in flight stale.
                pickerStage = 0;
                areaRequest++;
                if (provinces == null) {
                    showFailure("获取地区失败");
                    return;
                }
                // The province names are loaded again on every opening because the city and county
                // rounds replace pvNoLinkOptions with another picker.
                if (provinces.size() > 0) {
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < provinces.size(); i++) {
                        strings.add(provinces.get(i).getProvince());
                    }
                    pvNoLinkOptions.setPicker(strings);
                }
                pvNoLinkOptions.show();
            }
        });
        newaddadders_tv_city = (TextView) findViewById(R.id.Newaddadders_tv_city);
        LinearLayout Newaddadders_lin_adderss = (LinearLayout) findViewById(R.id.Newaddadders_lin_adderss);


        Newaddadders_lin_adderss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region text is passed as "city". Request code 1 is the value
                // onActivityResult matches.
                Intent intent = new Intent();
                intent.setClass(v.getContext(), AdderssPOIActivity.class);
                String city = newaddadders_tv_city.getText().toString().trim();
                intent.putExtra("city", city);
                startActivityForResult(intent, 1);
            }
        });
    }

    private Handler handler = new Handler();

    /**
     * Posts the toast through the handler, which was created with the activity, so it runs on the
     * activity's thread rather than in the network callback.
     */
    private void showFailure(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toast(message);
            }
        });
    }

    // 省市县的选择器
    private OptionsPickerView pvNoLinkOptions;

    // 是第一还是第二还是第三次添加地址的请求
    private int pickerStage = 0;

    // Counts openings of the region row, so a reply requested before the latest opening is ignored.
    private int areaRequest = 0;

    // 第一次请求后，得到的ID
    private String provinceid = "";
    /**
     * Names chosen in each round. They are joined into the region text only when a county is
     * picked.
     */
    private String city = "";
    private String Province = "";
    private String county = "";
    /**
     * Area id sent on save. It is set by a county pick or, when editing, by the intent's areaid.
     */
    private String id;


    /**
     * Every level reuses this single-column picker, so only options1 is read. The stage held in
     * pickerStage decides which list it indexes.
     */
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // 第一级请求
        if (pickerStage == 0) {
            // provinceid is kept in a field because the county request in the next round sends it
            // again together with the city id.
            ProvinceEntity.DataBean dataBean = provinces.get(options1);
            //开始第二次请求
            provinceid = dataBean.getProvinceid();
            Province = dataBean.getProvince();
            // Captures the opening count at the time of this pick. Example: a province is picked
            // while areaRequest is 3, then the row is reopened (4) before the cities arrive, so
            // the reply is dropped and the stage stays 0.
            final int request = areaRequest;
            ShopHttpConfig.App_addressgetarea(this, provinceid, "", new Okhttputils.OkutListener() {
                @Override
                public void error(Call call, IOException e) {
                    showFailure("获取地区失败");
                }

                @Override
                public void suseff(Call call, Response response, Object success) {
                    CityEntity cityEntity = (CityEntity) success;
                    cities = cityEntity.getData();
                    final ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < cities.size(); i++) {
                        strings.add(cities.get(i).getCity());
                    }
                    // The stage advances only once the city list has arrived. A failed request
                    // leaves the stage at 0.
                    // The handler was created with the activity, so the picker is built and shown
                    // through it rather than straight from the response callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (request != areaRequest) {
                                return;
                            }
                            pickerStage = 1;
                            pvNoLinkOptions = new OptionsPickerView.Builder(NewaddAdders.this, NewaddAdders.this).build();
                            pvNoLinkOptions.setPicker(strings);
                            pvNoLinkOptions.show();
                        }
                    });

                }

                @Override
                public void error(Call call, int error) {
                    showFailure("获取地区失败");
                }

            }, CityEntity.class);

        }
        //开始第三次请求
        if (pickerStage == 1) {
            // The province branch above changes pickerStage only inside a posted runnable, so this
            // separate if never runs in the same call as a province pick.
            CityEntity.DataBean dataBean = cities.get(options1);
            String cityid = dataBean.getCityid();
            city = dataBean.getCity();
            final int request = areaRequest;
            // The county list is requested with both the province id kept from round one and this
            // city id.
            ShopHttpConfig.App_addressgetarea(this, provinceid, cityid, new Okhttputils.OkutListener() {
                @Override
                public void error(Call call, IOException e) {
                    showFailure("获取地区失败");
                }

                @Override
                public void suseff(Call call, Response response, Object success) {
                    CountyidEntity countyidEntity = (CountyidEntity) success;
                    counties = countyidEntity.getData();
                    final ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < counties.size(); i++) {
                        strings.add(counties.get(i).getCounty());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (request != areaRequest) {
                                return;
                            }
                            // Moving to stage 2 means the next pick is read as a county.
                            pickerStage = 2;
                            pvNoLinkOptions = new OptionsPickerView.Builder(NewaddAdders.this, NewaddAdders.this).build();
                            pvNoLinkOptions.setPicker(strings);
                            pvNoLinkOptions.show();
                        }
                    });

                }

                @Override
                public void error(Call call, int error) {
                    showFailure("获取地区失败");
                }

            }, CountyidEntity.class);
        } else if (pickerStage == 2) {
            // The stage is reset first, so the next opening starts at provinces even when the
            // county index turns out to be invalid.
            pickerStage = 0;

            // Covers a counties list that never arrived or an index past its end. In that case
            // only a toast is shown, and id and the region text keep their old values.
            if (counties != null && counties.size() > options1) {
                CountyidEntity.DataBean dataBean = counties.get(options1);
                county = dataBean.getCounty();
                id = dataBean.getId();
                // The three names are joined with no separator, for example P, C and X show as
                // PCX. preservation later strips this text from the place text.
                newaddadders_tv_city.setText(Province + city + county);
            } else {
                ToastUtil.toast("请选择完整的省市");
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a reply to request code 1 with result code 2 is read. Any other result leaves the
        // place text and coordinates unchanged.
        if (requestCode == 1 && resultCode == 2) {
            AddNewAddressEntity address = (AddNewAddressEntity) intent.getSerializableExtra("address");
            String addressname = address.getAddressname();
            latitude = address.getLatitude();
            longitude = address.getLongitude();
            textView2.setText( addressname);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Newaddadders_iv_deflute:
                // The default-address icon keeps its on/off state in the view's selected flag,
                // which preservation reads.
                v.setSelected(!v.isSelected());
                break;

        }
    }


    /**
     * 保存地址
     */

    public void preservation(View view) {
        // The View parameter is not read. Every value comes from the screen's views and fields.
        String name = newaddadders_edt_name.getText().toString().trim();
        String phonenum = newaddadders_edt_phonenum.getText().toString().trim();
        String xxaddress = newaddadders_edt_xxaddress.getText().toString().trim();
        String tv_city = newaddadders_tv_city.getText().toString().trim();
        String textView = textView2.getText().toString().trim();
        // The save is refused while any of the five fields is empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phonenum)
                || TextUtils.isEmpty(xxaddress) || TextUtils.isEmpty(tv_city)
                || TextUtils.isEmpty(textView)) {
            ToastUtil.toast("请填写完整信息");
            return;
        }
        // Removes the region text wherever it appears in the place text, so only the rest is sent
        // as details. Example: region "AB" and place "AB Road 5" send " Road 5".
        textView = textView.replace(tv_city, "");
        boolean selected = newaddadders_iv_deflute.isSelected();
        // type becomes the index of the first checked button, or 0 when none is checked. It is
        // sent as type + 1, so the first button sends "1".
        int type = 0;
        for (int i = 0; i < rag_type.getChildCount(); i++) {
            RadioButton childAt = (RadioButton) rag_type.getChildAt(i);
            boolean b = childAt.isChecked();
            if (b) {
                type = i;
                break;
            }
        }
        // "1" marks the address as default and "2" does not. chage treats only "1" as selected.
        String defaulta;
        if (selected) {
            defaulta = "1";
        } else {
            defaulta = "2";
        }
        Log.e("TAG", "preservation: name"+name+"phonenum"+phonenum+"id"+id+"details"+textView+"adressnum"+xxaddress+"longitude"+longitude+"latitude"+latitude+"defaulta"+defaulta+"type"+type+"addressid==="+addressid);
        if (addressid == null) {

            // The add request carries no address id. A successful save shows a toast and closes
            // the screen.
            ShopHttpConfig.App_addressadds(this, name, phonenum, id, textView, xxaddress, longitude
                    , latitude,defaulta,  (type + 1)+"", new Okhttputils.OkutListener() {
                @Override
                public void error(Call call, IOException e) {
                    showFailure("保存失败");
                }

                @Override
                public void suseff(Call call, Response response, Object success) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("保存成功");
                            finish();
                        }
                    });

                }

                @Override
                public void error(Call call, int error) {
                    showFailure("保存失败");
                }
            }, BaseEntity.class);
        } else {
            // The update sends the same fields plus addressid, and both of its replies end by
            // closing the screen.
            ShopHttpConfig.App_addressupdate(this, name, phonenum, id, textView, xxaddress, longitude
                    , latitude,defaulta , addressid,   (type + 1)+"", new Okhttputils.OkutListener() {
                @Override
                public void error(Call call, IOException e) {

                }

                // A failed update still shows a toast and closes the screen. The add request's
                // error callbacks only show a toast, so the screen stays open.
                @Override
                public void error(Call call, int error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("修改失败");
                            finish();
                        }
                    });

                }

                @Override
                public void suseff(Call call, Response response, Object success) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("修改成功");
                            finish();
                        }
                    });

                }
            }, BaseEntity.class);
        }
    }

    /**
     * 接受intent数据，判断是新增还是修改
     */
    private void chage() {
        // Only the "修改" value fills the form, but addressid, longitude and latitude are read in
        // every case. So an addressid extra alone is enough to make a save an update.
        Intent intent = getIntent();
        String chage = intent.getStringExtra("chage");
        String name = intent.getStringExtra("name");
        String phone = intent.getStringExtra("phone");
        String city = intent.getStringExtra("city");
        String areaid = intent.getStringExtra("areaid");
        String details = intent.getStringExtra("details");
        String adressnum = intent.getStringExtra("adressnum");
        addressid = intent.getStringExtra("addressid");
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        String aDefault = intent.getStringExtra("default");
        String type = intent.getStringExtra("type");
        if (chage != null && chage.equals("修改")) {
            toolbar_topname.setText("修改地址");
            // Taking id from areaid means saving without reopening the region picker keeps the
            // stored area.
            id = areaid;
            newaddadders_tv_city.setText(city);
            newaddadders_edt_name.setText(name);
            newaddadders_edt_phonenum.setText(phone);
            newaddadders_edt_xxaddress.setText(adressnum);
            textView2.setText( details);
            if (aDefault.equals("1")) {
                newaddadders_iv_deflute.setSelected(true);
            } else {
                newaddadders_iv_deflute.setSelected(false);
            }
            // type is 1-based, matching type + 1 in preservation, so "2" checks the second button.
            // An index outside the group makes getChildAt return null, and then no button is
            // checked.
            Integer integer = Integer.valueOf(type);
            Log.e("TAG", "chage: "+type );
            RadioButton childAt = (RadioButton) rag_type.getChildAt(integer - 1);
            if (childAt != null){
                childAt.setChecked(true);
            }
        }
    }
}
