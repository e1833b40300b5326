/*
 * Holds a user's profile as set and read through accessors: contact details, identity fields and
 * photo references, menlogo, coordinates, a city id and a distance. Most values are strings, so
 * lng and lat are not parsed or range-checked here.
 */
package com.pridavel.app.entity;

/**
 * 用户基本信息
 */
public class BaseUserInfo {
	private String mobile;
	private String key;
	private String nickname;
	private String realname;
	private String avatar;
	private String gender;
	private String birthday;
	private String idnum;
	private String idphoto1;
	private String idphoto2;
	private String contact;
	private String license;
	private String menlogo;
	/**
	 * Longitude and latitude come as text; a null or non-numeric string makes Double.parseDouble
	 * throw.
	 */
	private String lng;
	private String lat;
	/**
	 * Integer rather than int, so it can be null when unset; unboxing it into an int then throws
	 * NullPointerException.
	 */
	private Integer addressCityId;
	/**
	 * Primitive int, so it reads 0 when never set, which cannot be told apart from a real zero
	 * distance.
	 */
	private int distance;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIdnum() {
		return idnum;
	}

	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}

	public String getIdphoto1() {
		return idphoto1;
	}

	public void setIdphoto1(String idphoto1) {
		this.idphoto1 = idphoto1;
	}

	public String getIdphoto2() {
		return idphoto2;
	}

	public void setIdphoto2(String idphoto2) {
		this.idphoto2 = idphoto2;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getMenlogo() {
		return menlogo;
	}

	public void setMenlogo(String menlogo) {
		this.menlogo = menlogo;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public Integer getAddressCityId() {
		return addressCityId;
	}

	public void setAddressCityId(Integer addressCityId) {
		this.addressCityId = addressCityId;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}
}
