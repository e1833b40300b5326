/*
 * Unchecked error with a fixed message for a unit quantity that is not a natural number.
 */
package com.pridavel.app.exception;

/**
 * 单位为非自然数的异常
 *
 */
public class GoodUnitNatureNumberException extends GoodUnitException {
    public GoodUnitNatureNumberException() {
        super("单位数量不是自然数");
    }
}
