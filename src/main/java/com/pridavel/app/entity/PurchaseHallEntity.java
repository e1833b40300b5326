/*
 * Wraps a list of PurchaseHall items under data. Both data and list stay null until set.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 采购大厅
 */
public class PurchaseHallEntity extends BaseEntity {
    private PurchaseHallList data;

    public PurchaseHallList getData() {
        return data;
    }

    public void setData(PurchaseHallList data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one requires an enclosing PurchaseHallEntity.
     */
    public class PurchaseHallList {
        private List<PurchaseHall> list;

        public List<PurchaseHall> getList() {
            return list;
        }

        public void setList(List<PurchaseHall> list) {
            this.list = list;
        }
    }
}
