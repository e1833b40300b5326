/*
 * Central network configuration. A static initializer picks the API and share base addresses for
 * the chosen server environment, then lets the api.base system property replace the API base.
 * Request URLs are built by appending a SubUrl path constant to BASE_HOST_URL through
 * getRequestUrl, while WebPage holds full page addresses computed from the same bases.
 * ResponseCode and the app ID constants are plain values for callers. The bases are static fields
 * set once during class initialization, so anything that copies them later, such as WebPage, sees
 * the values chosen there.
 */
package com.pridavel.app.net;

public class HttpConfig {

	/**
	 * Selects which branch of the static initializer below fills in the base addresses; LogUtil
	 * switches on the same value to choose its log level.
	 */
	public enum ServerEnvironmentEnum {
		DEVELOPMENT, TEST, PRE_PUBLISH, ONLINE;
	}

	/**
	 * Int code constants that callers can compare with a response code; nothing in this class
	 * reads them.
	 */
	public static class ResponseCode {
		public static final int OK = 0;
		public static final int CODE_100 = 100;
	}

	/** USER_AGENT */
	public static final String USER_AGENT = "android";

	/** 数据加密 Key */
	public final static String KEY_REQUEST = "";

	/** 运输APP ID */
	public static final String APP_ID_CAR = "2";
	/** 用户APP ID */
	public static final String APP_ID_USER = "1";

	/** APP服务器环境配置 */
	public static final ServerEnvironmentEnum serverEnvironment = ServerEnvironmentEnum.TEST;
	/** APP服务器地址API前缀 */
	public static String BASE_HOST_URL = "";
	/**
	 * Base for the shared purchase and supply pages in WebPage; the switch below sets it per
	 * environment, and unlike BASE_HOST_URL, the api.base property does not replace it.
	 */
	public static String BASE_SHARE = "";

	/**
	 * Filled only in the TEST branch, so in every other environment it keeps this initial value
	 * unless the api.base property supplies one.
	 */
	public static String BASE_TEST_URL = "";

	static {
		/** 根据当前服务器的配置环境来确定服务器地址 */
		switch (serverEnvironment) {
		// A private-network address, so this environment reaches a server on the local network
		// only.
		case DEVELOPMENT:
			BASE_HOST_URL = "http://192.168.1.111:7777";
			BASE_SHARE = "";
			break;
		// TEST is the branch the current serverEnvironment selects, and the only one that also
		// sets BASE_TEST_URL.
		case TEST:
			BASE_HOST_URL = "http://api.marketone.example:7777";
			BASE_HOST_URL = "http://api.marketone.example:7777";
			// Set in the same branch as BASE_HOST_URL so that, before any override, both point at
			// the same test server.
			BASE_TEST_URL = "http://api.marketone.example:7777";
			BASE_SHARE = "http://admin.goodshub-cn.example";
			break;
		// PRE_PUBLISH and ONLINE use the default HTTP port, unlike DEVELOPMENT and TEST, which
		// name port 7777.
		case PRE_PUBLISH:
			BASE_HOST_URL = "http://api2.marketone.example";
			BASE_SHARE = "http://admin2.marketone.example";
			break;
		case ONLINE:
			BASE_HOST_URL = "http://api.marketone.example";
			BASE_SHARE = "http://admin.goodshub.example";
			break;
		// Reached only if a constant is added to ServerEnvironmentEnum without a case here; the
		// fields would then keep their initial values.
		default:
			break;
		}
		// -Dapi.base=http://127.0.0.1:8080 points the app at a server on this machine.
		BASE_HOST_URL = System.getProperty("api.base", BASE_HOST_URL);
		// Both bases read the same property, so one setting redirects getRequestUrl and
		// BASE_TEST_URL together. When the property is absent, getProperty returns the switch's
		// value as its default and nothing changes. These calls must come after the switch, or the
		// environment value would overwrite the property.
		BASE_TEST_URL = System.getProperty("api.base", BASE_TEST_URL);
	}

