/*
 * Unchecked error with a fixed message, signalling that a supplied goods unit is missing.
 */
package com.pridavel.app.exception;

/**
 * 空对象异常
 *
 */
public class GoodUnitNullException extends GoodUnitException {
    public GoodUnitNullException() {
        super("提供的商品单位为空");
    }
}
