/*
 * Drives an Open Measurement ad session for one loaded ad through the states PREPARING, READY and
 * FINISHING. The constructor asks OmidInitializer to activate with the tag's verification URL, and
 * handleOmidLoaded receives the result. Until a session exists, render queues events and
 * attachView only remembers the view. On success the session is built, the remembered view is
 * registered, and queued events are replayed in order through dispatchEvent, which maps each
 * EventType onto the event sender. onReady flushes the remaining events, finishes the session and
 * turns later renders and views into no-ops.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.view.View;

import com.iab.omid.library.feedad.adsession.AdEvents;
import com.iab.omid.library.feedad.adsession.AdSession;
import com.iab.omid.library.feedad.adsession.AdSessionConfiguration;
import com.iab.omid.library.feedad.adsession.AdSessionContext;
import com.iab.omid.library.feedad.adsession.CreativeType;
import com.iab.omid.library.feedad.adsession.ImpressionType;
import com.iab.omid.library.feedad.adsession.Owner;
import com.iab.omid.library.feedad.adsession.media.InteractionType;
import com.iab.omid.library.feedad.adsession.media.MediaEvents;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayDeque;
import java.util.Deque;

public class OmidSessionController implements AdRenderer {
    public final ValueProvider<String> placementIdProvider;
    public final String requestId;
    public final TrackingGroup verification;
    public final LoadedAd loadedAd;
    /**
     * FIFO queue of events received while PREPARING; addLast and pop keep them in arrival order.
     */
    public final Deque<AdRequestContext> pendingEvents;
    public final EventSink<VerificationError> errorListener;
    public final ValueProvider<Float> volumeProvider;
    /**
     * Held weakly so the controller does not keep the view alive; it starts as an empty reference.
     */
    public WeakReference<View> adView;
    public final ThrowingFunction<String, URI> verificationUrls;
    public final EventSink<AdRequestContext> eventListener;
    public final String contentUrl;

    public enum SessionState {
        PREPARING,
        READY,
        FINISHING
    }
    public SessionState state;
    /**
     * Null until handleOmidLoaded succeeds, and null again after detachOmidSession.
     */
    public OmidSessionWrapper omidSession;

    public OmidSessionController(Context context, ValueProvider<String> placementIdProvider, String requestId, TrackingGroup verification, LoadedAd loadedAd, ValueProvider<Float> volumeProvider, ThrowingFunction<String, URI> verificationUrls, EventSink<VerificationError> errorListener, EventSink<AdRequestContext> eventListener, String contentUrl) {
        this.placementIdProvider = placementIdProvider;
        this.requestId = requestId;
        this.verification = verification;
        this.loadedAd = loadedAd;
        this.volumeProvider = volumeProvider;
        this.verificationUrls = verificationUrls;
        this.errorListener = errorListener;
        this.eventListener = eventListener;
        this.contentUrl = contentUrl;
        this.pendingEvents = new ArrayDeque<>();
        this.adView = new WeakReference<>(null);

        state = SessionState.PREPARING;

        try {
            final URI omidVerificationEndpoint = new URI(this.loadedAd.getTag().getTag().getVerificationOmUrl());

            final OmidInitializer initializer = OmidInitializer.getInstance();

            final Context appContext = context.getApplicationContext();
            initializer.activate(appContext, omidVerificationEndpoint, this::handleOmidLoaded);

        } catch (URISyntaxException e) {
            // A malformed verification URL becomes a Result built from the exception, so it takes
            // the same error path as a failed SDK load.
            handleOmidLoaded(new Result<OmidPartnerEntry>(e));
        }
    }

    @Override
    public void onReady() {
        // FINISHING is set before detaching, so a handleOmidLoaded call that arrives later returns
        // early and creates no session.
        state = SessionState.FINISHING;
        detachOmidSession();
    }

    private void detachOmidSession() {
        // With no session there is nothing to finish, and any queued events stay undispatched.
        if (omidSession == null) {
            return;
        }
        // process all pending events
        while (!pendingEvents.isEmpty()) {
            dispatchEvent(pendingEvents.pop());
        }

        // Pending events are flushed before finish so they still reach the open session.
        omidSession.adSession.finish();
        omidSession = null;
    }

    @Override
    public void render(AdRequestContext event) {
        // Events queue while PREPARING, go straight out when READY, and are dropped when
        // FINISHING.
        switch (state) {
            case PREPARING:
                pendingEvents.addLast(event);
                break;
            case READY:
                dispatchEvent(event);
                break;
            case FINISHING:
                break;
        }


    }

    public final void dispatchEvent(AdRequestContext event) {
        final OmidSessionWrapper session = this.omidSession;
        // This also covers READY after a failed session setup, where events are discarded.
        if (session == null) {
            return; // we send no events if we do not have a session
        }
        if (event.getEvent() == null) {
            return;
        }
        switch (event.getEvent()) {
            case start:
                // The duration is divided by 1000, so 15000 is passed as 15.0, along with the
                // current volume.
                session.eventSender.start(session.loadedAd.vast.getDuration() / 1000f, session.volumeProvider.get().floatValue());
                break;
            case midpoint:
                session.eventSender.midpoint();
                break;
            case firstQuartile:
                session.eventSender.firstQuartile();
                break;
            case thirdQuartile:
                session.eventSender.thirdQuartile();
                break;
            case complete:
                session.eventSender.complete();
                break;
            case mute:
            case unmute:
                // The first argument is true only for mute.
                session.eventSender.volumeChange(event.getEvent() == EventType.mute, session.volumeProvider.get().floatValue());
                break;
            case pause:
                session.eventSender.pause();
                break;
            case resume:
                session.eventSender.resume();
                break;
            case impression:
                session.eventSender.impression();
                break;
            case click:
                session.eventSender.userInteraction(InteractionType.CLICK);
                break;
            case skip:
                session.eventSender.skipped();
                break;
            case loaded:
                // The properties factory turns the loaded ad into the VAST properties sent with
                // the loaded event.
                session.eventSender.loaded(session.vastPropertiesFactory.map(session.loadedAd));
                break;
            default:
                break;
        }
    }

    @Override
    public void attachView(View view) {
        if (state == SessionState.FINISHING) {
            // no views if we are finishing
            return;
        }
        if (this.omidSession == null) {
            // no session yet: the view is kept, and handleOmidLoaded registers it
            adView = new WeakReference<>(view);
            return;
        }

        // only register the view if it differs from the cached one
        final View cachedView = WeakReferenceUtil.deref(adView);
        // adView is replaced even when the view is equal, so the newest reference is kept;
        // registration happens only for a different, non-null view.
        adView = new WeakReference<>(view);
        if (cachedView != null && cachedView.equals(view)) {
            return;
        }

        if (view != null) {
            this.omidSession.adSession.registerAdView(view);
        }
    }

    public final void handleOmidLoaded(Result<OmidPartnerEntry> result) {
        if (state == SessionState.FINISHING) {
            // nothing to handle here
            return;
        }
        if (result.value != null) {
            // READY is set before the session is built, so if setup throws, later events reach
            // dispatchEvent but are dropped because omidSession stays null.
            state = SessionState.READY;
             // load successful, we can invoke resources that may cause IllegalArgumentException now

            final OmidPartnerEntry entry = result.value;

            try {
                final AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(
                        entry.partner,
                        entry.name,
                        OmidUtils.createResources(verification, verificationUrls),
                        contentUrl,
                        null
                );

                // Video creative with the impression counted when rendering begins; both
                // impression and media events are owned natively, and verification scripts are not
                // isolated.
                final AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO,
                        ImpressionType.BEGIN_TO_RENDER,
                        Owner.NATIVE, Owner.NATIVE, false);

                final AdSession adSession = AdSession.createAdSession(configuration, adSessionContext);

                final OmidEventSender eventSender;
                // Sampled tags get a tracker that also receives the placement provider, request
                // id, tag and event listener; other tags get a plain sender.
                if (loadedAd.getTag().getReportingShouldSample()) {
                    eventSender = new OmidEventTracker(
                            AdEvents.createAdEvents(adSession),
                            MediaEvents.createMediaEvents(adSession),
                            placementIdProvider,
                            requestId,
                            loadedAd.getTag(),
                            eventListener);
                } else {
                    eventSender = new OmidEventSender(
                            AdEvents.createAdEvents(adSession),
                            MediaEvents.createMediaEvents(adSession));
                }

                // The session is stored before the view registration and queue replay below,
                // because dispatchEvent reads it from this field.
                this.omidSession = new OmidSessionWrapper(adSession, loadedAd, volumeProvider, OmidUtils::toVastProperties, eventSender);

                adSession.start();
            } catch (IllegalArgumentException e) {

                // Setup failures are reported with code 3, and the method returns without
                // registering the view or replaying the queue.
                errorListener.send(new VerificationError("cannot initialize OMID Sdk", verification, 3, e));
                return;
            }

            // if we already have a view we have to register it
            Optionals.ifPresent(WeakReferenceUtil.deref(adView), omidSession.adSession::registerAdView);

            // send the events queued while preparing
            while (!pendingEvents.isEmpty()) {
                dispatchEvent(pendingEvents.pop());
            }
        } else if (result.error != null) {
            // A load failure is reported with the same code 3, and the state stays PREPARING.
            errorListener.send(new VerificationError("could not load OMID Sdk", verification, 3, result.error));
        }

    }
}
