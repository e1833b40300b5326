/*
 * Reads two NaviLatLng extras, "start" and "end", places a marker on an AMap map for each and
 * points the camera at the start point. The MapView is driven by hand: its onCreate, onResume,
 * onPause and onDestroy are each called from the matching activity lifecycle method, which the map
 * view needs in order to show and release its map.
 */
package com.pridavel.app.ui;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.pridavel.app.R;

/**
 * Navigation for a delivery: the driver's fix ("start") and the customer's place ("end") as two
 * markers on an AMap map, centred on the driver.
 */
public class MyLocationActivity extends BaseActivity {
    private MapView mMapView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maozootm);
        // Both extras are required; a missing one comes back null and the getLatitude calls below
        // would throw.
        NaviLatLng start = getIntent().getParcelableExtra("start");
        NaviLatLng end = getIntent().getParcelableExtra("end");

        mMapView = (MapView) findViewById(R.id.map);
        // Must receive the saved state and run before getMap is used.
        mMapView.onCreate(savedInstanceState);
        AMap aMap = mMapView.getMap();
        LatLng from = new LatLng(start.getLatitude(), start.getLongitude());
        aMap.addMarker(new MarkerOptions().position(from));
        aMap.addMarker(new MarkerOptions().position(new LatLng(end.getLatitude(), end.getLongitude())));
        // CameraPosition arguments are target, zoom 15, tilt 0 and bearing 0, so the view is flat
        // and north-up over the start marker.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(from, 15, 0, 0)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
