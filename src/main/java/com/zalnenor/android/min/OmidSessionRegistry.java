/*
 * Keeps an eagerly created, process-wide registry of OMID ad sessions in two lists.
 * registerSession appends to the active list, and hasPendingSessions checks the other list. Both
 * are plain ArrayLists with no locking here.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;

public class OmidSessionRegistry {

    public static OmidSessionRegistry instance = new OmidSessionRegistry();

    public final ArrayList<com.iab.omid.library.feedad.adsession.a_2> sessions = new ArrayList<>();
    public final ArrayList<com.iab.omid.library.feedad.adsession.a_2> pendingSessions = new ArrayList<>();

    public static OmidSessionRegistry getInstance() {
        return instance;
    }

    public void registerSession(com.iab.omid.library.feedad.adsession.a_2 adSession) {
        sessions.add(adSession);
    }

    public boolean hasPendingSessions() {
        return pendingSessions.size() > 0;
    }
}
