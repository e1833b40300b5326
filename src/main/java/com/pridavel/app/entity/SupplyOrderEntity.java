/*
 * Wraps a list of SupplyOrder records under data. Both data and list stay null until set.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 我的供货
 */
public class SupplyOrderEntity extends BaseEntity {
    private SupplyOrderList data;

    public SupplyOrderList getData() {
        return data;
    }

    public void setData(SupplyOrderList data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one requires an enclosing SupplyOrderEntity.
     */
    public class SupplyOrderList {
        private List<SupplyOrder> list;

        public List<SupplyOrder> getList() {
            return list;
        }

        public void setList(List<SupplyOrder> list) {
            this.list = list;
        }
    }
}
