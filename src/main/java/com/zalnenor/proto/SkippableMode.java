/*
 * Protobuf lite enum with numbers 0 to 2, plus UNRECOGNIZED for any number outside that set.
 */
package com.zalnenor.proto;

public enum SkippableMode implements com.google.protobuf.Internal.EnumLite {
    SkippableModeDefault(0),
    SkippableModeOffset(1),
    SkippableModeUnskippable(2),
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED throws here rather than returning its -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Linear scan; returns null for unknown numbers, including -1, because UNRECOGNIZED is
     * skipped.
     */
    public static SkippableMode forNumber(int value) {
        for (SkippableMode v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    SkippableMode(int value) {
        this.value = value;
    }
}
