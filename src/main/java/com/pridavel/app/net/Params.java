/*
 * Holds request parameter names as string constants, so parameter maps can be built with shared
 * keys instead of repeated literals. Each constant's value is the exact key sent as a query or
 * form field. Most values equal their field name, but a few differ: investCode sends
 * "spread_phone", long1 sends "long", defaul sends "is_default" and isDefault sends "default".
 */
package com.pridavel.app.net;

/**
 * 请求参数
 *
 */
public class Params {

	/**
	 * Values are used verbatim as map keys, so changing one here changes the field name for every
	 * request that uses the constant.
	 */
	public static final String passwd = "passwd";
	public static final String newpasswd = "newpasswd";
	public static final String paykey = "paykey";
	public static final String id = "id";
	public static final String nickname = "nickname";
	public static final String gender = "gender";
	public static final String avatar = "avatar";
	public static final String images = "images";
	public static final String offset = "offset";
	public static final String size = "size";
	/**
	 * keyword and searchtxt further down are separate keys with different wire strings, so one
	 * cannot stand in for the other.
	 */
	public static final String keyword = "keyword";
	public static final String typeid = "typeid";
	public static final String account = "account";
	public static final String sign = "sign";
	public static final String type = "type";
	public static final String city = "city";
	/**
	 * code and smscode (below) are distinct keys; a map holding both sends both fields.
	 */
	public static final String code = "code";
	/**
	 * token and userToken are separate keys. Java map keys compare exactly, so each reaches the
	 * server as its own field.
	 */
	public static final String token = "token";

	/**
	 * start, startnum, offset and cursor are four different strings; choosing the wrong one sends
	 * a field name the request does not otherwise carry.
	 */
	public static final String start = "start";
	public static final String startnum = "startnum";
	/**
	 * deviceId is a separate key from device_token and device_type below, which use underscores.
	 */
	public static final String deviceId = "deviceId";
	/**
	 * userId, user_id and userid (further down) differ only by case or an underscore, yet each is
	 * a distinct map key and a distinct field name on the wire.
	 */
	public static final String userId = "userId";
	public static final String userToken = "userToken";

	public static final String channelId = "channelId";
	/**
	 * phone, mobile and recemobile are three separate keys with no aliasing between them.
	 */
	public static final String phone = "phone";
	public static final String content = "content";
	public static final String end = "end";
	public static final String tipstype = "tipstype";
	public static final String action = "action";
	public static final String source = "source";

	public static final String realname = "realname";
	public static final String idphoto1 = "idphoto1";
	public static final String idphoto2 = "idphoto2";
	public static final String idnum = "idnum";
	public static final String triptype = "triptype";
	public static final String carcubage = "carcubage";
	public static final String carnum = "carnum";
	public static final String cartype = "cartype";
	public static final String carlength = "carlength";
	public static final String carwidth = "carwidth";
	public static final String carheight = "carheight";
	public static final String carweight = "carweight";
	public static final String carlong = "carlong";
	public static final String carphoto1 = "carphoto1";
	public static final String carphoto2 = "carphoto2";
	public static final String carphoto3 = "carphoto3";
	public static final String marketid = "marketid";
	/**
	 * count, num and quantitys all exist as separate keys; none maps onto another.
	 */
	public static final String count = "count";
	public static final String cityid = "cityid";
	public static final String user_id = "user_id";
	/**
	 * goods_id, goodsid and goodsId (below) are three distinct spellings, and each is sent exactly
	 * as written.
	 */
	public static final String goods_id = "goods_id";
	public static final String money = "money";

	public static final String bxprice = "bxprice";
	public static final String orderid = "orderid";
	public static final String longoption = "longoption";
	public static final String weightoption = "weightoption";
	public static final String tocityid = "tocityid";
	public static final String fromcityid = "fromcityid";
	public static final String handleStatus = "handleStatus";
	public static final String catid = "catid";
	public static final String mark = "mark";

	public static final String position = "position";
	public static final String marketcitycode = "marketcitycode";
	public static final String marketcityid = "marketcityid";
	public static final String carcid = "carcid";
	public static final String shippweight = "shippweight";
	public static final String cardriverimg = "cardriverimg";
	public static final String shipparea = "shipparea";
	public static final String shippimgs = "shippimgs";
	public static final String shipptype = "shipptype";
	public static final String caryear = "caryear";
	public static final String shipplength = "shipplength";
	public static final String bxnum = "bxnum";

	public static final String goodsid = "goodsid";
	public static final String pid = "pid";
	public static final String bigpid = "bigpid";
	public static final String voice = "voice";

	public static final String supplyid = "supplyid";
	public static final String addressCode = "addressCode";

	// 参数名的常量在这里添加==================================================

	/** 用户代理 **/
	public static final String UserAgent = "UserAgent";

	/** 0我的，1收藏，2批发，3期菜，4采摘，5运单 **/
	public static final String searchstatus = "searchstatus";
	/** u头像 s商品logo **/
	public static final String menlogo = "menlogo";
	/** 大类名称 **/
	public static final String bigName = "bigName";
	/** 搜索参数 关键字 **/
	public static final String searchtxt = "searchtxt";
	/** 产品列表图片 **/
	public static final String attachs = "attachs";
	/** 市场ID **/
	public static final String supplymarket = "supplymarket";
	/** 商品 供应商 **/
	public static final String suppliers = "suppliers";
	/** 长度 **/
	public static final String long1 = "long";
	/** 市场 **/
	public static final String marketproid = "marketproid";
	/**
	 * Declared with no description; the value equals the field name.
	 */
	public static final String supplyuserid = "supplyuserid";
	// 商家手机
	public static final String recemobile = "recemobile";

