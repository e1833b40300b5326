/*
 * Read-only serializable record of four strings, id, pid, bigpid and name, with getters only.
 */
package com.pridavel.app.entity;

import java.io.Serializable;

public class EcCategoryThird implements Serializable {
	/**
	 * A fixed value keeps serialized copies readable after field changes that Java treats as
	 * compatible.
	 */
	private static final long serialVersionUID = 8913634653622459660L;

	private String id;
	private String pid;
	private String bigpid;
	private String name;

	public String getId() {
		return id;
	}

	public String getPid() {
		return pid;
	}

	public String getBigpid() {
		return bigpid;
	}

	public String getName() {
		return name;
	}

}
