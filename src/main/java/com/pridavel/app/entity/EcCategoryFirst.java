/*
 * A top-level category with an id, a name and its second-level list. It has no setters, so its
 * fields can be filled only from inside the class or through reflection.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 市场一级分类，list 为其下的二级分类
 */
public class EcCategoryFirst {
	private String id;
	private String name;
	private List<EcCategorySecond> list;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<EcCategorySecond> getList() {
		return list;
	}
}
