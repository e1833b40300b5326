package com.pridavel.app.net;

/**
 * Integer codes that name each network request type. Callers tell requests apart only by these int
 * values, so two constants with the same value cannot be told apart by comparing codes. The values
 * run from 0 to 140. Declaration order is not strict numeric order: 131 is declared before 130. A
 * new code should therefore take one more than the highest value in the class, which is 140, not
 * one more than the line above it.
 */
public class RequestCode {

	/**
	 * Login holds 0, and an int field that is never assigned also defaults to 0 in Java. Such a
	 * field therefore compares equal to LOGIN. Code that needs to tell "no request yet" apart from
	 * a login cannot rely on 0.
	 */
	public static final int LOGIN = 0;
	/**
	 * The numbering starts here and mostly runs up by one with each declaration. Renumbering an
	 * existing constant changes which request any stored or compared value refers to.
	 */
	public static final int REGISTER = 1;

	public static final int CITY = 2;

	/** 发送支付短信 */
	public static final int SEND_PAY_SMS = 3;

	/** 发送登陆短信 */
	public static final int SEND_LOGIN_SMS = 4;

	/** 获取车辆类型 */
	public static final int GET_CAR_TYPE = 5;

	/** 获取用户信息 */
	public static final int GET_USER_INFO = 6;

	/** 上传图片 */
	public static final int UPLOAD_IMAGE = 7;

	/** 保存常用地址 */
	public static final int SAVE_OFTEN_ADDRESS = 8;

	/** 获取增值服务 */
	public static final int GET_ADDED_SERVICE = 9;

	/** 保存个人信息 */
	public static final int SAVE_MY_INFO = 10;

	/** 删除注册地 */
	public static final int DELETE_RESIDE = 11;

	/** 保存路线 */
	public static final int SAVE_LINE = 12;

	/** 删除路线 */
	public static final int DELETE_LINE = 13;

	/** 获取车积分用户信息 */
	public static final int GET_POINT_USER_INFO = 14;

	/** 出车 */
	public static final int SAVE_CAR = 15;

	/** 更新车辆信息 */
	public static final int UPDATE_CAR = 16;

	/** 发货 */
	public static final int SEND_GOODS = 17;

	/** 货运订单列表 */
	public static final int CARGO_ORDER_LIST = 18;

	/** 获取焦点图 */
	public static final int GET_FOCUS_IMAGE = 19;

	/** 订单详情 */
	public static final int GET_ORDER_DETAIL = 20;

	/** 获取消息列表 */
	public static final int GET_MESSAGE_LIST = 21;

	/** 催单 */
	public static final int REMIND_ORDER = 22;

	/** 订单流程确认 */
	public static final int ORDER_PROCESS_SURE = 23;

	/** 车源抢单列表 */
	public static final int ORDER_QIANG_LIST = 24;

	/** 选择抢单司机 */
	public static final int SELECT_GRAB_DRIVER = 25;

	/** 帐户明细 */
	public static final int ACCOUNT_DETAIL = 26;

	/** 支付确认 */
	public static final int PAY_CONFIM = 27;

	/** 找车 */
	public static final int SEARCH_CAR = 28;

	/** 选择司机操作 */
	public static final int DRIVER_OPERATE = 29;

	/** 发表评价 */
	public static final int DISCUSS_SEND = 30;

	/** 我的评价列表 */
	public static final int GET_EVALUATION_LIST = 31;

	/** 找货源 */
	public static final int SEARCH_CARGO = 32;

	/** 司机抢单 */
	public static final int DRIVER_QIANG = 33;

	/** 上报坐标点 */
	public static final int REPORT_GEO = 34;

	/** 获取主页数据 */
	public static final int MAIN_INDEX = 35;

	/** 放货给车主 */
	public static final int SEND_GOODS_BY_CAR = 36;

	/** 获取优惠券 */
	public static final int GET_COUPON_LIST = 37;

	/** 支付流水 */
	public static final int PAY_FLOW = 38;

	/** 积分列表 */
	public static final int POINT_LIST = 39;

	/** 积分商品列表 */
	public static final int POINT_MALL_LIST = 40;

	/** 积分商品详情 */
	public static final int POINT_GOODS_DETAIL = 41;

	/** 兑换商品 */
	public static final int EXCHANGE_GOODS = 42;

	/** 兑换记录 */
	public static final int EXCHANGE_GOODS_RECORD = 43;

	/** 获取支持的银行 */
	public static final int SUPPORT_WITHDRAW = 44;

	/** 发起提现 */
	public static final int WITHDRAW = 45;

	/** 发起充值 */
	public static final int RECHANGE = 46;

	/** 重置密码 */
	public static final int RESET_PWD = 47;

	/** 忘记密码 */
	public static final int FORGOT_PWD = 48;

	/** 意见反馈 */
	public static final int FEED_BACK = 49;

	/** 获取拍货新闻列表 */
	public static final int NEWS_LIST = 50;

	/** APP工具 */
	public static final int APP_TOOLS = 51;

