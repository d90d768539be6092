/*
 * Wire numbers for the device form factor, with UNRECOGNIZED kept for values that match no
 * constant.
 */
package com.zalnenor.proto;

public enum DeviceFormat implements com.google.protobuf.Internal.EnumLite {
    DeviceFormatUnknown(0),
    DeviceFormatPhone(1),
    DeviceFormatTablet(2),
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no number to write, so asking for it fails fast instead of emitting -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static DeviceFormat forNumber(int value) {
        for (DeviceFormat v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    DeviceFormat(int value) {
        this.value = value;
    }
}
