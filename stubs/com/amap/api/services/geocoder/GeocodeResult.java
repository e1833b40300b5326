// Plain stand-in for the AMap geocoding service (a server): the answer type of forward geocoding, which this stand-in never gives.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
