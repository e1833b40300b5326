/*
 * Shows the live position of one order on a map by polling the server once a second. A Timer posts
 * each tick to the UI thread, where network() posts the order id to the order location endpoint.
 * The success callback replaces the map's contents with a single marker at the returned latitude
 * and longitude and centres the camera on it. The MapView is driven through the activity
 * lifecycle, and onDestroy sets a flag and cancels the timer so that late responses no longer
 * touch the map.
 */
package com.pridavel.app.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.pridavel.app.R;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.utils.Okhttputils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class MapZootm extends BaseActivity {
    private MapView mMapView = null;
    private AMap aMap;
    /**
     * Order id from the launching intent's "orderid" extra, sent with every poll.
     */
    private String orderid;
    private long time = 0;
    private Timer timer;
    /**
     * Set in onDestroy and read by the response callback, which may arrive after the activity is
     * gone.
     */
    private boolean destroyed = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maozootm);
        orderid = getIntent().getStringExtra("orderid");

        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Calls network() on the UI thread every 1000 ms, starting at once, until onDestroy.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
               MapZootm.this.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       network();
                   }
               });
            }
        },0,1000);

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Stops further polls. Requests already in flight can still complete, and the destroyed
        // flag covers them.
        timer.cancel();
        mMapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }



   public void network(){
       long currentTimeMillis = System.currentTimeMillis();
       if (time ==0 ||currentTimeMillis-time>=1000){
           // Each request carries the shared header parameters and the order id as a form body.
           // Both error callbacks do nothing, so a failed poll is simply followed by the next
           // tick.
           Map<String, String> headerParams = RequestParam.getHeaderParams();
           HashMap<String,String> params =  new HashMap<String,String>();
           params.put("orderid",orderid);
           Okhttputils.Instanse(this).postFromBody(headerParams, HttpConfig.BASE_HOST_URL + "/orderhandle/userll", params, new Okhttputils.OkutListener() {
               @Override
               public void error(Call call, IOException e) {

               }

               @Override
               public void error(Call call, int code) {

               }

               @Override
               public void suseff(Call call, Response response, Object result) {
                   MapEntity mapEntity = (MapEntity) result;
                   String latitude = mapEntity.getData().getLatitude();
                   String longitude = mapEntity.getData().getLongitude();
                   MapZootm.this.runOnUiThread(new Runnable() {

                       @Override
                       public void run() {
                           if (destroyed) {
                               return;
                           }
                           // Clearing first keeps only one marker on the map per update.
                           aMap.clear();
                           // The coordinates arrive as strings and are parsed with Double.valueOf.
                           LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));



                           MarkerOptions markerOption = new MarkerOptions();

                           markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                   R.mipmap.wuliuche)));
                           markerOption.position(latLng);
                           aMap.addMarker(markerOption);

                           // Centres the camera on the new point with zoom 18, tilt 30 degrees and
                           // bearing 0.
                           aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,18,30,0)));
                       }
                   });
               }
           },MapEntity.class);
       }
   }

}
