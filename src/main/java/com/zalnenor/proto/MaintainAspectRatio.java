/*
 * Two-state aspect ratio switch encoded as a protobuf enum; because On is 0, an unset proto3 field
 * reads back as On.
 */
package com.zalnenor.proto;

public enum MaintainAspectRatio implements com.google.protobuf.Internal.EnumLite {
    MaintainAspectRatioOn(0),
    MaintainAspectRatioOff(1),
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
     * Scans every constant; forNumber(1) gives MaintainAspectRatioOff, while 2 or -1 give null.
     */
    public static MaintainAspectRatio forNumber(int value) {
        for (MaintainAspectRatio v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    MaintainAspectRatio(int value) {
        this.value = value;
    }
}
