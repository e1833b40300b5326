package com.pridavel.app.ui;

import com.pridavel.app.entity.BaseEntity;

import java.util.List;

/**
 * Reply of /upload/header: data holds the new avatar URL first.
 */
public class UserHeadEntity extends BaseEntity {
	private List<String> data;

	public List<String> getData() {
		return data;
	}
}
