/*
 * A read-only category node that links up through bigpid and down through list, with getters only
 * and no setters.
 */
package com.pridavel.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 市场二级分类（产品），bigpid 为一级分类 id，list 为其下的品种
 */
public class EcCategorySecond implements Serializable {
	/**
	 * Fixed at 1, so adding a field does not by itself make older serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String bigpid;
	private String name;
	private List<EcCategoryThird> list;

	public String getId() {
		return id;
	}

	public String getBigpid() {
		return bigpid;
	}

	public String getName() {
		return name;
	}

	public List<EcCategoryThird> getList() {
		return list;
	}
}
