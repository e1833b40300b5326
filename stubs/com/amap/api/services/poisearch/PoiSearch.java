// Plain stand-in for the AMap POI search service (a server): answers, on the main thread with code 0, a page (20 a page) of the places of the stand-in's place data that match the query's keyword and city and lie within its bound, nearest first; with none, the other cities where the keyword finds places.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Searches the Places data in memory instead of the AMap server: searchPOIAsyn posts the
 * filtering, nearest-first sort and paging to the main looper. So the whole search runs on the
 * main thread, where the SDK does its network work off it.
 */
public class PoiSearch {

	private static final int PAGE_SIZE = 20;

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		final String keyword;
		final String city;
		int pageNum;

		/**
		 * The ctgr argument is dropped, so results are not narrowed by POI type as they are in the
		 * SDK.
		 */
		public Query(String keyword, String ctgr, String city) {
			this.keyword = keyword;
			this.city = city;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public static class SearchBound {
		private final LatLonPoint center;
		final int radius;

		public SearchBound(LatLonPoint center, int radiusInMeters) {
			this.center = center;
			this.radius = radiusInMeters;
		}

		public LatLonPoint getCenter() {
			return center;
		}
	}

	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void searchPOIAsyn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<Places.Place> found = new ArrayList<Places.Place>();
				List<SuggestionCity> cities = new ArrayList<SuggestionCity>();
				List<String> cityNames = new ArrayList<String>();
				for (Places.Place place : Places.all()) {
					if (!Places.matches(place, query.keyword) || bound != null && distance(place) > bound.radius) {
						continue;
					}
					if (Places.inCity(place, query.city)) {
						found.add(place);
					} else if (!cityNames.contains(place.city)) {
						cityNames.add(place.city);
						cities.add(new SuggestionCity(place));
					}
				}
				if (bound != null) {
					Collections.sort(found, new Comparator<Places.Place>() {
						@Override
						public int compare(Places.Place a, Places.Place b) {
							return Double.compare(distance(a), distance(b));
						}
					});
				}
				List<PoiItem> page = new ArrayList<PoiItem>();
				for (int i = query.pageNum * PAGE_SIZE; i < found.size() && i < (query.pageNum + 1) * PAGE_SIZE; i++) {
					page.add(new PoiItem(found.get(i)));
				}
				int pageCount = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
				listener.onPoiSearched(new PoiResult(query, bound, page, pageCount,
						found.isEmpty() ? cities : new ArrayList<SuggestionCity>()), 0);
			}
		});
	}

	private double distance(Places.Place place) {
		return Places.distance(bound.getCenter().getLatitude(), bound.getCenter().getLongitude(), place.lat, place.lng);
	}
}
