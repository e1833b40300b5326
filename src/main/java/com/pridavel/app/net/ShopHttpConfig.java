/*
 * Builds and sends the app's shop, address, order, payment, login, review, farm and coupon
 * requests, each as one static call that returns nothing and reports back through the given
 * Okhttputils.OkutListener. Each request method gets a fresh header map from
 * RequestParam.getHeaderParams(), puts its arguments into a string map under the server's field
 * names, joins a base URL with an endpoint path, and hands everything to the singleton from
 * Okhttputils.Instanse(context). Plain form posts use postFromBody, file uploads use upImgesomes,
 * and requests with no body use getnet. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.pridavel.app.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.OrderShopInfoEntity;
import com.pridavel.app.entity.SmsCodeEntity;
import com.pridavel.app.utils.Okhttputils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields. A new endpoint follows the same pattern: headers, body
 * map, URL, then one Okhttputils call with the listener and the reply class.
 */
public class ShopHttpConfig {

    // 加入购物车
    public static void addshop(Context context, String catid, Okhttputils.OkutListener ok) {
        // The headers are fetched again on every call rather than cached, so any change
        // RequestParam makes to them is picked up by the next request.
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        map_body.put("catid", catid);
        // The reply class is fixed to BaseEntity here, so callers of the cart and collection calls
        // cannot ask for a richer reply type.
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/ec_shoppingcart/add", map_body, ok, BaseEntity.class);
    }

    // 减少
    public static void wheathershop(Context context, String catid, Okhttputils.OkutListener ok) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        map_body.put("catid", catid);
        // Uses the same body shape as addshop, a single catid, but sends it to the minus path, so
        // only the URL tells the two calls apart.
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/ec_shoppingcart/minus", map_body, ok, BaseEntity.class);
    }

    //删除购物车
    public static void deletshop(Context context, String catid, Okhttputils.OkutListener ok) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // The argument is named catid but goes out under the key orderids, so callers must pass
        // whatever order id or list of ids the delete endpoint expects.
        map_body.put("orderids", catid);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/ec_shoppingcart/delete", map_body, ok, BaseEntity.class);
    }

//   收藏
    public static void Collectionadd(Context context, String catid, Okhttputils.OkutListener ok) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        map_body.put("catid", catid);
        // Sends one catid to add a collection entry. The reply is parsed into BaseEntity, the same
        // as for the cart calls.
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/ec_collection/add", map_body, ok, BaseEntity.class);
    }

//    删除收藏
    public static void Collectiondelte(Context context, String catid, Okhttputils.OkutListener ok) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // Uses the plural key catids, unlike Collectionadd, which uses catid, so both spellings
        // must stay as written.
        map_body.put("catids", catid);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/ec_collection/del", map_body, ok, BaseEntity.class);
    }

    //    地址
    public static void Addresssearch(Context context, String isdefault, Okhttputils.OkutListener ok,
                                     Class<? extends BaseEntity> clx) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // The caller picks isdefault, so the same search can return the default address or other
        // addresses. requestAdress is this call with the value fixed to "1".
        map_body.put("isdefault", isdefault);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/address/search", map_body, ok, clx);
    }

    //地区获取
    public static void App_addressgetarea(Context context, String provinceid, String cityid, Okhttputils.OkutListener ok,
                                          Class<? extends BaseEntity> clx) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        map_body.put("provinceid", provinceid);
        // Both ids are always put, even if null, so one endpoint can serve province, city or
        // district lookups depending on which ids the caller fills in.
        map_body.put("cityid", cityid);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/address/getarea", map_body, ok, clx);
    }

    //   新地址添加
    public static void App_addressadds(Context context, String name, String phone, String areaid, String details,
                                       String adressnum, String longitude, String latitude, String isDefault, String type,
                                       Okhttputils.OkutListener ok,
                                       Class<? extends BaseEntity> clx
    ) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        map_body.put("name", name);
        map_body.put("phone", phone);
        map_body.put("areaid", areaid);
        map_body.put("details", details);
        map_body.put("adressnum", adressnum);
        map_body.put("longitude", longitude);
        map_body.put("latitude", latitude);
        // The isDefault argument goes out under the key default, not isDefault. Renaming the key
        // changes which field the server reads.
        map_body.put("default", isDefault);
        map_body.put("type", type);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/address/adds", map_body, ok, clx);
    }

    // 地址修改
    public static void App_addressupdate(Context context, String name, String phone, String areaid, String details,
                                         String adressnum, String longitude, String latitude, String isDefault, String addressid,
                                         String type,
                                         Okhttputils.OkutListener ok,
                                         Class<? extends BaseEntity> clx) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        // Logs the address id at error level before the body is built, so every update leaves the
        // id in logcat.
        Log.e("TAG", "App_addressupdate: ======" + addressid);
        Map<String, String> map_body = new HashMap<>();
        map_body.put("name", name);
        map_body.put("phone", phone);
        map_body.put("areaid", areaid);
        map_body.put("details", details);
        map_body.put("adressnum", adressnum);
        map_body.put("longitude", longitude);
        map_body.put("latitude", latitude);
        map_body.put("default", isDefault);
        // The body is the same as App_addressadds with the addressid added, which tells the server
        // which stored address to overwrite.
        map_body.put("addressid", addressid);
        map_body.put("type", type);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/address/update", map_body, ok, clx);
    }

    /**
     * Deletes one address by its id. The reply class is chosen by the caller, as it is for the
     * other address calls.
     */
    public static void App_addressdel(Context context, String addressid,
                                      Okhttputils.OkutListener ok,
                                      Class<? extends BaseEntity> clx) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        map_body.put("addressid", addressid);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/address/del", map_body, ok, clx);
    }

    //收藏查询
    public static void querey(Context context, Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        // Sends a GET through getnet with headers only. The context goes in twice: once to reach
        // the Okhttputils instance and once as an argument to getnet.
        Okhttputils.Instanse(context).getnet(map_head, context, HttpConfig.BASE_HOST_URL + "/ec_collection/search", listener, cls);
    }


