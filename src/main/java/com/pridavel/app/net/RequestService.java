/*
 * Gives each server call the app makes its own method. A RequestParam builder packs the method's
 * arguments into a String-to-String map. A new HttpRequest bound to the caller's Context then
 * posts that map to a host-less path beginning with "/", passing an integer first and the target
 * class and listener last. The class keeps no fields beyond its one shared instance, so it puts no
 * order on calls between methods. Every method returns void, and clazz and listener go to
 * HttpRequest unchanged. Many methods share an integer or a builder, so often the path is all that
 * sets two calls apart.
 */
package com.pridavel.app.net;

import android.content.Context;

import com.pridavel.app.entity.Address;
import com.pridavel.app.entity.BaseEntity;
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
import com.pridavel.app.net.HttpRequest.RequestListener;

import java.util.Map;

public class RequestService {
    /**
     * Holds the one lazily created instance. The volatile modifier is what lets the double-checked
     * locking in getInstance work under the Java memory model: without it, a thread could see a
     * non-null reference before the constructor's writes were visible to it.
     */
    private static volatile RequestService mInstance;// 多线程访问

    /**
     * Private so that getInstance is the only code that ever runs new RequestService(), which
     * keeps a single instance per class loader.
     */
    private RequestService() {

    }

    public static RequestService getInstance() {
        // This first check takes no lock, so once the instance exists, every later call returns it
        // without contending for the class monitor.
        if (mInstance == null) {
            // 加入同步锁
            synchronized (RequestService.class) {
                // This second check runs under the lock. Two threads can both see null at the
                // first check; the one that enters the block second finds the field already set
                // and does not build another object.
                if (mInstance == null) {
                    mInstance = new RequestService();
                }
            }
        }
        // Returns the same object on every call after the first. The class has no instance fields,
        // so callers sharing it carry no request state between calls.
        return mInstance;
    }

    /**
     * 登录
     *
     * @param mobile        手机
     * @param smscode       验证码
     * @param investCode    邀请码
     * @param clazz
     * @param listener
     */
    public void login(Context context, String mobile, String smscode, String investCode, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // The three Strings reach getLoginParams in the order mobile, smscode, investCode. Because
        // all three share one type, a swapped pair still compiles and sends the wrong fields, so
        // callers must keep this order.
        Map<String, String> params = RequestParam.getLoginParams(mobile, smscode, investCode);
        // Each method builds a new HttpRequest from the Context it is given, so no HttpRequest
        // object outlives a call or is shared between two calls. Login is the one call here that
        // posts with integer 0.
        new HttpRequest(context).post(0, params, "/user/login", clazz, listener);
    }

    /**
     * 获取城市信息
     */
    public void getCitys(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Takes no request data of its own, so the map is just what RequestParam.getDefaultParams
        // supplies. Most of the no-argument calls in this class use that same builder. userSign,
        // ecCartList, appStart and shareGetScore use other builders.
        Map<String, String> params = RequestParam.getDefaultParams();
        new HttpRequest(context).post(2, params, "/app/citycode", clazz, listener);
    }

    /**
     * 发送短信
     *
     * @param context
     * @param clazz
     * @param listener
     */
    public void sendPaySms(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Matches sendPwdSms further down in every detail: the same default parameters, integer 3
        // and path /account/sendsms. Calling either one produces the same request.
        Map<String, String> params = RequestParam.getDefaultParams();
        new HttpRequest(context).post(3, params, "/account/sendsms", clazz, listener);

    }

    public void sendLoginSms(Context context, String mobile, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Unlike sendPaySms, it carries the mobile number through getLoginSmsParams. It posts to
        // /sms/login rather than /account/sendsms, with integer 4.
        Map<String, String> params = RequestParam.getLoginSmsParams(mobile);
        new HttpRequest(context).post(4, params, "/sms/login", clazz, listener);

    }

    /**
     * @param context
     * @param clazz
     * @param listener
     */
    public void getCarType(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Needs no input beyond the default map. Its integer 5 and the path /app/carconf are not
        // used by any other method here.
        Map<String, String> params = RequestParam.getDefaultParams();
        new HttpRequest(context).post(5, params, "/app/carconf", clazz, listener);
    }

    /**
     * @param context
     * @param clazz
     * @param listener
     */
    public void getUserInfo(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // This overload and the one that takes a userid differ in path, integer and map. This one
        // sends only default parameters to /user/getmyuserinfo with 6. The other adds userid and
        // goes to /user/getuserinfo with 14. Java picks between them by argument count, so passing
        // a userid String selects the other one.
        Map<String, String> params = RequestParam.getDefaultParams();
        new HttpRequest(context).post(6, params, "/user/getmyuserinfo", clazz, listener);
    }

    /**
     * 上传图片
     *
     * @param context
     * @param filePath
     * @param isSupply 是否代表供应类型
     * @param clazz
     * @param listener
     */
    public void uploadImage(Context context, String filePath, String mediatype, String isSupply,
                            Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Both uploadImage overloads call HttpRequest.uploadImage instead of post, and neither
        // builds a parameter map here. Note the order HttpRequest expects: mediatype, isSupply,
        // integer 7, the path, then filePath. This differs from the order in this method's own
        // signature, so a change on either side must keep the mapping straight.
        new HttpRequest(context).uploadImage(mediatype, isSupply, 7, "/upload/static", filePath, clazz,
                listener);
    }

    /**
     * Does the same as the overload above without isSupply, through the shorter uploadImage form.
     * Both use integer 7 and /upload/static. filePath and mediatype are both Strings, so swapping
     * them at a call site compiles and uploads the wrong value.
     */
    public void uploadImage(Context context, String filePath, String mediatype, Class<? extends BaseEntity> clazz,
                            RequestListener listener) {
        new HttpRequest(context).uploadImage(mediatype, 7, "/upload/static", filePath, clazz,
                listener);
    }

    /**
     * 添加常驻地址
     */
    public void addOftenAddress(Context context, String cityid, Class<? extends BaseEntity> clazz,
                                RequestListener listener) {
        // Sends one city id through getAddAddressParams(String). RequestParam also has
        // getAddAddressParams(Address), which addAddress uses. The argument's static type decides
        // which builder runs, and the two calls go to different paths: /user/savereside here,
        // /receivingaddress/add there.
        Map<String, String> params = RequestParam.getAddAddressParams(cityid);
        new HttpRequest(context).post(8, params, "/user/savereside", clazz, listener);
    }

    /**
     * Takes no input beyond the default map and posts with integer 9. No other method here uses
     * that integer or the path /app/attach.
     */
    public void getAddedService(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getDefaultParams();
        new HttpRequest(context).post(9, params, "/app/attach", clazz, listener);
    }

    /**
     * 完善信息
     *
     * @param context
     * @param avatar
     * @param realname
     * @param mIdnum
     * @param gender
     * @param birthday
     * @param idphoto1
     * @param idphoto2
     * @param addressCityId
     * @param clazz
     * @param listener
     */
    public void saveMyBaseInfo(Context context, String avatar, String realname, String mIdnum, String gender,
                               String birthday, String idphoto1, String idphoto2, String addressCityId, Class<? extends BaseEntity> clazz,
                               RequestListener listener) {
        // All eight values are Strings passed by position to getSaveBaseInfoParams, in the order
        // avatar, realname, mIdnum, gender, birthday, idphoto1, idphoto2, addressCityId. The
        // compiler cannot catch two swapped values, so callers must follow this order exactly. The
        // images arrive as Strings, not as files.
        Map<String, String> params = RequestParam.getSaveBaseInfoParams(avatar, realname, mIdnum, gender, birthday,
                idphoto1, idphoto2, addressCityId);
        new HttpRequest(context).post(10, params, "/userbase/usersave", clazz, listener);
    }

    /**
     * @param context
     * @param userid
     * @param clazz
     * @param listener
     */
    public void getUserInfo(Context context, String userid, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // userid is the only value besides the defaults. The builder getUserInfoParams is not used
        // anywhere else in this class.
        Map<String, String> params = RequestParam.getUserInfoParams(userid);
        new HttpRequest(context).post(14, params, "/user/getuserinfo", clazz, listener);

    }

    public void deleteReside(Context context, String id, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // deleteLine below reuses getDeleteResideParams with its own id. Both calls therefore send
        // the id in the same way, and only the path and the integer (11 here, 13 there) tell them
        // apart.
        Map<String, String> params = RequestParam.getDeleteResideParams(id);
        new HttpRequest(context).post(11, params, "/user/deletereside", clazz, listener);
    }

    public void saveLine(Context context, String fromcityid, String tocityid, Class<? extends BaseEntity> clazz,
                         RequestListener listener) {
        // Order matters here. fromcityid is the builder's first argument and tocityid its second,
        // and since both are Strings, a reversed call compiles without complaint.
        Map<String, String> params = RequestParam.getSaveLineParams(fromcityid, tocityid);
        new HttpRequest(context).post(12, params, "/user/saveline", clazz, listener);
    }

    public void deleteLine(Context context, String id, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Uses the reside builder, as noted at deleteReside. The path /user/deleteline and integer
        // 13 are what route this id to a line deletion rather than a reside deletion.
        Map<String, String> params = RequestParam.getDeleteResideParams(id);
        new HttpRequest(context).post(13, params, "/user/deleteline", clazz, listener);
    }

