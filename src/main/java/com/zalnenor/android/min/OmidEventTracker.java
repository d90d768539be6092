/*
 * Reports each OMID ad or media event twice. First it sends an OmidSessionEvent through the event
 * sink, tagged with the current id, the ad id and the tag response. Then it calls the superclass's
 * OMID AdEvents or MediaEvents object. loaded and impression use the AdEvent kind, and the other
 * events use the MediaEvent kind. loaded, start and volumeChange attach a small JSON payload; the
 * rest send null data.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.iab.omid.library.feedad.adsession.AdEvents;
import com.iab.omid.library.feedad.adsession.media.InteractionType;
import com.iab.omid.library.feedad.adsession.media.MediaEvents;
import com.iab.omid.library.feedad.adsession.media.VastProperties;

import org.json.JSONException;
import org.json.JSONObject;

public class OmidEventTracker extends OmidEventSender {

    public final EventSink<AdRequestContext> eventSink;
    /**
     * Queried on every sendEvent, so each event carries the id current at that moment rather than
     * one fixed at construction.
     */
    public final ValueProvider<String> idProvider;
    public final String adId;
    public final Tags$GetNativeTagResponse response;

    public OmidEventTracker(AdEvents adEvents, MediaEvents mediaEvents, ValueProvider<String> idProvider, String adId, Tags$GetNativeTagResponse response, EventSink<AdRequestContext> eventSink) {
        super(adEvents, mediaEvents);
        this.idProvider = idProvider;
        this.adId = adId;
        this.response = response;
        this.eventSink = eventSink;
    }

    @Override
    public void userInteraction(InteractionType interactionType) {
        // Recorded as a click whatever the interaction type; the type itself goes only to
        // MediaEvents.
        sendEvent(OmidSessionEvent.OmidEventKind.MediaEvent, EventType.click, null);
        mediaEvents.adUserInteraction(interactionType);
    }

    @Override
    public void firstQuartile() {
        sendEvent(OmidSessionEvent.OmidEventKind.MediaEvent, EventType.firstQuartile, null);
        mediaEvents.firstQuartile();
    }

    @Override
    public void impression() {
        sendEvent(OmidSessionEvent.OmidEventKind.AdEvent, EventType.impression, null);
        // An AdEvent kind, so it goes to adEvents rather than mediaEvents.
        adEvents.impressionOccurred();
    }

    @Override
    public void midpoint() {
        sendEvent(OmidSessionEvent.OmidEventKind.MediaEvent, EventType.midpoint, null);
        mediaEvents.midpoint();
    }

    @Override
    public void pause() {
        sendEvent(OmidSessionEvent.OmidEventKind.MediaEvent, EventType.pause, null);
        mediaEvents.pause();
    }

    @Override
    public void resume() {
        sendEvent(OmidSessionEvent.OmidEventKind.MediaEvent, EventType.resume, null);
        mediaEvents.resume();
    }

    @Override
    public void skipped() {
        sendEvent(OmidSessionEvent.OmidEventKind.MediaEvent, EventType.skip, null);
        mediaEvents.skipped();
    }

    @Override
    public void thirdQuartile() {
        sendEvent(OmidSessionEvent.OmidEventKind.MediaEvent, EventType.thirdQuartile, null);
        mediaEvents.thirdQuartile();
    }

    @Override
    public void complete() {
        sendEvent(OmidSessionEvent.OmidEventKind.MediaEvent, EventType.complete, null);
        mediaEvents.complete();
    }

    @Override
    public void loaded(VastProperties vastProperties) {
        JSONObject eventData = new JSONObject();
        // A JSONException stops the filling at the failing key; keys already put are kept, and the
        // event is still sent below.
        try {
            // The skip offset is optional. When it is null, the key is left out rather than
            // written as null; a 5-second offset is stored as 5.0.
            if (vastProperties.getSkipOffset() != null) {
                eventData.put("skipOffset", vastProperties.getSkipOffset().floatValue());
            }
            eventData.put("position", vastProperties.getPosition().toString());
            // Written as 1 or 0 rather than as a JSON boolean.
            eventData.put("autoPlay", vastProperties.isAutoPlay() ? 1 : 0);
        } catch (JSONException e) {
            // do nothing
        }
        // The sink hears the event before the OMID SDK call, and the same order holds in every
        // event method.
        sendEvent(OmidSessionEvent.OmidEventKind.AdEvent, EventType.loaded, eventData);
        adEvents.loaded(vastProperties);
    }

    @Override
    public void start(float duration, float mediaPlayerVolume) {
        JSONObject eventData = new JSONObject();
        try {
            // Example: a 30-second clip at full volume sends duration 30.0 and mediaPlayerVolume
            // 1.0.
            eventData.put("duration", duration);
            eventData.put("mediaPlayerVolume", mediaPlayerVolume);
        } catch (JSONException e) {
            // do nothing
        }
        sendEvent(OmidSessionEvent.OmidEventKind.MediaEvent, EventType.start, eventData);
        mediaEvents.start(duration, mediaPlayerVolume);
    }

    @Override
    public void volumeChange(boolean muted, float volume) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("volumeChangeTo", volume);
        } catch (JSONException e) {
            // do nothing
        }
        // One volumeChange call becomes either mute or unmute in the sink, chosen by muted, and
        // the payload carries the new volume either way. Example: muted true with volume 0 sends
        // mute with volumeChangeTo 0.0.
        sendEvent(OmidSessionEvent.OmidEventKind.MediaEvent, muted ? EventType.mute : EventType.unmute, eventData);
        mediaEvents.volumeChange(volume);
    }

    /**
     * Final, so subclasses cannot change how events reach the sink; a new event object is built on
     * each call.
     */
    public final void sendEvent(OmidSessionEvent.OmidEventKind kind, EventType eventType, JSONObject eventData) {
        eventSink.send(new OmidSessionEvent(idProvider.get(), adId, response, kind, eventType, eventData));
    }
}
