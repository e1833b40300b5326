/*
 * Base unchecked exception for goods-unit errors. The Convert, NatureNumber, NotExist and Null
 * unit exceptions extend it, so catching this type catches each of them without any throws
 * declaration.
 */
package com.pridavel.app.exception;

public class GoodUnitException extends RuntimeException {
    public GoodUnitException() {
    }

    public GoodUnitException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public GoodUnitException(String detailMessage) {
        super(detailMessage);
    }

    public GoodUnitException(Throwable throwable) {
        super(throwable);
    }
}
