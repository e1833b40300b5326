/*
 * Describes one published cargo listing: origin and destination regions, addresses, coordinates
 * and times, vehicle and cargo requirements, insurance and freight figures, a grab count and an
 * optional voice note. Every value is stored as a string, including ids, coordinates and amounts,
 * and every field is null until its setter runs. The class only stores and returns these values.
 * No method validates or derives one field from another, so a caller building a listing must fill
 * related fields consistently itself.
 */
package com.pridavel.app.entity;

public class PublishedGoodsItem {

	/**
	 * id names this listing alone. It differs from orderid, which ties together listings published
	 * at the same time.
	 */
	private String id;//订单ID
	private String ordername;//订单名称
	private String shippweight;//货物重量
	/**
	 * Both the origin side and the receive side carry a province id, a city code and a city id as
	 * three separate values. Setting one of them does not update the other two.
	 */
	private String originproid;//发货省id
	private String origincitycode;//发货市code
	private String origincityid;//发货市id
    private String orderid;// 关联多个同时发布的货
	private String receiveproid;//收货省id
	private String receivecitycode;//收货市code
	private String receivecityid;//收货市id
	/**
	 * origintime and receivetime are kept as text in whatever format the source sends. Comparing
	 * them requires parsing both.
	 */
	private String origintime;///发货日期
	private String shipperid;//商家ID
	private String originaddress;//发货地址
	/**
	 * Coordinates are numbers held as text. originlng/originlat and receivelng/receivelat must be
	 * parsed as pairs before any distance work.
	 */
	private String originlng;//Number
	private String originlat;//Number
	private String origincontact;//发货联系人姓名
	private String originphone;//发货人联系方式
	private String receiveaddress;//收货地址
	private String receivelng;//Number
	private String receivelat;//Number
	private String receivetime;//收货日期
	/**
	 * The vehicle requirement fields hold ids rather than display names, so showing them needs a
	 * separate lookup.
	 */
	private String cartype;//车型ID
	private String carcid;//所需车辆资质ID
	private String carlength;//所需车长ID
	private String carweight;//所需载重ID
	/**
	 * shipptype and shipparea are also ids, not the cargo type or volume values themselves.
	 */
	private String shipptype;//货物 类型ID
	private String shipparea;//体积id
	/**
	 * Length, width and height come in one comma-separated string. For example, "2,1,1" splits on
	 * commas into three parts in that order, so a value with fewer parts cannot supply all three
	 * dimensions.
	 */
	private String shipplength;//Number//长宽高（逗号分割）
	private String mark;//备注
	/**
	 * bxprice and bxnum are not linked in this class. Any insurance total has to be computed by
	 * the caller after parsing both as whole numbers.
	 */
	private String bxprice;//保险金额 当投保额不为0时 投保额+基础保险费 为总额（不带小数点）
	/**
	 * Although the data's default is 0, the field itself starts as null and stays so until
	 * setBxnum runs. A reader may therefore see either null or "0".
	 */
	private String bxnum;//投保额，默认为0
	private String payment;//运费
	/**
	 * bnum and qiangCount are counts kept as text, so parse them before arithmetic or comparison.
	 */
	private String bnum;//总运单数
	private String udate;//发布时间
	private String qiangCount;//抢单人数

	/**
	 * voice and voicetime together describe one recording. Either may be null when no recording
	 * was supplied.
	 */
	private String voice;//录音地址
	private String voicetime;//录音时长
	/**
	 * cursor is only stored and returned. No other method here reads or changes it.
	 */
	private String cursor;

	/**
	 * The accessors follow no field order. Each one simply reads or writes its field, with no
	 * checks and no conversion.
	 */
	public String getBnum() {
		return bnum;
	}

	public void setBnum(String bnum) {
		this.bnum = bnum;
	}
	public String getQiangCount() {
		return qiangCount;
	}

	public void setQiangCount(String qiangCount) {
		this.qiangCount = qiangCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrdername() {
		return ordername;
	}

	public void setOrdername(String ordername) {
		this.ordername = ordername;
	}

	public String getShippweight() {
		return shippweight;
	}

	public void setShippweight(String shippweight) {
		this.shippweight = shippweight;
	}

	public String getOriginproid() {
		return originproid;
	}

	public void setOriginproid(String originproid) {
		this.originproid = originproid;
	}

	public String getOrigincitycode() {
		return origincitycode;
	}

	public void setOrigincitycode(String origincitycode) {
		this.origincitycode = origincitycode;
	}

	public String getOrigincityid() {
		return origincityid;
	}

	public void setOrigincityid(String origincityid) {
		this.origincityid = origincityid;
	}

	public String getReceiveproid() {
		return receiveproid;
	}

	public void setReceiveproid(String receiveproid) {
		this.receiveproid = receiveproid;
	}

	public String getReceivecitycode() {
		return receivecitycode;
	}

	public void setReceivecitycode(String receivecitycode) {
		this.receivecitycode = receivecitycode;
	}

	public String getReceivecityid() {
		return receivecityid;
	}

	public void setReceivecityid(String receivecityid) {
		this.receivecityid = receivecityid;
	}

	public String getOrigintime() {
		return origintime;
	}

	public void setOrigintime(String origintime) {
		this.origintime = origintime;
	}

	public String getShipperid() {
		return shipperid;
	}

	public void setShipperid(String shipperid) {
		this.shipperid = shipperid;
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

	public String getShipparea() {
		return shipparea;
	}

	public void setShipparea(String shipparea) {
		this.shipparea = shipparea;
	}

	public String getShipplength() {
		return shipplength;
	}

	public void setShipplength(String shipplength) {
		this.shipplength = shipplength;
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

    /**
     * These accessors use space indentation where the rest use tabs, but they behave like every
     * other accessor pair.
     */
    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getUdate() {
		return udate;
	}

	public void setUdate(String udate) {
		this.udate = udate;
	}

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}
}
