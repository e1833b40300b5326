/*
 * Nests its content three levels deep, with every level named data: DataBeanXX holds a DataBeanX,
 * which holds an activityid, an ImgMapBean and a list of DataBean rows with one img each. Reaching
 * the first img takes getData().getData().getData().get(0).getImg(). Each of the first three calls
 * returns null when its level was never set. The class does not extend BaseEntity.
 */
package com.pridavel.app.entity;

import java.util.List;

public class HomeCouponEntity {
	private DataBeanXX data;

	public DataBeanXX getData() {
		return data;
	}

	public void setData(DataBeanXX data) {
		this.data = data;
	}

	public static class DataBeanXX {
		private DataBeanX data;

		public DataBeanX getData() {
			return data;
		}

		public void setData(DataBeanX data) {
			this.data = data;
		}

		public static class DataBeanX {
			private String activityid;
			private ImgMapBean imgMap;
			private List<DataBean> data;

			public String getActivityid() {
				return activityid;
			}

			public void setActivityid(String activityid) {
				this.activityid = activityid;
			}

			public ImgMapBean getImgMap() {
				return imgMap;
			}

			public void setImgMap(ImgMapBean imgMap) {
				this.imgMap = imgMap;
			}

			public List<DataBean> getData() {
				return data;
			}

			public void setData(List<DataBean> data) {
				this.data = data;
			}

			/**
			 * Holds four String fields named a to d, with plain accessors and no other logic.
			 */
			public static class ImgMapBean {
				private String a;
				private String b;
				private String c;
				private String d;

				public String getA() {
					return a;
				}

				public void setA(String a) {
					this.a = a;
				}

				public String getB() {
					return b;
				}

				public void setB(String b) {
					this.b = b;
				}

				public String getC() {
					return c;
				}

				public void setC(String c) {
					this.c = c;
				}

				public String getD() {
					return d;
				}

				public void setD(String d) {
					this.d = d;
				}
			}

			public static class DataBean {
				private String img;

				public String getImg() {
					return img;
				}

				public void setImg(String img) {
					this.img = img;
				}
			}
		}
	}
}
