package com.zalnenor.android.min;

/**
 * The [SESSIONID] macro: the id of the current session with the ad server.
 */
public class SessionIdParam extends MediaUrlsImpl {
    public SessionIdParam(ValueProvider<String> sessionId) {
        super("SESSIONID", sessionId);
    }
}
