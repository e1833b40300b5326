/*
 * Wraps a BaseEntity response two levels deep: data holds a MyQuoteDetail, whose quotedata holds a
 * QuoteDetail, both null until set.
 */
package com.pridavel.app.entity;

public class MyQuoteDetailEntity extends BaseEntity {
	private MyQuoteDetail data;

	public MyQuoteDetail getData() {
		return data;
	}

	public void setData(MyQuoteDetail data) {
		this.data = data;
	}

	public class MyQuoteDetail {
		private QuoteDetail quotedata;

		public QuoteDetail getQuotedata() {
			return quotedata;
		}

		public void setQuotedata(QuoteDetail quotedata) {
			this.quotedata = quotedata;
		}

	}

}
