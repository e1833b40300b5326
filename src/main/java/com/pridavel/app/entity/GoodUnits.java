/*
 * Sorts unit names into groups through the static unitIndex map and converts quantities only
 * within the weight group, where 吨, 公斤, 斤 and 克 form a RelationUnit chain (1 吨 = 1000 公斤, 1 公斤 = 2
 * 斤, 1 斤 = 500 克). convertUnit validates names and groups, then hands weight pairs to
 * convertUntiWeight, which locates both units in allWeightUnits and multiplies or divides by the
 * factor timesToLowerLevel accumulates along the chain. Every other unit in unitIndex is
 * GROUP_DEFAULT and converts only to itself.
 */
package com.pridavel.app.entity;

import com.pridavel.app.exception.GoodUnitConvertException;
import com.pridavel.app.exception.GoodUnitNatureNumberException;
import com.pridavel.app.exception.GoodUnitNotExistException;
import com.pridavel.app.exception.GoodUnitNullException;
import com.pridavel.app.utils.CollectionUtil;
import com.pridavel.app.utils.NumberUtil;
import com.pridavel.app.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 管理物品的基本单位 <br>
 * 例子如下: <br>
 * 吨， 公斤， 斤， 克
 * </p>
 */
public class GoodUnits {
	/**
	 * 无关联组
	 */
	private static final int GROUP_DEFAULT = 1;
	/**
	 * 重量换算组
	 */
	public static final int GROUP_WEIGHT = 2;

	/**
	 * 唯一个体的所有单位数组
	 */
	private static final String[] allUniqueUnits = { "盆", "支", "袋", "粒", "棵", "扎", "株", "包", "头", "亩", "盒", "尾", "千粒", "箱", "件", "罐", "只", "平方米", "个" };
	/**
	 * 所有重量组简单单位数组
	 */
	private static final String[] allWeightUnits = { "吨", "公斤", "斤", "克" };

	/**
	 * 克
	 */
	private static final RelationUnit KE = new RelationUnit("克");
	/**
	 * 斤
	 */
	private static final RelationUnit JIN = new RelationUnit("斤", KE, 500L);
	/**
	 * 公斤
	 */
	private static final RelationUnit GONG_JIN = new RelationUnit("公斤", JIN, 2L);
	/**
	 * 吨
	 */
	private static final RelationUnit DUN = new RelationUnit("吨", GONG_JIN, 1000L);
	/**
	 * 所有重量组简单单位对象数组
	 */
	private static final RelationUnit[] allWeightUnitObjects = { DUN, GONG_JIN, JIN, KE };

	/**
	 * 个单位分组建立索引
	 */
	private static final Map<String, Integer> unitIndex;
	static {
		// Every accepted unit name must be a key here: isUniqueUnit, getAllRelationUnits and
		// convertUnit unbox the looked-up group to int, so a name missing from the map throws
		// NullPointerException at that lookup.
		unitIndex = new HashMap<String, Integer>();
		// 重量
		unitIndex.put("克", GROUP_WEIGHT);
		unitIndex.put("斤", GROUP_WEIGHT);
		unitIndex.put("公斤", GROUP_WEIGHT);
		unitIndex.put("吨", GROUP_WEIGHT);
		// 基本都是唯一个体拥有的单位
		unitIndex.put("盆", GROUP_DEFAULT);
		unitIndex.put("支", GROUP_DEFAULT);
		unitIndex.put("袋", GROUP_DEFAULT);
		unitIndex.put("粒", GROUP_DEFAULT);
		unitIndex.put("棵", GROUP_DEFAULT);
		unitIndex.put("扎", GROUP_DEFAULT);
		unitIndex.put("株", GROUP_DEFAULT);
		unitIndex.put("包", GROUP_DEFAULT);
		unitIndex.put("头", GROUP_DEFAULT);
		unitIndex.put("亩", GROUP_DEFAULT);
		unitIndex.put("盒", GROUP_DEFAULT);
		unitIndex.put("尾", GROUP_DEFAULT);
		unitIndex.put("千粒", GROUP_DEFAULT);
		unitIndex.put("箱", GROUP_DEFAULT);
		unitIndex.put("件", GROUP_DEFAULT);
		unitIndex.put("罐", GROUP_DEFAULT);
		unitIndex.put("只", GROUP_DEFAULT);
		unitIndex.put("平方米", GROUP_DEFAULT);
		unitIndex.put("个", GROUP_DEFAULT);
	}

	private String unitGroup;
	private String name;
	private boolean isUnique;

	/**
	 * One node of a chain from larger to smaller unit: lowerLevel is the next smaller unit and
	 * lowerLevelTimes how many of it make one of this unit; the chain ends at a node with null
	 * lowerLevel and factor 1.
	 */
	private static class RelationUnit {

		private String name;
		private RelationUnit lowerLevel;
		private long lowerLevelTimes = 1L;

		public RelationUnit(String name) {
			this.name = name;
		}

