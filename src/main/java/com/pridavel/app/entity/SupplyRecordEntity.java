/*
 * Wraps a list of SupplyRecord entries under data. data and its list are null until their setters
 * run.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 供应流水
 *          货源下单
 *          确认收货
 *          商家确认退款
 *          供应中断罚款  （司机）
 *          商家罚款金额
 */
public class SupplyRecordEntity extends BaseEntity {

    private SupplyRecordList data;

    public SupplyRecordList getData() {
        return data;
    }

    public void setData(SupplyRecordList data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing SupplyRecordEntity.
     */
    public class SupplyRecordList {
        private List<SupplyRecord> list;

        public List<SupplyRecord> getList() {
            return list;
        }

        public void setList(List<SupplyRecord> list) {
            this.list = list;
        }
    }

}