    public void saveCar(Context context, CarInfo info, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // saveCar and updateCar build the same map from a CarInfo through getSaveCarParams.
        // Whatever marks the record being modified must therefore travel inside info, or be added
        // by that builder, because updateCar has no other argument to carry it.
        Map<String, String> params = RequestParam.getSaveCarParams(info);
        new HttpRequest(context).post(15, params, "/user/savecar", clazz, listener);
    }

    public void updateCar(Context context, CarInfo info, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Apart from the path /user/modifycar and integer 16, this call is identical to saveCar.
        // Sending an info meant for one to the other reaches the other endpoint with the same
        // fields.
        Map<String, String> params = RequestParam.getSaveCarParams(info);
        new HttpRequest(context).post(16, params, "/user/modifycar", clazz, listener);

    }

    /**
     * @param context
     * @param info
     * @param clazz
     * @param listener
     */
    public void sendGoods(Context context, SendGoodsEntity info, Class<? extends BaseEntity> clazz,
                          RequestListener listener) {
        // getSeedsGoodsParams packs the whole SendGoodsEntity and posts it to /shipper/send with
        // 17. sendGoodsByCar takes the same entity type, but it uses getSeedsGoodsByCarParams and
        // /shipper/changecar. The two builders can therefore read different fields from one
        // entity.
        Map<String, String> params = RequestParam.getSeedsGoodsParams(info);
        new HttpRequest(context).post(17, params, "/shipper/send", clazz, listener);
    }

    public void getCargoOrderCarList(Context context, String size, String cursor, String action, String searchstatus,
                                     Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Parameters run size, cursor, action, searchstatus, and all four are Strings handed to
        // getCargoOrderParams in that order.
        Map<String, String> params = RequestParam.getCargoOrderParams(size, cursor, action, searchstatus);
        new HttpRequest(context).post(18, params, "/orderrecord/driver", clazz, listener);
    }

    public void getCargoOrderShipperList(Context context, String size, String cursor, String action, String searchstatus,
                                         Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Shares the builder getCargoOrderParams and integer 18 with getCargoOrderCarList, so the
        // path /orderrecord/shipper, rather than /orderrecord/driver, is all that separates the
        // two requests.
        Map<String, String> params = RequestParam.getCargoOrderParams(size, cursor, action, searchstatus);
        new HttpRequest(context).post(18, params, "/orderrecord/shipper", clazz, listener);// 不同
    }

    /**
     * 首页图片轮播
     */
    public void getFocusImage(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Default parameters only, posted with integer 19 to /app/focus. No argument lets the
        // caller narrow the result.
        Map<String, String> params = RequestParam.getDefaultParams();
        new HttpRequest(context).post(19, params, "/app/focus", clazz, listener);
    }

    /**
     * 找货运单详情
     *
     * @param context
     * @param orderid
     * @param clazz
     * @param listener
     */
    public void getOrderDetail(Context context, String orderid, Class<? extends BaseEntity> clazz,
                               RequestListener listener) {
        // getCargoOrderDetailParams(orderid) also builds the map for getQiangList, so one order id
        // produces the same map for /order/detail and for /shipper/qianglist. Integer 20 is also
        // passed by getMessageList.
        Map<String, String> params = RequestParam.getCargoOrderDetailParams(orderid);
        new HttpRequest(context).post(20, params, "/order/detail", clazz, listener);
    }

    // size 返回个数 action next pre cursor ID offset 偏移量
    // type 0远程提醒 1通知 2消息
    public void getMessageList(Context context, String size, String cursor, String action, String type,
                               Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Posts with integer 20, the same as getOrderDetail, though the path and builder differ.
        // The path /message/list is what separates this call from the order detail one.
        Map<String, String> params = RequestParam.getMessageListParams(size, cursor, action, type);
        new HttpRequest(context).post(20, params, "/message/list", clazz, listener);
    }

    /**
     * @param context
     * @param orderid orderid
     * @param tipstype tipstype 5递单成功
     * @param clazz
     * @param listener
     */
    public void remindOrder(Context context, String orderid, String tipstype, Class<? extends BaseEntity> clazz,
                            RequestListener listener) {
        // orderid and tipstype go to getRemindParams and then to /orderhandle/remind with 22. The
        // shop order counterpart, supplyOrderRemind, has its own builder and posts to
        // /ec_remind/supplyorder.
        Map<String, String> params = RequestParam.getRemindParams(orderid, tipstype);
        new HttpRequest(context).post(22, params, "/orderhandle/remind", clazz, listener);

    }

    /**
     * 找货订单物流状态处理
     *
     * @param context
     * @param orderid
     * @param handleStatus
     * @param clazz
     * @param listener
     */
    public void orderProcess(Context context, String orderid, String handleStatus, Class<? extends BaseEntity> clazz,
                             RequestListener listener) {
        // The driver form of this call. It shares getProcessParams(orderid, handleStatus) with
        // orderProcessShipper and differs only in path and integer, 23 here against 98 there.
        Map<String, String> params = RequestParam.getProcessParams(orderid, handleStatus);
        new HttpRequest(context).post(23, params, "/orderhandle/driver", clazz, listener);
    }

    public void orderProcessShipper(Context context, String orderid, String handleStatus, Class<? extends BaseEntity> clazz,
                                    RequestListener listener) {
        // Uses the same builder and argument order as orderProcess. The path /orderhandle/shipper
        // and integer 98 route the same two values to the shipper side.
        Map<String, String> params = RequestParam.getProcessParams(orderid, handleStatus);
        new HttpRequest(context).post(98, params, "/orderhandle/shipper", clazz, listener);
    }

    /**
     * 货主查看抢订单列表
     *
     * @param context
     * @param orderid
     * @param clazz
     * @param listener
     */
    public void getQiangList(Context context, String orderid, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Builds its map with getCargoOrderDetailParams, the same builder as getOrderDetail. A
        // cargo order id therefore serves both the detail request and this one, with integer 24.
        Map<String, String> params = RequestParam.getCargoOrderDetailParams(orderid);
        new HttpRequest(context).post(24, params, "/shipper/qianglist", clazz, listener);
    }

    /**
     * 货主选择司机
     *
     * @param context
     * @param orderid 运单id
     * @param caruserid 司机id
     * @param clazz
     * @param listener
     */
    public void selectGrabDriver(Context context, String orderid, String caruserid, Class<? extends BaseEntity> clazz,
                                 RequestListener listener) {
        // Passes orderid first and caruserid second. shipperChooseCar further down takes caruserid
        // first and goodsId second, so code moving between the two methods must swap the order.
        // They also post to different paths, /shipper/changedriver and /shipper/chooseCarUser.
        Map<String, String> params = RequestParam.getSelectDriverParams(orderid, caruserid);
        new HttpRequest(context).post(25, params, "/shipper/changedriver", clazz, listener);

    }

    /**
     * @param context
     * @param clazz
     * @param listener
     */
    public void getAccountDetail(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getDefaultParams();
        // Default parameters only, with integer 26. The account is not named in the arguments, so
        // which one the server reports is not set by this method.
        new HttpRequest(context).post(26, params, "/account/detail", clazz, listener);
    }

    public void searchCar(Context context, String action, String size, String cursor, String lng, String lat,
                          String cartype, String carcid, String longoption, String weightoption, String origincityid,
                          String receivecityid, String triptype, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Twelve String filters go to getSearchCarParams in exactly the declared order. With that
        // many values of the same type, a misplaced argument still compiles, so call sites should
        // be matched field by field. Integer 28 is also used by driverOperate.
        Map<String, String> params = RequestParam.getSearchCarParams(action, size, cursor, lng, lat, cartype, carcid,
                longoption, weightoption, origincityid, receivecityid, triptype);
        new HttpRequest(context).post(28, params, "/search/car", clazz, listener);
    }

    /**
     * @param context
     * @param orderid
     * @param typeid 0接受,1拒单
     * @param clazz
     * @param listener
     */
    public void driverOperate(Context context, String orderid, String typeid, Class<? extends BaseEntity> clazz,
                              RequestListener listener) {
        // typeid travels as a String to getOperateParams and is not checked here. The integer 28
        // is shared with searchCar, so the path /driver/operate is what identifies this call.
        Map<String, String> params = RequestParam.getOperateParams(orderid, typeid);
        new HttpRequest(context).post(28, params, "/driver/operate", clazz, listener);

    }

    // orderid content startnum（必须） star1,star2,star3
    public void evaluation(Context context, String orderid, String content, String startnum, Class<? extends BaseEntity> clazz,
                           RequestListener listener) {
        // Sends orderid, content and startnum to /discuss/send with 30. startnum is a String, so
        // any range check on the star value has to happen before this call.
        Map<String, String> params = RequestParam.getEvaluationParams(orderid, content, startnum);
        new HttpRequest(context).post(30, params, "/discuss/send", clazz, listener);

    }

    public void evaluationEc(Context context, String orderid, String content, String typeid,//0：供应，1：采购
                             String startnum, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // evaluationEc puts typeid between content and startnum, while evaluation has no typeid.
        // Code switching between the two must shift startnum one place. This call posts to
        // /ec_discuss/send with 97.
        Map<String, String> params = RequestParam.getEvaluationEcParams(orderid, content, typeid, startnum);
        new HttpRequest(context).post(97, params, "/ec_discuss/send", clazz, listener);
    }

