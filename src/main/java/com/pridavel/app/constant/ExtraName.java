/*
 * Defines the string keys for values put into and read from Intent extras and Bundles, so the
 * sender and the receiver share one spelling. Each constant's value is the same as its field name.
 * A sender and a receiver only find each other's data when both use the same constant.
 */
package com.pridavel.app.constant;

/**
 * 自定义Extra Bundle 中 Name， 防止不一致出现问题
 *
 */
public class ExtraName {
	
	/**
	 * Generic id key; proid, orderid, marketid, couponid and the other specific ids below are
	 * separate keys and do not share a value with it.
	 */
	public static final String id = "id";
	public static final String proid = "proid";
	public static final String market = "market";
	public static final String totalPrice = "totalPrice";
	public static final String price = "price";
	public static final String userid = "userid";
	public static final String freetotal = "freetotal";
	public static final String code = "code";
	public static final String account = "account";
	public static final String title = "title";

	public static final String caruserid = "caruserid";
	public static final String address = "address";
	public static final String city = "city";
	public static final String province = "province";

	/**
	 * The stored type for flag keys such as isSetNewPwd, isHavePasswd, isSupply and isForResult is
	 * set only by the code that puts and reads them, not here.
	 */
	public static final String isSetNewPwd = "isSetNewPwd";
	public static final String type = "type";

	public static final String buyersize = "buyersize";

	/**
	 * 是否是备案
	 */
	public static final String isRecord = "isRecord";
	public static final String origincontact = "origincontact";
	public static final String originphone = "originphone";
	public static final String bxnum = "bxnum";
	public static final String bxprice = "bxprice";
	public static final String isSupply = "isSupply";
    public static final String catid = "catid";
    public static final String productName = "productName";
    public static final String unit = "unit";
	public static final String isHavePasswd = "isHavePasswd";
	public static final String supplyItem = "supplyItem";
    public static final String searchCar = "searchCar";
    public static final String searchGoods = "searchGoods";
	public static final String poi = "poi";

	public static final String marketid = "marketid";
	public static final String cityid = "cityid";
	public static final String orderid = "orderid";

	/**
	 * 修改密码时，保存旧密码
	 */
	public static final String oldPwd = "oldPwd";
	/**
	 * 分享类型
	 */
    public static final String shareType = "shareType";
    public static final String showNumPrice = "showNumPrice";
	public static final String bigpid = "bigpid";
	public static final String couponid = "couponid";
	public static final String isForResult = "isForResult";
	public static final String coupon = "coupon";
	/**
	 * Latitude and longitude use separate keys, so passing one coordinate takes two extras.
	 */
	public static final String lat = "lat";
	public static final String lng = "lng";
    public static final String ecCategoryThird = "ecCategoryThird";
    public static final String ecCategorySecond = "ecCategorySecond";
    public static final String pointGoods = "pointGoods";
    public static final String citycode = "citycode";
    public static final String marketName = "marketName";
	public static final String action = "action";
	public static final String photoArray = "photoArray";
	public static final String photoIndex = "photoIndex";
	/**
	 * endCity and startCity are distinct from city, so a route's endpoints never overwrite a
	 * single city value.
	 */
	public static final String endCity = "endCity";//终点
	public static final String  startCity = "startCity";//起点
	public static final String  cargoType = "cargoType";//货物类型
}
