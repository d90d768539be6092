// Stand-in for the Open Measurement SDK's MediaEvents (see stubs/com/iab/omid/library/feedad/Omid.java).
package com.iab.omid.library.feedad.adsession.media;

import com.iab.omid.library.feedad.adsession.AdSession;
import com.iab.omid.library.feedad.adsession.a_2;
import com.zalnenor.android.min.SessionChecks;

public final class MediaEvents {
    private final a_2 adSession;

    private MediaEvents(a_2 adSession) {
        this.adSession = adSession;
    }

    /**
     * Only a null or finished session is refused here, while the OM SDK's createMediaEvents also
     * throws once the session has started, so a caller must still create MediaEvents before
     * start().
     */
    public static MediaEvents createMediaEvents(AdSession adSession) {
        SessionChecks.requireNonNull(adSession, "AdSession is null");
        SessionChecks.requireNotFinished((a_2) adSession);
        return new MediaEvents((a_2) adSession);
    }

    private void publish(String event, Object data) {
        SessionChecks.requireActiveSession(adSession);
        adSession.getAdSessionStatePublisher().publish(event, data);
    }

    public void start(float duration, float mediaPlayerVolume) {
        if (duration <= 0) {
            throw new IllegalArgumentException("Invalid Media duration");
        }
        if (mediaPlayerVolume < 0 || mediaPlayerVolume > 1) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
        publish("start", "duration=" + duration + " mediaPlayerVolume=" + mediaPlayerVolume);
    }

    public void firstQuartile() {
        publish("firstQuartile", null);
    }

    public void midpoint() {
        publish("midpoint", null);
    }

    public void thirdQuartile() {
        publish("thirdQuartile", null);
    }

    public void complete() {
        publish("complete", null);
    }

    public void pause() {
        publish("pause", null);
    }

    public void resume() {
        publish("resume", null);
    }

    public void skipped() {
        publish("skipped", null);
    }

    public void volumeChange(float mediaPlayerVolume) {
        if (mediaPlayerVolume < 0 || mediaPlayerVolume > 1) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
        publish("volumeChange", mediaPlayerVolume);
    }

    public void adUserInteraction(InteractionType interactionType) {
        SessionChecks.requireNonNull(interactionType, "InteractionType is null");
        publish("adUserInteraction", interactionType);
    }
}
