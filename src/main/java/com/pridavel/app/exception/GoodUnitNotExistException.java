/*
 * Unchecked error when a unit name is absent from a unit group; its message carries the name and
 * the numeric group id.
 */
package com.pridavel.app.exception;

/**
 * Unit不存在异常
 *
 */
public class GoodUnitNotExistException extends GoodUnitException {
    public GoodUnitNotExistException(String unitName, int groupId) {
        super(unitName + " 未在单位分组 " + groupId + "  中发现");
    }
}
