/*
 * A SessionTask that turns its JSON data into a string in the background. On completion it pushes
 * that string, with the task's startTime, to the state publisher of each registered session whose
 * id is in its id set. It then hands over to the superclass.
 */
package com.zalnenor.android.min;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public class OmidSessionUpdateTask extends SessionTask {

    public OmidSessionUpdateTask(OmidTask.OmidSessionHolder omidSessionHolder, HashSet<String> sessionIds, JSONObject jsonData, long dataTimestamp) {
        super(omidSessionHolder, sessionIds, jsonData, dataTimestamp);
    }

    @Override
    public Object doInBackground(Object[] params) {
        return jsonData.toString();
    }

    @Override
    public void onPostExecute(String jsonData) {
        OmidSessionRegistry instance = OmidSessionRegistry.getInstance();
        if (instance != null) {
            // Iterates an unmodifiable view of the live list; the view blocks changes made through
            // it but not changes to the underlying list.
            for (com.iab.omid.library.feedad.adsession.a_2 adSession : Collections.unmodifiableCollection(instance.sessions)) {
                if (sessionIds.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().a(jsonData, startTime);
                }
            }
        }
        super.onPostExecute(jsonData);
    }
}
