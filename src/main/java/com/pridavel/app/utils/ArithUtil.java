/*
 * Each method builds BigDecimals from Double.toString, so the decimal text of each operand is used
 * rather than its exact binary value.
 */
package com.pridavel.app.utils;

import java.math.BigDecimal;

/**
 * 精确的加减乘，避免 double 运算的误差（如 0.1 + 0.2）
 */
public class ArithUtil {

	public static double add(double v1, double v2) {
		// Example: add(0.1, 0.2) adds 0.1 and 0.2 exactly and returns 0.3, not
		// 0.30000000000000004.
		return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public static double sub(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public static double mul(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
	}
}
