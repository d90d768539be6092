/*
 * Converts between device orientation constants and their protobuf enum numbers; zero, the proto3
 * default, means the orientation is unknown.
 */
package com.zalnenor.proto;

public enum DeviceOrientation implements com.google.protobuf.Internal.EnumLite {
    DeviceOrientationUnknown(0),
    DeviceOrientationPortrait(1),
    DeviceOrientationLandscape(2),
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
     * Returns null for any number without a named constant, e.g. forNumber(7) or forNumber(-1),
     * leaving callers to choose a substitute.
     */
    public static DeviceOrientation forNumber(int value) {
        for (DeviceOrientation v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    DeviceOrientation(int value) {
        this.value = value;
    }
}
