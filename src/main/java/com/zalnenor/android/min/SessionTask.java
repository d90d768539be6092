/*
 * Base OMID task holding the target session ids, the JSON to apply and its start time.
 */
package com.zalnenor.android.min;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class SessionTask extends OmidTask {

    public final HashSet<String> sessionIds;
    public final JSONObject jsonData;
    public final long startTime;

    public SessionTask(OmidSessionHolder session, HashSet<String> sessionIds, JSONObject jsonData, long startTime) {
        super(session);
        // The ids are copied, so later changes to the caller's set do not affect this task;
        // jsonData is not copied.
        this.sessionIds = new HashSet<>(sessionIds);
        this.jsonData = jsonData;
        this.startTime = startTime;
    }
}
