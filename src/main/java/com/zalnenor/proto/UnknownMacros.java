/*
 * Protobuf-lite enum that converts the wire numbers 0 to 3 to constants and back; UNRECOGNIZED has
 * no wire number of its own.
 */
package com.zalnenor.proto;

public enum UnknownMacros implements com.google.protobuf.Internal.EnumLite {
    UnknownMacrosEncode(0),
    UnknownMacrosView(1),
    UnknownMacrosNative(2),
    UnknownMacrosRemove(3),
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static UnknownMacros forNumber(int value) {
        for (UnknownMacros v : values()) {
            // Skipping UNRECOGNIZED makes forNumber(-1) return null, just like forNumber(7).
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    UnknownMacros(int value) {
        this.value = value;
    }
}
