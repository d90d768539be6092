/*
 * Maps the audio modes to their wire numbers, with UNRECOGNIZED for numbers outside the list.
 */
package com.zalnenor.proto;

public enum AudioMode implements com.google.protobuf.Internal.EnumLite {
    AudioModeUnknown(0),
    AudioModeAudible(1),
    AudioModeMuted(2),
    AudioModeRetainAudible(3),
    AudioModeRetainMuted(4),
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // UNRECOGNIZED holds -1 only as a placeholder, so asking for its number throws.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Returns the constant with that number, so 3 gives AudioModeRetainAudible; unknown numbers,
     * including -1, give null.
     */
    public static AudioMode forNumber(int value) {
        for (AudioMode v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    AudioMode(int value) {
        this.value = value;
    }
}