	/** 获取推送在线配置 */
	public static final int PUSH_ONLINE = 52;

	/** 获取推送离线配置 */
	public static final int PUSH_OFFLINE = 53;

	/** 商城_产品类 */
	public static final int EC_CATEGORY = 54;
	/** 商城_产品类品种 */
	public static final int EC_CATEGORY_VARIETY = 55;
	/** 商城_获取主页数据 */
	public static final int EC_MAIN_INDEX = 56;
	/** 商城_产品库搜索 */
	public static final int EC_MARKET_SEARCH = 57;
	/** 买卖_设置角色登录 */
	public static final int USER_SET_ROLE = 58;

	/** 买卖_设置用户角色-修改采购或者是销售的类别 */
	public static final int USER_SET_ROLE_TYPE = 59;

	/** 买卖_需求单发布 */
	public static final int PURCHASE_PUBLISHED = 60;

	/** 买卖_我的求购单列表 */
	public static final int PURCHASE_PUBLISHED_MYLIST = 61;

	/** 买卖_供应单发布 */
	public static final int SUPPLY_PUBLISH = 62;

	/** 买卖_我的供应单列表 */
	public static final int SUPPLY_PUBLISH_MYLIST = 63;

	/** 买卖_供应单列表 */
	public static final int SUPPLY_PUBLISH_LIST = 64;

	/** 买卖_供应单详情 */
	public static final int SUPPLY_DETAIL = 65;

	/** 买卖_求购单详情 */
	public static final int PURCHASE_DETAIL = 66;

	/** 买卖_提交订单生成订单-供应单 */
	public static final int SUPPLY_ORDER_ADD = 67;

	/** 买卖_买家订单支付 */
	public static final int EC_ORDER_PAY = 68;

	/** 买卖_供应单订单-供需平台供应订单 */
	public static final int EC_SUPPLY_ORDER_LIST = 69;
	/** 买卖_求购单订单-供需平台求购订单 */
	public static final int EC_PURCHASE_ORDER_LIST = 70;
	/** 买卖_报价单-供需平台供应报价/求购报价 */
	public static final int EC_PURCHASE_QUOTE_LIST = 71;

	/** 买卖_求购报价提交 */
	public static final int EC_PURCHASE_QUOTE = 72;

	/** 买卖_求购报价详情 */
	public static final int EC_PURCHASE_QUOTE_DETAIL = 73;

	/** 买卖_供应单订单取消 */
	public static final int SUPPLY_ORDER_CANCEL = 74;
	/** 买卖_供应单订单详情 */
	public static final int SUPPLY_ORDER_DETAIL = 75;
	/** 买卖_求购单订单列表 */
	public static final int PURCHASE_ORDER_LIST = 76;
	/** 买卖_求购单订单详情 */
	public static final int PURCHASE_ORDER_DETAIL = 77;
	/** 买卖_采购找销售 */
	public static final int FIND_SELLER = 78;
	/** 买卖_采购找销售-以及我的供应-立即发布 */
	public static final int BUSINESS_PUBLISH = 79;
	/** 买卖_卖家找买家 */
	public static final int FIND_BUYERS = 80;
	/** 买卖_卖家找买家-可能感兴趣的买家-查看更多 */
	public static final int FIND_BUYERS_MORE = 81;
	/** 买卖_客户管理-设置大客户信息 */
	public static final int USER_INFO_BIGCUSTOMER_SAVE = 82;
	/** 买卖_客户管理-设置仓库信息 */
	public static final int USER_INFO_WAREHOUSE_SAVE = 83;
	/** 历史足迹列表 */
	public static final int BUSINESS_HISTORY = 84;
	/** 行情详情 */
	public static final int MARKET_DETAIL = 85;

	/** 卖家详情 */
	public static final int SELLER_DETAIL = 86;
	/**
	 * This constant has no description. Its value of 87 fills the slot between SELLER_DETAIL (86)
	 * and SEARCH_LIST (88). If it is renamed, the value should stay the same, because the number,
	 * not the name, is what gets compared.
	 */
	public static final int PURCHASE_SELECTSUPPLY = 87;
	/** 买卖_采购(供应)列表 */
	public static final int SEARCH_LIST = 88;
	/** 买卖_删除我的供应单 */
	public static final int DELETE_BUSINESS = 89;
	/** 买卖_采购单取消 */
	public static final int PURCHASE_ORDER_CANCEL = 90;
	/** 买卖_采购单确认收货 */
	public static final int PURCHASE_ORDER_RECEIVER_GOODS = 91;
	/** 买卖_供应单报价我的报价详情 */
	public static final int SUPPLY_QUOTE_MY_DETAIL = 92;
	/** 买卖_删除我的采购记录 */
	public static final int DELETE_PURCHASE_ORDER = 93;
	/** 买卖_删除我的供应记录 */
	public static final int DELETE_SUPPLY_ORDER = 94;
	/** 买卖_指定报价供应-验证有没有余单 */
	public static final int SEND_SUPPLY_ORDER = 95;
	/** 买卖_供应单催单 */
	public static final int SUPPLY_ORDER_REMIND = 96;
	/** 评价进入 */
	public static final int EC_DISCUSS_SEND = 97;

