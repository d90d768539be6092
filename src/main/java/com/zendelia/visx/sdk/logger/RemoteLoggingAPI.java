package com.zendelia.visx.sdk.logger;

import android.util.Log;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.connection.BaseNetworkManager;
import com.zendelia.visx.sdk.connection.HttpConnection;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Client of the remote logging service: remote log entries and remote error reports go to
 * {@link #baseUrl}.
 */
public final class RemoteLoggingAPI {
    /**
     * Base URL of the remote logging service; a host app or a test may point it at another host.
     */
    public static String baseUrl = "https://remote-logs.example";

    /**
     * Posts one log entry as JSON to the remote log endpoint.
     */
    public static void sendLog(final VisxAdSDKManager sdkManager, final String message, final VisxLogLevel severity,
            final Map<String, String> labels, final String method) {
        String json = "";
        try {
            final JSONObject entry = new JSONObject();
            entry.put("message", message);
            // The enum's name, e.g. "WARNING".
            entry.put("severity", severity.toString());
            entry.put("labels", new JSONObject(labels));
            // A null method is sent as "unknown".
            entry.put("functionName", method != null ? method : "unknown");
            json = entry.toString();
        } catch (JSONException e) {
            Log.w("VISX_SDK --->", e);
        }
        // Posted in the background, so sendLog returns before the entry is sent. The answer is
        // only logged to the console.
        new HttpConnection(new BaseNetworkManager.VISXAdUnitIDResponseHandler(sdkManager))
                .execute(HttpConnection.HttpMethod.POST, baseUrl + "/remote-logging/remote-log", json);
    }
}
