/*
 * Keeps an optional global parameter map and one map per placement, and stores copies so later
 * changes to a caller's map are not seen. Reads merge both into a fresh map.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.CustomParameters;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class CustomParameterStore implements CustomParameters {

  public final AtomicReference<Map<String, String>> globalParameters =
      new AtomicReference<>(null);
  public final ConcurrentHashMap<String, Map<String, String>> placementParameters =
      new ConcurrentHashMap<>();

  public Map<String, String> getParameters(String placementId) {
    Map<String, String> values = new HashMap<>();
    // Global values go in first, so a placement value with the same key overwrites them; either
    // map may be absent.
    Optionals.ifPresent(globalParameters.get(), values::putAll);
    Optionals.ifPresent(placementParameters.get(placementId), values::putAll);
    return values;
  }

  @Override
  public void setForPlacement(String placementId, Map<String, String> parameters) {
    Optionals.checkNotNull(placementId, "placement ID must not be null");

    // Null parameters store an empty map for the placement, while setGlobal with null clears the
    // global map.
    placementParameters.put(placementId, parameters != null ? new HashMap<>(parameters) : new HashMap<>());
  }

  @Override
  public void setGlobal(Map<String, String> parameters) {
    globalParameters.set(parameters != null ? new HashMap<>(parameters) : null);
  }
}
