/*
 * Holds a payment response: order and payment ids, amount and pay time, plus one object per
 * payment channel. Alipay and Weixin are nested in the outer class, not in PayResult, so they are
 * named PayResultEneity.Alipay and PayResultEneity.Weixin.
 */
package com.pridavel.app.entity;

public class PayResultEneity extends BaseEntity {
	private PayResult data;

	public PayResult getData() {
		return data;
	}

	public void setData(PayResult data) {
		this.data = data;
	}

	public static class PayResult {
		private String orderid;
		private String payorderid;
		private String money;
		private String paytime;
		/**
		 * Each channel object stays null unless set, so code must check the one it uses; nothing
		 * here requires exactly one to be present.
		 */
		private Alipay alipay;
		private Weixin weixin;

		public String getOrderid() {
			return orderid;
		}

		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}

		public String getPayorderid() {
			return payorderid;
		}

		public void setPayorderid(String payorderid) {
			this.payorderid = payorderid;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getPaytime() {
			return paytime;
		}

		public void setPaytime(String paytime) {
			this.paytime = paytime;
		}

		public Alipay getAlipay() {
			return alipay;
		}

		public void setAlipay(Alipay alipay) {
			this.alipay = alipay;
		}

		public Weixin getWeixin() {
			return weixin;
		}

		public void setWeixin(Weixin weixin) {
			this.weixin = weixin;
		}
	}

	public static class Alipay {
		private String notifyurl;

		public String getNotifyurl() {
			return notifyurl;
		}

		public void setNotifyurl(String notifyurl) {
			this.notifyurl = notifyurl;
		}
	}

	public static class Weixin {
		private String prepayid;

		public String getPrepayid() {
			return prepayid;
		}

		public void setPrepayid(String prepayid) {
			this.prepayid = prepayid;
		}
	}
}
