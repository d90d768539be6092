/*
 * Contract for turning a View into JSON and binding JSON back onto a View, with the outcome
 * reported through JsonCallback as a success flag.
 */
package com.zalnenor.android.min;

import android.view.View;

import org.json.JSONObject;

public interface JsonViewBridge {
    JSONObject toJson(View v);

    void bindJson(View v,
                  JSONObject json,
                  JsonCallback callback,
                  boolean ignoreVisibility,
                  boolean expectPathData);

    interface JsonCallback {
        void onResult(View v, JsonViewBridge context, JSONObject json, boolean result);
    }
}
