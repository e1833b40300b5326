/*
 * Wraps a list of PurchaseRecord entries under data. data and its list start as null.
 */
package com.pridavel.app.entity;

import java.util.List;

public class PurchaseRecordEntity extends BaseEntity {

    private PurchaseRecordList data;

    public PurchaseRecordList getData() {
        return data;
    }

    public void setData(PurchaseRecordList data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing PurchaseRecordEntity.
     */
    public class PurchaseRecordList {

        private List<PurchaseRecord> list;

        public List<PurchaseRecord> getList() {
            return list;
        }

        public void setList(List<PurchaseRecord> list) {
            this.list = list;
        }
    }

}
