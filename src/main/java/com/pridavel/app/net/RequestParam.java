/*
 * Builds the string-to-string parameter maps that the app's network calls send, one static method
 * per request type, plus the common client values that go with them. Most builders fill a fresh
 * HashMap from their arguments or from an entity's getters and pass it through getBaseParams,
 * which hands back that same map unchanged. Others start from getHeaderParams, so the seven client
 * values (platform, channel, version code, device id, user id, token and role id) travel in the
 * body beside the request fields, and these return the map directly. setHeaderParams writes those
 * same seven values as headers on an xUtils RequestParams instead. The values read from the app
 * context, SharedPreferencesHelper and AppConfig are fetched at call time, and the class keeps no
 * fields of its own.
 */
package com.pridavel.app.net;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.pridavel.app.SshApplication;
import com.pridavel.app.constant.AppConfig;
import com.pridavel.app.entity.Address;
import com.pridavel.app.entity.EditPurchasePublished;
import com.pridavel.app.entity.EditSupplyPublished;
import com.pridavel.app.entity.brandscope.BrandScope;
import com.pridavel.app.entity.cart.EcCartOrder;
import com.pridavel.app.entity.post.BusinessPublish;
import com.pridavel.app.entity.post.CarInfo;
import com.pridavel.app.entity.post.PurchasePublished;
import com.pridavel.app.entity.post.PurchaseQuote;
import com.pridavel.app.entity.post.SendGoodsEditEntity;
import com.pridavel.app.entity.post.SendGoodsEntity;
import com.pridavel.app.entity.post.SupplyOrderAdd;
import com.pridavel.app.entity.post.SupplyPublished;
import com.pridavel.app.framework.Logger;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.DeviceUuidFactory;
import com.pridavel.app.utils.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All members are static and hold no state between calls, so each builder returns a new map that
 * the caller owns and may extend before sending. Values are stored exactly as given, null
 * included, because HashMap accepts null values and no builder checks or trims its inputs.
 */
public class RequestParam {
    /**
     * Final step shared by most builders here: it returns the very map it receives, adding,
     * removing and copying nothing, whatever the boolean says. A caller therefore gets back the
     * instance it filled, and any later edit the caller makes changes that same object.
     */
    private static Map<String, String> getBaseParams(boolean isNeedToken, Map<String, String> paramsMap) {
        return paramsMap;
    }

