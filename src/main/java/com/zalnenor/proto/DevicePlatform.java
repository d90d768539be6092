/*
 * Wire numbers for the device platform; only Android has a named value besides the zero unknown
 * default.
 */
package com.zalnenor.proto;

public enum DevicePlatform implements com.google.protobuf.Internal.EnumLite {
    DevicePlatformUnknown(0),
    DevicePlatformAndroid(1),
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static DevicePlatform forNumber(int value) {
        for (DevicePlatform v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    /**
     * Each constant stores its number once when the enum class loads; getNumber and forNumber both
     * read this field.
     */
    private final int value;

    DevicePlatform(int value) {
        this.value = value;
    }
}
