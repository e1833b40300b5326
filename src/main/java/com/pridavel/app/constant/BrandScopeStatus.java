/*
 * Integer codes for the audit state of a brand usage scope, numbered 1 to 3.
 */
package com.pridavel.app.constant;

/**
 * Description：品牌使用范围状态
 */
public class BrandScopeStatus {
    public static final int IN_AUDITING = 1; //审核中
    public static final int SUCCEED_AUDIT = 2; //已认证
    public static final int FAILURE_AUDIT = 3; //未认证
}
