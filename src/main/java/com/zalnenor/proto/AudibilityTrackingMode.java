/*
 * Maps the audibility tracking modes to their wire numbers; UNRECOGNIZED marks a number outside
 * the list.
 */
package com.zalnenor.proto;

public enum AudibilityTrackingMode implements com.google.protobuf.Internal.EnumLite {
    AudibilityTrackingModeUnknown(0),
    AudibilityTrackingModeLive(1),
    AudibilityTrackingModeAlwaysAudible(2),
    AudibilityTrackingModeAlwaysMuted(3),
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED's -1 is only a placeholder, so reading its number throws instead of
        // returning it.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Linear search over the constants; 2 gives AudibilityTrackingModeAlwaysAudible, while -1 or 9
     * gives null.
     */
    public static AudibilityTrackingMode forNumber(int value) {
        for (AudibilityTrackingMode v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    AudibilityTrackingMode(int value) {
        this.value = value;
    }
}
