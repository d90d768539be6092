/*
 * Error-cause codes carried as ints in event messages; readers such as
 * Models$NativeEvent.getErrorReason turn the null from forNumber into UNRECOGNIZED, so unknown
 * codes still yield a constant.
 */
package com.zalnenor.proto;

public enum ErrorReason implements com.google.protobuf.Internal.EnumLite {
    ErrorReasonUnknown(0),
    ErrorReasonNoConnectivity(1),
    ErrorReasonMediaPlaybackFailed(2),
    ErrorReasonRequiredVerificationFailed(3),
    ErrorReasonVastParsingFailed(4),
    ErrorReasonVerificationFailed(5),
    ErrorReasonAndroidSpecific(6),
    UNRECOGNIZED(-1),
    ;

    /**
     * Passing UNRECOGNIZED to an ErrorReason setter throws here, since those setters store
     * getNumber().
     */
    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static ErrorReason forNumber(int value) {
        for (ErrorReason v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    ErrorReason(int value) {
        this.value = value;
    }
}
