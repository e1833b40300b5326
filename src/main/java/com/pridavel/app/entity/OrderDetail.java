/*
 * Holds the detail of one waybill as a flat set of string fields plus a list of added services, on
 * top of what Order itself carries. Every field starts as null and is filled only through its
 * setter, so a reader must expect null for anything the source did not supply. Amounts, counts,
 * distances and coordinates are all strings, so any arithmetic or comparison needs parsing first.
 * Each getter hands back the stored reference itself.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 
 *完成正在进行的运单 信息
 */
public class OrderDetail extends Order {
	/**
	 * id identifies the order internally, while ordername is the separate order number that is
	 * shown. The two are never derived from each other here.
	 */
	private String id;//订单ID
	private String ordername;//订单号
	private String ordertype;//类型
	private String origincontact;//发货联系人
	private String originphone;//发货联系电话 用于拨打电话
	/**
	 * The money fields payment, bxprice, bxtotal, total and ordertotal are independent strings.
	 * Nothing in this class computes one from the others, so their consistency depends entirely on
	 * whoever sets them.
	 */
	private String payment;//  运输费
	private String carcid;//所需车辆资质
	private String carweight;//所需载重
	private String carlength;//所需车长
	private String cartype;//车型
	private String shipplength;//货品长度
	private String shipparea;//体积
	private String voice;//录音地址
	private String voicetime;//录音时长
	private String mark;//备注
	private String bxprice;//保险费
	/**
	 * bxnum is a count kept as text. To check bxtotal against bxprice times bxnum, a caller must
	 * parse all three first.
	 */
	private String bxnum;//保险份数
	private String bxtotal;//保险总价
	private String total;//运单总价
	private String ordertotal;//订单总价格
	/**
	 * Longitude and latitude are stored separately as text, so a caller that needs the point must
	 * read both and parse them.
	 */
	private String pushlng;  //推荐坐标经度
	private String pushlat;	//推荐坐标纬度
	/**
	 * qiangCount and qiangstatus are plain strings with no accessor logic. Compare or count them
	 * only after parsing.
	 */
	private String qiangCount;//抢单数量
	private String qiangstatus;//抢单状态
	private String shipperid;//绑定商家ID
	private String  ctime;//下单时间
	private String betotal;//	立即下单可享受优惠
	/**
	 * getShippimg returns this same array, so writing to its elements changes this object. It is
	 * null until setShippimg runs.
	 */
	private String[] shippimg;//	货物图片
	private String tooriginDistance;//距原点的距离
	private String toreceiveDistance;//距离收货点的距离
	/**
	 * Unlike tooriginDistance and toreceiveDistance, this field is capitalised. Its accessor pair
	 * is getDistance and setDistance, while the other two keep their field names.
	 */
	private String Distance;//距离起始点的距离

	/**
	 * attach is null until setAttach is called. The list is stored and returned by reference, so
	 * changes through either side are shared.
	 */
	private List<AddedService> attach;//附加服务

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

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getShipplength() {
		return shipplength;
	}

	public void setShipplength(String shipplength) {
		this.shipplength = shipplength;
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
	 * The parameter differs from the field only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getOrigincontact() {
		return origincontact;
	}

	public void setOrigincontact(String origincontact) {
		this.origincontact = origincontact;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getShipperid() {
		return shipperid;
	}

	public void setShipperid(String shipperid) {
		this.shipperid = shipperid;
	}

	public String getCtime() {
		return ctime;
	}

	public String getBetotal() {
		return betotal;
	}

	public void setBetotal(String betotal) {
		this.betotal = betotal;
	}

	/**
	 * setCtime sits apart from getCtime, but the two still read and write the same ctime field.
	 */
	public void setCtime(String ctime) {
		this.ctime = ctime;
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

	public String getShipparea() {
		return shipparea;
	}

	public void setShipparea(String shipparea) {
		this.shipparea = shipparea;
	}

	public String getOriginphone() {
		return originphone;
	}

	public void setOriginphone(String originphone) {
		this.originphone = originphone;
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

	public String getBxtotal() {
		return bxtotal;
	}

	public void setBxtotal(String bxtotal) {
		this.bxtotal = bxtotal;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getOrdertotal() {
		return ordertotal;
	}

	public void setOrdertotal(String ordertotal) {
		this.ordertotal = ordertotal;
	}

	public String getPushlng() {
		return pushlng;
	}

	public void setPushlng(String pushlng) {
		this.pushlng = pushlng;
	}

	public String getPushlat() {
		return pushlat;
	}

	public void setPushlat(String pushlat) {
		this.pushlat = pushlat;
	}

	public String getQiangCount() {
		return qiangCount;
	}

	public void setQiangCount(String qiangCount) {
		this.qiangCount = qiangCount;
	}

	public String getQiangstatus() {
		return qiangstatus;
	}

	public void setQiangstatus(String qiangstatus) {
		this.qiangstatus = qiangstatus;
	}

	public String[] getShippimg() {
		return shippimg;
	}

	public void setShippimg(String[] shippimg) {
		this.shippimg = shippimg;
	}

	public List<AddedService> getAttach() {
		return attach;
	}

	public void setAttach(List<AddedService> attach) {
		this.attach = attach;
	}
}
