/*
 * VastException whose error code is supplied by the caller and returned unchanged by getErrorCode.
 */
package com.zalnenor.android.min;

public class ErrorWithCode extends VastException {

    public ErrorWithCode(String errorDetail, int errorCode) {
        super(errorDetail);
        this.code = errorCode;
    }

    public int code;
    @Override
    public int getErrorCode() {
        return code;
    }
}
