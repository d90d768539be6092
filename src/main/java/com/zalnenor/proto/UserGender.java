/*
 * Protobuf-lite enum that converts the wire numbers 0 to 2 to constants and back.
 */
package com.zalnenor.proto;

public enum UserGender implements com.google.protobuf.Internal.EnumLite {
    UserGenderUnknown(0),
    UserGenderMale(1),
    UserGenderFemale(2),
    UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
        // Throws instead of returning -1, so UNRECOGNIZED's internal value is never handed out.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Linear scan; any number outside 0 to 2 gives null.
     */
    public static UserGender forNumber(int value) {
        for (UserGender v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    UserGender(int value) {
        this.value = value;
    }
}
