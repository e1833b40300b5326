package com.pridavel.app.net;

/**
 * 新版本接口
 *
 */
public interface NewHttpCofig {

    /**
     * 登陆地址
     */
    String Login = "/user/login";
    /**
     *短信验证码
     */
    String SMS = "/sms/login";

    /**
     * 农户管理主页接口
     */
    String FarmMyShop = "/shoper/list";
    /**
     * 申请商家接口
     * */
    String applyFarm = "/shoper/postinfo";
    /**
     * 取消商家申请
     * */
    String cancelFarmApply = "/shoper/cancle";
    /**
     *
     * 首页商品列表
     */

    String EcMain = "/index/category";
    /**
     * 可取消批发订单
     */
    String CancleOrder = "/order/cancle";
    /**
     * 申请退款
     */
    String ApplyBackMoney = "/ec_pay/backmoney";
    /**
     * 果农农场首页
     */
    String pick = "/index/orchard";
    /**
     * 采摘下单
     */
    String pickOrder = "/order/addcg";
    /**
     * 删除订单
     */
    String DeleteOrder = "/order/del";

    /**
     * 修改批发订单状态
     * */
    String ConfirmReceipt="/orderhandle/sure";
    /**
     * 上拉推荐列表
     * */
    String pushlist="/orderhandle/pushlist";
    /**
     * 商家推荐
     * */
    String push="/orderhandle/push";

    /**
     * 卡车司机接单
     */
    String cardriverqurey="/orderhandle/getlist";
    // 搜索
    String operateSearchOrder="/orderhandle/KeySearch";
    //热搜数据
    String hotSearch="/search/searchnum";
    /**
     * 获取优惠券列表
     */
    String coupon="/Coupon/GetList";
    /**
     * 下架／上架单品
     * */
    String DownUpShop="/shoper/manager";
    /**
     * 已发布商品列表
     * */
    String FarmAllOrder="/shoper/order";
    /**
     * 发布商品
     * */
    String ReleaseShop="/shoper/postpro";

    /**
     * 成为商家获取建议单价
     * */
    String FarmOneRemark="/shoper/remarkone";


    /**
     * 评论
     * */
    String RemarkPost="/remark/post";
    /**
     * 分享链接
     * */
    String Share="/h5/share";

    /**
     * 地址查询 (期菜)
     */
    String ADDRESS_SEARCH = "/address/search";

    /**=============================================批发接口=====================================================================*/

    /**
     * app主页面商品列表
     */
    String APP_index = "/ec_category/list";
    /**
     * app商品详情
     */
    String App_Details = "/ec_category/details";
    /**
     * app添加购物车
     */
    String App_CarAdd = "/ec_shoppingcart/add";
    /**
     * app购物车列表
     */
    String App_CarGET= "/ec_shoppingcart/list";
    /**
     * 购物车改变状态
     */
    String App_CarWheather= "/ec_shoppingcart/minus";
    /**
     * 引导支付
     */
    String AppPay="/ec_pay/pay";

    /**
     * 购物车删除
     */
    String App_CarDelete= "/ec_shoppingcart/delete";

    /**
     * app收藏
     */
    String App_Collectionadd= "/ec_collection/add";

    /**
     * app收藏列表
     */
    String App_collectionsearchl= "/ec_collection/search";


    /**
     * app地址列表
     */
    String App_Addresssearch= "/address/search";
    /**
     * app添加地址列表
     */
    String App_addressadds= "/address/adds";
    /**
     * app删除收藏
     */
    String App_Collecdelete= "/ec_collection/del";

    /**
     * app地址获取三级联动数据地址
     */
    String App_addressgetarea= "/address/getarea";

    /**
     * app删除地址
     */
    String App_addressdel= "/address/del";
    /**
     *  app修改地址
     */
    String App_addressupdate= "/address/update";

    /**
     * app下订单
     */
    String App_Orederadd= "/order/add";
}