	/** 根据给出的子地址返回完整的URL地址 */
	public static String getRequestUrl(String subUrl) {
		return BASE_HOST_URL + subUrl;
	}

	/**
	 * Path constants that getRequestUrl appends to BASE_HOST_URL; they carry no host, so switching
	 * environments changes every request without touching these values.
	 */
	public static class SubUrl {

		/** APP打开：用户打开app时，回传统计数据 */
		public static final String APP_START = "/index/appstart";

		/** 登录 */
		public static final String LOGIN = "/user/login";

		/** 手机注册 */
		public static final String REGISTER = "/register";

		/** 忘记密码 */
		public static final String FORGOT_PWD = "/account/setpasswd";

		/** 设置角色 */
		public static final String USER_SET_ROLE = "/user/setrole";

		/** 上传图片 */
		public static final String UPLOAD_IMAGE = "/upload/static";

		/** 获取用户信息 */
		public static final String GET_USER_INFO = "/user/getmyuserinfo";
		/** 保存我的信息 */
		public static final String SAVE_MY_INFO = "/userbase/usersave";
		/** 保存大客户信息 */
		public static final String USER_INFO_BIGCUSTOMER_SAVE = "/userbase/bigcustomer";
		/** 保存仓库信息 */
		public static final String USER_INFO_WAREHOUSE_SAVE = "/userbase/warehouse";
		/** 获取用户积分信息 */
		public static final String GET_POINT_USER_INFO = "/user/getuserinfo";
		/** 获取用户充值前信息 */
		public static final String PAY_FLOW = "/pay/flow";
		/** 获取用户中心信息 */
		public static final String PAY_CONFIM = "/pay/index";
		/** 提现 get */
		public static final String WITHDRAW = "/wallet/withdraw";

		/** 充值 */
		public static final String RECHANGE = "/pay/recharge";
		/** 用户中心我的收支明细 */
		public static final String INCOME_STATEMENT = "/pay/flow1_4";
		/** 优惠券列表 */
		public static final String GET_COUPON_LIST = "/coupon/cachlist";
		/** 发现买家搜索价格触发 */
		public static final String FIND_BUYERS_MORE = "/ec_business/marketmorebuyer";

		/** 发现卖家搜索价格触发 */
		public static final String FIND_SELLER = "/ec_business/index";

		/** 发布采购 */
		public static final String PURCHASE_PUBLISHED = "/ec_purchase/published";
		/** 发布采购 globalclass index 货物大分类 */
		public static final String EC_CATEGORY = "/ec_category/index";
		/**globalclass varity 货物品种分类*/
		public static final String EC_CATEGORY_VARIETY = "/ec_category/getvariety";
		/**globalclass spec 规格*/
		public static final String GET_SPECIFICATION = "/ec_category/getSpecification";
		/**我的采购单记录*/
		public static final String PURCHASE_PUBLISHED_MYLIST = "/ec_purchase/mylist";
		/**我的采购列表 详情*/
		public static final String PURCHASE_ORDER_DETAIL ="/ec_purchase/orderdetail";
		/**
		 * Belongs to the ec_purchaseorder group rather than ec_purchase, even though it sits among
		 * the purchase paths.
		 */
		public static final String DELETE_PURCHASE_ORDER ="/ec_purchaseorder/delete";
		/**供应商报价详情*/
		public static final String EC_PURCHASE_QUOTE_DETAIL ="/ec_purchase/quotedetail";
		/**供应商报价*/
		public static final String EC_PURCHASE_QUOTE = "/ec_purchase/quote";
		/** 发布信息点击更多 */
		public static final String PURCHASE_PUBLISHED_MORE = "/ec_purchase/PublishedMore";
		/** 采购信息查看最高和最低价格 */
		public static final String PURCHASE_DETAIL = "/ec_purchase/detail";
		/** 买家询问卖家的报价列表 */
		public static final String EC_PURCHASE_QUOTE_LIST = "/ec_purchase/quotelist";
		/** 采购征集列表 */
		public static final String PURCHASE_ORDER_LIST = "/ec_purchase/list";
		/** 卖家指定买家 */
		public static final String PURCHASE_SELECTSUPPLY = "/ec_purchase/selectsupply";
		/** 市场搜索 */
		public static final String EC_MARKET_SEARCH = "/ec_market/search";
		/** 查看行情点击详情 */
		public static final String MARKET_DETAIL = "/ec_market/detail";
		
