/*
 * Maps placement-context wire numbers 0 to 4 to their constants and back; UNRECOGNIZED marks a
 * number with no matching constant and has no usable number of its own.
 */
package com.zalnenor.proto;

public enum PlacementContext implements com.google.protobuf.Internal.EnumLite {
    PlacementContextUnknown(0),
    PlacementContextStandalone(1),
    PlacementContextPreRoll(2),
    PlacementContextMidRoll(3),
    PlacementContextPostRoll(4),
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
     * Linear scan over values(); forNumber(-1) and forNumber(9) both return null, because the
     * UNRECOGNIZED constant is skipped even though its stored value is -1.
     */
    public static PlacementContext forNumber(int value) {
        for (PlacementContext v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    PlacementContext(int value) {
        this.value = value;
    }
}
