/*
 * Wraps a Result under data that carries an order id, a quote id and a ctime value, all as
 * strings.
 */
package com.pridavel.app.entity;

public class QuoteResultEntity extends BaseEntity {

    private Result data;

    public Result getData() {
        return data;
    }

    public void setData(Result data) {
        this.data = data;
    }

    /**
     * A non-static inner class whose three fields start as null and are returned unchanged. ctime
     * is text, so it needs parsing before any time arithmetic.
     */
    public class Result {
        private String orderid;
        private String quoteid;
        private String ctime;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getQuoteid() {
            return quoteid;
        }

        public void setQuoteid(String quoteid) {
            this.quoteid = quoteid;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
