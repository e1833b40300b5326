/*
 * Searches a string array linearly for an exact match and returns its index.
 */
package com.pridavel.app.utils;

/**
 * 集合工具类.
 */
public class CollectionUtil {

	public static final int NOT_EXIST = -1;

	/**
	 * 查找目标字符串在数组中的位置, 不存在时返回 NOT_EXIST.
	 * 
	 * @param array
	 * @param target
	 * @return
	 */
	public static int search(String[] array, String target) {
		// A null array, an empty target, or an empty element met before a match throws
		// NullPointerException; elements after a match are not checked.
		if (array == null || StringUtil.isEmpty(target)) {
			throw new NullPointerException();
		}
		for (int i = 0; i < array.length; i++) {
			if (StringUtil.isEmpty(array[i])) {
				throw new NullPointerException();
			}
			if (target.equals(array[i])) {
				return i;
			}
		}
		return NOT_EXIST;
	}

}
