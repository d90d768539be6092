/*
 * Runs OMID verification sessions built by VerificationSessionFactory against a local server that
 * serves VAST documents and OM scripts, and checks the calls that AdSessionStatePublisher records.
 * load resolves a VAST document and wraps it in an interstitial tag that asks for Open
 * Measurement, names the OM script and may whitelist vendors. sessions builds the renderer and
 * feeds every event it reports back into it while keeping a copy. Because the script loads in the
 * background, the tests poll the recorded calls while idling the main looper. The three tests
 * cover a full event sequence, vendor and script failures, and a reload after a failure.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.iab.omid.library.feedad.publisher.AdSessionStatePublisher;
import com.zalnenor.proto.AdType;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.zalnenor.proto.TrackingConfig;
import com.zalnenor.proto.VerificationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.FeedAdServer;

/** A VAST verification runs as an OMID session, fed the ad's events and finished with the ad. */
@RunWith(RobolectricTestRunner.class)
public class OmidSessionTest {
    private final FeedAdServer server;
    /**
     * Every VerificationError passed to the error callback, in arrival order.
     */
    private final List<VerificationError> errors = new ArrayList<>();
    /**
     * Each event the sessions reported, in the order it was rendered back.
     */
    private final List<AdRequestContext> sampled = new ArrayList<>();
    /**
     * Kept in a field so the report callback, created before the renderer exists, can render into
     * it.
     */
    private AdRenderer renderer;

