package com.pridavel.app.entity;

/**
 * 采摘下单结果，与确认订单的返回相同：data {orderid, fin_money}
 */
public class PickCommitOrderSuccess extends SureOrederPayinformEntity {
}