    /**
     * Produces a signature from a parameter map: the entries are laid out in a fixed key order and
     * the text is hashed with StringHelper.toMD5. Because the order comes from sorting, two maps
     * with equal entries give the same signature no matter in which order the HashMap iterates
     * them.
     */
    private static String getSignToken(Map<String, String> paramsMap) {
        StringBuilder builder = new StringBuilder();
        // The keys are copied into an ArrayList because Collections.sort needs a List it can
        // reorder; the map's own key set cannot be sorted in place.
        Set<String> keySet = paramsMap.keySet();
        List<String> keyList = new ArrayList<String>();
        for (String key : keySet) {
            keyList.add(key);
        }
        // Keys are ordered by String.compareTo, which compares UTF-16 code units, so uppercase
        // letters come before lowercase ones: for the keys userId, UserAgent and appid the sorted
        // order is UserAgent, appid, userId.
        Collections.sort(keyList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        // Each key is written directly followed by its value, with no separator between entries.
        // For a map {orderid=12, money=5} the keys sort to money, orderid and the text becomes
        // money5orderid12. A null value is appended by StringBuilder as the four letters null, so
        // a missing field still changes the signed text.
        for (String key : keyList) {
            builder.append(key).append(paramsMap.get(key));
        }
        builder.append("");

        // The plain text is logged before hashing and the hash after it, so both the input and the
        // output of toMD5 show up in the debug log under their own tags.
        Logger.d1("checkToken", builder.toString());
        String sign = StringHelper.toMD5(builder.toString());
        Logger.d1("Sign-toMD5", sign);
        return sign;
    }

    /**
     * 获取请求头
     *
     * @return
     */
    public static Map<String, String> getHeaderParams() {
        // A new HashMap is made on every call, so builders such as getSellerDetailParams and
        // publishedGoodsList can add their own keys without touching any other request's map. The
        // seven keys written here are the same as those setHeaderParams adds as HTTP headers, so a
        // change to one list should be made in both.
        Map<String, String> paramsMap = new HashMap<String, String>();
        // UserAgent and channelId are both the fixed literal android; they do not depend on device
        // or user.
        paramsMap.put("UserAgent", "android");//设备类型
        paramsMap.put("channelId", "android");//渠道
        // The version code is turned into text by string concatenation, so an int version code of
        // 57 becomes the string 57.
        paramsMap.put("productId", DeviceHelper.getVersionCode(SshApplication.getContext()) + "");//版本号
        // A DeviceUuidFactory is created on each call, and whatever getDeviceUuid returns is sent
        // as its toString text.
        paramsMap.put("deviceId", new DeviceUuidFactory(SshApplication.getContext()).getDeviceUuid().toString());//设备Id
        // User id and token are read from SharedPreferencesHelper when the map is built, falling
        // back to the given default when nothing is stored, so both keys are always present in the
        // map even before any value has been saved.
        paramsMap.put("userId", SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.USER_ID, ""));//用户id
        paramsMap.put("userToken", SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.USER_TOKEN, "") );//用戶Token
        // The role id from AppConfig is converted to text by concatenation; nothing is cached
        // here, so a role change in AppConfig shows up in the next map built.
        paramsMap.put("appid",  AppConfig.getRoleId() + "");//身份
        return getBaseParams(false, paramsMap);
    }

    /**
     * Adds the same seven client values as getHeaderParams, but as headers on an xUtils
     * RequestParams rather than as map entries. Every value is read afresh at call time from the
     * app context, SharedPreferencesHelper and AppConfig, so the headers reflect the user and
     * token stored at that moment.
     */
    public static void setHeaderParams(RequestParams params) {
        params.addHeader("UserAgent", "android");//设备类型
        params.addHeader("channelId", "android");//渠道
        params.addHeader("productId", DeviceHelper.getVersionCode(SshApplication.getContext()) + "");//版本号
        params.addHeader("deviceId", new DeviceUuidFactory(SshApplication.getContext()).getDeviceUuid().toString());//设备Id
        params.addHeader("userId", SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.USER_ID, ""));//用户id
        params.addHeader("userToken",  SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.USER_TOKEN, "")); //用戶Token
        params.addHeader("appid",  AppConfig.getRoleId() + "");//身份
    }

    /**
     * 登陆参数
     *
     * @param mobile
     * @param smscode
     * @param investCode
     * @return
     */
    public static Map<String, String> getLoginParams(String mobile, String smscode, String investCode) {
        // Login sends the phone number, the SMS code and a referrer code. The referrer argument,
        // named investCode, is stored under the key spread_phone, so the key sent does not match
        // the parameter name.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("smscode", smscode);
        paramsMap.put("spread_phone", investCode);  // 推荐人
        return getBaseParams(false, paramsMap);
    }

    public static Map<String, String> getDefaultParams() {
        // Returns an empty map for requests that carry no fields of their own; the caller may add
        // entries to it before sending.
        Map<String, String> paramsMap = new HashMap<String, String>();
        return getBaseParams(false, paramsMap);
    }


    /**
     * 参数信息
     *
     * @param mobile
     * @return
     */
    public static Map<String, String> getLoginSmsParams(String mobile) {
        // Asks for a login SMS for one phone number; only the mobile key is set, and no header
        // values are merged in.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobile", mobile);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 新增地址
     *
     * @return
     */
    public static Map<String, String> getAddAddressParams(String cityid) {
        // This overload sends only a city id; the overload taking an Address object sends a full
        // receiver record with name, phone and default flag.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("cityid", cityid);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 个人中心信息
     *
     * @param userid
     * @return
     */
    public static Map<String, String> getUserInfoParams(String userid) {
        // Only userid is written; the value is used as passed and is not compared with the USER_ID
        // stored in preferences.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userid", userid);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 修改基本信息
     *
     * @param mIdnum
     * @return
     */
    public static Map<String, String> getSaveBaseInfoParams(String avatar, String realname, String mIdnum, String gender, String birthday, String idphoto1, String idphoto2, String addressCityId) {
        // All eight profile fields are written on every call, so any argument left null reaches
        // the map as a null value rather than being left out. The mIdnum argument is sent under
        // the key idnum, and addressCityId keeps its camel-case spelling as the key.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("avatar", avatar);
        paramsMap.put("realname", realname);
        paramsMap.put("idnum", mIdnum);
        paramsMap.put("gender", gender);
        paramsMap.put("birthday", birthday);
        paramsMap.put("idphoto1", idphoto1);
        paramsMap.put("idphoto2", idphoto2);
        paramsMap.put("addressCityId", addressCityId);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 删除常驻地址
     *
     * @param id
     * @return
     */
    public static Map<String, String> getDeleteResideParams(String id) {
        // Only the id of the resident address is sent.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", id);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 保存常驻地址
     *
     * @param fromcityid
     * @param tocityid
     * @return
     */
    public static Map<String, String> getSaveLineParams(String fromcityid, String tocityid) {
        // A route is sent as a pair of city ids, fromcityid first and tocityid second; both are
        // written even when one is null.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("fromcityid", fromcityid);
        paramsMap.put("tocityid", tocityid);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 保存车辆信息
     *
     * @return
     */
    public static Map<String, String> getSaveCarParams(CarInfo info) {
        // Copies each vehicle field from CarInfo straight into the map. Dimensions, weight and
        // volume are sent as the strings the getters return, with no unit conversion or range
        // check here.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", info.getId());
        paramsMap.put("cartype", info.getCartype());
        paramsMap.put("carcid", info.getCarcid());
        paramsMap.put("carphoto1", info.getCarphoto1());
        paramsMap.put("carphoto2", info.getCarphoto2());
        paramsMap.put("carphoto3", info.getCarphoto3());
        paramsMap.put("carnum", info.getCarnum());
        paramsMap.put("caryear", info.getCaryear());
        paramsMap.put("cardriverimg", info.getCardriverimg());

        paramsMap.put("carlong", info.getCarlong());
        paramsMap.put("carwidth", info.getCarwidth());
        paramsMap.put("carheight", info.getCarheight());
        paramsMap.put("carweight", info.getCarweight());
        paramsMap.put("carcubage", info.getCarcubage());
        paramsMap.put("triptype", info.getTriptype());

        // often_route is a structured value rather than a string, so it is serialized to JSON with
        // Gson before being put in the flat map; Gson turns a null route into the text null, so
        // the key is still present.
        Gson gson = new Gson();
        String often_route = gson.toJson(info.getOften_route());

        paramsMap.put("often_route", often_route);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 发布播种货源
     *
     * @return
     */
    public static Map<String, String> getSeedsGoodsParams(SendGoodsEntity info) {
        // Copies a new cargo listing from SendGoodsEntity field by field: origin address,
        // coordinates, time and contact, then destination, required vehicle, cargo description,
        // insurance, voice note and payment. Coordinates go in as the strings the entity holds, so
        // their format is whatever the entity was given.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("origincityid", info.getOrigincityid());
        paramsMap.put("originaddress", info.getOriginaddress());
        paramsMap.put("originlng", info.getOriginlng());
        paramsMap.put("originlat", info.getOriginlat());
        paramsMap.put("origintime", info.getOrigintime());
        paramsMap.put("origincontact", info.getOrigincontact());
        paramsMap.put("originphone", info.getOriginphone());
        paramsMap.put("receivecityid", info.getReceivecityid());
        paramsMap.put("receiveaddress", info.getReceiveaddress());
        paramsMap.put("receivelng", info.getReceivelng());
        paramsMap.put("receivelat", info.getReceivelat());
        paramsMap.put("receivetime", info.getReceivetime());
        paramsMap.put("cartype", info.getCartype());
        paramsMap.put("carcid", info.getCarcid());
        paramsMap.put("carlength", info.getCarlength());
        paramsMap.put("carweight", info.getCarweight());

        // The shipp-prefixed fields describe the cargo itself and are kept separate from the
        // car-prefixed vehicle requirements written above.
        paramsMap.put("shipptype", info.getShipptype());
        paramsMap.put("shippimgs", info.getShippimgs());
        paramsMap.put("shippweight", info.getShippweight());
        paramsMap.put("shipparea", info.getShipparea());
        paramsMap.put("shipplength", info.getShipplength());

        paramsMap.put("attachs", info.getAttachs());    //货源详情
        paramsMap.put("mark", info.getMark());

        // bxprice and bxnum are written as a pair; either may be null if the entity left it unset,
        // and no check ties one to the other.
        paramsMap.put("bxprice", info.getBxprice());
        paramsMap.put("bxnum", info.getBxnum());

        paramsMap.put("voice", info.getVoice());
        paramsMap.put("voicetime", info.getVoicetime());
        paramsMap.put("payment", info.getPayment());
        paramsMap.put("ordername", info.getOrdername());    //货物名称
        // businessorderid is sent under its own name here; the edit builder below sends the same
        // getter's value under orderid instead.
        paramsMap.put("businessorderid", info.getBusinessorderid());
        return getBaseParams(false, paramsMap);
    }

    /**
     * 编辑播种货源
     *
     * @return
     */
    public static Map<String, String> getEditSeedsGoodsParams(SendGoodsEditEntity info) {
        // Sends the same fields as getSeedsGoodsParams plus the listing id, so the record to
        // update is named. The entity's business order id goes under the key orderid, and no
        // businessorderid key is written at all.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", info.getId());
        paramsMap.put("orderid", info.getBusinessorderid());
        paramsMap.put("origincityid", info.getOrigincityid());
        paramsMap.put("originaddress", info.getOriginaddress());
        paramsMap.put("originlng", info.getOriginlng());
        paramsMap.put("originlat", info.getOriginlat());
        paramsMap.put("origintime", info.getOrigintime());
        paramsMap.put("origincontact", info.getOrigincontact());
        paramsMap.put("originphone", info.getOriginphone());
        paramsMap.put("receivecityid", info.getReceivecityid());
        paramsMap.put("receiveaddress", info.getReceiveaddress());
        paramsMap.put("receivelng", info.getReceivelng());
        paramsMap.put("receivelat", info.getReceivelat());
        paramsMap.put("receivetime", info.getReceivetime());
        paramsMap.put("cartype", info.getCartype());
        paramsMap.put("carcid", info.getCarcid());
        paramsMap.put("carlength", info.getCarlength());
        paramsMap.put("carweight", info.getCarweight());

        paramsMap.put("shipptype", info.getShipptype());
        paramsMap.put("shippimgs", info.getShippimgs());
        paramsMap.put("shippweight", info.getShippweight());
        paramsMap.put("shipparea", info.getShipparea());
        paramsMap.put("shipplength", info.getShipplength());

        paramsMap.put("attachs", info.getAttachs());
        paramsMap.put("mark", info.getMark());

        paramsMap.put("bxprice", info.getBxprice());
        paramsMap.put("bxnum", info.getBxnum());

        paramsMap.put("voice", info.getVoice());
        paramsMap.put("voicetime", info.getVoicetime());
        paramsMap.put("payment", info.getPayment());
        paramsMap.put("ordername", info.getOrdername());    //货物名称
        return getBaseParams(false, paramsMap);
    }

    /**
     * 货源订单
     *
     * @param size
     * @param cursor
     * @param action
     * @param searchstatus
     * @return
     */
    public static Map<String, String> getCargoOrderParams(String size, String cursor, String action, String searchstatus) {
        // Paged list of cargo orders: size is the page length, and cursor and action carry the
        // paging position and direction; searchstatus is passed through unchanged.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("size", size);
        paramsMap.put("cursor", cursor);
        paramsMap.put("action", action);
        paramsMap.put("searchstatus", searchstatus);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 货源订单详情
     *
     * @param orderid
     * @return
     */
    public static Map<String, String> getCargoOrderDetailParams(String orderid) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Besides the order id, the last latitude and longitude saved in SharedPreferencesHelper
        // are attached. When none has been saved, both keys are still present, carrying the
        // default value passed to getString.
        paramsMap.put("orderid", orderid);
        paramsMap.put("lat", SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.LAT,""));
        paramsMap.put("lng", SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.LNG,""));
        return getBaseParams(false, paramsMap);
    }


    /**
     * 开始支付
     *
     * @param orderid
     * @param paykey
     * @param passwd
     * @param money
     * @param couponid
     * @return
     */
    public static Map<String, String> getPayParams(String orderid, String paykey,
                                                   String passwd, String money, String couponid) {
        // First getPayParams overload, chosen when five strings are passed. The nine-argument
        // overload below writes these same five keys and adds contact, phone and insurance fields.
        // The password is placed in the map exactly as given.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("orderid", orderid);
        paramsMap.put("paykey", paykey);
        paramsMap.put("passwd", passwd);
        paramsMap.put("money", money);
        paramsMap.put("couponid", couponid);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 系列操作 1 取消 2出发 3 到达 4完成
     *
     * @param orderid
     * @param typeid
     * @return
     */
    public static Map<String, String> getOperateParams(String orderid, String typeid) {
        // typeid is written as given; the codes 1 to 4 listed in the Javadoc are not checked, so
        // any other value is passed through as well.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("orderid", orderid);
        paramsMap.put("typeid", typeid);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 抢单
     *
     * @param orderid
     * @param money
     * @return
     */
    public static Map<String, String> getGrabOrderParams(String orderid, String money) {
        // A grab request carries only the order id and the offered amount; money is a string, so
        // its format is whatever the caller supplies.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("orderid", orderid);
        paramsMap.put("money", money);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 搜索货源
     *
     * @return
     */
    public static Map<String, String> getSearchCargoParams(String action, String size, String cursor,
                                                           String lng, String lat, String shipptype,
                                                           String ranktype, String origincityid, String receivecityid, boolean isMap) {
        // Cargo search around a point: lng and lat give the position, shipptype and ranktype the
        // type filter and ranking, and the two city ids narrow origin and destination. Every
        // argument is written even when null.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("action", action);
        paramsMap.put("size", size);
        paramsMap.put("cursor", cursor);
        paramsMap.put("lng", lng);
        paramsMap.put("lat", lat);
        paramsMap.put("shipptype", shipptype);
        paramsMap.put("ranktype", ranktype);

        paramsMap.put("origincityid", origincityid);
        paramsMap.put("receivecityid", receivecityid);

        // source=map is added only when isMap is true; otherwise the key is absent rather than set
        // to some other value, so two request shapes are possible from this one builder.
        if (isMap) {
            paramsMap.put("source", "map");
        }

        return getBaseParams(false, paramsMap);
    }

    /**
     * 消息中心
     *
     * @param size
     * @param cursor
     * @param action
     * @param type
     * @return
     */
    public static Map<String, String> getMessageListParams(String size, String cursor, String action, String type) {
        // Message list: the paging trio size, cursor and action plus a type filter, all passed
        // through unchanged.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("size", size);
        paramsMap.put("cursor", cursor);
        paramsMap.put("action", action);
        paramsMap.put("type", type);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 提醒 1 提醒货主 2 提醒司机
     *
     * @param orderid
     * @param tipstype
     * @return
     */
    public static Map<String, String> getRemindParams(String orderid, String tipstype) {
        // tipstype selects who is reminded, following the codes in the Javadoc; the value is not
        // range-checked here.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("orderid", orderid);
        paramsMap.put("tipstype", tipstype);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 线上处理
     *
     * @param orderid
     * @param handleStatus
     * @return
     */
    public static Map<String, String> getProcessParams(String orderid, String handleStatus) {
        // handleStatus keeps its camel-case spelling as the key, next to orderid.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("orderid", orderid);
        paramsMap.put("handleStatus", handleStatus);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 指定司机
     *
     * @param orderid
     * @param caruserid
     * @return
     */
    public static Map<String, String> getSelectDriverParams(String orderid, String caruserid) {
        // Assigns a driver to an order; the driver's user id is sent under caruserid.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("orderid", orderid);
        paramsMap.put("caruserid", caruserid);
        return getBaseParams(false, paramsMap);
    }

    /**
     * @param orderid
     * @param paykey
     * @param passwd
     * @param money
     * @param couponid
     * @param origincontact
     * @param originphone
     * @param bxprice
     * @param bxnum
     * @return
     */
    public static Map<String, String> getPayParams(String orderid, String paykey, String passwd, String money, String couponid, String origincontact, String originphone, String bxprice, String bxnum) {
        // Extended getPayParams overload, chosen when nine strings are passed: the first five keys
        // match the short overload, and the origin contact, origin phone, insurance price and
        // insurance count are added so they travel with the payment request.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("orderid", orderid);
        paramsMap.put("paykey", paykey);
        paramsMap.put("passwd", passwd);
        paramsMap.put("money", money);
        paramsMap.put("couponid", couponid);
        paramsMap.put("origincontact", origincontact);
        paramsMap.put("originphone", originphone);
        paramsMap.put("bxprice", bxprice);
        paramsMap.put("bxnum", bxnum);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 评价
     *
     * @param orderid
     * @param content
     * @param startnum
     * @return
     */
    public static Map<String, String> getEvaluationParams(String orderid, String content, String startnum) {
        // The rating is sent under the key startnum together with the order id and the review
        // text.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("orderid", orderid);
        paramsMap.put("content", content);
        paramsMap.put("startnum", startnum);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 电商评论
     *
     * @param orderid
     * @param content
     * @param typeid
     * @param startnum
     * @return
     */
    public static Map<String, String> getEvaluationEcParams(String orderid, String content, String typeid, String startnum) {
        // Same keys as getEvaluationParams plus typeid; the two builders differ in nothing else.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("orderid", orderid);
        paramsMap.put("content", content);
        paramsMap.put("typeid", typeid);
        paramsMap.put("startnum", startnum);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 电商评论列表
     *
     * @param userid
     * @param orderid
     * @param dtype
     * @param size
     * @param cursor
     * @param action
     * @return
     */
    public static Map<String, String> getEvaluationListParams(String userid, String orderid, String dtype, String size, String cursor, String action) {
        // Lists reviews for a user and an order; dtype and the paging trio size, cursor and action
        // are passed through unchanged.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userid", userid);
        paramsMap.put("orderid", orderid);
        paramsMap.put("dtype", dtype);
        paramsMap.put("size", size);
        paramsMap.put("cursor", cursor);
        paramsMap.put("action", action);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 搜索车源
     *
     * @return
     */
    public static Map<String, String> getSearchCarParams(String action, String size, String cursor, String lng, String lat,
                                                         String cartype, String carcid, String longoption, String weightoption, String origincityid, String receivecityid,
                                                         String triptype) {
        // Vehicle search takes position, vehicle type and class, length and weight options, origin
        // and destination city ids and trip type. Every argument is written, so filters the caller
        // leaves out reach the map as null values rather than being omitted.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("action", action);
        paramsMap.put("size", size);
        paramsMap.put("cursor", cursor);
        paramsMap.put("lng", lng);
        paramsMap.put("lat", lat);
        paramsMap.put("cartype", cartype);
        paramsMap.put("carcid", carcid);
        paramsMap.put("longoption", longoption);
        paramsMap.put("weightoption", weightoption);
        paramsMap.put("origincityid", origincityid);
        paramsMap.put("receivecityid", receivecityid);
        paramsMap.put("triptype", triptype);
        return getBaseParams(false, paramsMap);
    }

    /**
     * @param lng
     * @param lat
     * @return
     */
    public static Map<String, String> getReportGeoParams(String lng, String lat) {
        // Reports a position as longitude and latitude strings; unlike getCargoOrderDetailParams
        // these come from the caller rather than from stored preferences.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("lng", lng);
        paramsMap.put("lat", lat);
        return getBaseParams(false, paramsMap);
    }


    /**
     * @param newssize
     * @return
     */
    public static Map<String, String> getMainIndex(String newssize) {
        // Only newssize is sent for the home index request.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("newssize", newssize);
        return getBaseParams(false, paramsMap);
    }


    /**
     * Coupon list: the paging values size, action and cursor plus a status filter, each passed
     * through as given.
     */
    public static Map<String, String> getCouponParams(String size, String action, String cursor, String status) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("size", size);
        paramsMap.put("action", action);
        paramsMap.put("cursor", cursor);
        paramsMap.put("status", status);
        return getBaseParams(false, paramsMap);
    }

    /**
     * @param cursor
     * @param offset
     * @param typeid
     * @return
     */
    public static Map<String, String> getPayFlowParams(String cursor, String offset, String typeid) {
        // The page length is taken as offset here rather than size. The keys are written in a
        // different order than the parameters, which has no effect because a HashMap keeps no
        // insertion order.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("offset", offset);
        paramsMap.put("typeid", typeid);
        paramsMap.put("cursor", cursor);
        return getBaseParams(false, paramsMap);
    }

    /**
     * @param size
     * @param action
     * @param cursor
     * @return
     */
    public static Map<String, String> getPointListParams(String size, String action, String cursor) {
        // Same paging trio as the other lists, with no filter key.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("size", size);
        paramsMap.put("action", action);
        paramsMap.put("cursor", cursor);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 积分详情
     *
     * @param goodsid
     * @return
     */
    public static Map<String, String> getPointGoodsDetailParams(String goodsid) {
        // Only the goods id is needed for the detail request.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("goodsid", goodsid);
        return getBaseParams(false, paramsMap);
    }


    /**
     * Exchanging points for goods sends the item id, the quantity and the delivery contact, phone
     * and address as free text strings.
     */
    public static Map<String, String> getExchangeGoodsParams(String goodsid, String num, String contact, String phone, String address) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("goodsid", goodsid);
        paramsMap.put("num", num);
        paramsMap.put("contact", contact);
        paramsMap.put("phone", phone);
        paramsMap.put("address", address);
        return getBaseParams(false, paramsMap);
    }


    /**
     * @return
     */
    public static Map<String, String> getWithdrawParams(String id, String account, String realname, String idnum, String money, String code) {
        // Withdrawal sends the account id, holder name, id number, amount and a verification code
        // together in one map.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", id);
        paramsMap.put("account", account);
        paramsMap.put("realname", realname);
        paramsMap.put("idnum", idnum);
        paramsMap.put("money", money);
        paramsMap.put("code", code);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 充值
     *
     * @return
     */
    public static Map<String, String> getRechangeParams(String money, String paykey) {
        // Recharge sends only the amount and the paykey.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("money", money);
        paramsMap.put("paykey", paykey);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 修改密码
     *
     * @param passwd
     * @param newpasswd
     * @return
     */
    public static Map<String, String> getResetPwdParams(String passwd, String newpasswd) {
        // The old and the new password are sent side by side exactly as given.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("passwd", passwd);
        paramsMap.put("newpasswd", newpasswd);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 修改密码
     *
     * @param code
     * @param passwd
     * @return
     */
    public static Map<String, String> getForgotPwdParams(String code, String passwd) {
        // The reset sends a code with the new password; this map carries no old password, unlike
        // getResetPwdParams.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("code", code);
        paramsMap.put("passwd", passwd);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 反馈
     *
     * @param content
     * @return
     */
    public static Map<String, String> getFeedbackParams(String content) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("content", content);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 新闻列表
     *
     * @param cursor
     * @param size
     * @param action
     * @return
     */
    public static Map<String, String> getNewsListParams(String cursor, String size, String action, String catid) {
        // catid chooses the news category; cursor, size and action use the same keys as the other
        // paged lists.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("cursor", cursor);
        paramsMap.put("size", size);
        paramsMap.put("action", action);
        paramsMap.put("catid", catid);
        return getBaseParams(false, paramsMap);
    }

    /**
     * @param newssize
     * @param cityid
     * @return
     */
    public static Map<String, String> getToolsParams(String newssize, String cityid) {
        // The news count and a city id are the only two keys.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("newssize", newssize);
        paramsMap.put("cityid", cityid);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 发车查货、回头货,定向播种
     *
     * @return
     */
    public static Map<String, String> getSeedsGoodsByCarParams(SendGoodsEntity info) {
        // Directed cargo listing for a chosen vehicle: compared with getSeedsGoodsParams it adds
        // money and caruserid and leaves out payment, ordername and businessorderid, while the
        // origin, destination, vehicle, cargo, insurance and voice fields are the same.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("money", info.getMoney());
        paramsMap.put("caruserid", info.getCaruserid());
        paramsMap.put("origincityid", info.getOrigincityid());
        paramsMap.put("originaddress", info.getOriginaddress());
        paramsMap.put("originlng", info.getOriginlng());
        paramsMap.put("originlat", info.getOriginlat());
        paramsMap.put("origintime", info.getOrigintime());
        paramsMap.put("origincontact", info.getOrigincontact());
        paramsMap.put("originphone", info.getOriginphone());
        paramsMap.put("receivecityid", info.getReceivecityid());
        paramsMap.put("receiveaddress", info.getReceiveaddress());
        paramsMap.put("receivelng", info.getReceivelng());
        paramsMap.put("receivelat", info.getReceivelat());
        paramsMap.put("receivetime", info.getReceivetime());
        paramsMap.put("cartype", info.getCartype());
        paramsMap.put("carcid", info.getCarcid());
        paramsMap.put("carlength", info.getCarlength());
        paramsMap.put("carweight", info.getCarweight());

        paramsMap.put("shipptype", info.getShipptype());
        paramsMap.put("shippimgs", info.getShippimgs());
        paramsMap.put("shippweight", info.getShippweight());
        paramsMap.put("shipparea", info.getShipparea());

        paramsMap.put("attachs", info.getAttachs());    //货源详情
        paramsMap.put("mark", info.getMark());

        paramsMap.put("bxprice", info.getBxprice()); //保险
        paramsMap.put("bxnum", info.getBxnum());

        paramsMap.put("voice", info.getVoice()); // 声音
        paramsMap.put("voicetime", info.getVoicetime());
        paramsMap.put("shipplength", info.getShipplength());
        return getBaseParams(false, paramsMap);
    }


    /**
     * 根据父级ID获取商品分类
     *
     * @param bigpid
     * @param pid
     * @return
     */
    public static Map<String, String> getCategoryVariety(String bigpid, String pid) {
        // Loads child categories; bigpid and pid name the parent levels the children are looked up
        // under.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("bigpid", bigpid);
        paramsMap.put("pid", pid);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 根据市场名字搜索市场
     *
     * @param cityid
     * @param name
     * @return
     */
    public static Map<String, String> getEcMarketSearchParams(String cityid, String name) {
        // Market search by city id and name; the name is sent as typed, with no trimming.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("cityid", cityid);
        paramsMap.put("name", name);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 设置身份
     *
     * @param roleid appid
     * @return
     */
    public static Map<String, String> getSetRoleParams(String roleid) {
        // Only roleid is sent.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("roleid", roleid);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 设置身份类型
     *
     * @param roletype 身份类型(0:未设置角色、1:个人买家、2:公司买家、3:供应商)
     * @return
     */
    public static Map<String, String> getSetRoleTypeParams(String roletype) {
        // roletype is sent as text; the 0 to 3 range in the Javadoc is not enforced here.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("roletype", roletype);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 推送绑定
     */
    public static Map<String, String> getBindPushParams(String deviceToken, String deviceType, String pushChannel,
                                                        String clientVersion, String userid) {
        // Camel-case arguments are written under snake_case keys, so deviceToken becomes
        // device_token and clientVersion becomes client_version. userid comes from the caller
        // rather than from stored preferences as in getHeaderParams.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("device_token", deviceToken);
        paramsMap.put("device_type", deviceType);
        paramsMap.put("push_channel", pushChannel);
        paramsMap.put("client_version", clientVersion);
        paramsMap.put("userid", userid);
        return getBaseParams(false, paramsMap);
    }

    /**
     * Marked deprecated. getPurchasePublishedMoreParams reads the same PurchasePublished type but
     * sends addressId in place of cityid, address, realname and mobile, sends marketcityid in
     * place of marketproid and marketcitycode, and adds specifications.
     */
    @Deprecated
    public static Map<String, String> getPurchasePublishedParams(PurchasePublished purchasePublished) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("title", purchasePublished.getTitle());
        paramsMap.put("bigpid", purchasePublished.getBigpid());
        paramsMap.put("pid", purchasePublished.getPid());
        paramsMap.put("catid", purchasePublished.getCatid());
        paramsMap.put("varieties", purchasePublished.getVarieties());
        paramsMap.put("productnot", purchasePublished.getProductnot());
        paramsMap.put("num", purchasePublished.getNum());
        paramsMap.put("start", purchasePublished.getStart());
        paramsMap.put("end", purchasePublished.getEnd());
        paramsMap.put("cityid", purchasePublished.getCityid());
        paramsMap.put("address", purchasePublished.getAddress());
        paramsMap.put("realname", purchasePublished.getRealname());
        paramsMap.put("mobile", purchasePublished.getMobile());
        paramsMap.put("content", purchasePublished.getContent());

        paramsMap.put("marketproid", purchasePublished.getMarketproid());
        paramsMap.put("marketcitycode", purchasePublished.getMarketcitycode());
        paramsMap.put("marketid", purchasePublished.getMarketid());
        paramsMap.put("position", purchasePublished.getPosition());
        paramsMap.put("yearmoney", purchasePublished.getYearmoney());

        paramsMap.put("unit", purchasePublished.getUnit());
        paramsMap.put("lng", purchasePublished.getLng());
        paramsMap.put("lat", purchasePublished.getLat());

        return getBaseParams(false, paramsMap);
    }


    /**
     * 发布供应
     *
     * @param purchasePublished
     * @return
     */
    public static Map<String, String> getSupplyPublishParams(SupplyPublished purchasePublished) {
        // Each getter's result is written as is, so images, specifications and the other composite
        // fields reach the map in whatever string form the entity already holds.
        Map<String, String> paramsMap = new HashMap<String, String>();


        paramsMap.put("pid", purchasePublished.getPid());
        paramsMap.put("title", purchasePublished.getTitle());
        paramsMap.put("bigpid", purchasePublished.getBigpid());
        paramsMap.put("moneyType", purchasePublished.getMoneyType());
        paramsMap.put("catid", purchasePublished.getCatid());
        paramsMap.put("productnot", purchasePublished.getProductnot());
        paramsMap.put("start", purchasePublished.getStart());
        paramsMap.put("end", purchasePublished.getEnd());
        paramsMap.put("cityid", purchasePublished.getCityid());
        paramsMap.put("address", purchasePublished.getAddress());
        paramsMap.put("realname", purchasePublished.getRealname());
        paramsMap.put("mobile", purchasePublished.getMobile());
        paramsMap.put("content", purchasePublished.getContent());
        paramsMap.put("unit", purchasePublished.getUnit());

        paramsMap.put("lng", purchasePublished.getLng());
        paramsMap.put("lat", purchasePublished.getLat());
        paramsMap.put("minsell", purchasePublished.getMinsell());
        paramsMap.put("images", purchasePublished.getImages());
        paramsMap.put("shuai", purchasePublished.getShuai());

        paramsMap.put("money", purchasePublished.getMoney());

        paramsMap.put("searchtxt", purchasePublished.getSearchtxt());
        paramsMap.put("histroySupply", purchasePublished.getHistroySupply());
        paramsMap.put("specifications", purchasePublished.getSpecifications());//规格

        return getBaseParams(false, paramsMap);
    }

    /**
     * 获取求购列表
     *
     * @param cursor
     * @param size
     * @param action
     * @return
     */
    public static Map<String, String> getPurchasePublishedListParams(String cursor, String size, String action) {
        // Purchase list for the current user: only the paging trio cursor, size and action.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("cursor", cursor);
        paramsMap.put("size", size);
        paramsMap.put("action", action);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 供应商查看供应列表
     *
     * @param cursor（下次翻页起始id）
     * @param offset（每页数量）
     * @param action（加载方向(0:下拉加载、1:上拉加载)）
     * @return
     */
    public static Map<String, String> getSupplyPublishListParams(String cursor, String offset, String action) {
        // Three-argument overload for the seller's own list; the eight- and nine-argument
        // overloads below add category, city and filter keys for the buyer's view.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("cursor", cursor);
        paramsMap.put("offset", offset);
        paramsMap.put("action", action);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 求购方查看供应列表
     *
     * @param cursor
     * @param offset
     * @param action
     * @return
     */
    public static Map<String, String> getSupplyPublishListParams(String cursor, String offset, String action, String bigpid, String pid, String catid, String cityid, String shuai) {
        // Buyer's view of supplies: besides paging, bigpid, pid and catid narrow the category
        // levels, cityid the location, and shuai is passed through unchanged.
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("cursor", cursor);
        paramsMap.put("offset", offset);
        paramsMap.put("action", action);

        paramsMap.put("bigpid", bigpid);
        paramsMap.put("pid", pid);
        paramsMap.put("catid", catid);
        paramsMap.put("cityid", cityid);
        paramsMap.put("shuai", shuai);
        return getBaseParams(false, paramsMap);
    }


    /**
     * Same keys as the eight-argument overload plus brandScope. Java picks among the three
     * getSupplyPublishListParams overloads by the number of String arguments: three, eight or
     * nine.
     */
    public static Map<String, String> getSupplyPublishListParams(String cursor, String offset, String action, String bigpid, String pid, String catid, String cityid, String shuai, String brandScope) {
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("cursor", cursor);
        paramsMap.put("offset", offset);
        paramsMap.put("action", action);

        paramsMap.put("bigpid", bigpid);
        paramsMap.put("pid", pid);
        paramsMap.put("catid", catid);
        paramsMap.put("cityid", cityid);
        paramsMap.put("shuai", shuai);
        paramsMap.put("brandScope", brandScope);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 求购方查找供应商
     *
     * @param cursor
     * @param offset
     * @param action
     * @return
     */
    public static Map<String, String> getFindSellerListParams(String cursor, String offset, String action, String bigpid, String pid, String catid, String cityid) {
        // Seller search uses the same category and city keys as the buyer's supply list but writes
        // no shuai key.
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("cursor", cursor);
        paramsMap.put("offset", offset);
        paramsMap.put("action", action);

        paramsMap.put("bigpid", bigpid);
        paramsMap.put("pid", pid);
        paramsMap.put("catid", catid);
        paramsMap.put("cityid", cityid);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 供应方查看找购方列表
     *
     * @param size
     * @param cursor（下次翻页起始id）
     * @param action（加载方向(0:下拉加载、1:上拉加载)）
     * @param cityid
     * @param lng
     * @param lat
     * @return
     */
    public static Map<String, String> getBuyersListParams(String size, String cursor, String action,
                                                          String cityid, String lng, String lat, String long1,String buyersize) {
        // The long1 argument is sent under the key long, because long is a Java keyword and cannot
        // be a parameter name; buyersize is written beside the position and city filters.
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("size", size);
        paramsMap.put("cursor", cursor);
        paramsMap.put("action", action);

        paramsMap.put("cityid", cityid);

        paramsMap.put("lng", lng);
        paramsMap.put("lat", lat);
        paramsMap.put("long", long1);
        paramsMap.put("buyersize", buyersize);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 供应详情
     *
     * @param id
     * @return
     */
    public static Map<String, String> getSupplyDetailParams(String id) {
        // Only the supply id is sent.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", id);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 订单详情
     *
     * @param id
     * @return
     */
    public static Map<String, String> getOrderDetailParams(String id) {
        // The id argument is sent under the key orderid, so callers pass an order id here despite
        // the generic parameter name.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("orderid", id);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 新增订单
     *
     * @param supplyOrder
     * @return
     */
    public static Map<String, String> getSupplyOrderAddParams(SupplyOrderAdd supplyOrder) {
        // Creating an order from a supply listing sends the listing id, the quantity and the full
        // receiving block: contact, mobile, address, city, coordinates and time.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("supplyid", supplyOrder.getSupplyid());
        paramsMap.put("num", supplyOrder.getNum());
        paramsMap.put("receivecontact", supplyOrder.getReceivecontact());
        paramsMap.put("recemobile", supplyOrder.getRecemobile());
        paramsMap.put("receiveaddress", supplyOrder.getReceiveaddress());
        paramsMap.put("receivecityid", supplyOrder.getReceivecityid());
        paramsMap.put("receivelng", supplyOrder.getReceivelng());
        paramsMap.put("receivelat", supplyOrder.getReceivelat());
        paramsMap.put("receivetime", supplyOrder.getReceivetime());
        return getBaseParams(false, paramsMap);
    }


    /**
     * 电商支付
     *
     * @param action
     * @param orderid
     * @param paykey
     * @param passwd
     * @param money
     * @return
     */
    public static Map<String, String> getEcPayOrderParams(String action, String orderid, String paykey, String passwd, String money) {
        // Online-shop payment uses the same orderid, paykey, passwd and money keys as
        // getPayParams, plus an action key.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("action", action);
        paramsMap.put("orderid", orderid);
        paramsMap.put("paykey", paykey);
        paramsMap.put("passwd", passwd);
        paramsMap.put("money", money);
        return getBaseParams(false, paramsMap);
    }



    /**
     * 电商 我的供应订单((综合/待付款/待成交/已成交/已取消)）
     *
     * @return
     */
    public static Map<String, String> getEcSupplyOrderParams(String action, String cursor, String offset, String status) {
        // status picks one of the order tabs named in the Javadoc; the value is passed through
        // without mapping.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("action", action);
        paramsMap.put("cursor", cursor);
        paramsMap.put("offset", offset);
        paramsMap.put("status", status);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 电商 我的求购订单(（综合/进行中/已结束)）
     *
     * @param status
     * @param cursor
     * @param size
     * @param action
     * @return
     */
    public static Map<String, String> getEcPurchaseOrderParams(String status, String cursor, String size, String action) {
        // The size argument is sent under the key offset, as in getEcSupplyOrderParams, so both
        // order lists use the same page-length key even though this method's parameter is named
        // size.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("action", action);
        paramsMap.put("cursor", cursor);
        paramsMap.put("offset", size);
        paramsMap.put("status", status);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 已报价列表
     *
     * @param orderid
     * @param cursor
     * @param size
     * @param action
     * @return
     */
    public static Map<String, String> getQuoteListParams(String orderid, String cursor, String size, String action) {
        // As in getEcPurchaseOrderParams, the size argument is written as offset; orderid selects
        // whose quotes are listed.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("action", action);
        paramsMap.put("cursor", cursor);
        paramsMap.put("offset", size);
        paramsMap.put("orderid", orderid);

        return getBaseParams(false, paramsMap);
    }


    /**
     * 报价
     *
     * @param purchaseQuote
     * @return
     */
    public static Map<String, String> getQuoteParams(PurchaseQuote purchaseQuote) {
        // A quote carries the purchase id, the price and the quoting party's details. createdate
        // is taken from the entity, so this method adds no timestamp of its own.
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("id", purchaseQuote.getId());
        paramsMap.put("price", purchaseQuote.getPrice());       // 报价

        paramsMap.put("realname", purchaseQuote.getRealname());
        paramsMap.put("phone", purchaseQuote.getPhone());
        paramsMap.put("originaddress", purchaseQuote.getOriginaddress());
        paramsMap.put("gytype", purchaseQuote.getGytype());
        paramsMap.put("note", purchaseQuote.getNote());
        paramsMap.put("tdtype", purchaseQuote.getTdtype());
        paramsMap.put("ncycle", purchaseQuote.getNcycle());
        paramsMap.put("createdate", purchaseQuote.getCreatedate());

        paramsMap.put("content", purchaseQuote.getContent());
        paramsMap.put("mainproducts", purchaseQuote.getMainproducts());
        paramsMap.put("supplylimit", purchaseQuote.getSupplylimit());
        paramsMap.put("suppliers", purchaseQuote.getSuppliers());
        return getBaseParams(false, paramsMap);
    }

    /**
     * 求购方查看供应详情
     *
     * @param id
     * @param orderid
     * @return
     */
    public static Map<String, String> getQuoteDetailParams(String id, String orderid) {
        // Both the supply id and the order id are sent, so one supply can be looked up within a
        // given order.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", id);
        paramsMap.put("orderid", orderid);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 取消供应订单
     *
     * @param orderid
     * @return
     */
    public static Map<String, String> getCancelSupplyOrderParams(String orderid) {
        // Only the order id is needed to cancel.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("orderid", orderid);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 获取求购列表
     *
     * @param cursor
     * @param size
     * @param action
     * @param bigpid
     * @param catid
     * @param varieties
     * @param cityid
     * @return
     */
    public static Map<String, String> getPurchaseListParams(String cursor, String size, String action, String bigpid, String catid, String varieties, String cityid) {
        // Purchase search filters by bigpid, catid, varieties and city. Unlike the supply lists it
        // writes no pid key and uses size rather than offset for the page length.
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("cursor", cursor);
        paramsMap.put("size", size);
        paramsMap.put("action", action);

        paramsMap.put("bigpid", bigpid);
        paramsMap.put("catid", catid);
        paramsMap.put("varieties", varieties);
        paramsMap.put("cityid", cityid);

        return getBaseParams(false, paramsMap);
    }


    /**
     * 求购方查找采购商
     *
     * @param marketid
     * @param buyersize
     * @param cursor
     * @return
     */
    public static Map<String, String> findBuyersMore(String marketid, String buyersize, String cursor) {
        // marketid and buyersize are sent with cursor; no action key is written, unlike most paged
        // lists here.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("marketid", marketid);
        paramsMap.put("buyersize", buyersize);
        paramsMap.put("cursor", cursor);

        return getBaseParams(false, paramsMap);
    }


    /**
     * Large-customer profile: avatar, name, phone and license, each passed through as given.
     */
    public static Map<String, String> saveBigCustomerInfo(String avatar, String realname, String mobile, String license) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("avatar", avatar);
        paramsMap.put("realname", realname);
        paramsMap.put("mobile", mobile);
        paramsMap.put("license", license);
        return getBaseParams(false, paramsMap);
    }

    /**
     * 供应商发布销售信息
     *
     * @param businessPublish
     * @return
     */
    public static Map<String, String> getBusinessPushlishedParams(BusinessPublish businessPublish) {
        // Seller sale notice built from BusinessPublish: location first, then the three category
        // levels, then contact, unit, address and the supply market.
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("cityid", businessPublish.getCityid());

        paramsMap.put("lng", businessPublish.getLng());
        paramsMap.put("lat", businessPublish.getLat());

        paramsMap.put("bigpid", businessPublish.getBigpid());
        paramsMap.put("pid", businessPublish.getPid());
        paramsMap.put("catid", businessPublish.getCatid());

        paramsMap.put("realname", businessPublish.getRealname());
        paramsMap.put("mobile", businessPublish.getMobile());
        paramsMap.put("unit", businessPublish.getUnit());
        paramsMap.put("address", businessPublish.getAddress());
        paramsMap.put("supplymarket", businessPublish.getSupplymarket());   // 供应市场
        return getBaseParams(false, paramsMap);
    }


    /**
     * 公司供应商信息入库（公司供应商）
     *
     * @param realname
     * @param mobile
     * @return
     */
    public static Map<String, String> saveWarehouseInfo(String avatar, String realname, String mobile, String nickname, String idphoto1, String idphoto2, String menlogo) {
        // Company supplier record: beyond the realname and mobile in the Javadoc, avatar,
        // nickname, two id photos and menlogo are written as given.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("avatar", avatar);
        paramsMap.put("realname", realname);
        paramsMap.put("mobile", mobile);
        paramsMap.put("nickname", nickname);
        paramsMap.put("idphoto1", idphoto1);
        paramsMap.put("idphoto2", idphoto2);
        paramsMap.put("menlogo", menlogo);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 供应商销售历史
     *
     * @param bigpid
     * @param pid
     * @param catid
     * @param cityid
     * @return
     */
    public static Map<String, String> getBusinessHistoryParams(String bigpid, String pid, String catid, String cityid,
                                                               String cursor, String action, String offset) {
        // Paged history filtered by category levels and city; the page length goes under offset,
        // as in the other supply lists.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bigpid", bigpid);
        paramsMap.put("pid", pid);
        paramsMap.put("catid", catid);
        paramsMap.put("cityid", cityid);
        paramsMap.put("cursor", cursor);
        paramsMap.put("action", action);
        paramsMap.put("offset", offset);


        return getBaseParams(false, paramsMap);
    }


    /**
     * 批发市场介绍
     *
     * @param marketid
     * @param buyersize
     * @return
     */
    public static Map<String, String> getMarketDetailParams(String marketid, String buyersize) {
        // Market detail sends the market id and the buyersize value.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("marketid", marketid);
        paramsMap.put("buyersize", buyersize);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 供应商详情
     *
     * @param id
     * @return
     */
    public static Map<String, String> getSellerDetailParams(String id) {
        // Starts from getHeaderParams, so the seven client values travel in the body together with
        // id. Because getHeaderParams builds a new map on each call, adding id here touches no
        // other request.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("id", id);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 检索信息
     *
     * @param keyword
     * @param size
     * @param cursor
     * @param action
     * @param typeid
     * @return
     */
    public static Map<String, String> getSearchParams(String keyword, String size, String cursor, String action, String typeid) {
        // keyword is written as given, with no trimming, beside the paging trio and typeid.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("keyword", keyword);
        paramsMap.put("size", size);
        paramsMap.put("cursor", cursor);
        paramsMap.put("action", action);
        paramsMap.put("typeid", typeid);
        return getBaseParams(false, paramsMap);
    }


    /**
     * 公司中心我的报价详情
     * @param supplyuserid
     * @param orderid
     * @return
     */
    public static Map<String,String> getMyQuoteDetailParams(String supplyuserid,String orderid){
        // Sends the supplier's user id with the order id.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("supplyuserid",supplyuserid);
        paramsMap.put("orderid",orderid);
        return getBaseParams(false,paramsMap);
    }

    /**
     * 供应订单状态,通知方式
     * @param orderid
     * @param typeid
     * @return
     */
    public static Map<String,String> getRemindSupplyOrderParams(String orderid, String typeid){
        // Keys are put in the reverse order of the parameters; since the map is a HashMap this
        // does not change what is sent.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("typeid",typeid);
        paramsMap.put("orderid",orderid);
        return getBaseParams(false,paramsMap);
    }

    /**
     * 浏览记录
     * @param count
     * @return
     */
    public static Map<String,String> getBrowseRecordParams(String count){
        // Only count is sent.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("count",count);
        return getBaseParams(false,paramsMap);
    }

    /**
     * 角色搜索 co 公司 la 劳务
     * @param type
     * @param action
     * @param cursor
     * @param offset
     * @param addressCode
     * @param levelType
     * @param bigName
     * @return
     */
    public static Map<String,String> getMarketPriceParams(String type,String action,String cursor,
                                                          String offset,String addressCode,String levelType,String bigName){
        // All seven arguments are written under their own names, keeping the camel-case spellings
        // addressCode, levelType and bigName as keys.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("type",type);
        paramsMap.put("action",action);
        paramsMap.put("cursor",cursor);
        paramsMap.put("offset",offset);
        paramsMap.put("addressCode",addressCode);
        paramsMap.put("levelType",levelType);
        paramsMap.put("bigName",bigName);
        return getBaseParams(false,paramsMap);
    }

    /**
     * 获取行情
     * @param type
     * @return
     */
    public static Map<String,String> getMarketConditionParams(String type){
        // Like getSellerDetailParams, this begins with the header values, so the client identity
        // is part of the body alongside type.
        Map<String,String> paramsMap = getHeaderParams();
        paramsMap.put("type",type);
        return getBaseParams(false,paramsMap);
    }

    /**
     * 新增或修改地址
     * @param address
     * @return
     */
    public static Map<String,String> getAddAddressParams(Address address){
        // Maps the snake_case getters of Address to the request keys: receiver_name goes under
        // receiverName and receiver_phone under receiverPhone, while is_default keeps its
        // underscore. No id key is written, so the map itself names no stored record.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("receiverName",address.getReceiver_name());
        paramsMap.put("cityid",address.getCityid());
        paramsMap.put("address",address.getAddress());
        paramsMap.put("receiverPhone",address.getReceiver_phone());
        paramsMap.put("is_default",address.getIs_default());
        return getBaseParams(false,paramsMap);
    }

    /**
     * 删除地址
     * @param ids
     * @return
     */
    public static Map<String,String> getDeleteAddressParams(String ids){
        // ids is passed as a single string and is not split or joined here.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("ids",ids);
        return getBaseParams(false,paramsMap);
    }

    /**
     * 设为默认地址
     * @param id
     * @return
     */
    public static Map<String,String> getSetDefaultAddressParams(String id){
        // Only the id of the address to mark as default is sent.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("id",id);
        return getBaseParams(false,paramsMap);
    }

    /**
     * 进出明细
     * @param cursor
     * @param typeid
     * @param offset
     * @param month
     * @return
     */
    public static Map<String,String> getIncomeStatement(String cursor,String typeid,String offset,String month){
        // month is sent with the paging values; its format is left to the caller.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("cursor",cursor);
        paramsMap.put("typeid",typeid);
        paramsMap.put("offset",offset);
        paramsMap.put("month",month);
        return getBaseParams(false,paramsMap);
    }

    /**
     * 用户注册协议
     * @return
     */
    public static Map<String,String> getUserSign(){
        // No fields are needed, and the empty map returned is the caller's to extend.
        Map<String,String> paramsMap = new HashMap<>();
        return getBaseParams(false,paramsMap);
    }

    /**
     * 保存购物车商品，并生成订单，创建支付账单
     * @return
     */
    public static Map<String, String> getSaveEcCartOrderParams(EcCartOrder cartOrder) {
        // Starts from the header map and returns it directly without getBaseParams, which gives
        // the same result since that call returns its argument unchanged. ids, units and quantitys
        // are each one string taken from EcCartOrder and are not split here.
        Map<String, String> paramsMap = RequestParam.getHeaderParams();
        paramsMap.put("ids", cartOrder.getIds());
        paramsMap.put("units", cartOrder.getUnits());
        paramsMap.put("quantitys", cartOrder.getQuantitys());
        paramsMap.put("receivingaddressid", cartOrder.getReceivingaddressid());
        return paramsMap;
    }


    /**
     * 发布多品求购信息
     * @param purchasePublished
     * @return
     */
    public static Map<String, String> getPurchasePublishedMoreParams(PurchasePublished purchasePublished) {
        // Multi-item purchase listing: sends addressId and marketcityid where the deprecated
        // builder sent separate address, contact and market fields, and adds specifications.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("title", purchasePublished.getTitle());
        paramsMap.put("bigpid", purchasePublished.getBigpid());
        paramsMap.put("pid", purchasePublished.getPid());
        paramsMap.put("catid", purchasePublished.getCatid());
        paramsMap.put("varieties", purchasePublished.getVarieties());
        paramsMap.put("productnot", purchasePublished.getProductnot());
        paramsMap.put("num", purchasePublished.getNum());
        paramsMap.put("start", purchasePublished.getStart());
        paramsMap.put("end", purchasePublished.getEnd());
        paramsMap.put("addressId", purchasePublished.getAddressId());
        paramsMap.put("content", purchasePublished.getContent());

        paramsMap.put("marketcityid", purchasePublished.getMarketcityid());
        paramsMap.put("marketid", purchasePublished.getMarketid());
        paramsMap.put("position", purchasePublished.getPosition());
        paramsMap.put("yearmoney", purchasePublished.getYearmoney());

        paramsMap.put("unit", purchasePublished.getUnit());
        paramsMap.put("lng", purchasePublished.getLng());
        paramsMap.put("lat", purchasePublished.getLat());
        paramsMap.put("specifications", purchasePublished.getSpecifications());

        return getBaseParams(false, paramsMap);
    }

    /**
     * 添加商品到购物车
     * @return
     */
    public static Map<String,String> getAddGoodsToEcCartParams(String goods_id){
        // Header-based like the other cart builders, so the body carries the client identity along
        // with goods_id.
        Map<String,String> paramsMap = getHeaderParams();
        paramsMap.put("goods_id",goods_id);
        return paramsMap;
    }

    /**
     * 从购物车中移除
     * @param goodsId
     * @return
     */
    public static Map<String,String> getDeleteFromEcCartParams(String goodsId){
        // Uses the same goods_id key as getAddGoodsToEcCartParams; the camel-case argument goodsId
        // is written under the snake_case key.
        Map<String,String> paramsMap = getHeaderParams();
        paramsMap.put("goods_id",goodsId);
        return paramsMap;
    }

    /**
     * 检查版本更新
     * @param versionName
     * @return
     */
    public static Map<String,String> getCheckVersionParams(String versionName){
        // Only the version name is sent, under client_version, and no header values are merged in,
        // unlike the cart builders.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("client_version",versionName);
        return paramsMap;
    }

    /**
     * 收款账号
     * @return
     */
    public static Map<String,String> getAddPayAccountParams(String id,String account,String realname,String mobile,String subbranch){
        // Payment account record with id, account, holder name, mobile and subbranch; the map is
        // returned directly.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("id",id);
        paramsMap.put("account",account);
        paramsMap.put("realname",realname);
        paramsMap.put("mobile",mobile);
        paramsMap.put("subbranch",subbranch);
        return paramsMap;
    }

    /**
     * 用户删除收款账号
     * @param id
     * @return
     */
    public static Map<String,String> getDeletePayAccountParams(String id){
        // Builds the same single-key map as getSetDefaultAccountParams.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("id",id);
        return paramsMap;
    }

    /**
     * 用户设置默认收款账号
     * @param id
     * @return
     */
    public static Map<String,String> getSetDefaultAccountParams(String id){
        // Only id is written, giving the same map as getDeletePayAccountParams for the same id.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("id",id);
        return paramsMap;
    }

    /**
     * 用户收款帐号列表
     * @param isDefault
     * @return
     */
    public static Map<String,String> getPayAccountListParams(String isDefault){
        Map<String,String> paramsMap = new HashMap<>();
        // The isDefault argument is sent under the key default, a Java keyword that cannot be used
        // as a parameter name.
        paramsMap.put("default",isDefault);
        return paramsMap;
    }

    /**
     * 提现申请（提现状态：正常）
     * @param id
     * @param money
     * @param code
     * @return
     */
    public static Map<String,String> getApplyForAccountParams(String id,String money,String code){
        // Withdrawal on an existing account: unlike getWithdrawParams, it sends only the account
        // id, amount and code, with no name or id number.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("id",id);
        paramsMap.put("money",money);
        paramsMap.put("code",code);
        return paramsMap;
    }

    /**
     * 攒货地列表
     * @param cursor
     * @param offset
     * @return
     */
    public static Map<String,String> publishedGoodsList(String cursor, String offset){
        // Header-based list: the seven client values plus cursor and offset, with no action key.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("cursor",cursor);
        paramsMap.put("offset",offset);
        return paramsMap;
    }

    /**
     * 攒货地列表删除
     * @param id
     * @return
     */
    public static Map<String,String> publishedGoodsListDelete(String id){
        // Header values plus the listing id; the refresh builder below builds a map with identical
        // content for the same id.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("id",id);
        return paramsMap;
    }

    /**
     * 攒货地列表刷新
     * @param id
     * @return
     */
    public  static Map<String,String> publishedGoodsListRefresh(String id){
        // Same content as publishedGoodsListDelete for the same id.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("id",id);
        return paramsMap;
    }

    /**
     * 求购记录刷新
     * @param number
     * @return
     */
    public static Map<String,String> publishedPurchaseRecordRefresh(String number){
        // Purchase records are addressed by number rather than id, and the header values are
        // merged in.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("number",number);
        return paramsMap;
    }

    /**
     * 修改求购记录
     * @return
     */
    public static Map<String, String> getEditPurchaseRecordParams(EditPurchasePublished entity) {
        // Edit form of getPurchasePublishedMoreParams: it adds the record number and sends the
        // same fields except productnot, which is not written here.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("number", entity.getNumber());
        paramsMap.put("title", entity.getTitle());
        paramsMap.put("bigpid", entity.getBigpid());
        paramsMap.put("pid", entity.getPid());
        paramsMap.put("catid", entity.getCatid());
        paramsMap.put("varieties", entity.getVarieties());
        paramsMap.put("num", entity.getNum());
        paramsMap.put("start", entity.getStart());
        paramsMap.put("end", entity.getEnd());
        paramsMap.put("addressId", entity.getAddressId());
        paramsMap.put("content", entity.getContent());

        paramsMap.put("marketcityid", entity.getMarketcityid());
        paramsMap.put("marketid", entity.getMarketid());
        paramsMap.put("position", entity.getPosition());
        paramsMap.put("yearmoney", entity.getYearmoney());

        paramsMap.put("unit", entity.getUnit());
        paramsMap.put("lng", entity.getLng());
        paramsMap.put("lat", entity.getLat());
        paramsMap.put("specifications", entity.getSpecifications());

        return getBaseParams(false, paramsMap);
    }

    /**
     * 求购记录删除
     * @param number
     * @return
     */
    public static Map<String,String> publishedPurchaseRecordDelete(String number){
        // Same shape as publishedPurchaseRecordRefresh: header values plus number.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("number",number);
        return paramsMap;
    }

    /**
     * 供应记录刷新
     * @param number
     * @return
     */
    public static Map<String,String> publishedSupplyRecordRefresh(String number){
        // Supply records are also addressed by number, on top of the header values.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("number",number);
        return paramsMap;
    }

    /**
     * 修改供应记录
     * @param purchasePublished
     * @return
     */
    public static Map<String, String> getEditSupplyRecordParams(EditSupplyPublished purchasePublished) {
        // Edit form of getSupplyPublishParams: number names the record, and productnot is the one
        // publish field not sent.
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("number", purchasePublished.getNumber());
        paramsMap.put("pid", purchasePublished.getPid());
        paramsMap.put("title", purchasePublished.getTitle());
        paramsMap.put("bigpid", purchasePublished.getBigpid());
        paramsMap.put("moneyType", purchasePublished.getMoneyType());
        paramsMap.put("catid", purchasePublished.getCatid());
        paramsMap.put("start", purchasePublished.getStart());
        paramsMap.put("end", purchasePublished.getEnd());
        paramsMap.put("cityid", purchasePublished.getCityid());
        paramsMap.put("address", purchasePublished.getAddress());
        paramsMap.put("realname", purchasePublished.getRealname());
        paramsMap.put("mobile", purchasePublished.getMobile());
        paramsMap.put("content", purchasePublished.getContent());
        paramsMap.put("unit", purchasePublished.getUnit());

        paramsMap.put("lng", purchasePublished.getLng());
        paramsMap.put("lat", purchasePublished.getLat());
        paramsMap.put("minsell", purchasePublished.getMinsell());
        paramsMap.put("images", purchasePublished.getImages());
        paramsMap.put("shuai", purchasePublished.getShuai());

        paramsMap.put("money", purchasePublished.getMoney());

        paramsMap.put("searchtxt", purchasePublished.getSearchtxt());
        paramsMap.put("histroySupply", purchasePublished.getHistroySupply());
        paramsMap.put("specifications", purchasePublished.getSpecifications());//规格

        return getBaseParams(false, paramsMap);
    }

    /**
     * 供应记录删除
     * @param number
     * @return
     */
    public static Map<String,String> publishedSupplyRecordDelete(String number){
        // Same shape as publishedSupplyRecordRefresh: header values plus number.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("number",number);
        return paramsMap;
    }

    /**
     * 货主选择车辆
     * @param caruserid
     * @param goodsId
     * @return
     */
    public static Map<String,String> shipperChooseCar(String caruserid, String goodsId){
        // The shipper's choice pairs a driver user id with a goods id; goodsId keeps its
        // camel-case spelling as the key.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("caruserid",caruserid);
        paramsMap.put("goodsId",goodsId);
        return paramsMap;
    }

    /**
     * 我要出价（type 0已出价 1未出价）
     * @param type
     * @param cursor
     * @param offset
     * @return
     */
    public static Map<String,String> getMyPriceParams(int type,String cursor,String offset){
        // type is the one int parameter in this class; it is turned into text by concatenation, so
        // 0 and 1 become the strings 0 and 1 that match the Javadoc codes.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("type",type+"");
        paramsMap.put("cursor",cursor);
        paramsMap.put("offset",offset);
        return paramsMap;
    }

    /**
     * 修改出价
     * @param id
     * @param money
     * @param type
     * @return
     */
    public static Map<String,String> getModifyPriceParams(String id,String money,String type){
        // Here type is already a String, unlike getMyPriceParams, so any conversion is up to the
        // caller.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("id",id);
        paramsMap.put("money",money);
        paramsMap.put("type",type);
        return paramsMap;
    }

    /**
     * 取消出价
     * @param id
     * @param type
     * @return
     */
    public static Map<String,String> getCancelPriceParams(String id,String type){
        // Cancelling sends the same id and type as a price change but no money.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("id",id);
        paramsMap.put("type",type);
        return paramsMap;
    }


    /**
     * 根据品名ID获取规格
     * @param bigpid
     * @param pid
     * @param catid
     * @return
     */
    public static Map<String,String> getSpecificationParams(String bigpid,String pid,String catid){
        // Loads specifications for one category path; all three levels bigpid, pid and catid are
        // sent beside the header values.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("bigpid",bigpid);
        paramsMap.put("pid",pid);
        paramsMap.put("catid",catid);
        return paramsMap;
    }

    /**
     * 个人实名认证
     * @param realname
     * @param idnum
     * @return
     */
    public static Map<String,String> getAuditRealnameParams(String realname,String idnum){
        // The real-name check sends name and id number along with the header values in the body.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("realname",realname);
        paramsMap.put("idnum",idnum);
        return paramsMap;
    }

    /**
     * 商家品牌范围认证申请参数
     * @param brandScope
     * @return
     */
    public static Map<String,String> getBrandScopeApplyParams(BrandScope brandScope){
        // Copies five BrandScope fields. receiveGoodsTime from the entity is sent under the
        // shorter key receiveTime, while the other four keys match their getter names.
        Map<String, String> paramsMap = getHeaderParams();
        paramsMap.put("name",brandScope.getName());
        paramsMap.put("shopName",brandScope.getShopName());
        paramsMap.put("city",brandScope.getCity());
        paramsMap.put("detailAddress",brandScope.getDetailAddress());
        paramsMap.put("receiveTime",brandScope.getReceiveGoodsTime());
        return paramsMap;
    }
}
