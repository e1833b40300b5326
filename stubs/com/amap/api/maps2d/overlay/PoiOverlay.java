// Plain stand-in for the AMap 2D map SDK (a renderer): the POI layer type; the code only declares one, so it holds nothing.
package com.amap.api.maps2d.overlay;

public class PoiOverlay {
}