		public RelationUnit(String name, RelationUnit lowerLevel, long lowerLevelTimes) {
			this.name = name;
			this.lowerLevel = lowerLevel;
			this.lowerLevelTimes = lowerLevelTimes;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param name
		 *            the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * @return the lowerLevel
		 */
		public RelationUnit getLowerLevel() {
			return lowerLevel;
		}

		/**
		 * @param lowerLevel
		 *            the lowerLevel to set
		 */
		public void setLowerLevel(RelationUnit lowerLevel) {
			this.lowerLevel = lowerLevel;
		}

		/**
		 * @return the times
		 */
		public long getLowerLevelTimes() {
			return lowerLevelTimes;
		}

		/**
		 * @param lowerLevelTimes
		 *            the times to set
		 */
		public void setLowerLevelTimes(long lowerLevelTimes) {
			this.lowerLevelTimes = lowerLevelTimes;
		}

		// 沿下级单位链累乘倍数，直到到达指定的下级单位
		public long timesToLowerLevel(String lowerLevelUnitName) {
			// Example: DUN.timesToLowerLevel("斤") starts at 1000, sees GONG_JIN is not 斤 and
			// multiplies by GONG_JIN's result, 2, giving 2000. A name not found below runs on to 克
			// and multiplies in every factor, giving 1000000 from 吨.
			long val = this.getLowerLevelTimes();
			RelationUnit lowUnit = this.getLowerLevel();
			if (lowUnit != null && !lowUnit.getName().equals(lowerLevelUnitName)) {
				
				val *= (lowUnit.timesToLowerLevel(lowerLevelUnitName));
			}

			return val;

		}
	}

	/**
	 * 判断是否为唯一个体拥有的单位
	 * 
	 * @param unitName
	 * @return
	 */
	public static boolean isUniqueUnit(String unitName) {
		return unitIndex.get(unitName) == GROUP_DEFAULT;
	}

	/**
	 * 返回所有与该单元有换算关系的单位
	 * 
	 * @param unitName
	 * @return
	 */
	public static String[] getAllRelationUnits(String unitName) {
		if (StringUtil.isEmpty(unitName)) {
			throw new GoodUnitNullException();
		}
		// Any weight unit gets the shared allWeightUnits array itself, the same array whose order
		// convertUntiWeight indexes by; every other unit gets a fresh one-element array.
		int gid = unitIndex.get(unitName);
		String[] rts;
		switch (gid) {
		case GROUP_WEIGHT:
			rts = allWeightUnits;
			break;
		default:
			rts = new String[] { unitName };
			break;
		}

		return rts;
	}

	/**
	 * @param fromUnit
	 * @param toUnit
	 * @param numberFrom
	 * @return 小数点保留1位
	 */
	public static double convertUnit(String fromUnit, String toUnit, double numberFrom) {
		// Empty names are rejected before any lookup; identical names skip the group and sign
		// checks, so convertUnit("克", "克", -3) returns -3.0.
		if (StringUtil.isEmpty(fromUnit) || StringUtil.isEmpty(toUnit)) {
			throw new GoodUnitNullException();
		}
		if (!fromUnit.equals(toUnit)) {
			int g1 = unitIndex.get(fromUnit);
			int g2 = unitIndex.get(toUnit);

			// Both units must share a group and that group must be GROUP_WEIGHT: 克 to 盆 differ in
			// group and 盆 to 支 share GROUP_DEFAULT, so both throw GoodUnitConvertException.
			if (g1 != g2 || g1 == GROUP_DEFAULT) {
				throw new GoodUnitConvertException(fromUnit, toUnit);
			}

			if (numberFrom < 0) {
				throw new GoodUnitNatureNumberException();
			}

			switch (g1) {
			case GROUP_WEIGHT:
				numberFrom = convertUntiWeight(fromUnit, toUnit, numberFrom);
				break;
			default:
				numberFrom = 0.0;
				break;
			}

		}

		return numberFrom;
	}

	private static double convertUntiWeight(String fromUnit, String toUnit, double numberFrom) {

		// Positions in allWeightUnits run from largest to smallest unit and index
		// allWeightUnitObjects directly, so the two arrays must keep the same order; a negative
		// search result raises GoodUnitNotExistException.
		int idx1 = CollectionUtil.search(allWeightUnits, fromUnit);
		int idx2 = CollectionUtil.search(allWeightUnits, toUnit);
		if (idx1 < 0)
			throw new GoodUnitNotExistException(fromUnit, GROUP_WEIGHT);
		if (idx2 < 0)
			throw new GoodUnitNotExistException(toUnit, GROUP_WEIGHT);
		if (!fromUnit.equals(toUnit)) {
			// A larger index means a smaller unit. Going up, 1500 克 to 斤 (index 3 to 2) divides by
			// JIN.timesToLowerLevel("克") = 500, quotient 3; going down, 2 吨 to 斤 (index 0 to 2)
			// multiplies by DUN's 2000, product 4000. Both pass through NumberUtil.formatMoney
			// with 1.
			if (idx1 > idx2) {
				RelationUnit tmpUnit = allWeightUnitObjects[idx2];

				numberFrom = NumberUtil.formatMoney(numberFrom / tmpUnit.timesToLowerLevel(fromUnit), 1);

			} else if (idx1 < idx2) {
				RelationUnit tmpUnit = allWeightUnitObjects[idx1];

				numberFrom = NumberUtil.formatMoney(tmpUnit.timesToLowerLevel(toUnit) * numberFrom, 1);

			} else {
				numberFrom = 0L;
			}
		}

		return numberFrom;
	}

	/**
	 * Gives a unit's position in allWeightUnits for GROUP_WEIGHT and -1 for any other group id,
	 * since only the weight group has an ordered list.
	 */
	public static int indexOfUnitGroup(int groupId, String unit) {
		int idx = -1;
		switch (groupId) {
		case GROUP_WEIGHT:
			idx = CollectionUtil.search(allWeightUnits, unit);
			break;
		}

		return idx;
	}
}