//    订单提交

    public static void App_Orederadd(Context context, String orderids, String catid,
                                     String buy_num, String addressid, String couponid,
                                     String integralid, String totallmoney, String finallymoney,
                                     String freight, String ordertype,
                                     Okhttputils.OkutListener ok,
                                     Class<? extends BaseEntity> clx

    ) {
        // Supports two ways of ordering. One passes orderids, for items already held as cart
        // orders. The other passes catid with buy_num, for buying one item directly. A caller may
        // send either one or both.
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // The orderids key is left out entirely when the argument is null, not sent with a null
        // value.
        if (orderids != null) {
            map_body.put("orderids", orderids);
        }
        // The two direct-buy fields travel together. For example, catid "12" with buy_num null
        // sends neither key, so a quantity without an item, or an item without a quantity, is
        // dropped silently.
        if (catid != null && buy_num != null) {
            map_body.put("catid", catid);
            map_body.put("buy_num", buy_num);
        }
        // The remaining fields are always put, even when null. Note the key spelling totallmoney,
        // which differs from totalmoney in commitPickOrder.
        map_body.put("addressid", addressid);
        map_body.put("couponid", couponid);
        map_body.put("integralid", integralid);
        map_body.put("totallmoney", totallmoney);
        map_body.put("finallymoney", finallymoney);
        map_body.put("freight", freight);
        map_body.put("ordertype", ordertype);
        // This call goes to BASE_TEST_URL, not BASE_HOST_URL. Changing either constant in
        // HttpConfig moves order submission separately from most other calls.
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_TEST_URL + "/order/add", map_body, ok, clx);
    }


    //检索默认地址
    public static void requestAdress(Context context, Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // Always asks for the default address with the literal "1". Callers that need other
        // addresses must use Addresssearch.
        map_body.put("isdefault", "1");
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/address/search", map_body, listener, cls);
    }

    //    支付
    public static void Apppay(Context context, String type, String orderid, String total_amount,
                              Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // The type value is passed through as given. It is also the field that tells the pay
        // endpoint which payment kind to prepare for orderid and total_amount.
        map_body.put("type", type);
        map_body.put("orderid", orderid);
        map_body.put("total_amount", total_amount);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/ec_pay/pay", map_body, listener, cls);
    }

    //   登录
    public static void Login(Context context, String mobile, String smscode, Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        // The body is built before the headers. Order does not matter here, because the two maps
        // are independent until postFromBody receives both.
        Map<String, String> map_body = new HashMap<>();
        map_body.put("mobile", mobile);
        map_body.put("smscode", smscode);
        Map<String, String> map_head = RequestParam.getHeaderParams();
        // The mobile and smscode pair is expected to come after a SendSms call for the same
        // number, since the login endpoint checks the code that was sent.
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/user/login", map_body, listener, cls);
    }

    //订单取消
    public static void CancleOrder(Context context, int position,
                                   List<OrderShopInfoEntity.DataBean> data,
                                   Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // Reads the order id from the list entry at position. The position must be from 0 to
        // data.size() - 1, or List.get throws before any request is sent.
        map_body.put("orderid", data.get(position).getOrderid());
        // The same getOrderid value is read a second time only for logging, so the logged id
        // matches the one that was posted.
        Log.e("orderid======", data.get(position).getOrderid());
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/order/cancle", map_body, listener, cls);
    }

    //订单删除
    public static void DeleteOrder(Context context, int position,
                                   List<OrderShopInfoEntity.DataBean> data,
                                   Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // Mirrors CancleOrder exactly except for the path, order/del instead of order/cancle, with
        // the same limits on position.
        map_body.put("orderid", data.get(position).getOrderid());
        Log.e("orderid======", data.get(position).getOrderid());
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/order/del", map_body, listener, cls);
    }

