/*
 * Lists evaluations of a shop item as DataBean rows, each with a name, image, city, adult and
 * level. Each row also holds a nested RemarkBean with account, headImg, time, value and its own
 * level. Reading the remark text takes two steps, row.getRemark().getValue(), and remark is null
 * whenever the nested object was never set.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 店铺商品的评价
 */
public class FarmOneRemark extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String name;
		private String img;
		private String city;
		private String adult;
		/**
		 * This level and RemarkBean.level are separate fields with the same name; setting one
		 * leaves the other unchanged.
		 */
		private String level;
		private RemarkBean remark;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getAdult() {
			return adult;
		}

		public void setAdult(String adult) {
			this.adult = adult;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public RemarkBean getRemark() {
			return remark;
		}

		public void setRemark(RemarkBean remark) {
			this.remark = remark;
		}

		/**
		 * A static nested class, so it holds no reference to a DataBean and can be created or read
		 * on its own.
		 */
		public static class RemarkBean {
			private String account;
			private String headImg;
			private String time;
			private String value;
			private String level;

			public String getAccount() {
				return account;
			}

			public void setAccount(String account) {
				this.account = account;
			}

			public String getHeadImg() {
				return headImg;
			}

			public void setHeadImg(String headImg) {
				this.headImg = headImg;
			}

			public String getTime() {
				return time;
			}

			public void setTime(String time) {
				this.time = time;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

			public String getLevel() {
				return level;
			}

			public void setLevel(String level) {
				this.level = level;
			}
		}
	}
}
