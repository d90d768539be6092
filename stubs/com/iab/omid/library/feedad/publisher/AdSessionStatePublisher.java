// Stand-in for the Open Measurement SDK's session state publisher (see stubs/com/iab/omid/library/feedad/Omid.java).
// The real one hands each event to the verification scripts; this one records what it is told,
// in order, so that an example or a test can print or check it.
package com.iab.omid.library.feedad.publisher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdSessionStatePublisher {
    /** Every event told to any session, as "session-id event [data]". */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    public final String adSessionId;

    public AdSessionStatePublisher(String adSessionId) {
        this.adSessionId = adSessionId;
    }

    public static void record(String adSessionId, String event, Object data) {
        RECORDED.add(adSessionId + " " + event + (data == null ? "" : " " + data));
    }

    public void publish(String event, Object data) {
        record(adSessionId, event, data);
    }

    public void setDeviceVolume(float volume) {
        publish("deviceVolume", volume);
    }

    /** The app went to the foreground (true) or the background (false). */
    public void a(boolean foreground) {
        publish("appState", foreground ? "foreground" : "background");
    }

    /** The native view tree (the walk stopped). */
    public void a(String viewState, long timestamp) {
        publish("nativeViewState", viewState);
    }

    /** The native view tree (a walk found it changed). */
    public void b(String viewState, long timestamp) {
        publish("nativeViewState", viewState);
    }
}