//    获取验证码
    public static void SendSms(Context context, String phonenum,
                               Okhttputils.OkutListener okutListener) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        map_body.put("mobile", phonenum);
        // The reply class is fixed to SmsCodeEntity, so callers of SendSms cannot supply their own
        // reply type.
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/sms/login", map_body, okutListener, SmsCodeEntity.class);
    }

    //司机抢单
    public static void push(Context context, String orderids,
                            Okhttputils.OkutListener okutListener,
                            Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // orderids is sent as one string. Whether it holds a single id or a joined list is up to
        // the caller and the push endpoint.
        map_body.put("orderids", orderids);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/orderhandle/push", map_body, okutListener, cls);
    }


    //简约模式司机查询
    public static void driverqurey(Context context, String type, Okhttputils.OkutListener okutListener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // One type value chooses the list variant returned by getlist. cardletadriverqurey adds an
        // orderid to fetch a single order from the same group of endpoints.
        map_body.put("type", type);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/orderhandle/getlist", map_body, okutListener, cls);
    }

    //     详情模式
    public static void cardletadriverqurey(Context context, String orderid, String type,
                                           Okhttputils.OkutListener okutListener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        map_body.put("orderid", orderid);
        map_body.put("type", type);
        // Sends both orderid and type, so the details endpoint can return different views of the
        // same order.
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/orderhandle/getdetails", map_body, okutListener, cls);
    }


    //确认收货
    public static void ConfirmReceipt(Context context, String type, String orderid,
                                      Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // Confirms receipt of orderid. The type field travels with it in the same way as in the
        // other orderhandle calls.
        map_body.put("orderid", orderid);
        map_body.put("type", type);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/orderhandle/sure", map_body, listener, cls);

    }

    //提交评价
    public static void RemarkPost(Context context, List<File> file, String catid, String level,
                                  String value, Okhttputils.OkutListener listener,
                                  Class<? extends BaseEntity> cls
    ) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        // A HashMap is declared here instead of a Map, which matches the type that upImgesomes
        // takes for the text fields sent with the files.
        HashMap<String, String> map_body = new HashMap<>();
        // The catid argument goes out under the key orderid, so callers must pass the order's id
        // even though the parameter name says catid.
        map_body.put("orderid", catid);
        map_body.put("value", value);
        map_body.put("level", level);
        // Posts the files and the text fields in one upload call. Unlike postFromBody, this call
        // takes the context again and lists the URL before the header map.
        Okhttputils.Instanse(context).upImgesomes(
                context, HttpConfig.BASE_HOST_URL + "/remark/post", file, map_head, map_body, listener, cls
        );
    }

    public static void ecmain(Context context,
                              String type,
                              Okhttputils.OkutListener okutListener,
                              Class<? extends BaseEntity> cls
    ) {

        // Local names differ here (headerParams, param), but the steps match every other form post
        // in this class.
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        Map<String, String> param = new HashMap<>();
        // The type value selects which category set the index/category endpoint returns.
        param.put("type", type);
        Okhttputils.Instanse(context).postFromBody(headerParams, HttpConfig.BASE_HOST_URL +
                "/index/category", param, okutListener, cls);
    }

    //联网查询审核状态
    public static void quereystatus(Context context, Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        // A GET with no body. The server works out whose review status to return from the headers
        // alone.
        Okhttputils.Instanse(context).getnet(map_head, context, HttpConfig.BASE_HOST_URL + "/shoper/status", listener, cls);
    }

    // 按位置查询采摘园
    public static void Pick(Context context, String longitude, String latitude,
                            String county, String city, String page,
                            Okhttputils.OkutListener okutListener,
                            Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // Coordinates, county, city and page all go out as strings. page drives paging, so the
        // caller must raise it to get each further page of orchards.
        map_body.put("longitude", longitude);
        map_body.put("latitude", latitude);
        map_body.put("county", county);
        map_body.put("city", city);
        map_body.put("page", page);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/index/orchard", map_body, okutListener, cls);
    }


    //评论 评价 查询
    public static void remarkqurey(Context context,
                                   String type,
                                   String catid,
                                   Okhttputils.OkutListener ok,
                                   Class<? extends BaseEntity> clx) {
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        Map<String, String> param = new HashMap<>();
        // Both fields are always sent. type chooses between comment and rating results for the
        // item in catid.
        param.put("catid", catid);
        param.put("type", type);
        Okhttputils.Instanse(context).postFromBody(headerParams, HttpConfig.BASE_HOST_URL + "/remark/search", param, ok, clx);
    }

    //申请退款-用户端
    public static void applyBackMoney(Context context,
                                      List<File> fileList,
                                      String type, String orderid,
                                      String money, String backReason,
                                      String other,
                                      Okhttputils.OkutListener listener,
                                      Class<? extends BaseEntity> baseentity) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        HashMap<String, String> map_body = new HashMap<>();
        map_body.put("type", type);
        map_body.put("orderid", orderid);
        map_body.put("money", money);
        map_body.put("backReason", backReason);
        map_body.put("other", other);
        // Logs the five text fields joined with no separator, so values that run together in the
        // log cannot be told apart.
        Log.e("退款参数aa", type + orderid + money + backReason + other);
        // Files and refund fields go up in one multipart call to ec_pay/backmoney, the same upload
        // path that RemarkPost and applyFarm use.
        Okhttputils.Instanse(context).upImgesomes(context, HttpConfig.BASE_HOST_URL + "/ec_pay/backmoney", fileList, map_head, map_body, listener, baseentity);
    }

    //农场我的发布
    public static void FarmMyShop(Context context, String type, Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // type filters the farmer's published products on shoper/list.
        map_body.put("type", type);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/shoper/list", map_body, listener, cls);
    }

    //农场我的发布上下架
    public static void FarmDownUpCarriage(Context context, String type, String catid,
                                          Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        map_body.put("type", type);
        // type says whether catid is put on sale or taken off, so one endpoint handles both
        // directions.
        map_body.put("catid", catid);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/shoper/manager", map_body, listener, cls);
    }

    // 全部订单
    public static void FarmAllOrder(Context context, String type,
                                    Okhttputils.OkutListener listener,
                                    Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // type selects which slice of the farmer's orders shoper/order returns.
        map_body.put("type", type);
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/shoper/order", map_body, listener, cls);
    }

    //农场主获取评论评价
    public static void FramGetOneRemark(Context context, Okhttputils.OkutListener listener,
                                        Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        // A GET with no parameters. The farmer is identified from the headers alone.
        Okhttputils.Instanse(context).getnet(map_head, context, HttpConfig.BASE_HOST_URL + "/shoper/remarkone", listener, cls);
    }


    // 采摘园详情
    public static void Collectiveframqurey(Context context, String catid, Okhttputils.OkutListener ok, Class<? extends BaseEntity> cls) {
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        Map<String, String> param = new HashMap<>();
        // Fetches one orchard's detail by catid from shoper/prodetail.
        param.put("catid", catid);
        Okhttputils.Instanse(context).postFromBody(headerParams, HttpConfig.BASE_HOST_URL + "/shoper/prodetail", param, ok, cls);
    }

    // 采摘园订单提交

    public static void commitPickOrder(Context context, String catid,
                                       String couponid, String integralid, String totalmoney, String finMoney,
                                       String enterTime, String adultNum, String childNum, String teamNum,
                                       Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Map<String, String> map_body = new HashMap<>();
        // Every field is put unconditionally, including coupon and points ids that a caller may
        // leave null. The keys use camel case such as finMoney and enterTime, unlike
        // App_Orederadd.
        map_body.put("catid", catid);
        map_body.put("couponid", couponid);
        map_body.put("integralid", integralid);
        map_body.put("totalmoney", totalmoney);
        map_body.put("finMoney", finMoney);
        map_body.put("enterTime", enterTime);
        map_body.put("adultNum", adultNum);
        map_body.put("childNum", childNum);
        map_body.put("teamNum", teamNum);
        // Picking orders go to order/addcg on BASE_HOST_URL, while ordinary orders go to order/add
        // on BASE_TEST_URL.
        Okhttputils.Instanse(context).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/order/addcg", map_body, listener, cls);
    }

