/*
 * Flattens headers into maps with one string per name, for events.
 */
package com.zalnenor.android.min;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Headers as events carry them: one value per name, several values joined by ", ".
 */
public final class HeaderMapper {

    private HeaderMapper() {
    }

    /**
     * The result is a plain HashMap, so unlike Headers its lookups are case-sensitive. A null
     * Headers gives an empty map.
     */
    public static Map<String, String> fromResponseHeaders(Headers headers) {
        Map<String, String> result = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.get().entrySet()) {
                // For example, a header with values a and b becomes "a, b".
                result.put(entry.getKey(), String.join(", ", entry.getValue()));
            }
        }
        return result;
    }

    public static Map<String, String> fromStringMap(Map<String, String> headers) {
        Map<String, String> result = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null name or value are dropped, so the result never holds nulls.
                if (entry.getKey() != null && entry.getValue() != null) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }
}
