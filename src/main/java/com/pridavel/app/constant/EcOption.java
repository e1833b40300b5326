package com.pridavel.app.constant;

/**
 * 货源模块的可选项
 *
 */
public class EcOption {

	// 物品单位
	public final static String[] UNIT = { "盆", "克", "支", "袋", "公斤", "粒", "棵",
			"扎", "株", "包", "头", "亩", "盒", "吨", "尾", "千粒", "箱", "件", "斤",
			"罐", "只", "平方米","个" };

	// 货源单位性质
	public final static String[] SUPPLY_NATURE = { "未知", "合作社", "养殖户", "加工企业" };

	// 货源土地使用方式
	public final static String[] LAND_USE_METHOD = { "未知", "自有", "租赁" };

	// 货源土地检测周期
	public final static String[] CHECK_CYCLE = { "未知", "三个月", "六个月", "一年", "随时",
			"无" };
}
