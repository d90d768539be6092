/*
 * Maps the audio reset modes to their wire numbers; UNRECOGNIZED covers numbers outside the list.
 */
package com.zalnenor.proto;

public enum AudioResetMode implements com.google.protobuf.Internal.EnumLite {
    AudioResetModeNone(0),
    AudioResetModeAudible(1),
    AudioResetModeMuted(2),
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no valid number, so reading it throws.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Checks each constant in turn; 1 gives AudioResetModeAudible, and any other unknown number,
     * including -1, gives null.
     */
    public static AudioResetMode forNumber(int value) {
        for (AudioResetMode v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    AudioResetMode(int value) {
        this.value = value;
    }
}
