/*
 * Maps the ad types to their wire numbers, with UNRECOGNIZED for any number outside the list.
 */
package com.zalnenor.proto;

public enum AdType implements com.google.protobuf.Internal.EnumLite {
    AdTypeNative(0),
    AdTypeInterstitial(1),
    AdTypeStandalone(2),
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED carries no real number, so asking for it throws.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Scans every constant; an unknown number, including -1, gives null, never UNRECOGNIZED.
     */
    public static AdType forNumber(int value) {
        for (AdType v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    AdType(int value) {
        this.value = value;
    }
}
