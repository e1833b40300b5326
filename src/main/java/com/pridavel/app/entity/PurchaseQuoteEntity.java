/*
 * Wraps a list of PurchaseQuote entries under data. Both data and list are null until set.
 */
package com.pridavel.app.entity;

import java.util.List;

public class PurchaseQuoteEntity extends BaseEntity {

    private PurchaseQuoteList data;

    public PurchaseQuoteList getData() {
        return data;
    }

    public void setData(PurchaseQuoteList data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing PurchaseQuoteEntity.
     */
    public class PurchaseQuoteList {
        private List<PurchaseQuote> list;

        public List<PurchaseQuote> getList() {
            return list;
        }

        public void setList(List<PurchaseQuote> list) {
            this.list = list;
        }
    }
}
