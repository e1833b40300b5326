/*
 * Wraps a BaseEntity response around an EcMain holding three lists: hotsell and hotsupply of
 * EcHotSell, and images of Images entries carrying a bigimg string.
 */
package com.pridavel.app.entity;

import java.util.List;

public class EcMainEntity extends BaseEntity {
	private EcMain data;

	public EcMain getData() {
		return data;
	}

	public void setData(EcMain data) {
		this.data = data;
	}

	public class EcMain {
		/**
		 * hotsell and hotsupply share the element type EcHotSell, so the same item handling serves
		 * both lists.
		 */
		private List<EcHotSell> hotsell;

		private List<EcHotSell> hotsupply;

		private List<Images> images;

		public List<EcHotSell> getHotsell() {
			return hotsell;
		}

		public void setHotsell(List<EcHotSell> hotsell) {
			this.hotsell = hotsell;
		}

		public List<EcHotSell> getHotsupply() {
			return hotsupply;
		}

		public void setHotsupply(List<EcHotSell> hotsupply) {
			this.hotsupply = hotsupply;
		}

		public List<Images> getImages() {
			return images;
		}

		public void setImages(List<Images> images) {
			this.images = images;
		}

	}

	/**
	 * Declared non-static on EcMainEntity rather than inside EcMain, so an Images instance needs
	 * an enclosing EcMainEntity.
	 */
	public class Images {
		private String bigimg;

		public String getBigimg() {
			return bigimg;
		}

		public void setBigimg(String bigimg) {
			this.bigimg = bigimg;
		}

	}

}