	/** 订单处理 */
	public static final int SHIPPER_ORDER_HANDLER = 98;

	/** 检查支付密码是否存在 */
	public static final int CHECK_PAY_PWD = 99;

	/** 浏览记录 */
	public static final int BROWSE_RECORD = 100;

	/** 行情界面 */
	public static final int MARKET_PRICE = 101;

	/** 商城_行情 */
	public static final int EC_MARKET_CONDITION = 140;

	/** 常用地址 */
	public static final int OFTEN_ADDRESS = 102;

	/** 添加地址 */
	public static final int ADD_ADDRESS = 103;

	/** 删除地址 */
	public static final int DELETE_ADDRESS = 104;
	/** 设置默认地址 */
	public static final int DEFAULT_ADDRESS = 105;

	/** 获取默认地址 */
	public static final int GET_DEFAULT_ADDRESS = 106;
	/** 加入购物车 */
	public static final int EC_CART_ADD = 107;

	/** 购物车列表 */
	public static final int EC_CART_LIST = 108;

	/** 购物车删除 */
	public static final int EC_CART_DELETE = 109;

	/** 购物车下单 */
	public static final int EC_CART_ORDER = 110;
	/**
	 * This constant also has no description. Its value of 111 continues directly from the cart
	 * codes 107 to 110, and USER_SIGN takes 112 next. Giving it a different number would collide
	 * with a neighbouring request code.
	 */
	public static final int INCOME_STATEMENT = 111;

	/** 签到 */
	public static final int USER_SIGN = 112;
	/** 签到送积分 */
	public static final int USER_SIGN_POINT = 113;

	/** 买卖发布更多 */
	public static final int PUBLISHED_MORE = 114;

	/** 买卖app启动页 */
	public static final int APP_START = 115;

	/** 分享成功后，后台加积分 */
	public static final int SHARE_GET_SCORE = 116;
	/** 监测版本更新 */
	public static final int CHECK_VERSION = 117;
	/** 支付帐户列表 */
	public static final int PAY_ACCOUNT_LIST = 118;

	/** 添加支付帐户 */
	public static final int ADD_PAY_ACCOUNT = 119;

	/** 删除支付帐户 */
	public static final int DELETE_PAY_ACCOUNT = 120;
	/** 设置默认支付帐户 */
	public static final int SET_DEFAULT_ACCOUNT = 121;
	/** 发起提现 ，申请提现 */
	public static final int APPLY_FOR_ACCOUNT = 122;

	/** 我的订单/我的商品-求购商品/我的订单/我的商品 */

	/** 我的订单b/我的商品b-求购商品 */
	public static final int PUBLISHED_GOODS_LIST = 123;
	/** 我的订单b/我的商品b-求购商品-刷新 */
	public static final int PUBLISHED_GOODS_ITEM_FRESH = 124;

	/** 我的订单b/我的商品b-求购商品-求购记录编辑 */
	public static final int PUBLISHED_GOODS_ITEM_EDIT = 125;
	/** 我的订单b/我的商品b-求购商品-求购记录编辑-删除 */
	public static final int PUBLISHED_GOODS_ITEM_DELETE = 126;

	/** 我的订单b/我的商品b-供货商品-供货记录刷新 */
	public static final int PUBLISHED_PURCHASE_RECORED_REFRESH = 127;
	/** 我的订单b/我的商品b-供货商品列表-供货记录编辑 */
	public static final int PUBLISHED_PURCHASE_RECORED_EDIT = 128;
	/** 我的订单b/我的商品b-供货商品-供货记录删除 */
	public static final int PUBLISHED_PURCHASE_RECORED_DELETE = 129;

	/** 我的订单/我的商品-供货商品-供货记录刷新 */
	public static final int PUBLISHED_SUPPLY_RECORED_REFRESH = 131;
	/** 我的订单/我的商品-供货商品-供货记录删除 */
	public static final int PUBLISHED_SUPPLY_RECORED_DELETE = 130;
	/** 我的订单/我的商品-供货商品列表-供货记录编辑 */
	public static final int PUBLISHED_SUPPLY_RECORED_EDIT = 132;
	/** 司机选择车辆 车辆编号 */
	public static final int SHIPPER_CHOOSE_CAR = 133;
	/** 我的报价 */
	public static final int MY_PRICE = 134;
	/** 修改报价 */
	public static final int MODIFY_PRICE = 135;
	/** 取消报价 */
	public static final int CANCEL_PRICE = 136;
	/** 获取规格列表 */
	public static final int GET_SPECIFICATION = 137;

	/** 审核实名认证 */
	public static final int AUDIT_REAL_NAME = 138;

	/** 经营范围申请 */
	public static final int BRAND_SCOPE_APPLY = 139;

}
