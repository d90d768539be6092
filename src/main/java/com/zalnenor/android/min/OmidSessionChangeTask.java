/*
 * Pushes changed session JSON to OMID sessions. doInBackground stores jsonData in the holder only
 * when it differs from the stored value.
 */
package com.zalnenor.android.min;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public class OmidSessionChangeTask extends SessionTask {

    @Override
    public String doInBackground(Object[] params) {
        String jsonString;
        // Equivalent data returns null, and TextUtils.isEmpty(null) is true, so onPostExecute then
        // skips all sessions.
        if (JsonUtils.isEquivalent(jsonData, ((JsonDataHolder) holder).jsonData)) {
            jsonString = null;
        } else {
            ((JsonDataHolder) holder).jsonData = jsonData;
            jsonString = jsonData.toString();
        }
        return jsonString;
    }

    @Override
    public void onPostExecute(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            OmidSessionRegistry registry = OmidSessionRegistry.instance;
            if (registry != null) {
                // Iterates a read-only view of the registry's sessions and hands jsonString and
                // startTime to the state publisher of each session whose id is in sessionIds.
                for (com.iab.omid.library.feedad.adsession.a_2 session : Collections.unmodifiableCollection(registry.sessions)) {
                    if (sessionIds.contains(session.getAdSessionId())) {
                        session.getAdSessionStatePublisher().b(jsonString, startTime);
                    }
                }
            }
        }
        // The base post-execute work runs after the sessions are updated, whether or not anything
        // was sent.
        super.onPostExecute(jsonString);
    }

    public OmidSessionChangeTask(OmidSessionHolder holder, HashSet<String> sessionIds, JSONObject jsonData, long startTime) {
        super(holder, sessionIds, jsonData, startTime);
    }
}