    /**
     * 评价列表
     */
    public void getEvaluationList(Context context, String userid, String orderid, String dtype, String size, String cursor,
                                  String action, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // The order is userid, orderid, dtype, then size, cursor, action. Here the paging values
        // come last, whereas getMessageList and getCargoOrderCarList put size and cursor first.
        Map<String, String> params = RequestParam.getEvaluationListParams(userid, orderid, dtype, size, cursor, action);
        new HttpRequest(context).post(31, params, "/discuss/list", clazz, listener);
    }

    /**
     * @param context
     * @param action 'action' => 'next',//默认next,下一页; 上一页 随便传送一个值
     * @param size 'size' => '10',//返回数量
     * @param cursor 'cursor' => '121312312',//列表最后一条数据ID
     * @param lng 'lng' => '121312',//当前位置经度
     * @param lat 'lat' => '3123',//当前位置维度
     * @param shipptype 'shipptype' => '0',//货物类型（0长期，1固定）
     * @param ranktype 'ranktype' => '1',//排序（0按价格，1按日期）
     * @param origincityid 'origincityid' => '231237',//出发城市id
     * @param receivecityid 'receivecityid' => '2321',//到达城市id
     * @param listener
     */
    public void searchCargo(Context context, String action, String size, String cursor, String lng, String lat,
                            String shipptype, String ranktype, String origincityid, String receivecityid, boolean isMap, Class<? extends BaseEntity> clazz,
                            RequestListener listener) {
        // isMap reaches getSearchCargoParams as a boolean, unchanged. How it shapes the map is
        // decided in that builder, not here. payAccountList, by contrast, turns its boolean into
        // "1" or "0" before calling its builder.
        Map<String, String> params = RequestParam.getSearchCargoParams(action, size, cursor, lng, lat, shipptype,
                ranktype, origincityid, receivecityid, isMap);
        new HttpRequest(context).post(32, params, "/search/cargo", clazz, listener);
    }

    /**
     * 司机抢单
     *
     * @param context
     * @param orderid
     * @param money
     * @param clazz
     * @param listener
     */
    public void grabOrder(Context context, String orderid, String money, Class<? extends BaseEntity> clazz,
                          RequestListener listener) {

        // money stays a String from caller to builder, and this method checks none of its inputs.
        // Any formatting of the amount or rejection of an empty value must happen before the call
        // or inside getGrabOrderParams.
        Map<String, String> params = RequestParam.getGrabOrderParams(orderid, money);
        new HttpRequest(context).post(33, params, "/driver/qiang", clazz, listener);
    }

    /**
     * @param context
     * @param newssize 新闻条数
     * @param clazz
     * @param listener
     */
    public void mainIndex(Context context, String newssize, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // newssize goes to getMainIndex as a String. getTools also takes a newssize but pairs it
        // with citycode in its own builder and posts to /app/tools.
        Map<String, String> params = RequestParam.getMainIndex(newssize);
        new HttpRequest(context).post(35, params, "/index/index", clazz, listener);

    }

    public void getCouponList(Context context, String size, String action, String cursor, String status, Class<? extends BaseEntity> clazz,
                              RequestListener listener) {
        // The order is size, action, cursor, status, so action and cursor trade places compared
        // with getCargoOrderCarList's size, cursor, action. A call copied from one method to the
        // other compiles and sends swapped values.
        Map<String, String> params = RequestParam.getCouponParams(size, action, cursor, status);
        new HttpRequest(context).post(37, params, "/coupon/cachlist", clazz, listener);
    }

    /**
     * @param context
     * @param cursor
     * @param offset
     * @param typeid 0查询全部类型，1充值，2提现，3租赁+采购+找货付款类型+供应订单，4供应订单
     * @param clazz
     * @param listener
     */
    public void getPayFlow(Context context, String cursor, String offset, String typeid, Class<? extends BaseEntity> clazz,
                           RequestListener listener) {
        // Takes cursor, offset, typeid. getIncomeStatement posts to /pay/flow1_4 with cursor,
        // typeid, offset, month, so the two look alike but put typeid in a different place.
        Map<String, String> params = RequestParam.getPayFlowParams(cursor, offset, typeid);
        new HttpRequest(context).post(38, params, "/pay/flow", clazz, listener);
    }

    public void getPointList(Context context, String size, String action, String cursor, Class<? extends BaseEntity> clazz,
                             RequestListener listener) {
        // getPointList, getPointMallList and exchangeGoodsNotes all build their maps with
        // getPointListParams(size, action, cursor). Only the path and integer (39, 40, 43) differ,
        // so a change to that builder affects all three lists.
        Map<String, String> params = RequestParam.getPointListParams(size, action, cursor);
        new HttpRequest(context).post(39, params, "/integral/list", clazz, listener);
    }

    public void getPointMallList(Context context, String size, String action, String cursor, Class<? extends BaseEntity> clazz,
                                 RequestListener listener) {
        // The same paged map as getPointList, sent to /integral/goodslist with 40. Each entry here
        // is what getPointGoodsDetail and exchangeGoods take by goodsid.
        Map<String, String> params = RequestParam.getPointListParams(size, action, cursor);
        new HttpRequest(context).post(40, params, "/integral/goodslist", clazz, listener);
    }

    public void getPointGoodsDetail(Context context, String goodsid, Class<? extends BaseEntity> clazz,
                                    RequestListener listener) {
        // goodsid is the only input, built by getPointGoodsDetailParams and posted with 41.
        Map<String, String> params = RequestParam.getPointGoodsDetailParams(goodsid);
        new HttpRequest(context).post(41, params, "/integral/goodsdetail", clazz, listener);
    }

    public void exchangeGoods(Context context, String goodsid, String num, String contact, String phone, String address,
                              Class<? extends BaseEntity> clazz, RequestListener listener) {
        // The delivery details are five loose Strings, goodsid, num, contact, phone and address,
        // not the Address entity that addAddress uses. num is a String as well, so a non-numeric
        // quantity is not caught here.
        Map<String, String> params = RequestParam.getExchangeGoodsParams(goodsid, num, contact, phone, address);
        new HttpRequest(context).post(42, params, "/integral/exchangegoods", clazz, listener);
    }

    public void exchangeGoodsNotes(Context context, String size, String action, String cursor, Class<? extends BaseEntity> clazz,
                                   RequestListener listener) {
        // The third user of getPointListParams. Its path /integral/exchangerecord and integer 43
        // separate it from the points and goods lists.
        Map<String, String> params = RequestParam.getPointListParams(size, action, cursor);
        new HttpRequest(context).post(43, params, "/integral/exchangerecord", clazz, listener);
    }

    /**
     * @param context
     * @param id 提现卡id
     * @param account OK 提现账户
     * @param realname OK 提现真实姓名
     * @param idnum OK 身份证号码
     * @param money OK 提现金额
     * @param code OK 短信验证码
     * @param clazz
     * @param listener
     */
    public void withdraw(Context context, String id, String account, String realname, String idnum, String money, String code,
                         Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Six Strings go to getWithdrawParams in the order id, account, realname, idnum, money,
        // code. applyForAccount sends only id, money and code to /wallet/applyfor, so the two are
        // not interchangeable despite sharing three inputs.
        Map<String, String> params = RequestParam.getWithdrawParams(id, account, realname, idnum, money, code);
        new HttpRequest(context).post(45, params, "/wallet/withdraw", clazz, listener);

    }

    /**
     * @param context
     * @param clazz
     * @param listener
     */
    public void supportWithdraw(Context context, Class<? extends BaseEntity> clazz,
                                RequestListener listener) {
        Map<String, String> params = RequestParam.getDefaultParams();
        // Default parameters only, integer 44, just below withdraw's 45. Its path
        // /wallet/supportbind sits alongside the other /wallet calls in this class.
        new HttpRequest(context).post(44, params, "/wallet/supportbind", clazz, listener);
    }

    /**
     * @param context
     * @param money
     * @param paykey 'paykey',//系统参数 微信 alipay weixinapp 支付宝 alipayapp
     * @param clazz
     * @param listener
     */
    public void rechange(Context context, String money, String paykey, Class<? extends BaseEntity> clazz,
                         RequestListener listener) {
        // Only money and paykey go to getRechangeParams, then to /pay/recharge with 46. paykey is
        // forwarded as given, so a key the server does not accept is rejected there and not in
        // this method.
        Map<String, String> params = RequestParam.getRechangeParams(money, paykey);
        new HttpRequest(context).post(46, params, "/pay/recharge", clazz, listener);

    }

    public void resetPwd(Context context, String passwd, String newpasswd, Class<? extends BaseEntity> clazz,
                         RequestListener listener) {
        // passwd goes first and newpasswd second to getResetPwdParams. Both are Strings, so
        // reversing them compiles.
        Map<String, String> params = RequestParam.getResetPwdParams(passwd, newpasswd);
        new HttpRequest(context).post(47, params, "/account/updatepasswd", clazz, listener);
    }

    /**
     * @param context
     * @param code 短信验证码
     * @param passwd 二级密码
     * @param clazz
     * @param listener
     */
    public void forgotPwd(Context context, String code, String passwd, Class<? extends BaseEntity> clazz,
                          RequestListener listener) {
        // code and passwd go to getForgotPwdParams and /account/setpasswd. Integer 48 is also
        // passed by feedback, so the path is what distinguishes the two.
        Map<String, String> params = RequestParam.getForgotPwdParams(code, passwd);
        new HttpRequest(context).post(48, params, "/account/setpasswd", clazz, listener);
    }

