/*
 * Mutable bean carrying the fields of one goods shipment. It holds an order reference and name,
 * payment and money, origin and receiving city ids, addresses, coordinates and times, an origin
 * contact and phone, the required vehicle type and size, goods type, images, weight and volume,
 * attachments, a mark, the bx pair, and a voice clip with its time. All thirty-two fields are
 * Strings with plain getters and setters, so no parsing, validation or defaulting happens here.
 */
package com.pridavel.app.entity.post;

public class SendGoodsEntity {
	/**
	 * Identifier kept as text; nothing here checks that it refers to an existing record.
	 */
	private String businessorderid;
	private String ordername;
	/**
	 * payment and money are separate strings. Nothing here ties one to the other or checks that
	 * money is numeric.
	 */
	private String payment;
	/**
	 * City ids for both ends are held apart from the free-text addresses and coordinates below,
	 * and nothing keeps them consistent.
	 */
	private String origincityid;
	private String receivecityid;
	/**
	 * Like the other size and weight fields, this is a bare string with no unit attached, so
	 * callers must agree on units.
	 */
	private String shipplength;
	private String money;
	private String caruserid;
	private String originaddress;
	/**
	 * Longitude and latitude come as strings and must be parsed before any distance or map
	 * calculation.
	 */
	private String originlng;
	private String originlat;
	/**
	 * Time values are unparsed strings, so their format is whatever the caller sends.
	 */
	private String origintime;
	/**
	 * Only the origin side has contact and phone fields; the receiving side carries just an
	 * address, coordinates and a time.
	 */
	private String origincontact;
	private String originphone;
	private String receiveaddress;
	private String receivelng;
	private String receivelat;
	private String receivetime;
	/**
	 * The vehicle requirement fields mirror cartype and carcid in CarInfo, but the two classes
	 * share no code. A change to one does not reach the other.
	 */
	private String cartype;
	private String carcid;
	private String carlength;
	private String carweight;
	private String shipptype;
	/**
	 * A single string; any list format inside it is decided by callers, not here.
	 */
	private String shippimgs;
	private String shippweight;
	private String shipparea; // 货物体积
	private String attachs;
	private String mark;
	/**
	 * These two fields are independent strings; nothing here checks that they are set together.
	 */
	private String bxprice;
	private String bxnum;
	
	/**
	 * The voice value and its time are kept as two separate strings, with no link checked between
	 * them.
	 */
	private String voice;
	private String voicetime;
	
	
	
	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public String getVoicetime() {
		return voicetime;
	}

	public void setVoicetime(String voicetime) {
		this.voicetime = voicetime;
	}

	public String getBusinessorderid() {
		return businessorderid;
	}

	public void setBusinessorderid(String businessorderid) {
		this.businessorderid = businessorderid;
	}

	public String getOrdername() {
		return ordername;
	}

	public void setOrdername(String ordername) {
		this.ordername = ordername;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getOrigincityid() {
		return origincityid;
	}

	public void setOrigincityid(String origincityid) {
		this.origincityid = origincityid;
	}

	public String getReceivecityid() {
		return receivecityid;
	}

	public void setReceivecityid(String receivecityid) {
		this.receivecityid = receivecityid;
	}

	public String getShipplength() {
		return shipplength;
	}

	public void setShipplength(String shipplength) {
		this.shipplength = shipplength;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCaruserid() {
		return caruserid;
	}

	public void setCaruserid(String caruserid) {
		this.caruserid = caruserid;
	}

	public String getOriginaddress() {
		return originaddress;
	}

	public void setOriginaddress(String originaddress) {
		this.originaddress = originaddress;
	}

	public String getOriginlng() {
		return originlng;
	}

	public void setOriginlng(String originlng) {
		this.originlng = originlng;
	}

	public String getOriginlat() {
		return originlat;
	}

	public void setOriginlat(String originlat) {
		this.originlat = originlat;
	}

	public String getOrigintime() {
		return origintime;
	}

	public void setOrigintime(String origintime) {
		this.origintime = origintime;
	}

	public String getOrigincontact() {
		return origincontact;
	}

	public void setOrigincontact(String origincontact) {
		this.origincontact = origincontact;
	}

	public String getOriginphone() {
		return originphone;
	}

	public void setOriginphone(String originphone) {
		this.originphone = originphone;
	}

	public String getReceiveaddress() {
		return receiveaddress;
	}

	public void setReceiveaddress(String receiveaddress) {
		this.receiveaddress = receiveaddress;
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

	public String getCartype() {
		return cartype;
	}

	public void setCartype(String cartype) {
		this.cartype = cartype;
	}

	public String getCarcid() {
		return carcid;
	}

	public void setCarcid(String carcid) {
		this.carcid = carcid;
	}

	public String getCarlength() {
		return carlength;
	}

	public void setCarlength(String carlength) {
		this.carlength = carlength;
	}

	public String getCarweight() {
		return carweight;
	}

	public void setCarweight(String carweight) {
		this.carweight = carweight;
	}

	public String getShipptype() {
		return shipptype;
	}

	public void setShipptype(String shipptype) {
		this.shipptype = shipptype;
	}

	public String getShippimgs() {
		return shippimgs;
	}

	public void setShippimgs(String shippimgs) {
		this.shippimgs = shippimgs;
	}

	public String getShippweight() {
		return shippweight;
	}

	public void setShippweight(String shippweight) {
		this.shippweight = shippweight;
	}

	public String getShipparea() {
		return shipparea;
	}

	public void setShipparea(String shipparea) {
		this.shipparea = shipparea;
	}

	public String getAttachs() {
		return attachs;
	}

	public void setAttachs(String attachs) {
		this.attachs = attachs;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getBxprice() {
		return bxprice;
	}

	public void setBxprice(String bxprice) {
		this.bxprice = bxprice;
	}

	public String getBxnum() {
		return bxnum;
	}

	public void setBxnum(String bxnum) {
		this.bxnum = bxnum;
	}

}
