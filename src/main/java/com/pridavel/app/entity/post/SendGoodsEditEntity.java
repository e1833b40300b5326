/*
 * Only the id string is added here; every inherited field and method behaves as in
 * SendGoodsEntity.
 */
package com.pridavel.app.entity.post;

/**
 * 修改已发布的货源：发货的参数加上货源id
 */
public class SendGoodsEditEntity extends SendGoodsEntity {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
