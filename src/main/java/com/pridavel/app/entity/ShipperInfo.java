package com.pridavel.app.entity;

/**
 * 货源列表中的货主信息，与运单的货主信息相同
 */
public class ShipperInfo extends Order.ShipperUserInfo {
}
