/*
 * Process-wide store of ad tags by request id, reached through the one shared instance; the
 * concurrent map lets threads read and store tags without locking.
 */
package com.zalnenor.android.min;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad tags of the requests, by request id.
 */
public final class AdCache {

    private static final AdCache INSTANCE = new AdCache();

    public final Map<String, AdTag> tags = new ConcurrentHashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public AdTag get(String requestId) {
        // A null id returns null here, because a concurrent map throws on null keys.
        return requestId == null ? null : tags.get(requestId);
    }

    public void put(String requestId, AdTag tag) {
        tags.put(requestId, tag);
    }
}
