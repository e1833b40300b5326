/*
 * Unchecked unit error whose message joins the source and target unit names.
 */
package com.pridavel.app.exception;

/**
 * 单位无法转换的异常
 *
 */
public class GoodUnitConvertException extends GoodUnitException {
    public GoodUnitConvertException(String fromUnit, String toUnit) {
        super(fromUnit + " 不能转换为 " + toUnit);
    }
}
