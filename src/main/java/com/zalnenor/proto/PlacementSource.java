/*
 * Maps placement-source wire numbers 0 to 3 to constants and back, with UNRECOGNIZED as a sentinel
 * outside that range.
 */
package com.zalnenor.proto;

public enum PlacementSource implements com.google.protobuf.Internal.EnumLite {
    PlacementSourceUnknown(0),
    PlacementSourceFeed(1),
    PlacementSourceInterstitial(2),
    PlacementSourceStandalone(3),
    UNRECOGNIZED(-1),
    ;

    /**
     * Throws for UNRECOGNIZED so its -1 is never passed on as a real value.
     */
    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Returns null, not UNRECOGNIZED, for numbers with no matching constant.
     */
    public static PlacementSource forNumber(int value) {
        for (PlacementSource v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    PlacementSource(int value) {
        this.value = value;
    }
}