    public OmidSessionTest() throws Exception {
        server = new FeedAdServer();
        // RECORDED is static and shared, and JUnit creates a new instance for each test method, so
        // clearing it here gives every test an empty record.
        AdSessionStatePublisher.RECORDED.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    private LoadedAd load(String vast, String omScript, String... whitelist) throws Exception {
        AdTagInfo info = new VastTagResolver(new VastDocumentParser(), url -> new URL(url).openStream(), 2,
                new VastDependencies().resolver.get()).resolve(server.url(vast));
        // The content URL set here reappears as contentUrl in the sessionStart call.
        Tags$GetNativeTagResponse tag = Tags$GetNativeTagResponse.newBuilder()
                .setTag(Models$Tag.newBuilder().setAdType(AdType.AdTypeInterstitial)
                        .setVerificationOmUrl(server.url(omScript))
                        .addVerificationServices(VerificationService.VerificationServiceOpenMeasurement)
                        .addAllVerificationVendorWhitelist(Arrays.asList(whitelist)))
                .setReportingShouldSample(true)
                .setTrackingConfig(TrackingConfig.newBuilder().setContentUrl("https://content.example/page"))
                .build();
        return new LoadedAd(0, tag, info);
    }

    /** The tag is sampled: as in RequestDelegate, what the sessions report goes to the queue that feeds them. */
    private AdRenderer sessions(LoadedAd ad) {
        // A fresh, unstarted activity serves as context for each build; the field always holds the
        // last renderer built, so in the third test each step's reports go to that step's
        // sessions. The volume supplier's 0.5 is what start and volumeChange report.
        return renderer = new VerificationSessionFactory(Robolectric.buildActivity(Activity.class).get())
                .buildSessions(() -> "placement-1", "request-1", ad, () -> 0.5f, (url, format) -> new URI(url),
                        errors::add, event -> {
                            sampled.add(event);
                            renderer.render(event);
                        });
    }

    private static void waitFor(String recorded) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, about five seconds, idling the main looper each
        // round so work posted from the loading thread runs; on timeout it returns quietly and
        // leaves the failure to the assertions.
        for (int i = 0; i < 100 && !String.join("\n", AdSessionStatePublisher.RECORDED).contains(recorded); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** What the sessions were told, without the tree walks, app states and device volumes. */
    private static List<String> told() {
        List<String> told = new ArrayList<>();
        for (String line : AdSessionStatePublisher.RECORDED) {
            // The first token of each line is dropped and the second is the call name used for
            // filtering.
            String event = line.split(" ")[1];
            if (!Arrays.asList("activate", "nativeViewState", "appState", "deviceVolume").contains(event)) {
                told.add(line.substring(line.indexOf(' ') + 1));
            }
        }
        return told;
    }

    @Test
    public void theAdsEventsReachTheOmidSessionOfItsVerification() throws Exception {
        // The query shapes the served VAST: one verification for acme and a five-second skip
        // offset, which the loaded call reports as skipOffset=5.0.
        LoadedAd ad = load("/vast/inline?vendor=acme&skipoffset=00:00:05", "/omid/omsdk-v1.js");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View adView = new View(activity);
        activity.setContentView(adView);
        AdRenderer sessions = sessions(ad);
        // the view comes while the OM script loads
        sessions.attachView(adView);
        List<EventType> events = Arrays.asList(EventType.loaded, EventType.impression, EventType.start,
                EventType.firstQuartile, EventType.midpoint, EventType.pause, EventType.resume, EventType.mute,
                EventType.click, EventType.thirdQuartile, EventType.skip, EventType.complete);
        // the first half is queued while the OM script loads, the rest goes straight to the session
        for (EventType event : events.subList(0, 6)) {
            sessions.render(new TrackingEvent("placement-1", "request-1", ad.tag, event, ad.vast, null, 0, 0, true));
        }
        // Without this wait all twelve events could land in the queue, and the direct path to a
        // started session would go untested.
        waitFor("sessionStart");
        for (EventType event : events.subList(6, events.size())) {
            sessions.render(new TrackingEvent("placement-1", "request-1", ad.tag, event, ad.vast, null, 0, 0, true));
        }
        // onReady is called last, and the recorded sequence ends with sessionFinish.
        sessions.onReady();

        // The OM script is fetched once, though a view and two batches of events reached the
        // sessions.
        assertEquals(Arrays.asList("/omid/omsdk-v1.js"), server.omidScriptRequests);
        List<String> told = told();
        assertTrue(told.get(0), told.get(0).startsWith("sessionStart partner=Feedad/1.4.12 verifications=[acme "
                + server.url("/omid/acme.js") + " {\"vendor\":\"acme\"}] contentUrl=https://content.example/page"));
        // Each event maps to its OMID call: mute becomes volumeChange with the 0.5 player volume,
        // click becomes adUserInteraction CLICK and skip becomes skipped; registerAdView comes
        // first, as the view was attached before any event.
        assertEquals(Arrays.asList("registerAdView View", "loaded skipOffset=5.0 autoPlay=false position=STANDALONE",
                "impression", "start duration=10.0 mediaPlayerVolume=0.5", "firstQuartile", "midpoint", "pause",
                "resume", "volumeChange 0.5", "adUserInteraction CLICK", "thirdQuartile", "skipped", "complete",
                "sessionFinish"), told.subList(1, told.size()));
        List<EventType> reported = new ArrayList<>();
        for (AdRequestContext event : sampled) {
            reported.add(((OmidSessionEvent) event).eventType);
        }
        // Every rendered event is reported back as an OmidSessionEvent, once and in rendering
        // order.
        assertEquals(events, reported);
        assertEquals(0, errors.size());
    }

    @Test
    public void aVendorOffTheWhitelistOrAScriptThatFailsEndsInAVerificationError() throws Exception {
        // Two verifications, acme and other, with only acme whitelisted and an OM script path the
        // server does not serve.
        LoadedAd ad = load("/vast/inline?vendor=acme,other", "/omid/missing", "acme");
        sessions(ad).render(new TrackingEvent("placement-1", "request-1", ad.tag, EventType.impression, ad.vast, null, 0, 0, true));
        // The vendor off the whitelist fails at once during render, before any script has loaded.
        assertEquals(1, errors.size());
        assertEquals(1, errors.get(0).errorCode);
        assertEquals("other", errors.get(0).vendor.vendor);
        // The script failure arrives later from the background load, so the loop waits for a
        // second error.
        for (int i = 0; i < 100 && errors.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, errors.get(1).errorCode);
        assertEquals("acme", errors.get(1).vendor.vendor);
        assertTrue(errors.get(1).getMessage(), errors.get(1).getMessage().contains("could not load OMID Sdk"));
        // Neither verification started a session, so no call beyond the filtered ones was
        // recorded.
        assertEquals(0, told().size());
    }

    @Test
    public void aScriptThatLoadedLoadsAgainAfterAnotherFailed() throws Exception {
        // A working script, a missing one, then the working one again; each step waits until its
        // session started or its error arrived, so the steps do not overlap.
        List<String> scripts = Arrays.asList("/omid/omsdk-v1.js", "/omid/missing", "/omid/omsdk-v1.js");
        for (int step = 1; step <= scripts.size(); step++) {
            LoadedAd ad = load("/vast/inline?vendor=acme", scripts.get(step - 1));
            sessions(ad).render(new TrackingEvent("placement-1", "request-1", ad.tag, EventType.impression, ad.vast, null, 0, 0, true));
            // Each step is expected to add one sessionStart or one error, so the sum reaching the
            // step number ends the wait.
            for (int i = 0; i < 100 && told().stream().filter(t -> t.startsWith("sessionStart")).count() + errors.size() < step; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
        }
        // The third step fetches the script again rather than reusing the first load, and only the
        // missing script produced an error.
        assertEquals(scripts, server.omidScriptRequests);
        assertEquals(1, errors.size());
    }
}
