package com.zalnenor.android.min;

/**
 * The [SESSIONID] macro: the id of the current session with the ad server.
 */
public class SessionIdParam extends ProvidedMacro {
    public SessionIdParam(ValueProvider<String> sessionId) {
        // The name is given without brackets; the value is read from the provider on each getValue
        // call.
        super("SESSIONID", sessionId);
    }
}
