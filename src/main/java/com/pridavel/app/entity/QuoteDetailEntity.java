/*
 * Wraps one QuoteDetail record under data, which stays null until set.
 */
package com.pridavel.app.entity;

/**
 * 报价详情
 */
public class QuoteDetailEntity extends BaseEntity {

    private QuoteDetail data;

    public QuoteDetail getData() {
        return data;
    }

    public void setData(QuoteDetail data) {
        this.data = data;
    }
}
