/*
 * Holds the fixed labels for the vehicle load, vehicle length and cargo type pickers, and maps a
 * chosen label back to a number. The lookup methods compare exact strings against the same labels
 * as the arrays. They return 1-based positions rather than array indexes.
 */
package com.pridavel.app.constant;

import android.text.TextUtils;

public class CarOption {

    // 车辆载重： 1吨以下、1吨-5吨、5吨-10吨、10吨-30吨、30吨以上
    public static final String[] carWeightItems = {"1吨以下", "1吨-5吨", "5吨-10吨",
            "10吨-30吨", "30吨以上"};

    // 车辆车长：4米以下、4米-8米、8米-12米、12米-20米、20米以上
    public static final String[] carLongItems = {"4米以下", "4米-8米", "8米-12米",
            "12米-20米", "20米以上"};

    // 货物类型：未知、重货、泡货
    public final static String[] cargoItems = {"未知", "重货", "泡货"};

    /**
     * cargoItems without the "未知" entry, so each label here sits one place lower than its
     * getIndexCargoType code.
     */
    public final static String[] cargoItems1 = {"重货", "泡货"};

    public final static String[] carRequireItems = {"车辆类型", "载重", "车长"};

    /**
     * Gives the 1-based position in carWeightItems; for example, "5吨-10吨" is at index 2 and yields
     * 3. Null, empty or unlisted labels yield -1.
     */
    public static int getIndexWeight(String item) {

        int index = -1;
        if (!TextUtils.isEmpty(item)) {

            if (item.equals("1吨以下")) {
                index = 1;
            } else if (item.equals("1吨-5吨")) {
                index = 2;
            } else if (item.equals("5吨-10吨")) {
                index = 3;
            } else if (item.equals("10吨-30吨")) {
                index = 4;
            } else if (item.equals("30吨以上")) {
                index = 5;
            }
        }

        return index;
    }

    /**
     * Same scheme for carLongItems: "4米以下" yields 1, "20米以上" yields 5, and anything else yields
     * -1.
     */
    public static int getIndexLong(String item) {
        int index = -1;

        if (!TextUtils.isEmpty(item)) {

            if (item.equals("4米以下")) {
                index = 1;
            } else if (item.equals("4米-8米")) {
                index = 2;
            } else if (item.equals("8米-12米")) {
                index = 3;
            } else if (item.equals("12米-20米")) {
                index = 4;
            } else if (item.equals("20米以上")) {
                index = 5;
            }
        }

        return index;
    }

    /**
     * Codes follow cargoItems, so "重货" yields 2 even though it sits at index 0 of cargoItems1.
     */
    public static int getIndexCargoType(String item) {
        int index = -1;
        if (!TextUtils.isEmpty(item)) {

            if (item.equals("未知")) {
                index = 1;
            } else if (item.equals("重货")) {
                index = 2;
            } else if (item.equals("泡货")) {
                index = 3;
            }
        }

        return index;
    }

}
