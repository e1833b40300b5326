package com.pridavel.app.utils;

import com.pridavel.app.entity.GoodUnits;

import org.junit.Test;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Money and numbers as the screens compute and show them.
 */
public class MoneyFormatTest {

	@Test
	public void amountsAreRoundedHalfUpWithoutFloatingPointNoise() {
		// 350 克 is 0.35 公斤, kept to one decimal: 0.4, where rounding the double would give 0.3.
		assertEquals(0.4, GoodUnits.convertUnit("克", "公斤", 350), 0);
		assertEquals(4000, GoodUnits.convertUnit("吨", "斤", 2), 0);
		// Cart and ticket totals: two decimals, no trailing zeros.
		assertEquals("75", StringUtil.zeor(2.5 * 10 * 3 + ""));
		assertEquals("99.9", StringUtil.zeor(3 * 33.3f + ""));
		assertEquals("12.35", StringUtil.zeor("12.345"));
		// Freight order totals with insurance and coupons.
		assertEquals(0.3, ArithUtil.add(0.1, 0.2), 0);
		assertEquals(0.1, ArithUtil.sub(1.0, 0.9), 0);
		assertEquals(59.7, ArithUtil.mul(3, 19.9), 0);
	}

	@Test
	public void enteredNumbersAreParsedOrRejected() throws ParseException {
		assertEquals(1200.5, NumberUtil.parseMoneyNumber("1,200.5"), 0);
		try {
			NumberUtil.parseMoneyNumber("12斤");
			fail();
		} catch (ParseException expected) {
		}
		assertEquals(4.2, NumberUtil.parse("4.2"), 0);
		assertEquals(0, NumberUtil.parse(""), 0);
		// Coordinates that are empty, not numbers or zero count as no position.
		assertTrue(StringUtil.isNumericEmpty("0"));
		assertTrue(StringUtil.isNumericEmpty("abc"));
		assertFalse(StringUtil.isNumericEmpty("36.08"));
	}
}
