/*
 * Stateless adapter that forwards each call to one OMID session. Impression and loaded go to
 * AdEvents; start, quartiles, complete, pause, resume, skip, interaction and volume go to
 * MediaEvents. It adds no checks, so the OMID library's own ordering rules apply unchanged.
 */
package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.AdEvents;
import com.iab.omid.library.feedad.adsession.media.InteractionType;
import com.iab.omid.library.feedad.adsession.media.MediaEvents;
import com.iab.omid.library.feedad.adsession.media.VastProperties;

/**
 * Forwards the ad's events to the ad and media events of one OMID session.
 */
public class OmidEventSender {

    /**
     * Receives the impression and the loaded event only.
     */
    public final AdEvents adEvents;
    /**
     * Receives all playback-progress and user events.
     */
    public final MediaEvents mediaEvents;

    public OmidEventSender(AdEvents adEvents, MediaEvents mediaEvents) {
        this.adEvents = adEvents;
        this.mediaEvents = mediaEvents;
    }

    public void userInteraction(InteractionType interactionType) {
        mediaEvents.adUserInteraction(interactionType);
    }

    public void firstQuartile() {
        mediaEvents.firstQuartile();
    }

    public void impression() {
        adEvents.impressionOccurred();
    }

    public void midpoint() {
        mediaEvents.midpoint();
    }

    public void pause() {
        mediaEvents.pause();
    }

    public void resume() {
        mediaEvents.resume();
    }

    public void skipped() {
        mediaEvents.skipped();
    }

    public void thirdQuartile() {
        mediaEvents.thirdQuartile();
    }

    public void complete() {
        mediaEvents.complete();
    }

    public void loaded(VastProperties vastProperties) {
        adEvents.loaded(vastProperties);
    }

    /**
     * Duration and volume are passed through as given, with no conversion.
     */
    public void start(float duration, float mediaPlayerVolume) {
        mediaEvents.start(duration, mediaPlayerVolume);
    }

    /**
     * The player's volume; muted or not is the tracker's to report.
     */
    public void volumeChange(boolean muted, float volume) {
        mediaEvents.volumeChange(volume);
    }
}
