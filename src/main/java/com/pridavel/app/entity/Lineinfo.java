/*
 * Plain bean holding a from side and a to side, each with proid, proname, citycode, cityname and
 * cityid strings, plus an id.
 */
package com.pridavel.app.entity;

public class Lineinfo {
	/**
	 * All eleven fields are Strings that start null; setting fromcitycode does not update
	 * fromcityname or fromcityid, so a caller changing one side must set each of its fields it
	 * relies on.
	 */
	private String fromcitycode;

	private String fromcityname;

	private String fromproid;

	private String fromproname;

	private String id;

	private String tocitycode;

	private String tocityname;

	private String toproid;

	private String toproname;
	/**
	 * fromcityid and tocityid sit apart from the code and name pairs, so one side can carry a
	 * cityid and a citycode that disagree; nothing here checks them against each other.
	 */
	private String fromcityid;
	private String tocityid;
	public String getFromcityid() {
		return fromcityid;
	}

	public void setFromcityid(String fromcityid) {
		this.fromcityid = fromcityid;
	}
	public String getTocityid() {
		return tocityid;
	}

	public void setTocityid(String tocityid) {
		this.tocityid = tocityid;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFromproid() {
		return fromproid;
	}

	public void setFromproid(String fromproid) {
		this.fromproid = fromproid;
	}

	public String getFromproname() {
		return fromproname;
	}

	public void setFromproname(String fromproname) {
		this.fromproname = fromproname;
	}

	public String getFromcitycode() {
		return fromcitycode;
	}

	public void setFromcitycode(String fromcitycode) {
		this.fromcitycode = fromcitycode;
	}

	public String getFromcityname() {
		return fromcityname;
	}

	public void setFromcityname(String fromcityname) {
		this.fromcityname = fromcityname;
	}

	public String getToproid() {
		return toproid;
	}

	public void setToproid(String toproid) {
		this.toproid = toproid;
	}

	public String getToproname() {
		return toproname;
	}

	public void setToproname(String toproname) {
		this.toproname = toproname;
	}

	public String getTocitycode() {
		return tocitycode;
	}

	public void setTocitycode(String tocitycode) {
		this.tocitycode = tocitycode;
	}

	public String getTocityname() {
		return tocityname;
	}

	public void setTocityname(String tocityname) {
		this.tocityname = tocityname;
	}

}
