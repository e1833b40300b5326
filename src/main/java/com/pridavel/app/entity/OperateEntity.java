/*
 * Holds a response with two parts under data: an AreaDateBean with one area and phone, and a list
 * of DateBean order records. Each DateBean keeps booking and receiver contact details, a pay time,
 * a selection flag and its own list of product-name and quantity lines, so the shape is data, then
 * date, then each record's data list.
 */
package com.pridavel.app.entity;

import java.util.List;

public class OperateEntity extends BaseEntity {
	private DataBeanX data;

	public DataBeanX getData() {
		return data;
	}

	public void setData(DataBeanX data) {
		this.data = data;
	}

	public static class DataBeanX {
		private AreaDateBean areaDate;
		/**
		 * Each element is one order record; the list is null until setDate runs, not empty.
		 */
		private List<DateBean> date;

		public AreaDateBean getAreaDate() {
			return areaDate;
		}

		public void setAreaDate(AreaDateBean areaDate) {
			this.areaDate = areaDate;
		}

		public List<DateBean> getDate() {
			return date;
		}

		public void setDate(List<DateBean> date) {
			this.date = date;
		}

		public static class AreaDateBean {
			private String area;
			private String phone;

			public String getArea() {
				return area;
			}

			public void setArea(String area) {
				this.area = area;
			}

			public String getPhone() {
				return phone;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}
		}

		public static class DateBean {
			private String orderid;
			private String details;
			private String bookPhone;
			private String reName;
			private String rePhone;
			private String reAddress;
			private String payTime;
			private String other;
			/**
			 * Defaults to false and changes only through setIschecked; nothing in the class ties
			 * it to any other field.
			 */
			private boolean ischecked;
			/**
			 * Here DataBean resolves to the nested DateBean.DataBean below, the innermost class of
			 * that name, not to any other DataBean in the package.
			 */
			private List<DataBean> data;

			public String getOrderid() {
				return orderid;
			}

			public void setOrderid(String orderid) {
				this.orderid = orderid;
			}

			public String getDetails() {
				return details;
			}

			public void setDetails(String details) {
				this.details = details;
			}

			public String getBookPhone() {
				return bookPhone;
			}

			public void setBookPhone(String bookPhone) {
				this.bookPhone = bookPhone;
			}

			public String getReName() {
				return reName;
			}

			public void setReName(String reName) {
				this.reName = reName;
			}

			public String getRePhone() {
				return rePhone;
			}

			public void setRePhone(String rePhone) {
				this.rePhone = rePhone;
			}

			public String getReAddress() {
				return reAddress;
			}

			public void setReAddress(String reAddress) {
				this.reAddress = reAddress;
			}

			public String getPayTime() {
				return payTime;
			}

			public void setPayTime(String payTime) {
				this.payTime = payTime;
			}

			public String getOther() {
				return other;
			}

			public void setOther(String other) {
				this.other = other;
			}

			public boolean ischecked() {
				return ischecked;
			}

			public void setIschecked(boolean ischecked) {
				this.ischecked = ischecked;
			}

			public List<DataBean> getData() {
				return data;
			}

			public void setData(List<DataBean> data) {
				this.data = data;
			}

			/**
			 * One product line of an order record: a product name and a quantity kept as a string.
			 */
			public static class DataBean {
				private String proName;
				private String buyNum;

				public String getProName() {
					return proName;
				}

				public void setProName(String proName) {
					this.proName = proName;
				}

				public String getBuyNum() {
					return buyNum;
				}

				public void setBuyNum(String buyNum) {
					this.buyNum = buyNum;
				}
			}
		}
	}
}
