/*
 * Named pair ERRORCODE carrying the integer error code as a decimal string.
 */
package com.zalnenor.android.min;

public class ErrorCodeParam extends NamedPair {
    public ErrorCodeParam(int errorCode) {
        super("ERRORCODE", String.valueOf(errorCode));
    }
}