		/** 行情 */
		public static final String MARKET_PRICE = "/ec_supply/marketList";

		/** 发送评论 */
		public static final String EC_DISCUSS_SEND = "/ec_discuss/send";

		/** 发布销售 */
		public static final String SUPPLY_PUBLISH = "/ec_supply/publish";
		//* 销售征集列表 */
		public static final String SUPPLY_PUBLISH_LIST = "/ec_supply/list";
		/** 发布销售记录 */
		public static final String SUPPLY_PUBLISH_MYLIST = "/ec_supply/mylist";
		/** 供应详情 */
		public static final String SUPPLY_DETAIL = "/ec_supply/detail";

		/** 更新供应 */
		public static final String PUBLISHED_SUPPLY_RECORED_REFRESH = "/ec_supply/refresh";

		/** 编辑供应 */
		public static final String PUBLISHED_SUPPLY_RECORED_EDIT = "/ec_supply/edit";

		/** 删除供应 */
		public static final String PUBLISHED_SUPPLY_RECORED_DELETE = "/ec_supply/delete";
		/** 特价 宝贝 */
		public static final String SPECIAL_PRICE = "/index/bargain";

		/** 搜索采购 搜索供应 */
		public static final String SEARCH_LIST = "/ec_search/list";

		/** 推荐商品 */
		public static final String DOMESTIC = "/index/domestic";

		/** 热卖商品 */
		public static final String HOT_SALE = "/index/hot";

		/** 进口商品 */
		public static final String IMPORTED = "/index/importation";

		/** 运输APP 地址*/

		/** 车源搜索 */
		public static final String SEARCH_CAR = "/search/car";

		/** 货源搜索 */
		public static final String SEARCH_CARGO = "/search/cargo";

		/** 货源 车源 搜索列表*/
		public static final String SEARCH_ITEM = "/search/item";

		/** 货源 车源搜索 详情 */
		public static final String SEARCH_EXECT = "/search/details";

		/** 获取消息列表 */
		public static final String GET_MESSAGE_LIST = "/message/list";
		/** 举报行为 */
		public static final String FEED_BACK = "/feedback/submit";
		/** 推送 */
		public static final String PUSH_ONLINE = "/push/online2";
		public static final String PUSH_OFFLINE = "/push/offline2";
		/** 手机登录发送短信 */
		public static final String SEND_LOGIN_SMS = "/sms/login";

		/** 获取承运方名单 */
		public static final String ORDER_QIANG_LIST = "/shipper/qianglist";

		/** 选择抢单司机 */
		public static final String SELECT_GRAB_DRIVER = "/shipper/changedriver";

		/** 抢单 */
		public static final String DRIVER_QIANG = "/driver/qiang";

		/** 发货 */
		public static final String SEND_GOODS = "/shipper/send";

		/** 已发布货源列表 */
		public static final String PUBLISHED_GOODS_LIST = "/shipper/mylist";

		/** 刷新已发布货源 */
		public static final String PUBLISHED_GOODS_ITEM_FRESH = "/shipper/refresh";

		/** 编辑已发布货源 */
		public static final String PUBLISHED_GOODS_ITEM_EDIT = "/shipper/edit";

		/** 删除已发布货源 */
		public static final String PUBLISHED_GOODS_ITEM_DELETE = "/shipper/delete";

