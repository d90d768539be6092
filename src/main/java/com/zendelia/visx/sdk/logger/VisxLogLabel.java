package com.zendelia.visx.sdk.logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Labels attached to a remote log entry, e.g. the calling context and the ad unit id.
 */
public final class VisxLogLabel {
    /**
     * Filled in place; a label with an existing key replaces it.
     */
    public final Map<String, String> labels = new HashMap<>();
}