    /**
     * @param context
     * @param content
     * @param clazz
     * @param listener
     */
    public void feedback(Context context, String content, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getFeedbackParams(content);
        // Shares integer 48 with forgotPwd. content is the only input, built by getFeedbackParams.
        new HttpRequest(context).post(48, params, "/feedback/submit", clazz, listener);
    }

    /**
     * 支付
     *
     * @param context
     * @param orderid 订单ID
     * @param paykey 支付方式 alipay支付宝 weixinapp微信 caifutong 财付通 ios alipayapp android  weixinapp
     * @param passwd 钱包二级密码
     * @param money 支付金额
     * @param couponid 优惠券ID
     * @param origincontact 旧货主姓名
     * @param originphone 旧货主手机号
     * @param bxprice 报价
     * @param bxnum 报险金额
     * @param clazz
     * @param listener
     */
    public void payOrderByBalance(Context context, String orderid, String paykey, String passwd, String money, String couponid,
                                  String origincontact, String originphone, String bxprice, String bxnum, Class<? extends BaseEntity> clazz,
                                  RequestListener listener) {
        // Nine Strings go to getPayParams in the declared order, then to /pay/index with 27.
        // paykey is forwarded unchanged, so the payment method is whatever the caller passes,
        // whatever this method's name says. ecOrderPay is the separate shop payment path,
        // /ec_pay/index.
        Map<String, String> params = RequestParam.getPayParams(orderid, paykey, passwd, money, couponid, origincontact,
                originphone, bxprice, bxnum);
        new HttpRequest(context).post(27, params, "/pay/index", clazz, listener);

    }

    /**
     * 发送短信
     *
     * @param context
     * @param clazz
     * @param listener
     */
    public void sendPwdSms(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getDefaultParams();
        // Produces the same request as sendPaySms: default parameters, integer 3,
        // /account/sendsms.
        new HttpRequest(context).post(3, params, "/account/sendsms", clazz, listener);
    }

    /**
     * 获取资讯列表
     */
    public void getNewsList(Context context, String cursor, String size, String action, String catid,
                            Class<? extends BaseEntity> clazz, RequestListener listener) {
        // cursor comes first here, then size, action, catid. That order differs from the
        // size-first lists above, so check positions when copying a paging call.
        Map<String, String> params = RequestParam.getNewsListParams(cursor, size, action, catid);
        new HttpRequest(context).post(50, params, "/news/list", clazz, listener);
    }

    /**
     * 省省工具
     */
    public void getTools(Context context, String newssize, String citycode, Class<? extends BaseEntity> clazz,
                         RequestListener listener) {
        // newssize and citycode go to getToolsParams in that order and post to /app/tools with 51.
        Map<String, String> params = RequestParam.getToolsParams(newssize, citycode);
        new HttpRequest(context).post(51, params, "/app/tools", clazz, listener);
    }

    /**
     * 修改发货
     *
     * @param info
     */
    public void sendGoodsByCar(Context context, SendGoodsEntity info, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Takes the same SendGoodsEntity type as sendGoods but builds with
        // getSeedsGoodsByCarParams and posts to /shipper/changecar with 36, so one entity can feed
        // either call.
        Map<String, String> params = RequestParam.getSeedsGoodsByCarParams(info);
        new HttpRequest(context).post(36, params, "/shipper/changecar", clazz, listener);
    }

