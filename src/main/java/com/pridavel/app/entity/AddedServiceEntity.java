/*
 * Response wrapper for added services: data holds the list, which DaoUtils.saveAddedService walks
 * through getData().getList() and stores row by row.
 */
package com.pridavel.app.entity;

import java.util.List;

public class AddedServiceEntity extends BaseEntity {
    private AddedServiceList data;
 
    
    
    public AddedServiceList getData() {
		return data;
	}



	public void setData(AddedServiceList data) {
		this.data = data;
	}

	

	public class AddedServiceList{
    	private List<AddedService> list;

		public List<AddedService> getList() {
			return list;
		}

		public void setList(List<AddedService> list) {
			this.list = list;
		}
    	
    }
	



}
