/*
 * Error report for one ad session: it carries the failure reason, the cause and whatever tag,
 * media and placement data the caller had, and it implements AdRequestContext. The constructor
 * copies its arguments. It then looks up the session id in the shared AdCache to fill the serving
 * id, the UniversalAdIds and the consent. populateEvent writes these values into a NativeEvent
 * protobuf builder. The getters return fixed defaults wherever the tag response or the media
 * settings are null.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.PlacementContext;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Error event whose ad serving id, UniversalAdIds and consent come from the AdCache entry for the
 * session, read once at construction.
 */
public class AdErrorEvent implements AdRequestContext {
    public final ErrorReason                  reason;
    public final Throwable                    cause;
    public final String                       placementId;
    public final String                       sessionId;
    public final Tags$GetNativeTagResponse    tagResponse;
    public final Collection<String>           trackingUrls;
    public final int                          errorCode;
    public final AdMediaSettings              mediaSettings;
    public final int                          contentPlayhead;
    public final String                       adServingId;
    public final Collection<Tracker>          universalAdIds;
    /**
     * Unlike the other fields, this one is not final, so it may be reassigned after construction;
     * getConsent and populateEvent read whatever value it holds at that moment.
     */
    public       Describable                  consent;
    public final long                         timestampMillis;

    public AdErrorEvent(final ErrorReason reason, Throwable cause, String placementId, String sessionId,
                        Tags$GetNativeTagResponse tagResponse, Collection<String> trackingUrls, int errorCode,
                        AdMediaSettings mediaSettings, int contentPlayhead) {
        this.reason = reason;
        this.cause = cause;
        this.placementId = placementId;
        this.sessionId = sessionId;
        this.tagResponse = tagResponse;
        this.trackingUrls = trackingUrls;
        this.errorCode = errorCode;
        this.mediaSettings = mediaSettings;
        this.contentPlayhead = contentPlayhead;

        // A session with no cache entry takes the else branch: the serving id and consent stay
        // null and the UniversalAdId list is empty, so in that case getUniversalAdIds does not
        // return null.
        final AdTag adTag = AdCache.getInstance().get(sessionId);

        if (adTag != null) {
            final AdTagInfo tagInfo = adTag.getSettings();
            adServingId = tagInfo != null ? tagInfo.getAdServingId() : null;
            // A cached tag without tag info gets an empty UniversalAdId list, never null.
            universalAdIds = tagInfo == null ? Collections.emptyList() : tagInfo.getUniversalAdIds();
            // The tag's error info is stored as the consent; populateEvent later copies its label
            // and enabled flag into the tracking fields.
            consent = adTag.getErrorInfo();
        }
        else {
            adServingId = null;
            universalAdIds = Collections.emptyList();
            consent = null;
        }

        // Captured at the end of construction, after the cache lookup, and returned unchanged by
        // getTimestamp.
        this.timestampMillis = System.currentTimeMillis();
    }

    @Override
    public Describable getConsent() {
        return consent;
    }

    /**
     * Always sets the error event name and records the cause and reason. The placement id, the
     * five tag fields, the MIME type and the two tracking fields are written only when their
     * source is non-null, so a missing part leaves those builder fields unset.
     */
    @Override
    public void populateEvent(final Models$NativeEvent.Builder protoBuilder) {
        protoBuilder.setEventName(ErrorUtils.eventName(EventType.error));

        ErrorUtils.recordError(protoBuilder, cause, reason);

        if (placementId != null) {
            protoBuilder.setPlacementId(placementId);
        }

        if (tagResponse != null) {
            protoBuilder.setTagId(tagResponse.getTag().getId());
            protoBuilder.setTagRequestId(tagResponse.getTagRequestId());
            protoBuilder.setPlacementGroupId(tagResponse.getPlacementGroupId());
            protoBuilder.setAdType(tagResponse.getTag().getAdType());
            protoBuilder.setReportingShouldSample(tagResponse.getReportingShouldSample());
        }

        if (mediaSettings != null) {
            protoBuilder.setMimeType(mediaSettings.getMimeType());
        }

        if (consent != null) {
            protoBuilder.setTrackingLabel(consent.getLabel());
            protoBuilder.setTrackingEnabled(consent.isEnabled());
        }
    }

    @Override
    public Collection<Tracker> getUniversalAdIds() {
        return universalAdIds;
    }

    @Override
    public String getAdServingId() {
        return adServingId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public Tags$GetNativeTagResponse getNativeTag() {
        return tagResponse;
    }

    /**
     * Returns the errorCode passed at construction.
     */
    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public PlacementContext getPlacementContext() {
        // A null tag response yields PlacementContextUnknown instead of reading the tracking
        // config.
        if (tagResponse == null) {
            return PlacementContext.PlacementContextUnknown;
        }
        return tagResponse.getTrackingConfig().getPlacementContext();
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns null, not an empty map, when no tag response was given.
        return tagResponse == null ? null : tagResponse.getTag().getConfig().getHeaderOverridesMap();
    }

    @Override
    public EventType getEvent() {
        return EventType.error;
    }

    @Override
    public URI getUri() {
        return mediaSettings == null ? null : mediaSettings.getUri();
    }

    @Override
    public AdFormat getAdFormat() {
        // ENCODE is the format when there is no tag response; otherwise the format follows the tag
        // config's unknown-macro setting.
        return tagResponse == null ? AdFormat.ENCODE : AdFormat.forUnknownMacros(tagResponse.getTag().getConfig().getUnknownMacros());
    }

    /**
     * Returns the contentPlayhead passed at construction.
     */
    @Override
    public int getContentPlayhead() {
        return contentPlayhead;
    }

    @Override
    public Collection<String> getTags() {
        return trackingUrls;
    }

    @Override
    public long getTimestamp() {
        return timestampMillis;
    }

    @Override
    public String toString() {
        // For example, reason R and placement "p1" print as "AdErrorEvent R: p1".
        return AdErrorEvent.class.getSimpleName() + " " + reason + ": " + placementId;
    }
}