    /**
     * 商城货物各大分类列表
     */
    public void getEcCategory(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {

        Map<String, String> params = RequestParam.getDefaultParams();
        // Top of a three-level category lookup. getEcCategoryVariety adds bigpid and pid, and
        // getSpecifications adds catid as well. Each deeper call repeats the ids of the levels
        // above it.
        new HttpRequest(context).post(54, params, "/ec_category/index", clazz, listener);

    }

    /**
     * 获取二级数据
     *
     * @param context
     * @param bigpid       大品id
     * @param pid          父id
     * @param clazz
     * @param listener
     */
    public void getEcCategoryVariety(Context context, String bigpid, String pid, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getCategoryVariety(bigpid, pid);
        // bigpid then pid, both Strings, into getCategoryVariety. The ids come from the level
        // fetched by getEcCategory.
        new HttpRequest(context).post(55, params, "/ec_category/getvariety", clazz, listener);

    }

    public void getEcMainIndex(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getDefaultParams();
        // Default parameters only, integer 56. This is the shop-side counterpart of mainIndex,
        // which posts to /index/index and takes a newssize.
        new HttpRequest(context).post(56, params, "/ec_index/index", clazz, listener);
    }

    /**
     * @param context
     * @param cityid
     * @param name
     * @param clazz
     * @param listener
     */
    public void ecMarketSearch(Context context, String cityid, String name, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // cityid then name into getEcMarketSearchParams. Both are Strings, so the order must
        // match.
        Map<String, String> params = RequestParam.getEcMarketSearchParams(cityid, name);
        new HttpRequest(context).post(57, params, "/ec_market/search", clazz, listener);

    }

    /**
     * 角色设置
     * 用户角色ID 1货主 2司机 3供应商 4代收包材商 5运营商 6联盟级商家
     */
    public void setRole(Context context, String roleid, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // roleid is passed through unchecked, so a value outside the ids in the note above reaches
        // /user/setrole as it is.
        Map<String, String> params = RequestParam.getSetRoleParams(roleid);
        new HttpRequest(context).post(58, params, "/user/setrole", clazz, listener);

    }

    /**
     * 设置身份类型 0未设置 1个人买家 2公司买家 3供应商
     */
    public void setRoleType(Context context, String roletype, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getSetRoleTypeParams(roletype);
        // roletype, like roleid, is an unchecked String. It goes to its own builder and to
        // /user/setroletype with 59.
        new HttpRequest(context).post(59, params, "/user/setroletype", clazz, listener);
    }

    /**
     * 上报位置
     */
    public void postLocation(Context context, String lng, String lat, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Longitude comes before latitude, as in every lng/lat pair in this class (searchCar,
        // searchCargo, findBuyersList).
        Map<String, String> params = RequestParam.getReportGeoParams(lng, lat);
        new HttpRequest(context).post(34, params, "/app/reportgeo", clazz, listener);
    }

    /**
     * 推送绑定: registers this device's push token for the user
     */
    public void bindPush(Context context, String deviceToken, String deviceType, String pushChannel, String clientVersion,
                         String userid, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Five Strings go to getBindPushParams in the order deviceToken, deviceType, pushChannel,
        // clientVersion, userid, then to /push/online2 with 52. Nothing here reads the device or
        // version itself; the caller supplies every value.
        Map<String, String> params = RequestParam.getBindPushParams(deviceToken, deviceType, pushChannel, clientVersion, userid);
        new HttpRequest(context).post(52, params, "/push/online2", clazz, listener);
    }

    /**
     * 采购发布
     *
     * @param context
     * @param purchasePublished
     * @param clazz
     * @param listener
     */
    @Deprecated
    public void purchasePublished(Context context, PurchasePublished purchasePublished,
                                  Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Marked @Deprecated. purchasePublishedMore takes the same PurchasePublished type but
        // builds with getPurchasePublishedMoreParams and posts to /ec_purchase/PublishedMore with
        // 114.
        Map<String, String> params = RequestParam.getPurchasePublishedParams(purchasePublished);
        new HttpRequest(context).post(60, params, "/ec_purchase/published", clazz, listener);
    }

    /**
     * 采购发布-我的列表
     *
     * @param context
     * @param cursor
     * @param size
     * @param action
     * @param clazz
     * @param listener
     */
    public void purchasePublishedMyList(Context context, String cursor, String size, String action, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // The order is cursor, size, action. supplyPublishMyList calls its second value offset, so
        // the same position has different names in the two "my list" calls.
        Map<String, String> params = RequestParam.getPurchasePublishedListParams(cursor, size, action);
        new HttpRequest(context).post(61, params, "/ec_purchase/mylist", clazz, listener);
    }

    /**
     * 供应发布
     */
    public void supplyPublish(Context context, SupplyPublished supplyPublished, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // The SupplyPublished entity is packed whole by getSupplyPublishParams. Editing an
        // existing record goes through publishedSupplyRecordEdit with EditSupplyPublished instead.
        Map<String, String> params = RequestParam.getSupplyPublishParams(supplyPublished);
        new HttpRequest(context).post(62, params, "/ec_supply/publish", clazz, listener);
    }

    /**
     * 供应发布 - 我的列表
     *
     * @param context
     * @param cursor
     * @param offset
     * @param action
     * @param clazz
     * @param listener
     */
    public void supplyPublishMyList(Context context, String cursor, String offset, String action, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // getSupplyPublishListParams is overloaded. This call passes three values, and the two
        // supplyPublishList methods pass eight and nine, so the argument count picks the builder.
        Map<String, String> params = RequestParam.getSupplyPublishListParams(cursor, offset, action);
        new HttpRequest(context).post(63, params, "/ec_supply/mylist", clazz, listener);
    }

    /**
     * 供应发布 - 供应列表
     *
     * @param context
     * @param cursor
     * @param offset
     * @param action
     * @param bigpid     大品id
     * @param pid        品类id
     * @param catid      规格id
     * @param cityid     城市id
     * @param shuai
     * @param clazz
     * @param listener
     */
    public void supplyPublishList(Context context, String cursor, String offset, String action, String bigpid, String pid, String catid
            , String cityid, String shuai, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Eight Strings go to the eight-value builder overload. Integer 64 and path
        // /ec_supply/list are the same as in the brandScope overload below, so the two differ only
        // in whether brandScope is sent.
        Map<String, String> params = RequestParam.getSupplyPublishListParams(cursor, offset, action, bigpid, pid, catid, cityid, shuai);
        new HttpRequest(context).post(64, params, "/ec_supply/list", clazz, listener);
    }

    /**
     * 供应发布 - 供应列表  带商包
     *
     * @param context
     * @param cursor
     * @param offset
     * @param action
     * @param bigpid     大品id
     * @param pid        品类id
     * @param catid      规格id
     * @param cityid     城市id
     * @param shuai
     * @param brandScope
     * @param clazz
     * @param listener
     */
    public void supplyPublishList(Context context, String cursor, String offset, String action, String bigpid, String pid, String catid
            , String cityid, String shuai, String brandScope, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // brandScope is a String here, passed as the ninth builder argument. brandScopeApply, by
        // contrast, takes a BrandScope entity.
        Map<String, String> params = RequestParam.getSupplyPublishListParams(cursor, offset, action, bigpid, pid, catid, cityid, shuai, brandScope);
        new HttpRequest(context).post(64, params, "/ec_supply/list", clazz, listener);
    }

    /**
     * 供应详情
     */
    public void getSupplyDetail(Context context, String id, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // getSupplyDetailParams(id) also serves getPurchaseDetail. The same map shape goes to
        // /ec_supply/detail with 65 and to /ec_purchase/detail with 66.
        Map<String, String> params = RequestParam.getSupplyDetailParams(id);
        new HttpRequest(context).post(65, params, "/ec_supply/detail", clazz, listener);
    }

    /**
     * 供应订单详情
     */
    public void getSupplyOrderDetail(Context context, String id, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // getOrderDetailParams(id) is shared with getPurchaseOrderDetail. This call posts to
        // /ec_supplyorder/detail with 75.
        Map<String, String> params = RequestParam.getOrderDetailParams(id);
        new HttpRequest(context).post(75, params, "/ec_supplyorder/detail", clazz, listener);
    }

    /**
     * 采购详情
     */
    public void getPurchaseDetail(Context context, String id, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Reuses the supply detail builder, so the id's meaning comes from the path
        // /ec_purchase/detail, not from the map.
        Map<String, String> params = RequestParam.getSupplyDetailParams(id);
        new HttpRequest(context).post(66, params, "/ec_purchase/detail", clazz, listener);
    }

    /**
     * 采购订单详情
     */
    public void getPurchaseOrderDetail(Context context, String id, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Same builder as getSupplyOrderDetail. The path /ec_purchase/orderdetail and integer 77
        // select the purchase order side.
        Map<String, String> params = RequestParam.getOrderDetailParams(id);
        new HttpRequest(context).post(77, params, "/ec_purchase/orderdetail", clazz, listener);
    }

    /**
     * 供应订单添加
     */
    public void addSupplyOrder(Context context, SupplyOrderAdd supplyOrder, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Creates an order from a SupplyOrderAdd through /ec_supplyorder/add. saveEcCartOrder
        // reaches /ec_shoppingcart/createorder with an EcCartOrder instead.
        Map<String, String> params = RequestParam.getSupplyOrderAddParams(supplyOrder);
        new HttpRequest(context).post(67, params, "/ec_supplyorder/add", clazz, listener);
    }

    /**
     * 商城支付
     *
     * @param context
     * @param action   收富通
     * @param orderid  订单ID
     * @param paykey   支付方式 'alipay',//支付宝支付 weixin',//微信支付 'balance',//余额支付 Ios alipay支付宝 weixinapp微信
     *                  Android alipayapp支付宝 weixinapp微信
     * @param passwd   钱包密码
     * @param money    订单支付金额
     * @param clazz
     * @param listener
     */
    public void ecOrderPay(Context context, String action, String orderid, String paykey, String passwd, String money,
                           Class<? extends BaseEntity> clazz, RequestListener listener) {
        // action comes first, then orderid, paykey, passwd, money, all Strings into
        // getEcPayOrderParams. passwd and money go as given, with no check here.
        Map<String, String> params = RequestParam.getEcPayOrderParams(action, orderid, paykey, passwd, money);
        new HttpRequest(context).post(68, params, "/ec_pay/index", clazz, listener);

    }

    /**
     * 供应订单列表
     * action 收富通
     * cursor 列表最后一条数据ID
     * offset 返回数量
     * status 0查询总状态 1支付结算完成才能查看 2待发货 3待收货 4交易完成
     */
    public void getSupplyOrderList(Context context, String action, String cursor, String offset, String status,
                                   Class<? extends BaseEntity> clazz, RequestListener listener) {
        // action comes first here, then cursor, offset, status. The purchase order list below puts
        // status first, so the two cannot share a call pattern.
        Map<String, String> params = RequestParam.getEcSupplyOrderParams(action, cursor, offset, status);
        new HttpRequest(context).post(69, params, "/ec_supplyorder/list", clazz, listener);
    }

    /**
     * 采购订单列表
     *
     * @param status 订单状态 0 未报价 1 已选中 2已取消
     */
    public void getPurchaseOrderList(Context context, String status, String cursor, String size, String action,
                                     Class<? extends BaseEntity> clazz, RequestListener listener) {
        // status leads, then cursor, size, action. The values listed in the javadoc are not
        // enforced here.
        Map<String, String> params = RequestParam.getEcPurchaseOrderParams(status, cursor, size, action);
        new HttpRequest(context).post(70, params, "/ec_purchase/orderlist", clazz, listener);
    }

    /**
     * @param context
     * @param orderid 采购订单id
     * @param cursor
     * @param size
     * @param action
     * @param clazz
     * @param listener
     */
    public void getPurchaseQuoteList(Context context, String orderid, String cursor, String size, String action,
                                     Class<? extends BaseEntity> clazz, RequestListener listener) {
        // orderid comes first, ahead of the paging values, and goes to getQuoteListParams and
        // /ec_purchase/quotelist with 71.
        Map<String, String> params = RequestParam.getQuoteListParams(orderid, cursor, size, action);
        new HttpRequest(context).post(71, params, "/ec_purchase/quotelist", clazz, listener);

    }

    /**
     * 采购报价
     *
     * @param context
     * @param purchaseQuote price,//报价 orderid//采购订单id content//留言
     * @param clazz
     * @param listener
     */
    public void purchaseQuote(Context context, PurchaseQuote purchaseQuote,
                              Class<? extends BaseEntity> clazz, RequestListener listener) {

        // The PurchaseQuote entity is packed by getQuoteParams. Changing or withdrawing a quote
        // later uses modifyPrice or cancelPrice, which take loose Strings.
        Map<String, String> params = RequestParam.getQuoteParams(purchaseQuote);
        new HttpRequest(context).post(72, params, "/ec_purchase/quote", clazz, listener);

    }

    /**
     * @param id 报价明细ID
     * @param orderid 采购订单id
     */
    public void getQuoDetail(Context context, String id, String orderid, Class<? extends BaseEntity> clazz,
                             RequestListener listener) {
        // getQuoDetail and selectQuote build identical maps from (id, orderid) with
        // getQuoteDetailParams. The same pair of ids reads a quote here (/ec_purchase/quotedetail)
        // and selects it there (/ec_purchase/selectsupply), so the method choice alone decides the
        // action.
        Map<String, String> params = RequestParam.getQuoteDetailParams(id, orderid);
        new HttpRequest(context).post(73, params, "/ec_purchase/quotedetail", clazz, listener);

    }

    /**
     * 供应订单取消
     *
     * @param orderid
     */
    public void cancelSupplyOrder(Context context, String orderid, Class<? extends BaseEntity> clazz,
                                  RequestListener listener) {
        // getCancelSupplyOrderParams(orderid) builds the map for six methods: cancelSupplyOrder,
        // cancelPurchaseOrder, receivePurchaseOrder, deletePurchaseOrder, deleteSupplyOrder and
        // supplyOrderSendGoods. Each sends the same single-id map, so the path and integer decide
        // what happens to the order.
        Map<String, String> params = RequestParam.getCancelSupplyOrderParams(orderid);
        new HttpRequest(context).post(74, params, "/ec_supplyorder/cancel", clazz, listener);

    }

    /**
     * 采购列表
     *
     * @param context
     * @param cursor    列表最后一条数据ID
     * @param size      返回数量
     * @param action    获取方向 next、pre
     * @param bigpid    大品id
     * @param catid     品种id
     * @param varieties 规格id
     * @param cityid    城市id
     * @param clazz
     * @param listener
     */
    public void getPurchaseList(Context context, String cursor, String size, String action, String bigpid, String catid,
                                String varieties, String cityid, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // catid sits in the second id slot here, after bigpid, with varieties third. In
        // findSellerList and supplyPublishList, catid is the third id after pid. The same name
        // does not mark the same position, so map values by their meaning.
        Map<String, String> params = RequestParam.getPurchaseListParams(cursor, size, action, bigpid, catid,
                varieties, cityid);
        new HttpRequest(context).post(76, params, "/ec_purchase/list", clazz, listener);

    }

    /**
     * 找卖家列表
     *
     * @param context
     * @param cursor
     * @param offset
     * @param action get
     * @param bigpid 大品id
     * @param pid    二级id
     * @param catid  规格id
     * @param cityid 城市id
     */
    public void findSellerList(Context context, String cursor, String offset, String action, String bigpid, String pid,
                               String catid, String cityid, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Seven Strings go to getFindSellerListParams. The builder call is split across lines, but
        // the order still follows the signature: cursor, offset, action, bigpid, pid, catid,
        // cityid.
        Map<String, String> params = RequestParam
                .getFindSellerListParams(cursor, offset, action, bigpid, pid, catid, cityid);
        new HttpRequest(context).post(78, params, "/ec_business/index", clazz, listener);

    }

    /**
     * 找买家列表
     */
    //param  action cursor size citycode lng lat,//手机定位经纬度
    // long //选择位置经纬度 buyersize 市场成员显示几家
    public void findBuyersList(Context context, String size, String cursor, String action, String cityid,
                               String lng, String lat, String long1, String buyersize,
                               Class<? extends BaseEntity> clazz, RequestListener listener) {
        // long1 is the slot the note above calls long. Java reserves long as a keyword, so it
        // cannot serve as a parameter name. Values go in the order size, cursor, action, cityid,
        // lng, lat, long1, buyersize.
        Map<String, String> params = RequestParam.getBuyersListParams(size, cursor, action, cityid, lng,
                lat, long1, buyersize);
        new HttpRequest(context).post(80, params, "/ec_business/buyers", clazz, listener);

    }

    /**
     * 信息发布
     */
    public void businessPublish(Context context, BusinessPublish businessPublish, Class<? extends BaseEntity> clazz,
                                RequestListener listener) {
        // Packed from a BusinessPublish by getBusinessPushlishedParams and posted with 79. The
        // listing built from it is later managed through getMyBusinessList and deleteBusiness.
        Map<String, String> params = RequestParam.getBusinessPushlishedParams(businessPublish);
        new HttpRequest(context).post(79, params, "/ec_business/publish", clazz, listener);

    }

    /**
     * 加载更多买家   市场详情
     */
    public void findBuyersMore(Context context, String marketid, String buyersize, String cursor,
                               Class<? extends BaseEntity> clazz, RequestListener listener) {
        // marketid and buyersize come first, in the same order getMarketDetail uses, with cursor
        // added last for the next page.
        Map<String, String> params = RequestParam.findBuyersMore(marketid, buyersize, cursor);
        new HttpRequest(context).post(81, params, "/ec_business/marketmorebuyer", clazz, listener);

    }

    /**
     * 完善大客户信息
     *
     * @param context
     * @param avatar
     * @param realname
     * @param mobile
     * @param license  营业执照
     * @param clazz
     * @param listener
     */
    public void saveBigCustomerInfo(Context context, String avatar, String realname, String mobile, String license,
                                    Class<? extends BaseEntity> clazz,
                                    RequestListener listener) {
        // Four Strings go in the order avatar, realname, mobile, license. license is a String, not
        // a file.
        Map<String, String> params = RequestParam.saveBigCustomerInfo(avatar, realname, mobile, license);
        new HttpRequest(context).post(82, params, "/userbase/bigcustomer", clazz, listener);
    }

    /**
     * 完善库主信息
     *
     * @param context
     * @param avatar
     * @param realname
     * @param mobile
     * @param nickname
     * @param idphoto1
     * @param idphoto2
     * @param menlogo
     * @param clazz
     * @param listener
     */
    public void saveWareHouseInfo(Context context, String avatar, String realname, String mobile, String nickname,
                                  String idphoto1, String idphoto2, String menlogo,
                                  Class<? extends BaseEntity> clazz,
                                  RequestListener listener) {
        // Starts with the same avatar, realname, mobile prefix as saveBigCustomerInfo, then adds
        // nickname, idphoto1, idphoto2 and menlogo. All seven are Strings passed by position.
        Map<String, String> params = RequestParam.saveWarehouseInfo(avatar, realname, mobile, nickname,
                idphoto1, idphoto2, menlogo);
        new HttpRequest(context).post(83, params, "/userbase/warehouse", clazz, listener);

    }

    /**
     * 信息发布记录列表
     *
     * @param context
     * @param bigpid
     * @param pid
     * @param catid
     * @param cityid
     * @param cursor
     * @param action
     * @param offset
     * @param clazz
     * @param listener
     */
    public void getMyBusinessList(Context context, String bigpid, String pid, String catid, String cityid, String cursor,
                                  String action,
                                  String offset,
                                  Class<? extends BaseEntity> clazz, RequestListener listener) {
        // The ids come first (bigpid, pid, catid, cityid), then cursor, action, offset. In
        // findSellerList the paging values lead, so the two cannot share an argument list.
        Map<String, String> params = RequestParam.getBusinessHistoryParams(bigpid, pid, catid, cityid,
                cursor, action, offset);
        new HttpRequest(context).post(84, params, "/ec_business/mylist", clazz, listener);

    }

    /**
     * 获取市场详情
     *
     * @param context
     * @param marketid 市场id
     * @param buyersize 需求数量
     */
    public void getMarketDetail(Context context, String marketid, String buyersize,
                                Class<? extends BaseEntity> clazz, RequestListener listener) {
        // marketid and buyersize go to getMarketDetailParams. findBuyersMore continues from here
        // with the same two values plus a cursor.
        Map<String, String> params = RequestParam.getMarketDetailParams(marketid, buyersize);
        new HttpRequest(context).post(85, params, "/ec_market/detail", clazz, listener);

    }

    /**
     * 卖家详情
     */
    public void getSellerDetail(Context context, String id, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // getSellerDetailParams(id) also builds the map for deleteBusiness. The same id therefore
        // reads a record here and deletes one there, depending only on which method runs.
        Map<String, String> params = RequestParam.getSellerDetailParams(id);
        new HttpRequest(context).post(86, params, "/ec_business/detail", clazz, listener);
    }

    /**
     * @param id 报价ID
     * @param orderid 采购ＩＤ
     * @param clazz
     * @param listener
     */
    public void selectQuote(Context context, String id, String orderid, Class<? extends BaseEntity> clazz,
                            RequestListener listener) {
        // Uses the same (id, orderid) builder as getQuoDetail. This call posts to
        // /ec_purchase/selectsupply with 87, so it acts on the quote instead of reading it.
        Map<String, String> params = RequestParam.getQuoteDetailParams(id, orderid);
        new HttpRequest(context).post(87, params, "/ec_purchase/selectsupply", clazz, listener);

    }

    /**
     * @param keyword 商品名
     * @param clazz
     * @param listener
     */
    public void searchEc(Context context, String keyword, String size, String cursor, String action, String typeid,
                         Class<? extends BaseEntity> clazz,
                         RequestListener listener) {
        // keyword, size, cursor, action, typeid go to getSearchParams in that order, then to
        // /ec_search/list with 88.
        Map<String, String> params = RequestParam.getSearchParams(keyword, size, cursor, action, typeid);
        new HttpRequest(context).post(88, params, "/ec_search/list", clazz, listener);
    }

    /**
     * @param id  买卖记录id
     * @param clazz
     * @param listener
     */
    // ec_business/delete
    public void deleteBusiness(Context context, String id,
                               Class<? extends BaseEntity> clazz,
                               RequestListener listener) {
        // Reuses the seller detail builder. The path /ec_business/delete and integer 89 make the
        // same id map a deletion.
        Map<String, String> params = RequestParam.getSellerDetailParams(id);
        new HttpRequest(context).post(89, params, "/ec_business/delete", clazz, listener);
    }

    /**
     *
     * @param orderid 订单ID
     * @param clazz
     * @param listener
     */
    // ec_purchaseorder/cancel
    public void cancelPurchaseOrder(Context context, String orderid,
                                    Class<? extends BaseEntity> clazz,
                                    RequestListener listener) {
        // The second of the six single-id order calls. This one posts to /ec_purchaseorder/cancel
        // with 90.
        Map<String, String> params = RequestParam.getCancelSupplyOrderParams(orderid);
        new HttpRequest(context).post(90, params, "/ec_purchaseorder/cancel", clazz, listener);

    }

    /**
     *
     * @param orderid 订单ID
     * @param clazz
     * @param listener
     */
    // ec_purchaseorder/receivegoods
    public void receivePurchaseOrder(Context context, String orderid,
                                     Class<? extends BaseEntity> clazz,
                                     RequestListener listener) {
        // The map matches the cancel calls exactly. Only the path /ec_purchaseorder/receivegoods
        // and integer 91 separate receiving from cancelling, so choosing the wrong method sends
        // the same id to a different action.
        Map<String, String> params = RequestParam.getCancelSupplyOrderParams(orderid);
        new HttpRequest(context).post(91, params, "/ec_purchaseorder/receivegoods", clazz, listener);

    }

    /**
     * // 我的报价详情   ec_purchase/orderquotedetail
     * @param supplyuserid 供应商uid
     * @param orderid 采购订单ID
     * @param clazz
     * @param listener
     */
    public void getMyQuoteDetail(Context context, String supplyuserid, String orderid,
                                 Class<? extends BaseEntity> clazz,
                                 RequestListener listener) {
        // supplyuserid comes first and orderid second, into getMyQuoteDetailParams, then
        // /ec_purchase/orderquotedetail with 92.
        Map<String, String> params = RequestParam.getMyQuoteDetailParams(supplyuserid, orderid);
        new HttpRequest(context).post(92, params, "/ec_purchase/orderquotedetail", clazz, listener);

    }

    // 采购删除订单
    public void deletePurchaseOrder(Context context, String orderid,
                                    Class<? extends BaseEntity> clazz,
                                    RequestListener listener) {
        // Uses the shared single-id builder and posts to /ec_purchaseorder/delete with 93.
        Map<String, String> params = RequestParam.getCancelSupplyOrderParams(orderid);
        new HttpRequest(context).post(93, params, "/ec_purchaseorder/delete", clazz, listener);

    }

    //供应订单删除
    public void deleteSupplyOrder(Context context, String orderid,
                                  Class<? extends BaseEntity> clazz,
                                  RequestListener listener) {
        // Uses the shared single-id builder. Its supply-side path /ec_supplyorder/delete and
        // integer 94 mirror deletePurchaseOrder.
        Map<String, String> params = RequestParam.getCancelSupplyOrderParams(orderid);
        new HttpRequest(context).post(94, params, "/ec_supplyorder/delete", clazz, listener);

    }

    // 供应发货
    public void supplyOrderSendGoods(Context context, String orderid,
                                     Class<? extends BaseEntity> clazz,
                                     RequestListener listener) {
        // Uses the shared single-id builder and posts to /ec_supplyorder/sendgoods with 95. No
        // shipping detail is sent beyond the order id.
        Map<String, String> params = RequestParam.getCancelSupplyOrderParams(orderid);
        new HttpRequest(context).post(95, params, "/ec_supplyorder/sendgoods", clazz, listener);

    }

    /**
     * 提醒
     * @param context
     * @param orderid  订单ID
     * @param typeid 1收货提醒 2付款提醒
     * @param clazz
     * @param listener
     */
    public void supplyOrderRemind(Context context, String orderid, String typeid,
                                  Class<? extends BaseEntity> clazz,
                                  RequestListener listener) {
        // orderid then typeid into getRemindSupplyOrderParams. The typeid values in the javadoc
        // are not checked here.
        Map<String, String> params = RequestParam.getRemindSupplyOrderParams(orderid, typeid);
        new HttpRequest(context).post(96, params, "/ec_remind/supplyorder", clazz, listener);

    }

    public void checkPayPwd(Context context,
                            Class<? extends BaseEntity> clazz,
                            RequestListener listener) {
        // Sends only default parameters to /account/checkpasswd with 99. No password value passes
        // through this method.
        Map<String, String> params = RequestParam.getDefaultParams();
        new HttpRequest(context).post(99, params, "/account/checkpasswd", clazz, listener);

    }

    /**
     * 浏览记录
     */
    public void browseRecord(Context context, String count,
                             Class<? extends BaseEntity> clazz,
                             RequestListener listener) {
        // count is the only input, built by getBrowseRecordParams and posted to
        // /ec_supply/userbrowse with 100.
        Map<String, String> params = RequestParam.getBrowseRecordParams(count);
        new HttpRequest(context).post(100, params, "/ec_supply/userbrowse", clazz, listener);

    }

    public void marketPrice(Context context, String type, String action, String cursor,
                            String offset, String addressCode, String levelType, String bigName
            , Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Seven Strings go to getMarketPriceParams in the order type, action, cursor, offset,
        // addressCode, levelType, bigName, then to /ec_supply/marketList with 101.
        Map<String, String> params = RequestParam.getMarketPriceParams(type, action, cursor, offset,
                addressCode, levelType, bigName);
        new HttpRequest(context).post(101, params, "/ec_supply/marketList", clazz, listener);

    }

    /**
     * 添加新地址
     *
     * @param context
     * @param address OK
     */
    public void addAddress(Context context, Address address, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Packs an Address entity through the Address overload of getAddAddressParams, as opposed
        // to addOftenAddress's city-id String.
        Map<String, String> params = RequestParam.getAddAddressParams(address);
        new HttpRequest(context).post(103, params, "/receivingaddress/add", clazz, listener);
    }

    /**
     * 删除地址
     */
    public void deleteAddress(Context context, String ids, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // ids is a single String. Whatever form it holds is passed to getDeleteAddressParams as it
        // is.
        Map<String, String> params = RequestParam.getDeleteAddressParams(ids);
        new HttpRequest(context).post(104, params, "/receivingaddress/delete", clazz, listener);
    }

    public void setDefaultAddress(Context context, String id, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // One id goes to getSetDefaultAddressParams. getDefaultAddress reads the result back from
        // /receivingaddress/getdefault.
        Map<String, String> params = RequestParam.getSetDefaultAddressParams(id);
        new HttpRequest(context).post(105, params, "/receivingaddress/setdefault", clazz, listener);
    }

    /**
     * 常用地址
     *
     * @param context
     * @param clazz
     * @param listener
     */
    public void getOftenAddress(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getDefaultParams();
        // Default parameters only, to /receivingaddress/list with 102, which sits below the add,
        // delete and set-default integers 103 to 105.
        new HttpRequest(context).post(102, params, "/receivingaddress/list", clazz, listener);
    }

    public void getDefaultAddress(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getDefaultParams();
        // Default parameters only, integer 106. It pairs with setDefaultAddress.
        new HttpRequest(context).post(106, params, "/receivingaddress/getdefault", clazz, listener);
    }

    /**
     * 收支明细
     *
     * @param context
     * @param cursor
     * @param typeid  typeid  1.流入、2.流出、3.供应收入、4.邀请分红
     * @param offset
     * @param month   month
     * @param clazz
     * @param listener
     */
    public void getIncomeStatement(Context context, String cursor, String typeid, String offset, String month,
                                   Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getIncomeStatement(cursor, typeid, offset, month);
        // Takes cursor, typeid, offset, month, a different order from getPayFlow's cursor, offset,
        // typeid. It also posts to /pay/flow1_4 instead of /pay/flow.
        new HttpRequest(context).post(111, params, "/pay/flow1_4", clazz, listener);
    }

    public void userSign(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Builds its map with getUserSign() instead of getDefaultParams. userSignPoint, which also
        // takes no arguments, uses the default builder and /user/usersignpoint.
        Map<String, String> params = RequestParam.getUserSign();
        new HttpRequest(context).post(112, params, "/user/usersign", clazz, listener);
    }

    /**
     * 添加商品到购物车
     */
    public void addGoodsToEcCart(Context context, String goods_id, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Only the goods id is sent; there is no quantity parameter. deleteFromEcCart takes the
        // same kind of id through its own builder.
        Map<String, String> params = RequestParam.getAddGoodsToEcCartParams(goods_id);
        new HttpRequest(context).post(107, params, "/ec_shoppingcart/add", clazz, listener);
    }

    /**
     * 购物车商品列表
     */
    public void ecCartList(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Uses getHeaderParams instead of getDefaultParams, as do appStart and shareGetScore.
        Map<String, String> params = RequestParam.getHeaderParams();
        new HttpRequest(context).post(108, params, "/ec_shoppingcart/list", clazz, listener);
    }

    /**
     * 购物车删除商品
     *
     * @param context
     * @param goodsId  goods_id 商品ID
     * @param clazz
     * @param listener
     */
    public void deleteFromEcCart(Context context, String goodsId,
                                 Class<? extends BaseEntity> clazz,
                                 RequestListener listener) {
        // goodsId goes to getDeleteFromEcCartParams and /ec_shoppingcart/delete with 109.
        Map<String, String> params = RequestParam.getDeleteFromEcCartParams(goodsId);
        new HttpRequest(context).post(109, params, "/ec_shoppingcart/delete", clazz, listener);
    }

    /**
     * 商城购物车创建供应订单
     *
     * @param context
     * @param cartOrder
     * @param clazz
     * @param listener
     */
    public void saveEcCartOrder(Context context, EcCartOrder cartOrder, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // The EcCartOrder is packed whole by getSaveEcCartOrderParams and posted with 110.
        // addSupplyOrder is the separate non-cart order path.
        Map<String, String> params = RequestParam.getSaveEcCartOrderParams(cartOrder);
        new HttpRequest(context).post(110, params, "/ec_shoppingcart/createorder", clazz, listener);
    }

    /**
     * 签到
     *
     * @param context
     * @param clazz
     * @param listener
     */
    public void userSignPoint(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Default parameters only, integer 113. userSign differs in both its builder and its path.
        Map<String, String> params = RequestParam.getDefaultParams();
        new HttpRequest(context).post(113, params, "/user/usersignpoint", clazz, listener);
    }

    /**
     * 发布采购订单（包含商品分类+品种-规格）
     *updatFlag   0表示屏蔽，1表示更新
     * @param context
     * @param purchasePublished
     * @param clazz
     * @param listener
     */
    public void purchasePublishedMore(Context context, PurchasePublished purchasePublished,
                                      Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Same entity type as the deprecated purchasePublished, but it uses a separate builder and
        // posts to /ec_purchase/PublishedMore with 114.
        Map<String, String> params = RequestParam.getPurchasePublishedMoreParams(purchasePublished);
        new HttpRequest(context).post(114, params, "/ec_purchase/PublishedMore", clazz, listener);
    }

    /**
     * 系统参数与任务
     *
     * @param context
     * @param clazz
     * @param listener
     */
    public void appStart(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // getHeaderParams supplies the whole map, and it is posted to /index/appstart with 115.
        Map<String, String> params = RequestParam.getHeaderParams();
        new HttpRequest(context).post(115, params, "/index/appstart", clazz, listener);
    }

    /**
     * @param context  分享到朋友圈送积分
     * @param clazz
     * @param listener
     */
    public void shareGetScore(Context context, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Also uses getHeaderParams. It posts to /share/integral with 116 and takes no detail of
        // what was shared.
        Map<String, String> params = RequestParam.getHeaderParams();
        new HttpRequest(context).post(116, params, "/share/integral", clazz, listener);

    }

    /**
     * @param context
     * @param versionName
     * @param clazz
     * @param listener
     */
    public void checkVersion(Context context, String versionName, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // versionName is the only input, passed by the caller. This method does not read the
        // installed version itself.
        Map<String, String> params = RequestParam.getCheckVersionParams(versionName);
        new HttpRequest(context).post(117, params, "/app/appversionInfo", clazz, listener);

    }

    /**
     *
     * @param context
     * @param isDefault  sent as "1" when true, otherwise "0"
     * @param clazz
     * @param listener
     */
    public void payAccountList(Context context, boolean isDefault, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // The boolean becomes a String here, before the builder runs, unlike searchCargo's isMap,
        // which reaches its builder as a boolean. A call with false posts
        // getPayAccountListParams("0") to /wallet/bindlist with 118.
        Map<String, String> params = RequestParam.getPayAccountListParams(isDefault ? "1" : "0");
        new HttpRequest(context).post(118, params, "/wallet/bindlist", clazz, listener);
    }

    /**
     * 绑定账号
     *
     * @param id
     * @param account 账户
     */
    public void addPayAccount(Context context, String id, String account, String realname,
                              String mobile, String subbranch, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Five Strings go in the order id, account, realname, mobile, subbranch to
        // getAddPayAccountParams, then to /wallet/bind with 119.
        Map<String, String> params = RequestParam.getAddPayAccountParams(id, account, realname, mobile, subbranch);
        new HttpRequest(context).post(119, params, "/wallet/bind", clazz, listener);

    }

    public void deletePayAccount(Context context, String id, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // The id goes to getDeletePayAccountParams and /wallet/unbind. setDefaultAccount below
        // takes the same kind of id with its own builder.
        Map<String, String> params = RequestParam.getDeletePayAccountParams(id);
        new HttpRequest(context).post(120, params, "/wallet/unbind", clazz, listener);
    }

    public void setDefaultAccount(Context context, String id, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getSetDefaultAccountParams(id);
        new HttpRequest(context).post(121, params, "/wallet/binddefault", clazz, listener);
    }

    public void applyForAccount(Context context, String id, String money, String code, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // id, money and code go to getApplyForAccountParams in that order. money is a String and
        // is not checked here.
        Map<String, String> params = RequestParam.getApplyForAccountParams(id, money, code);
        new HttpRequest(context).post(122, params, "/wallet/applyfor", clazz, listener);

    }

    public void publishedGoodsList(Context context, String cursor, String offset, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Pages with cursor and offset only, with no action value, unlike most lists in this
        // class.
        Map<String, String> params = RequestParam.publishedGoodsList(cursor, offset);
        new HttpRequest(context).post(123, params, "/shipper/mylist", clazz, listener);

    }

    public void publishedGoodsListRefresh(Context context, String id, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // The refresh and delete calls for shipper listings each take a single id String. Edit
        // instead takes a SendGoodsEditEntity.
        Map<String, String> params = RequestParam.publishedGoodsListRefresh(id);
        new HttpRequest(context).post(124, params, "/shipper/refresh", clazz, listener);

    }

    /**
     * @param context
     * @param entity   sendid 信息ID
     * @param clazz
     * @param listener
     */
    public void publishedGoodsListEdit(Context context, SendGoodsEditEntity entity, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getEditSeedsGoodsParams(entity);
        // The SendGoodsEditEntity is packed by getEditSeedsGoodsParams. Per the javadoc it carries
        // sendid, which is what identifies the record, since no separate id argument exists.
        new HttpRequest(context).post(125, params, "/shipper/edit", clazz, listener);

    }

    public void publishedGoodsListDelete(Context context, String id, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.publishedGoodsListDelete(id);
        new HttpRequest(context).post(126, params, "/shipper/delete", clazz, listener);

    }

    public void publishedPurchaseRecordRefresh(Context context, String number, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // The purchase and supply record calls take a String named number, where the shipper
        // record calls take id. The value passes to each builder as it is.
        Map<String, String> params = RequestParam.publishedPurchaseRecordRefresh(number);
        new HttpRequest(context).post(127, params, "/ec_purchase/refresh", clazz, listener);

    }

    public void publishedPurchaseRecordEdit(Context context, EditPurchasePublished entity, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getEditPurchaseRecordParams(entity);
        new HttpRequest(context).post(128, params, "/ec_purchase/edit", clazz, listener);

    }

    public void publishedPurchaseRecordDelete(Context context, String number, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // number goes to publishedPurchaseRecordDelete's builder and /ec_purchase/delete with 129.
        Map<String, String> params = RequestParam.publishedPurchaseRecordDelete(number);
        new HttpRequest(context).post(129, params, "/ec_purchase/delete", clazz, listener);

    }

    public void publishedSupplyRecordRefresh(Context context, String number, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // The supply record integers are not in call order: refresh is 131, edit is 132 and delete
        // is 130.
        Map<String, String> params = RequestParam.publishedSupplyRecordRefresh(number);
        new HttpRequest(context).post(131, params, "/ec_supply/refresh", clazz, listener);

    }

    public void publishedSupplyRecordEdit(Context context, EditSupplyPublished entity, Class<? extends BaseEntity> clazz, RequestListener listener) {
        Map<String, String> params = RequestParam.getEditSupplyRecordParams(entity);
        new HttpRequest(context).post(132, params, "/ec_supply/edit", clazz, listener);

    }

    public void publishedSupplyRecordDelete(Context context, String number, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // number goes to publishedSupplyRecordDelete's builder, then to /ec_supply/delete with
        // 130.
        Map<String, String> params = RequestParam.publishedSupplyRecordDelete(number);
        new HttpRequest(context).post(130, params, "/ec_supply/delete", clazz, listener);

    }

    /**
     * 供应商报价列表
     */
    public void myPrice(Context context, int type,  String cursor, String offset,
                        Class<? extends BaseEntity> clazz, RequestListener listener) {
        // type is an int here, the only int among the request inputs in this class. It goes to
        // getMyPriceParams unconverted, while modifyPrice and cancelPrice take type as a String.
        Map<String, String> params = RequestParam.getMyPriceParams(type, cursor, offset);
        new HttpRequest(context).post(134, params, "/ec_purchase/myQuoteList", clazz, listener);

    }

    public void shipperChooseCar(Context context, String caruserid, String goodsId,
                                 Class<? extends BaseEntity> clazz, RequestListener listener) {
        // caruserid comes first and goodsId second, the reverse of selectGrabDriver's
        // orderid-then-caruserid order.
        Map<String, String> params = RequestParam.shipperChooseCar(caruserid, goodsId);
        new HttpRequest(context).post(133, params, "/shipper/chooseCarUser", clazz, listener);

    }

    public void modifyPrice(Context context, String id, String money, String type,
                            Class<? extends BaseEntity> clazz, RequestListener listener) {
        // id, money, type go to getModifyPriceParams, then to /ec_purchase/updateMyQuote with 135.
        // type is a String here, although myPrice takes it as an int.
        Map<String, String> params = RequestParam.getModifyPriceParams(id, money, type);
        new HttpRequest(context).post(135, params, "/ec_purchase/updateMyQuote", clazz, listener);

    }

    public void cancelPrice(Context context, String id, String type,
                            Class<? extends BaseEntity> clazz, RequestListener listener) {
        // id then type into getCancelPriceParams, posted to /ec_purchase/deleteMyQuote with 136.
        Map<String, String> params = RequestParam.getCancelPriceParams(id, type);
        new HttpRequest(context).post(136, params, "/ec_purchase/deleteMyQuote", clazz, listener);

    }

    public void getSpecifications(Context context, String bigpid, String pid, String catid,
                                  Class<? extends BaseEntity> clazz, RequestListener listener) {
        // This is the deepest level of the category chain begun by getEcCategory, so it repeats
        // bigpid and pid and adds catid.
        Map<String, String> params = RequestParam.getSpecificationParams(bigpid, pid, catid);
        new HttpRequest(context).post(137, params, "/ec_category/getSpecification", clazz, listener);

    }

    public void auditRealName(Context context, String realname, String idnum, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // realname then idnum into getAuditRealnameParams. saveMyBaseInfo also sends a real name
        // and an id number, but it uses its own builder and path.
        Map<String, String> params = RequestParam.getAuditRealnameParams(realname, idnum);
        new HttpRequest(context).post(138, params, "/userbase/auditUserRealname", clazz, listener);
    }

    public void brandScopeApply(Context context, BrandScope brandScope, Class<? extends BaseEntity> clazz, RequestListener listener) {
        // Packs a BrandScope entity for /userbase/brandScopeApply with 139, whereas the supply
        // list overload sends brandScope as a plain String.
        Map<String, String> params = RequestParam.getBrandScopeApplyParams(brandScope);
        new HttpRequest(context).post(139, params, "/userbase/brandScopeApply", clazz, listener);
    }
}
