/*
 * Builds the verification sessions for a loaded ad. buildSessions groups the VAST verification
 * trackers by service and keeps only the services listed on the tag and the vendors on the tag's
 * whitelist. It asks createSession for one renderer per surviving group. Groups that are rejected
 * or get no session are reported to the error sink. All sessions are combined behind one
 * ListenerBroadcaster wrapped in a ReportingAdRenderer.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.proto.VerificationService;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class VerificationSessionFactory {
    public final Context context;

    public VerificationSessionFactory(Context context) {
        this.context = context;
    }

    public final AdRenderer createSession(ValueProvider<String> placementIdProvider, String requestId, VerificationService verificationService, TrackingGroup trackingGroup, LoadedAd loadedAd, ValueProvider<Float> volumeProvider, UriBuilder uriBuilder, EventSink<VerificationError> errorSink, EventSink<AdRequestContext> eventSink, String contentUrl) {
        // Only the Open Measurement service yields a session, and only when
        // Verifications.findResource locates a resource among the group's trackers; every other
        // case returns null, which buildSessions reports as not implemented.
        if (verificationService == VerificationService.VerificationServiceOpenMeasurement) {
            // The URL-building lambda expands macros through buildUri, using the tag config's
            // unknown-macro settings.
            return Verifications.findResource(trackingGroup.trackers) != null ? new OmidSessionController(this.context, placementIdProvider, requestId, trackingGroup, loadedAd, volumeProvider, url -> buildUri(uriBuilder, loadedAd, url), errorSink, eventSink, contentUrl) : null;
        }
        return null;
    }

    public static URI buildUri(UriBuilder uriBuilder, LoadedAd loadedAd, String url) throws URISyntaxException {
        return uriBuilder.build(url, AdFormat.forUnknownMacros(loadedAd.getTag().getTag().getConfig().getUnknownMacros()));
    }

    public AdRenderer buildSessions(ValueProvider<String> placementIdProvider, String requestId, LoadedAd loadedAd, ValueProvider<Float> volumeProvider, UriBuilder uriBuilder, EventSink<VerificationError> errorSink, EventSink<AdRequestContext> eventSink) {
        ArrayList<AdRenderer> sessions = new ArrayList<>();
        for (Map.Entry<VerificationService, Collection<TrackingGroup>> entry : Verifications.groupByService(loadedAd.vast.getVerifications()).entrySet()) {
            VerificationService verificationService = entry.getKey();
            Collection<TrackingGroup> list = entry.getValue();
            // Services the tag does not list are skipped without any error report.
            if (loadedAd.getTag().getTag().getVerificationServicesList().contains(verificationService)) {
                for (TrackingGroup trackingGroup : list) {
                    if (StringMatchers.containsAny(trackingGroup.vendor, loadedAd.getTag().getTag().getVerificationVendorWhitelistList())) {
                        AdRenderer session = createSession(placementIdProvider, requestId, verificationService, trackingGroup, loadedAd, volumeProvider, uriBuilder, errorSink, eventSink, loadedAd.getTag().getTrackingConfig().getContentUrl());
                        verificationService.name();
                        if (session != null) {
                            sessions.add(session);
                        } else {
                            // Code 2 marks a group that got no session; code 1 below marks a
                            // vendor missing from the whitelist.
                            errorSink.send(new VerificationError("Framework not implemented", trackingGroup, 2, null));
                        }
                    } else {
                        errorSink.send(new VerificationError("Vendor not whitelisted", trackingGroup, 1, null));
                    }
                }
            } else {
                verificationService.name();
            }
        }
        // Returned even when no session was built, so callers always get a renderer.
        return new ReportingAdRenderer(new ListenerBroadcaster(sessions), loadedAd.getTag(), eventSink);
    }
}
