package com.zalnenor.android;

import java.util.Map;

/**
 * Custom parameters that travel with every ad request; values for a placement override global ones.
 */
public interface CustomParameters {
    /**
     * These values override the global ones, for this placement only.
     */
    void setForPlacement(String placementId, Map<String, String> parameters);

    void setGlobal(Map<String, String> parameters);
}
