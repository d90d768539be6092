package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.proto.VerificationService;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class VerificationSessionFactory {
    public final Context context;

    public VerificationSessionFactory(Context context) {
        this.context = context;
    }

    public final AdRenderer createSession(ValueProvider<String> valueProvider, String str, VerificationService verificationService, TrackingGroup trackingGroup, LoadedAd loadedAd, ValueProvider<Float> valueProvider2, UriBuilder uriBuilder, EventSink<VerificationError> eventSink, EventSink<AdRequestContext> eventSink2, String str2) {
        if (verificationService == VerificationService.VerificationServiceOpenMeasurement) {
            // An Open Measurement session is built only when the tracking group has a usable
            // resource; otherwise null signals an unsupported framework.
            return Verifications.findResource(trackingGroup.trackers) != null ? new OmidSessionController(this.context, valueProvider, str, trackingGroup, loadedAd, valueProvider2, url -> buildUri(uriBuilder, loadedAd, url), eventSink, eventSink2, str2) : null;
        }
        return null;
    }

    public static URI buildUri(UriBuilder uriBuilder, LoadedAd loadedAd, String str) throws URISyntaxException {
        // Resource URLs are expanded with the tag's unknown-macro configuration.
        return uriBuilder.build(str, AdFormat.forUnknownMacros(loadedAd.getTag().getTag().getConfig().getUnknownMacros()));
    }

    /**
     * Builds one verification session per allowed tracking group and wraps them all in a single
     * reporting renderer; the result is returned even when the list is empty.
     */
    public AdRenderer buildSessions(ValueProvider<String> valueProvider, String str, LoadedAd loadedAd, ValueProvider<Float> valueProvider2, UriBuilder uriBuilder, EventSink<VerificationError> eventSink, EventSink<AdRequestContext> eventSink2) {
        ArrayList<AdRenderer> arrayList = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) Verifications.groupByService(loadedAd.vast.getVerifications())).entrySet()) {
            VerificationService verificationService = (VerificationService) entry.getKey();
            Collection<TrackingGroup> list = (Collection<TrackingGroup>) entry.getValue();
            // Services not enabled on the tag are skipped without an error event.
            if (loadedAd.getTag().getTag().getVerificationServicesList().contains(verificationService)) {
                for (TrackingGroup trackingGroup : list) {
                    if (StringMatchers.containsAny(trackingGroup.vendor, loadedAd.getTag().getTag().getVerificationVendorWhitelistList())) {
                        AdRenderer createSession = createSession(valueProvider, str, verificationService, trackingGroup, loadedAd, valueProvider2, uriBuilder, eventSink, eventSink2, loadedAd.getTag().getTrackingConfig().getContentUrl());
                        verificationService.name();
                        if (createSession != null) {
                            arrayList.add(createSession);
                        } else {
                            // Code 2 means the service is allowed but no session could be created.
                            eventSink.send(new VerificationError("Framework not implemented", trackingGroup, 2, null));
                        }
                    } else {
                        // Code 1 means the vendor matches no entry in the tag's whitelist.
                        eventSink.send(new VerificationError("Vendor not whitelisted", trackingGroup, 1, null));
                    }
                }
            } else {
                verificationService.name();
            }
        }
        return new ReportingAdRenderer(new ListenerBroadcaster(arrayList), loadedAd.getTag(), eventSink2);
    }
}
