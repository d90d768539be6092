/*
 * Maps each background-handling mode to the integer stored on the wire, so protobuf lite code can
 * keep the field as an int and convert back; UNRECOGNIZED covers numbers with no named constant.
 */
package com.zalnenor.proto;

public enum BackgroundMode implements com.google.protobuf.Internal.EnumLite {
    BackgroundModeUnknown(0),
    BackgroundModeFlush(1),
    BackgroundModePause(2),
    BackgroundModeContinue(3),
    BackgroundModeContinueFlush(4),
    BackgroundModeContinueIfAudible(5),
    BackgroundModeContinueIfViewable(6),
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Linear scan over all constants; an unknown number, including -1, returns null rather than
     * UNRECOGNIZED.
     */
    public static BackgroundMode forNumber(int value) {
        for (BackgroundMode v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    BackgroundMode(int value) {
        this.value = value;
    }
}
