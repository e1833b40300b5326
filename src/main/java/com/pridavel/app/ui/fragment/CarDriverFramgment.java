/*
 * Lists delivery orders for one tab, chosen by an argument, and opens navigation to an order's
 * location from the driver's current position. onViewCreated configures a single-shot location
 * client, builds the list and runs network, which loads the orders into Myadapter through the
 * handler. Tapping a row opens CaeDeltaActivirt with the order id and tab index. Tapping a row's
 * map icon copies that order's coordinates and id into fields and starts a location fix; the
 * location listener then combines the fix with those fields to launch MyLocationActivity.
 * Pull-to-refresh repeats the query.
 */
package com.pridavel.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.pridavel.app.R;
import com.pridavel.app.entity.DriverEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.MyLocationActivity;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CarDriverFramgment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private Myadapter myadapter;
    private SwipeRefreshLayout swp;
    /**
     * Bound to the looper of the thread that constructs the fragment; network callbacks post
     * through it so adapter and toast work runs there.
     */
    private Handler handler = new Handler();
    private int pos;
    private double latitude;
    private double longitude;
    /**
     * Coordinates of the order whose map icon was tapped, as strings from the entity;
     * Myadapter.onClick writes them before the fix is requested, and the location listener reads
     * them.
     */
    private String startlatitude;
    private String startlongitude;
    private String orderid;


    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 marks a successful fix; any other code skips navigation without a
            // message, and in both cases the client is stopped at the end.
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                Toast.makeText(getContext(), "定位成功", Toast.LENGTH_LONG).show();
                Log.e("TAG", "onLocationChanged: 成功定位感人= = =");
                // Navigation only starts when both values are positive; a fix with either
                // coordinate zero or negative shows the wait message instead.
                if (longitude > 0 && latitude > 0) {
                    // The order's coordinates become the end point and the fresh fix the start
                    // point; Double.valueOf throws if the stored strings are null or not numbers.
                    NaviLatLng end = new NaviLatLng(Double.valueOf(startlatitude), Double.valueOf(startlongitude));
                    NaviLatLng start = new NaviLatLng(latitude, longitude);
                    Intent intent = new Intent();
                    intent.putExtra("start", start);
                    intent.putExtra("end", end);
                    intent.putExtra("orderid", orderid);
                    intent.setClass(getContext(), MyLocationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.toast("请等待定位完成");
                }
            }
            mLocationClient.stopLocation();
        }
    };

    /**
     * Stores the tab position in the arguments bundle so it survives recreation; onViewCreated
     * reads it back.
     */
    public static CarDriverFramgment newInstance(int postion) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", postion);
        CarDriverFramgment carDriverFramgment = new CarDriverFramgment();
        carDriverFramgment.setArguments(bundle);
        return carDriverFramgment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_cardriver, null);


        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Single-shot mode means each startLocation call yields one callback to mLocationListener.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setInterval(1000);
        mLocationClient.setLocationOption(mLocationOption);
        Bundle arguments = getArguments();
        // Requires the fragment to come from newInstance, since an instance without arguments has
        // a null bundle here.
        pos = arguments.getInt("pos");
        ListView frg_cardriver_list = (ListView) view.findViewById(R.id.frg_cardriver_list);
        myadapter = new Myadapter();
        frg_cardriver_list.setAdapter(myadapter);
        swp = (SwipeRefreshLayout) view.findViewById(R.id.swp);
        swp.setOnRefreshListener(this);
        // The first load starts here, before the click listener is set, but rows only appear once
        // the reply is posted back.
        network();
        frg_cardriver_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Myadapter adapter = (Myadapter) parent.getAdapter();
                List<DriverEntity.DataBean> getdate = adapter.getdate();
                DriverEntity.DataBean dataBean = getdate.get(position);
                String orderid = dataBean.getOrderid();
                intent.putExtra("orderid", orderid);
                // Passes the raw tab index; CaeDeltaActivirt adds one to it, matching the pos + 1
                // sent by network.
                intent.putExtra("pos", pos);
                intent.setClass(getContext(), CaeDeltaActivirt.class);
                startActivity(intent);
            }
        });
    }

    private void network() {


        // The query sends the tab index plus one as text, so position 0 asks for "1" and position
        // 1 for "2".
        ShopHttpConfig.driverqurey(getContext(), pos + 1 + "", new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {
                showError();
            }

            @Override
            public void error(Call call, int code) {
                showError();
            }

            @Override
            public void suseff(Call call, Response response, Object obj) {
                final DriverEntity driverEntity = (DriverEntity) obj;
                // The list is taken from the reply on the callback thread and only handed to the
                // adapter inside the posted runnable.
                List<DriverEntity.DataBean> data = driverEntity.getData();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        myadapter.setdate(data);
                    }
                });

            }
        }, DriverEntity.class);

    }

    /**
     * Both network failure paths share this toast, posted through the handler so it runs on that
     * handler's thread.
     */
    private void showError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toast(R.string.please_check_network);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the client created in onViewCreated; a recreated view builds a new one.
        mLocationClient.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared right after the request is sent, not when the reply arrives, so
        // it does not track the request.
        network();
        swp.setRefreshing(false);
    }

    /**
     * Adapter over the orders; setdate replaces the list and getdate hands it to the row click
     * listener.
     */
    class Myadapter extends BaseAdapter implements View.OnClickListener {

        private List<DriverEntity.DataBean> list = new ArrayList<>();

        public void setdate(List<DriverEntity.DataBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public List<DriverEntity.DataBean> getdate() {
            return list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Myholder myholder;
            // New rows inflate the layout and cache their child views in a Myholder tag; recycled
            // rows read the cached views back.
            if (convertView == null) {
                myholder = new Myholder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.cardriverlistitem, null);
                myholder.tv_bookPhone = (TextView) convertView.findViewById(R.id.bookPhone);
                myholder.tv_orderid = (TextView) convertView.findViewById(R.id.orderid);
                myholder.tv_preTime = (TextView) convertView.findViewById(R.id.preTime);
                myholder.tv_reDetails = (TextView) convertView.findViewById(R.id.reDetails);
                myholder.tv_reName = (TextView) convertView.findViewById(R.id.reName);
                myholder.tv_rePhone = (TextView) convertView.findViewById(R.id.rePhone);
                myholder.iv_map = (ImageView) convertView.findViewById(R.id.iv_map);
                convertView.setTag(myholder);
            } else {
                myholder = (Myholder) convertView.getTag();
            }

            DriverEntity.DataBean dataBean = list.get(position);
            String bookPhone = dataBean.getBookPhone();
            String orderid = dataBean.getOrderid();
            String doorDetauls = dataBean.getDoorDetauls();
            String preTime = dataBean.getPreTime();
            String reName = dataBean.getReName();
            String reDetails = dataBean.getReDetails();
            String rePhone = dataBean.getRePhone();


            myholder.tv_rePhone.setText("电话号码：" + rePhone);
            myholder.tv_reName.setText("姓名：" + reName);
            // The address text joins reDetails and doorDetauls with no separator, so "A" and "B"
            // give "地址：AB".
            myholder.tv_reDetails.setText("地址：" + reDetails + doorDetauls);
            myholder.tv_bookPhone.setText("送单人员号码：" + bookPhone);
            myholder.tv_preTime.setText("预计配送时间：" + preTime);
            myholder.tv_orderid.setText("订单号：" + orderid);
            // The row index goes on the map icon so the shared onClick can look up its order; it
            // is set on every bind since recycled rows move.
            myholder.iv_map.setTag(position);
            myholder.iv_map.setOnClickListener(this);

            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Copies the order's coordinates and id into fragment fields before starting a fix,
            // because the listener reads them when the result arrives.
            int tag = (int) v.getTag();
            DriverEntity.DataBean dataBean = list.get(tag);
            startlatitude = dataBean.getLatitude();
            startlongitude = dataBean.getLongitude();
            orderid = dataBean.getOrderid();
            mLocationClient.startLocation();
        }

        /**
         * Caches the row's child views for reuse across getView calls.
         */
        class Myholder {
            TextView tv_reName;
            TextView tv_reDetails;
            TextView tv_rePhone;
            TextView tv_bookPhone;
            TextView tv_orderid;
            TextView tv_preTime;
            ImageView iv_map;
        }
    }

}
