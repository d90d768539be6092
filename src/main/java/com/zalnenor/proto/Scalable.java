/*
 * Maps Scalable wire numbers 0 to 2 to constants and back, with UNRECOGNIZED reserved for numbers
 * outside that set.
 */
package com.zalnenor.proto;

public enum Scalable implements com.google.protobuf.Internal.EnumLite {
    ScalableOn(0),
    ScalableOff(1),
    ScalableResponsive(2),
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static Scalable forNumber(int value) {
        for (Scalable v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    /**
     * Fixed per constant at declaration; getNumber returns it for every constant except
     * UNRECOGNIZED, which throws instead.
     */
    private final int value;

    Scalable(int value) {
        this.value = value;
    }
}
