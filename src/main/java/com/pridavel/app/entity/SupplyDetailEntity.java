/*
 * Wraps one SupplyOrder record under data. data is null until setData is called.
 */
package com.pridavel.app.entity;

/**
 * 供货详情
 */
public class SupplyDetailEntity extends BaseEntity {

    private SupplyOrder data;

    public SupplyOrder getData() {
        return data;
    }

    public void setData(SupplyOrder data) {
        this.data = data;
    }

}
