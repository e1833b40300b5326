/*
 * One cargo listing: an origin block and a receive block with matching fields (province id and
 * name, city code, name and id, address, coordinates, time). It also holds shipment details, the
 * shipper's nested ShipperInfo, distances, voice data and a cursor. All are plain fields with
 * getters and setters and no logic. Every value is a String, so coordinates, weights and distances
 * must be parsed before use.
 */
package com.pridavel.app.entity;

/**
 * 附近货源 货源列表
 * 
 *
 */

public class Cargo {
	private String orderid;// ID
	private String ordername;
	/**
	 * Each origin field has a receive counterpart below with the same suffix, for example
	 * originlng and receivelng.
	 */
	private String originproid;// 发货地省ID
	private String originproname;// 发货地省名
	private String origincitycode;// 发货地城市编号
	private String origincityname;// 发货地城市
	private String originaddress;// 发货地址
	private String originlng;// 发货地经度
	private String originlat;// 发货地纬度
	/**
	 * origintime and receivetime are held as text, and no format is checked here.
	 */
	private String origintime;

	private String receiveproid;// 收货地省ID
	private String receiveproname;// 收货地省名
	private String receivecitycode;// 收货城市编号
	private String receivecityname;// 收货地
	private String receiveaddress;// 收货地
	private String receivelng;// 收货地经度
	private String receivelat;// 收货地纬度
	private String receivetime;
	/**
	 * shipptype, shippweight and shipparea are stored as text; nothing here checks that they hold
	 * numbers.
	 */
	private String shipptype;
	private String shippweight;
	private String shipparea;

	/**
	 * shipperid is kept beside shipperuserinfo as a separate value; setting one does not update
	 * the other.
	 */
	private String shipperid;
	private ShipperInfo shipperuserinfo;// 货主信息
	/**
	 * Three distances sit side by side: to the origin, to the receive address, and from an entered
	 * address. Each is a separate string, and none is computed here.
	 */
	private String tooriginDistance;// 到发货地距离
	private String toreceiveDistance;// 到收货地距离
	/**
	 * As in Car, the capitalized name makes the field's key Distance, while the accessors are
	 * getDistance and setDistance.
	 */
	private String Distance;// 根据输入的地址计算的距离

	/**
	 * voice, voicetime and mark are independent strings; one can be set while another is null.
	 */
	private String voice;// 语音
	private String voicetime;// 语音时长
	private String mark;// 语音转换的文字
	private String cursor;// 服务器返回标识
	/**
	 * The note gives meaning only to empty versus non-empty, so a check should treat null and ""
	 * alike.
	 */
	private String qiangstatus;// 是否可抢 不为空表示可抢 为空 就被抢

	/**
	 * origincityid and receivecityid sit apart from the city codes and names above. Each has its
	 * own accessors, and none is derived from the others.
	 */
	private String origincityid;
	private String receivecityid;

	public String getShipptype() {
		return shipptype;
	}

	public void setShipptype(String shipptype) {
		this.shipptype = shipptype;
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

	/**
	 * Returns the raw string; no getter here turns it into a boolean.
	 */
	public String getQiangstatus() {
		return qiangstatus;
	}

	public void setQiangstatus(String qiangstatus) {
		this.qiangstatus = qiangstatus;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrdername() {
		return ordername;
	}

	public void setOrdername(String ordername) {
		this.ordername = ordername;
	}

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public String getShipperid() {
		return shipperid;
	}

	public void setShipperid(String shipperid) {
		this.shipperid = shipperid;
	}

	/**
	 * Returns the nested object itself, so edits made through it change this Cargo.
	 */
	public ShipperInfo getShipperuserinfo() {
		return shipperuserinfo;
	}

	public void setShipperuserinfo(ShipperInfo shipperuserinfo) {
		this.shipperuserinfo = shipperuserinfo;
	}

	public String getOriginproid() {
		return originproid;
	}

	public void setOriginproid(String originproid) {
		this.originproid = originproid;
	}

	public String getOriginproname() {
		return originproname;
	}

	public void setOriginproname(String originproname) {
		this.originproname = originproname;
	}

	public String getOrigincitycode() {
		return origincitycode;
	}

	public void setOrigincitycode(String origincitycode) {
		this.origincitycode = origincitycode;
	}

	public String getOrigincityname() {
		return origincityname;
	}

	public void setOrigincityname(String origincityname) {
		this.origincityname = origincityname;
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

	public String getReceiveproid() {
		return receiveproid;
	}

	public void setReceiveproid(String receiveproid) {
		this.receiveproid = receiveproid;
	}

	public String getReceiveproname() {
		return receiveproname;
	}

	public void setReceiveproname(String receiveproname) {
		this.receiveproname = receiveproname;
	}

	public String getReceivecitycode() {
		return receivecitycode;
	}

	public void setReceivecitycode(String receivecitycode) {
		this.receivecitycode = receivecitycode;
	}

	public String getReceivecityname() {
		return receivecityname;
	}

	public void setReceivecityname(String receivecityname) {
		this.receivecityname = receivecityname;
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

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getTooriginDistance() {
		return tooriginDistance;
	}

	public void setTooriginDistance(String tooriginDistance) {
		this.tooriginDistance = tooriginDistance;
	}

	public String getToreceiveDistance() {
		return toreceiveDistance;
	}

	public void setToreceiveDistance(String toreceiveDistance) {
		this.toreceiveDistance = toreceiveDistance;
	}

	public String getDistance() {
		return Distance;
	}

	/**
	 * Assigns the capitalized field from the lowercase parameter; the differing case keeps them
	 * apart without this.
	 */
	public void setDistance(String distance) {
		Distance = distance;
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

}