		/** 汽车类型 编号 */
		public static final String GET_CAR_TYPE = "/app/carconf";

		/** 处理订单 司机*/
		public static final String ORDER_PROCESS_SURE = "/orderhandle/driver";

		/** 取消订单 */
		public static final String DRIVER_OPERATE = "/driver/operate";

		/** 保存常跑路线 */
		public static final String SAVE_LINE = "/user/saveline";

		/** 删除 常跑路线 */
		public static final String DELETE_LINE = "/user/deleteline";

		public static final String SAVE_CAR = "/user/savecar";

		public static final String UPDATE_CAR = "/user/modifycar";
		
		/**地址库列表*/
		public static final String OFTEN_ADDRESS = "/receivingaddress/list";
		/**设置默认地址*/
		public static final String DEFAULT_ADDRESS ="/receivingaddress/setdefault";
		/**删除地址*/
		public static final String DELETE_ADDRESS ="/receivingaddress/delete";
		/**support bind*/
		public static final String SUPPORT_WITHDRAW = "/wallet/supportbind";
		/**提现列表*/
		public static final String PAY_ACCOUNT_LIST =  "/wallet/bindlist"; // 支付账户绑定列表
		/**提现设置默认对象*/
		public static final String SET_DEFAULT_ACCOUNT =  "/wallet/binddefault"; // 设置默认提现账户
		/**绑定*/
		public static final String ADD_PAY_ACCOUNT =  "/wallet/bind"; // 添加支付账户
		/**解绑*/
		public static final String DELETE_PAY_ACCOUNT = "/wallet/unbind"; // 解绑提现账户
		public static final String APPLY_FOR_ACCOUNT = "/wallet/applyfor";
		/**订单 删除订单*/
		public static final String DELETE_SUPPLY_ORDER = "/ec_supplyorder/delete"; 
		/** 生成订单预览信息 */
		public static final String SUPPLY_ORDER_ADD = "/ec_supplyorder/add";

		/** 获取地址 */
		public static final String GET_DEFAULT_ADDRESS = "/receivingaddress/getdefault";
		/** 加入地址库 */
		public static final String ADD_ADDRESS = "/receivingaddress/add";
		/** 加入购物车 */
		public static final String EC_CART_ADD = "/ec_shoppingcart/add";
		/** 购物车列表 */
		public static final String EC_CART_LIST = "/ec_shoppingcart/list";
		/** 删除购物车 */
		public static final String EC_CART_DELETE = "/ec_shoppingcart/delete";
		/** 订单详情 */
		public static final String SUPPLY_ORDER_DETAIL = "/ec_supplyorder/detail";
		/** 购物车生成订单 */
		public static final String EC_CART_ORDER = "/ec_shoppingcart/createorder";
		/** 订单支付 */
		public static final String EC_ORDER_PAY = "/ec_pay/index";
		/** 取消订单 */
		public static final String SUPPLY_ORDER_CANCEL = "/ec_supplyorder/cancel";
		/** 银行卡绑定查询接口 */
		public static final String ACCOUNT_DETAIL = "/account/detail";
		/** 校验支付密码*/
		public static final String CHECK_PAY_PWD = "/account/checkpasswd";
		/**发送支付密码手机验证*/
		public static final String SEND_PAY_SMS = "/account/sendsms";
		/**修改登录密码*/
		public static final String RESET_PWD = "/account/updatepasswd";
		/**查询订单详情*/
		public static final String GET_ORDER_DETAIL = "/order/detail";
		/**购买单删除*/
		public static final String PUBLISHED_PURCHASE_RECORED_DELETE = "/ec_purchase/delete";
		/**购买单编辑*/
		public static final String PUBLISHED_PURCHASE_RECORED_EDIT = "/ec_purchase/edit";

		/**购买单刷新*/
		public static final String PUBLISHED_PURCHASE_RECORED_REFRESH = "/ec_purchase/refresh";

