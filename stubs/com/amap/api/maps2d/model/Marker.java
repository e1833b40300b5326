// Plain stand-in for the AMap 2D map SDK (a renderer): a marker the map keeps, with its options and its pixel pin; nothing is drawn and no info window shows.
package com.amap.api.maps2d.model;

public class Marker {

	private final MarkerOptions options;
	private int pixelX = -1;
	private int pixelY = -1;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	/** Pins the marker to a point of the map view, in pixels. */
	public void setPositionByPixels(int x, int y) {
		pixelX = x;
		pixelY = y;
	}

	public void hideInfoWindow() {
	}
}
