// Plain stand-in for the AMap 2D map SDK (a renderer): keeps the camera, markers, settings and listeners given; moving the camera tells the camera listener, enabling "my location" activates the location source, and its first fix centres the camera.
package com.amap.api.maps2d;

import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	// Beijing's centre until a camera update moves it
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private LocationSource locationSource;
	private Location myLocation;
	private OnCameraChangeListener cameraChangeListener;
	private OnMapLoadedListener mapLoadedListener;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMapClickListener mapClickListener;

	AMap() {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera);
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
			cameraChangeListener.onCameraChangeFinish(camera);
		}
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(final Location location) {
					boolean first = myLocation == null;
					myLocation = location;
					if (first) {
						moveCamera(new CameraUpdate() {
							@Override
							CameraPosition apply(CameraPosition current) {
								return new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
										current.zoom, current.tilt, current.bearing);
							}
						});
					}
				}
			});
		} else {
			locationSource.deactivate();
		}
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	/**
	 * onMapLoaded is never called in this stub, unlike the real map, which calls it once the map
	 * has finished loading.
	 */
	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	/**
	 * This listener, and the info-window-click, info-window adapter and map-click ones set below,
	 * are only stored here. This stub draws nothing and never calls them. The real map calls them
	 * on taps and asks the adapter for views when it shows an info window.
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}
}
