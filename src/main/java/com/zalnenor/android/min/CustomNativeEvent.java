/*
 * Wraps a CustomEvent with its placement and an optional tag response as an AdRequestContext, so
 * it can be written out as a "custom" native event. populateEvent copies the label, revenue and
 * tag details into the protobuf builder. Where a custom event has no matching data, the context
 * getters return empty lists, nulls or fixed defaults. The creation time is captured once in the
 * constructor and served as the timestamp.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.CustomEvent;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.PlacementContext;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class CustomNativeEvent implements AdRequestContext {
    public final CustomEvent customEvent;
    public final String placementId;
    public final Tags$GetNativeTagResponse tagResponse;
    public final Describable consent;
    /**
     * Milliseconds since the epoch at construction time, returned unchanged by getTimestamp.
     */
    public final long createdAt;

    public CustomNativeEvent(CustomEvent customEvent, String placementId, Tags$GetNativeTagResponse tagResponse, Describable consent) {
        this.customEvent = customEvent;
        this.placementId = placementId;
        this.tagResponse = tagResponse;
        this.consent = consent;
        this.createdAt = System.currentTimeMillis();
    }

    @Override
    public Describable getConsent() {
        return this.consent;
    }

    @Override
    public void populateEvent(Models$NativeEvent.Builder builder) {
        builder.setType("custom");
        builder.setLabel(this.customEvent.getLabel());

        // Revenue and currency are set only when a currency exists; the int cast drops any
        // fraction, so a revenue of 2.75 is sent as 2.
        if (customEvent.getCurrency() != null) {
            builder.setRevenue((int)customEvent.getRevenue());
            builder.setCurrency(customEvent.getCurrency());
        }

        if (this.placementId != null) {
            builder.setPlacementId(this.placementId);
        }
        // Without a tag response, only the type, label, revenue and placement are filled in.
        if (this.tagResponse != null) {
            builder.setAdType(this.tagResponse.getTag().getAdType());
            builder.setTagId(this.tagResponse.getTag().getId());
            builder.setTagRequestId(this.tagResponse.getTagRequestId());
            builder.setPlacementGroupId(this.tagResponse.getPlacementGroupId());
            builder.setReportingShouldSample(this.tagResponse.getReportingShouldSample());
        }
    }

    @Override
    public Collection<Tracker> getUniversalAdIds() {
        return Collections.emptyList();
    }

    @Override
    public PlacementContext getPlacementContext() {
        // A missing tag response maps to PlacementContextUnknown instead of reading the tracking
        // config.
        if (tagResponse == null) {
            return PlacementContext.PlacementContextUnknown;
        } else {
            return tagResponse.getTrackingConfig().getPlacementContext();
        }
    }

    @Override
    public String getAdServingId() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public Tags$GetNativeTagResponse getNativeTag() {
        return this.tagResponse;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public EventType getEvent() {
        return null;
    }

    @Override
    public URI getUri() {
        return null;
    }

    @Override
    public AdFormat getAdFormat() {
        // Without a tag response the format is ENCODE; otherwise it is derived from the tag
        // config's unknown-macros setting.
        if (tagResponse == null) {
            return AdFormat.ENCODE;
        }
        return AdFormat.forUnknownMacros(tagResponse.getTag().getConfig().getUnknownMacros());
    }

    @Override
    public int getContentPlayhead() {
        return 0;
    }

    @Override
    public Collection<String> getTags() {
        return Collections.emptyList();
    }

    @Override
    public int getErrorCode() {
        // A fixed error code is reported regardless of the tag.
        return 900;
    }

    @Override
    public long getTimestamp() {
        return createdAt;
    }
}
