package com.pridavel.app.entity;

import java.util.List;

public class CarTypeEntity extends BaseEntity {
    private CarTypeList data;
 
    
    
    public CarTypeList getData() {
		return data;
	}



	public void setData(CarTypeList data) {
		this.data = data;
	}

	

	public class CarTypeList{
    	private List<CarTypeFirst> list;

		public List<CarTypeFirst> getList() {
			return list;
		}

		public void setList(List<CarTypeFirst> list) {
			this.list = list;
		}
    	
    }
	



}
