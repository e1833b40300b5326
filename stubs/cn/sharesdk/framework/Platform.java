// Plain stand-in for ShareSDK (sign-in and sharing services): a share platform, and ShareParams, the content to share and the platform (venue) to share it to.
package cn.sharesdk.framework;

public abstract class Platform {

	public static class ShareParams {
		private String venueName;
		private String title;
		private String titleUrl;
		private String text;
		private String imageUrl;
		/**
		 * Nothing here sets imageArray, comment, site, siteUrl or address, so their getters always
		 * give null, whereas ShareSDK's ShareParams has setters for them.
		 */
		private String[] imageArray;
		private String url;
		private String comment;
		private String site;
		private String siteUrl;
		private String address;

		public String getVenueName() {
			return venueName;
		}

		public void setVenueName(String venueName) {
			this.venueName = venueName;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitleUrl() {
			return titleUrl;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String[] getImageArray() {
			return imageArray;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getComment() {
			return comment;
		}

		public String getSite() {
			return site;
		}

		public String getSiteUrl() {
			return siteUrl;
		}

		public String getAddress() {
			return address;
		}
	}
}
