/*
 * Top level of a three-tier tree: each list record holds citys, and each of those holds areas.
 * Parcelling recurses through writeParcelableArray. Read and write orders must mirror each other:
 * five strings, the citys array, then leveltype. Unlike the lower levels, this record has no pid.
 */
package com.pridavel.app.utils.city.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class list implements Parcelable {

	private String id;

	private String proid;

	private String proname;

	private String lng;

	private String lat;

	private List<citys> citys;

	private String leveltype;

	public list() {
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

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getProid() {
		return proid;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	public String getProname() {
		return proname;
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

	public void setCitys(List<citys> citys) {
		this.citys = citys;
	}

	public List<citys> getCitys() {
		return citys;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<list> CREATOR = new Creator<list>() {

		@Override
		public list[] newArray(int size) {
			return new list[size];
		}

		@Override
		public list createFromParcel(Parcel source) {
			return new list(source);
		}
	};

	public list(Parcel parcel) {
		id = parcel.readString();
		proid = parcel.readString();
		proname = parcel.readString();
		lng = parcel.readString();
		lat = parcel.readString();
		// Passing the citys class loader lets each nested city, and through it each area, be
		// rebuilt.
		Parcelable[] citysParcels = parcel
				.readParcelableArray(citys.class.getClassLoader());
		// The copy into a typed citys[] is needed because a Parcelable[] cannot be cast to
		// citys[]. The wrapping list is fixed-size.
		citys = Arrays.asList(Arrays.asList(citysParcels).toArray(
				new citys[citysParcels.length]));
		leveltype = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(proid);
		dest.writeString(proname);
		dest.writeString(lng);
		dest.writeString(lat);
		// Fails on a null citys list, so setCitys must be called before this object is parcelled.
		dest.writeParcelableArray(citys.toArray(new citys[citys.size()]), flags);
		dest.writeString(leveltype);

	}

}
