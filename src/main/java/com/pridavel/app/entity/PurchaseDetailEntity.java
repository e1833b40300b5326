/*
 * Wraps one PurchaseDetail record under data. data is null until setData is called.
 */
package com.pridavel.app.entity;

/**
 * 采购详情
 */
public class PurchaseDetailEntity extends BaseEntity {

    private PurchaseDetail data;

    public PurchaseDetail getData() {
        return data;
    }

    public void setData(PurchaseDetail data) {
        this.data = data;
    }

}