	// 最小供货量
	public static final String minsell = "minsell";
	public static final String yearmoney = "yearmoney";
	// 品种
	public static final String varieties = "varieties";
	public static final String brandScope = "brandScope";
	// 用户id
	public static final String userid = "userid";
	// 邀请码
	public static final String investCode = "spread_phone";

	// 卡车定单
	/** 司机ID **/
	public static final String caruserid = "caruserid";
	/** 期装订单编号 **/
	public static final String businessorderid = "businessorderid";
	/** 原产地联系人 **/
	public static final String origincontact = "origincontact";
	/** 目的地联系人 **/
	public static final String receivecontact = "receivecontact";
	public static final String ordername = "ordername";
	/** 原产地联系号码 **/
	public static final String originphone = "originphone";

	/**
	 * Origin and receive fields come in parallel sets: origintime, origincityid, originlat and
	 * originlng (declared further down) for the start, and receivelng, receivelat and
	 * receivecityid for the destination.
	 */
	public static final String origintime = "origintime";
	public static final String origincityid = "origincityid";
	public static final String originlat = "originlat";

	public static final String receivelng = "receivelng";
	public static final String receivelat = "receivelat";
	public static final String receivecityid = "receivecityid";
	/**
	 * contact, lat and lng carry no origin or receive prefix, so they are separate keys from the
	 * prefixed sets above.
	 */
	public static final String contact = "contact";
	public static final String lat = "lat";
	public static final String lng = "lng";
	/** 定单编号 **/
	public static final String number = "number";

	/** 提交支付方式 **/
	public static final String payment = "payment";

	/** 单价 **/
	public static final String price = "price";

	/** 数量 **/
	public static final String quantitys = "quantitys";
	/** 留言 **/
	public static final String newssize = "newssize";

	public static final String ranktype = "ranktype";
	public static final String name = "name";
	/** 银行支行 **/
	public static final String subbranch = "subbranch";

	public static final String mainproducts = "mainproducts";
	public static final String specifications = "specifications";
	/** 公司营业执照 **/
	public static final String license = "license";
	/** 起送量 **/
	public static final String supplylimit = "supplylimit";
	public static final String tdtype = "tdtype";
	public static final String dtype = "dtype";
	/** 商品的id **/
	public static final String goodsId = "goodsId";
	/** 金额类型 **/
	public static final String moneyType = "moneyType";
	/** 收货地址 **/
	public static final String receiveaddress = "receiveaddress";
	/**
	 * This is the origin longitude that pairs with originlat, even though it is declared apart
	 * from it.
	 */
	public static final String originlng = "originlng";
	/** 收货人电话号码 **/
	public static final String receiverPhone = "receiverPhone";
	/** 收货人姓名 **/
	public static final String receiverName = "receiverName";
	public static final String productnot = "productnot";
	/** 发货地址 **/
	public static final String originaddress = "originaddress";
	public static final String shuai = "shuai";
	public static final String ncycle = "ncycle";
	/**
	 * addressCityId, addressId and addressCode are distinct keys, as are receivingaddressid and
	 * address.
	 */
	public static final String addressCityId = "addressCityId";
	// 详细地址
	public static final String detailAddress = "detailAddress";

	public static final String shopName = "shopName";// 店铺名称
	public static final String productId = "productId";// 商品的id

	public static final String histroySupply = "histroySupply";

	public static final String couponid = "couponid";

	public static final String ids = "ids";
	public static final String appid = "appid";

	/**
	 * unit and units (further down) differ by one letter and are separate keys.
	 */
	public static final String unit = "unit";

	/** 送货地址id **/
	public static final String receivingaddressid = "receivingaddressid";

	/** phone **/
	public static final String mobile = "mobile";

	public static final String levelType = "levelType";

	public static final String gytype = "gytype";

	public static final String smscode = "smscode";

	public static final String often_route = "often_route";

	public static final String createdate = "createdate";

	public static final String cursor = "cursor";

	public static final String birthday = "birthday";

	public static final String buyersize = "buyersize";

	public static final String month = "month";

	public static final String note = "note";

	public static final String roleid = "roleid";

	public static final String roletype = "roletype";

	/** 采摘下单 收获时间 **/
	public static final String receivetime="receivetime";
	/** 采摘接收时间 **/
	public static final String receiveTime="receiveTime";
	/** 添加运单状态 **/
	public static final String status="status";
	/** 推送码 **/
	public static final String device_token="device_token";
	/** 推送标志码 **/
	public static final String push_channel="push_channel";
	/**
	 * device_type sits next to device_token and push_channel and uses the same underscore style.
	 */
	public static final String device_type="device_type";
	public static final String voicetime="voicetime";
	public static final String num="num";
	/** 版本信息 **/
	public static final String client_version="client_version";
	public static final String addressId="addressId";
	/** 商品名称 **/
	public static final String title="title";
	public static final String address="address";
	public static final String units="units";
	/** 判断是否默认 **/
	public static final String defaul="is_default";
	/**
	 * The field name and value do not match here: isDefault sends "default", while the
	 * "is_default" key is the field named defaul above.
	 */
	public static final String isDefault="default";
}