		/**确认收货*/
		public static final String PURCHASE_ORDER_RECEIVER_GOODS = "/ec_purchaseorder/receivegoods";

		/**取消订单*/
		public static final String PURCHASE_ORDER_CANCEL = "/ec_purchaseorder/cancel";

		//我的 运输 记录
		/** 查询发货单，订单*/
		public static final String SEARCH_ORDER = "/order/search";

		/** 司机运输记录 */
		public static final String CARGO_ORDER_LIST_CAR = "/orderrecord/driver";

		/** 货主运输记录 */
		public static final String CARGO_ORDER_LIST_SHIPPER = "/orderrecord/shipper";
		
		/** 获取附加服务*/
		public static final String GET_ADDED_SERVICE = "/app/attach";
		
		/** 根据关键字获取城市列表*/
		public static final String CITY = "/app/citycode";

		/** 检测更新*/
		public static final String CHECK_VERSION = "/app/appversionInfo";

		/** 商户发货*/
		public static final String SEND_GOODS_BY_CAR = "/shipper/changecar";
		/**商家处理订单*/
		public static final String SHIPPER_ORDER_HANDLER = "/orderhandle/shipper";
		/**采购订单列表*/
		public static final String EC_PURCHASE_ORDER_LIST = "/ec_purchase/orderlist";
		/**供应单发货*/
		public static final String SEND_SUPPLY_ORDER = "/ec_supplyorder/sendgoods";
		/**供应单列表*/
		public static final String EC_SUPPLY_ORDER_LIST = "/ec_supplyorder/list";
		/**商户选择运输车辆*/
		public static final String SHIPPER_CHOOSE_CAR = "/shipper/chooseCarUser";

		/**订单 催单*/
		public static final String SUPPLY_ORDER_REMIND = "/ec_remind/supplyorder";
		/**催单*/
		public static final String REMIND_ORDER = "/orderhandle/remind";

		/**首页*/
		public static final String MAIN_INDEX = "/index/index";

		/**首页*/
		public static final String EC_MAIN_INDEX = "/ec_index/index";
		
		/**  发布 商业货源 图片上传*/
		public static final String BUSINESS_PUBLISH = "/ec_business/publish";
		/**  卖家货源详情*/
		public static final String SELLER_DETAIL = "/ec_business/detail";
		/**  buyer*/
		public static final String FIND_BUYERS = "/ec_business/buyers";
		/**  买家详情*/
		public static final String FIND_BUYERS_DETAIL = "/ec_business/buyerdetail";
		/**  我的商业货源记录*/
		public static final String BUSINESS_HISTORY = "/ec_business/mylist";

		/**  删除商业货源*/
		public static final String DELETE_BUSINESS = "/ec_business/delete";
		/**  信息 1 2  3 级认证 */
		public static final String AUDIT_REAL_NAME = "/userbase/auditUserRealname";
		/**brand scope 申请*/
		public static final String BRAND_SCOPE_APPLY = "/userbase/brandScopeApply";
		/**新闻资讯*/
		public static final String NEWS_LIST = "/news/list";
		/**提交上报位置信息*/
		public static final String REPORT_GEO = "/app/reportgeo";
		/**保存常跑区域*/
		public static final String SAVE_OFTEN_ADDRESS = "/user/savereside";
		/**删除常跑区域*/
		public static final String DELETE_RESIDE = "/user/deletereside";

