/*
 * Maps primary-click-action wire numbers 0 and 1 to constants and back; UNRECOGNIZED stands for
 * any other number.
 */
package com.zalnenor.proto;

public enum PrimaryClickAction implements com.google.protobuf.Internal.EnumLite {
    PrimaryClickActionClickThrough(0),
    PrimaryClickActionToggleAudibility(1),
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
     * Each call walks values() in declaration order; a match on -1 is rejected, so forNumber(-1)
     * yields null just like forNumber(2).
     */
    public static PrimaryClickAction forNumber(int value) {
        for (PrimaryClickAction v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    PrimaryClickAction(int value) {
        this.value = value;
    }
}
