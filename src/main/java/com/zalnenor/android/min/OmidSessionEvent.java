package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;

/**
 * Reports an event that a sampled tag's OMID session was told, as type "verbose_omid_ad_event" or
 * "verbose_omid_media_event", with the event's data.
 */
public class OmidSessionEvent extends BaseNativeEvent {

    /**
     * Whether the OMID session got the event as an ad event or as a media event.
     */
    public enum OmidEventKind {
        AdEvent,
        MediaEvent
    }

    public final OmidEventKind kind;
    public final EventType eventType;
    public final JSONObject data;

    public OmidSessionEvent(String placementId, String sessionId, Tags$GetNativeTagResponse tag, OmidEventKind kind, EventType eventType, JSONObject data) {
        super(placementId, sessionId, tag, null, 0, 0);
        this.kind = kind;
        this.eventType = eventType;
        this.data = data;
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder builder) {
        super.populateEvent(builder);
        // Any kind other than AdEvent, null included, is reported as a media event.
        builder.setType(kind == OmidEventKind.AdEvent ? "verbose_omid_ad_event" : "verbose_omid_media_event");
        builder.setEventName(ErrorUtils.eventName(eventType));
        // details stay unset when there is no data.
        if (data != null) {
            builder.setDetails(data.toString());
        }
    }

    @Override
    public Collection<String> getTags() {
        // Always empty; this event has no tags of its own.
        return Collections.emptyList();
    }
}
