package com.zalnenor.android.min;

import com.zalnenor.proto.Models$Session;

/**
 * A session with the ad server: its id, the id of the session before it, its app id and its
 * expiry in epoch milliseconds. The empty session has expired.
 */
public class Session {

    public final String sessionId;
    public final String parentId;
    public final long expiry;
    public final String appId;

    /**
     * Expiry 0 is the start of the epoch, so any later clock reads it as past; the ids and the app
     * id are null.
     */
    public Session() {
        this(null, null, 0, null);
    }

    public Session(String sessionId, String parentId, long expiry, String appId) {
        this.sessionId = sessionId;
        this.parentId = parentId;
        this.expiry = expiry;
        this.appId = appId;
    }

    /** The session that the server made; its parent is the session it follows. */
    public Session(Session previous, Models$Session session) {
        // previous must not be null; only its session id is taken, and it becomes the parent.
        this(session.getId(), previous.sessionId, session.getExpiry(), session.getAppId());
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAppId() {
        return appId;
    }

    public long getExpiry() {
        return expiry;
    }
}
