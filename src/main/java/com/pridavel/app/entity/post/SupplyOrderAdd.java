/*
 * Holds a supply id, a count, and receiving-side contact, mobile, address, city id, coordinates
 * and time, plus a saved receiving address id, all as Strings. It is marked @Deprecated, so the
 * compiler warns wherever other code still uses it.
 */
package com.pridavel.app.entity.post;

@Deprecated
// 无用
public class SupplyOrderAdd {
	private String supplyid;
	/**
	 * Count kept as text; nothing here checks that it is a whole or positive number.
	 */
	private String num;

	private String receivecontact;
	private String recemobile;
	private String receiveaddress;
	private String receivecityid;
	private String receivelng;
	private String receivelat;
	private String receivetime;
	/**
	 * The receiving address arrives both inline in the fields above and as this id. Nothing in
	 * this class decides which one applies when both are set.
	 */
	private String receivingaddressid;// 随货同行 收货地址

	public String getSupplyid() {
		return supplyid;
	}

	public void setSupplyid(String supplyid) {
		this.supplyid = supplyid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getReceivecontact() {
		return receivecontact;
	}

	public void setReceivecontact(String receivecontact) {
		this.receivecontact = receivecontact;
	}

	public String getRecemobile() {
		return recemobile;
	}

	public void setRecemobile(String recemobile) {
		this.recemobile = recemobile;
	}

	public String getReceiveaddress() {
		return receiveaddress;
	}

	public void setReceiveaddress(String receiveaddress) {
		this.receiveaddress = receiveaddress;
	}

	public String getReceivecityid() {
		return receivecityid;
	}

	public void setReceivecityid(String receivecityid) {
		this.receivecityid = receivecityid;
	}

	public String getReceivelng() {
		return receivelng;
	}

	public void setReceivelng(String receivelng) {
		this.receivelng = receivelng;
	}

	public String getReceivelat() {
		return receivelat;
	}

	public void setReceivelat(String receivelat) {
		this.receivelat = receivelat;
	}

	public String getReceivetime() {
		return receivetime;
	}

	public void setReceivetime(String receivetime) {
		this.receivetime = receivetime;
	}

	public String getReceivingaddressid() {
		return receivingaddressid;
	}

	public void setReceivingaddressid(String receivingaddressid) {
		this.receivingaddressid = receivingaddressid;
	}

	

}
