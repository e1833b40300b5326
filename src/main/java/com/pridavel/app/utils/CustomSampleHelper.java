/*
 * Holds a class-name tag and an initCustom method whose body is empty.
 */
package com.pridavel.app.utils;

public class CustomSampleHelper {
    private static String TAG = CustomSampleHelper.class.getSimpleName();

    /**
     * SDK 自定义配置
     */
    public static void initCustom() {
    }
}
