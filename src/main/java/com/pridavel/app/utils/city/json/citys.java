/*
 * Holds one city record with its nested list of areas, parcelled so the whole subtree travels
 * together. The areas array is written between lat and leveltype, and the Parcel constructor must
 * read it at the same position. Each element is written and rebuilt through the areas class's own
 * parcel methods.
 */
package com.pridavel.app.utils.city.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class citys implements Parcelable {

	private String id;

	private String citycode;

	private String cityname;

	private String lng;

	private String lat;

	private List<areas> areas;

	private String leveltype;

	private String pid;

	public citys() {
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPid() {
		return pid;
	}

	public void setLeveltype(String leveltype) {
		this.leveltype = leveltype;
	}

	public String getLeveltype() {
		return leveltype;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCityname() {
		return cityname;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLng() {
		return lng;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLat() {
		return lat;
	}

	public void setAreas(List<areas> areas) {
		this.areas = areas;
	}

	public List<areas> getAreas() {
		return areas;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<citys> CREATOR = new Creator<citys>() {

		@Override
		public citys[] newArray(int size) {
			return new citys[size];
		}

		@Override
		public citys createFromParcel(Parcel source) {
			return new citys(source);
		}
	};

	public citys(Parcel parcel) {
		id = parcel.readString();
		citycode = parcel.readString();
		cityname = parcel.readString();
		lng = parcel.readString();
		lat = parcel.readString();
		// Uses the class loader of areas so each element can be rebuilt by that class's CREATOR.
		Parcelable[] areasParcels = parcel
				.readParcelableArray(areas.class.getClassLoader());
		// Copies the Parcelable[] into a typed areas[] and wraps it with Arrays.asList. The
		// resulting list is fixed-size, so add or remove throws UnsupportedOperationException.
		areas = Arrays.asList(Arrays.asList(areasParcels).toArray(
				new areas[areasParcels.length]));
		leveltype = parcel.readString();
		pid = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(citycode);
		dest.writeString(cityname);
		dest.writeString(lng);
		dest.writeString(lat);
		// The areas list must be set before parcelling, because size() is called on it. An empty
		// list writes an empty array.
		dest.writeParcelableArray(areas.toArray(new areas[areas.size()]), flags);
		dest.writeString(leveltype);
		dest.writeString(pid);

	}

}
