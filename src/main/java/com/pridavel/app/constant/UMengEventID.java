/*
 * Custom event IDs sent to Umeng analytics; each value is the lower-case form of its constant
 * name, so a new ID should follow that pattern.
 */
package com.pridavel.app.constant;

/**
 * 友盟自定义事件ID
 *
 */
public class UMengEventID {

	
	
	/**
	 * 货源模块 下单动作：直接下单、购物车下单
	 */
	public final static String CLICK_EC_SUPPLY_ORDER_DIRECT = "click_ec_supply_order_direct";
	public final static String CLICK_EC_SUPPLY_ORDER_CART = "click_ec_supply_order_cart";

	// 支付点击事件
	public final static String CLICK_PAY = "click_pay";
	/**
	 * Click events for the purchase hall and supply hall entries on the main screen.
	 */
	public final static String CLICK_EC_MAIN_PURCHASE_HALL = "click_ec_main_purchase_hall";
	public final static String CLICK_EC_MAIN_SUPPLY_HALL = "click_ec_main_supply_hall";

	/**
	 * Four publish events, one for each kind of listing that can be posted.
	 */
	public final static String CLICK_PUBLISH_BUSINESS = "click_publish_business";
	public final static String CLICK_PUBLISH_SELL = "click_publish_sell";
	public final static String CLICK_PUBLISH_BUY = "click_publish_buy";
	public final static String CLICK_PUBLISH_GOODS = "click_publish_goods";
}
