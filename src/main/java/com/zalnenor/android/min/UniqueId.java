/*
 * Holds a random UUID string assigned at construction; regenerate replaces it with a fresh one and
 * returns it.
 */
package com.zalnenor.android.min;

import java.util.UUID;

public class UniqueId {

    public String value;

    public UniqueId() {
        value = regenerate();
    }

    public String regenerate() {
        value = UUID.randomUUID().toString();
        return value;
    }

    public String getValue() {
        return value;
    }
}
