// Stand-in for the Open Measurement SDK's AdEvents (see stubs/com/iab/omid/library/feedad/Omid.java).
package com.iab.omid.library.feedad.adsession;

import com.iab.omid.library.feedad.adsession.media.VastProperties;
import com.zalnenor.android.min.SessionChecks;

public final class AdEvents {
    private final a_2 adSession;

    private AdEvents(a_2 adSession) {
        this.adSession = adSession;
    }

    /**
     * Unlike the OM SDK, which throws when the session already has AdEvents, this stub creates
     * another one.
     */
    public static AdEvents createAdEvents(AdSession adSession) {
        SessionChecks.requireNonNull(adSession, "AdSession is null");
        SessionChecks.requireNotFinished((a_2) adSession);
        return new AdEvents((a_2) adSession);
    }

    public void impressionOccurred() {
        SessionChecks.requireActiveSession(adSession);
        SessionChecks.requireImpressionAllowed(adSession);
        adSession.getAdSessionStatePublisher().publish("impression", null);
    }

    public void loaded(VastProperties vastProperties) {
        SessionChecks.requireNonNull(vastProperties, "VastProperties is null");
        SessionChecks.requireNotFinished(adSession);
        adSession.getAdSessionStatePublisher().publish("loaded", "skipOffset=" + vastProperties.getSkipOffset()
                + " autoPlay=" + vastProperties.isAutoPlay() + " position=" + vastProperties.getPosition());
    }
}
