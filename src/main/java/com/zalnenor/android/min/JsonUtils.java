package com.zalnenor.android.min;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the measurement internals.
 */
public final class JsonUtils {

    /**
     * A rectangle as {"x", "y", "width", "height"}.
     */
    public static JSONObject toRectJson(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            // On failure the object is still returned, with the fields put so far.
            OmidLogger.error("cannot write a rectangle", e);
        }
        return json;
    }

    /**
     * Two objects are equivalent when both are null or both hold the same content in the same order.
     */
    public static boolean isEquivalent(JSONObject a, JSONObject b) {
        if (a == null || b == null) {
            return a == b;
        }
        // Serializes both objects on every call, so the cost grows with their size.
        return a.toString().equals(b.toString());
    }
}