//    农场入驻申请提交

    public static void applyFarm(Context context, List<File> file,
                                 String name, String sex,
                                 String phone, String IDcard,
                                 String farmAddress,
                                 String farmScale,
                                 String type,
                                 Okhttputils.OkutListener listener,
                                 Class<? extends BaseEntity> cls
    ) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        HashMap<String, String> map_body = new HashMap<>();
        // All seven text fields are sent as given. The file list carries the supporting images in
        // the same upload.
        map_body.put("name", name);
        map_body.put("sex", sex);
        map_body.put("phone", phone);
        map_body.put("IDcard", IDcard);
        map_body.put("farmAddress", farmAddress);
        map_body.put("farmScale", farmScale);
        map_body.put("type", type);
        // Sends the application in one multipart request. The listener gets the outcome, and
        // quereystatus can later check how the review is going.
        Okhttputils.Instanse(context).upImgesomes(
                context, HttpConfig.BASE_HOST_URL + "/shoper/postinfo", file, map_head, map_body, listener, cls
        );
    }


//    农场主发布集采提交

    public static void FarmReleaseShop(Context context, List<File> file,
                                       String proName, String staTime, String endTime, String num, String address,
                                       String longitude, String latitude,

                                       String adult,
                                       String child,
                                       String team,
                                       String teamNum,
                                       String province, String city, String county,
                                       String wifi,
                                       Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {


        Map<String, String> map_head = RequestParam.getHeaderParams();
        HashMap<String, String> map_body = new HashMap<>();
        // The fifteen text fields are put under keys that match the parameter names, so renaming a
        // parameter should leave its key string alone.
        map_body.put("proName", proName);
        map_body.put("staTime", staTime);
        map_body.put("endTime", endTime);
        map_body.put("num", num);
        map_body.put("address", address);
        map_body.put("longitude", longitude);
        map_body.put("latitude", latitude);
        map_body.put("adult", adult);
        map_body.put("child", child);
        map_body.put("team", team);
        map_body.put("teamNum", teamNum);
        map_body.put("province", province);
        map_body.put("city", city);
        map_body.put("county", county);
        map_body.put("wifi", wifi);
        // Uploads the product images and details together to shoper/postpro.
        Okhttputils.Instanse(context).upImgesomes(
                context, HttpConfig.BASE_HOST_URL + "/shoper/postpro", file, map_head, map_body, listener, cls
        );
    }

//    热门搜索

    public static void hotSearch(Context context, Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        // A GET with headers only, returning search terms from search/searchnum.
        Okhttputils.Instanse(context).getnet(map_head, context, HttpConfig.BASE_HOST_URL + "/search/searchnum", listener, cls);

    }


    /**
     * A GET to shoper/cancle with no body. The farm being withdrawn is identified from the headers
     * alone.
     */
    public static void cancleFarmDecide(Context context, Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Okhttputils.Instanse(context).getnet(map_head, context, HttpConfig.BASE_HOST_URL + "/shoper/cancle", listener, cls);

    }


    //服务电话
    public static Intent phone() {
        // Only builds the Intent and does not start it. ACTION_CALL dials at once when the caller
        // starts it, which Android allows only with the CALL_PHONE permission, so callers must
        // handle the denied case.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-0000-000"));
        return intent;
    }


    /**
     * 获取红包
     */
    public static void obtainCoupon(Context context, String type, Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        Map<String, String> param = new HashMap<>();
        // Goes to BASE_TEST_URL, like App_Orederadd. type picks which coupons Coupon/GetList
        // returns.
        param.put("type", type);
        Okhttputils.Instanse(context).postFromBody(headerParams, HttpConfig.BASE_TEST_URL +
                "/Coupon/GetList", param, listener, cls);
    }

    /**
     * 按金额获取红包
     */
    public static void canUseCoupon(Context context, String type, String money, Okhttputils.OkutListener listener, Class<? extends BaseEntity> cls) {
        Map<String, String> headerParams = RequestParam.getHeaderParams();
        Map<String, String> param = new HashMap<>();
        // Uses the same Coupon/GetList path as obtainCoupon. The only difference is the money
        // field, which lets the server limit the list to coupons usable for that amount.
        param.put("type", type);
        param.put("money", money);
        Okhttputils.Instanse(context).postFromBody(headerParams, HttpConfig.BASE_TEST_URL +
                "/Coupon/GetList", param, listener, cls);
    }
}
