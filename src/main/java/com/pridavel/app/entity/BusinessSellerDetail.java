/*
 * Adds a real name and a list of supplies to the seller fields it inherits;
 * ProductGridviewAdapter1 shows those supplies by category name.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 供应商详情：列表项的字段加上联系人和供应产品
 */
public class BusinessSellerDetail extends BusinessSeller {
	private String realname;
	/**
	 * Nothing sets a default, so a missing list stays null.
	 */
	private List<Supply> supplys;

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public List<Supply> getSupplys() {
		return supplys;
	}

	public void setSupplys(List<Supply> supplys) {
		this.supplys = supplys;
	}

	public static class Supply {
		private String catname;

		public String getCatname() {
			return catname;
		}

		public void setCatname(String catname) {
			this.catname = catname;
		}
	}
}
