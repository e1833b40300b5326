// Plain stand-in for the AMap search service (a server): the places that the search, geocoding, input-tip and location stand-ins answer from, read from the JSON file named by the system property amap.places (default stubs/amap-places.json).
package com.amap.api.services.core;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Places {

	public static class Place {
		public String name;
		public String address;
		public String province;
		public String city;
		public String district;
		public String citycode;
		public String adcode;
		public double lat;
		public double lng;
	}

	/** All places of the data file; none when the file can't be read. */
	public static List<Place> all() {
		try {
			Reader reader = new InputStreamReader(new FileInputStream(
					System.getProperty("amap.places", "stubs/amap-places.json")), "UTF-8");
			try {
				return new ArrayList<Place>(Arrays.asList(new Gson().fromJson(reader, Place[].class)));
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return new ArrayList<Place>();
		}
	}

	/** The place nearest to the point, or null when there is none. */
	public static Place nearest(double lat, double lng) {
		Place nearest = null;
		for (Place place : all()) {
			if (nearest == null || distance(lat, lng, place.lat, place.lng) < distance(lat, lng, nearest.lat, nearest.lng)) {
				nearest = place;
			}
		}
		return nearest;
	}

	/** Great-circle distance in metres. */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** True when no city is given, or the place lies in it (by name, with or without 市, city code or adcode). */
	public static boolean inCity(Place place, String city) {
		return city == null || city.trim().isEmpty() || bare(place.city).equals(bare(city.trim()))
				|| city.trim().equals(place.citycode) || city.trim().equals(place.adcode);
	}

	/**
	 * True when no keyword is given, or the keyword, less a leading name of the place's city, is
	 * found in its name, address or district ("杭州西湖" finds 西湖风景名胜区 in 杭州市).
	 */
	public static boolean matches(Place place, String keyword) {
		String k = keyword == null ? "" : keyword.trim();
		if (k.startsWith(place.city)) {
			k = k.substring(place.city.length());
		} else if (k.startsWith(bare(place.city))) {
			k = k.substring(bare(place.city).length());
		}
		return k.isEmpty() || place.name.contains(k) || place.address.contains(k) || place.district.contains(k);
	}

	private static String bare(String city) {
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}
}
