package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * HTTP headers by name; names match without regard to case, and a name may carry several values.
 */
public class Headers {

    /**
     * Case-insensitive order makes "Content-Type" and "content-type" one key, and a put under
     * either spelling replaces the whole list.
     */
    public final Map<String, List<String>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Headers() {
    }

    /** Copies the given headers; the status line, which has no name, is left out. */
    public Headers(Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null) {
                // Each value list is copied, so later changes to the caller's lists do not reach
                // this map.
                values.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    /** Replaces all values of the name with the one value. */
    public void set(String name, String value) {
        values.put(name, new ArrayList<>(Collections.singletonList(value)));
    }

    /** The first value of the name, or null. */
    public String get(String name) {
        List<String> list = values.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * This is the live map, not a copy, so changes made through it change these headers.
     */
    public Map<String, List<String>> get() {
        return values;
    }
}
