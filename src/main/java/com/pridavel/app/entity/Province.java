/*
 * Serializable pair of a province id and name, so it can be handed on as one value.
 */
package com.pridavel.app.entity;

import java.io.Serializable;

public class Province implements Serializable {
	private String proid;
	private String proname;

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getProname() {
		return proname;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}
}
