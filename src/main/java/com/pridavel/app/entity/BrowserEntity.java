/*
 * Response wrapper for browse records: data holds a list of Browser, reached as
 * getData().getList(); either level is null when never set.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 浏览记录
 * 
 *
 */
public class BrowserEntity extends BaseEntity {
    private BrowserList data;
 
    
    
    public BrowserList getData() {
		return data;
	}



	public void setData(BrowserList data) {
		this.data = data;
	}

	

	public class BrowserList{
    	private List<Browser> list;

		public List<Browser> getList() {
			return list;
		}

		public void setList(List<Browser> list) {
			this.list = list;
		}
    	
    }
	



}
