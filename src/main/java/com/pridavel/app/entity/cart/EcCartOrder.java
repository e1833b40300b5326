/*
 * Plain request bean for a cart order. It holds three item-level strings and a receiving address
 * id, each with a getter and setter, and does no checking or parsing.
 */
package com.pridavel.app.entity.cart;

public class EcCartOrder {
	/**
	 * ids, units and quantitys are each one String rather than a list, so any per-item split is
	 * left to the code that uses them.
	 */
	private String ids;
	private String units;
	private String quantitys;
	private String receivingaddressid;

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public String getQuantitys() {
		return quantitys;
	}

	public void setQuantitys(String quantitys) {
		this.quantitys = quantitys;
	}

	public String getReceivingaddressid() {
		return receivingaddressid;
	}

	public void setReceivingaddressid(String receivingaddressid) {
		this.receivingaddressid = receivingaddressid;
	}

	

	
}
