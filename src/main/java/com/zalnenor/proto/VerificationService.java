/*
 * Protobuf-lite enum with two known wire numbers, 0 and 1, convertible in both directions.
 */
package com.zalnenor.proto;

public enum VerificationService implements com.google.protobuf.Internal.EnumLite {
    VerificationServiceUnknown(0),
    VerificationServiceOpenMeasurement(1),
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
     * Scans values() in declaration order: forNumber(1) gives VerificationServiceOpenMeasurement,
     * while forNumber(2) or forNumber(-1) gives null.
     */
    public static VerificationService forNumber(int value) {
        for (VerificationService v : values()) {
            if (v.value == value && v != UNRECOGNIZED) {
                return v;
            }
        }
        return null;
    }

    private final int value;

    VerificationService(int value) {
        this.value = value;
    }
}