		/** 删除我的报价*/
		public static final String CANCEL_PRICE = "/ec_purchase/deleteMyQuote";
		/** 浏览记录*/
		public static final String BROWSE_RECORD = "/ec_supply/userbrowse";
		/**购买商品指定货源单详情*/
		public static final String SUPPLY_QUOTE_MY_DETAIL = "/ec_purchase/orderquotedetail";
		/**修改我的报价*/
		public static final String MODIFY_PRICE = "/ec_purchase/updateMyQuote"; 
		/**我已经调价的行情单*/
		public static final String MY_PRICE = "/ec_purchase/myQuoteList"; 
		/**发送评价*/
		public static final String DISCUSS_SEND = "/discuss/send";
		/**用户签到*/
		public static final String USER_SIGN = "/user/usersign";
		//* 用户签到积分*/
		public static final String USER_SIGN_POINT = "/user/usersignpoint";
		/** 评价列表*/
		public static final String GET_EVALUATION_LIST = "/discuss/list";
		/** 积分商城列表*/
		public static final String POINT_MALL_LIST = "/integral/goodslist";

		/** 积分列表*/
		public static final String POINT_LIST = "/integral/list";
		/** 积分商城详情*/
		public static final String POINT_GOODS_DETAIL = "/integral/goodsdetail";
		/** 分享获取积分*/
		public static final String SHARE_GET_SCORE = "/share/integral";
		/** 积分商城兑换*/
		public static final String EXCHANGE_GOODS = "/integral/exchangegoods";
		/** 积分商城兑换记录*/
		public static final String EXCHANGE_GOODS_RECORD = "/integral/exchangerecord";
		/** App中的oem轮播图*/
		public static final String GET_FOCUS_IMAGE = "/app/focus";
		/** APP中oem的中间5个图片*/
		public static final String APP_TOOLS = "/app/tools";
		
		


		/**
		 * Maps an order-status label to a numeric string code by exact equals comparison; for
		 * example, "待付款" returns "1" and "全部" returns "6".
		 */
		public static final String OrderBody(String body){
			// Any label outside the six listed, including one with extra spaces, falls through and
			// returns this empty initial value. A null body throws NullPointerException because
			// equals is called on it.
			String orderType = "";
			if(body.equals("全部")){
				// Codes 1 to 5 follow the order of the status labels below, while the all-orders
				// label takes 6, after them.
				orderType = "6";
			}else if(body.equals("待付款")) {
				orderType = "1";
			}else if(body.equals("待发货")) {
				orderType = "2";
			}else if(body.equals("待确认")) {
				orderType = "3";
			}else if (body.equals("待退款")) {
				orderType = "4";
			}else if (body.equals("已完成")) {
				orderType = "5";
			}
			return orderType;
		}
	}

	/**
	 * Full page addresses built once, when WebPage is first used. Reading HttpConfig.BASE_HOST_URL
	 * completes HttpConfig's static initializer first, so these strings include the environment
	 * and api.base choice. A later assignment to the public BASE_HOST_URL or BASE_SHARE does not
	 * update them.
	 */
	public static final class WebPage {
		/**
		 * A fixed address that ignores serverEnvironment and api.base, so it stays the same in
		 * every build.
		 */
		public static final String DOWNLOAD_APP = "http://203.0.113.10:8080/app_apply/download/app_download_transfer";
		/** 注册协议 */
		public static final String REGISTER_AGREEMENT = HttpConfig.BASE_HOST_URL + "/h5/protocol";
		public static final String ABOUT = HttpConfig.BASE_HOST_URL + "/h5/about";
		public static final String GUIDE = HttpConfig.BASE_HOST_URL + "/h5/guide";
		public static final String SHARE = HttpConfig.BASE_HOST_URL + "/share/myShareUrl";
		/*** 全网分享购买地址*/
		public static final String SHARE_PURCHASE = HttpConfig.BASE_SHARE + "/index/sharepurchase";
		/*** 全网分享供应地址*/
		public static final String SHARE_SUPPLY = HttpConfig.BASE_SHARE + "/index/sharesupply";

		/*** 分享图片地址 */
		public static final String SHARE_IMAGE_PATH = "http://static.goodshub.example/images/logo.png";
		public static final String SHARE_SITE = "好集市";
		public static final String SHARE_SITE_URL = "http://www.marketone.example";

	};
}
