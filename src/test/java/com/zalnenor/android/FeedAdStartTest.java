/*
 * Drives the FeedAd SDK the way a host app does: init, a feed ad request, failed requests, then
 * interstitial and standalone video play. The tests run in name order, a_ to e_, and share the
 * AdManager singleton and the static heard list, so each later test relies on a_ having
 * initialized the SDK. Each test starts a fresh local server and points ApiUrlBuilder at it, and
 * stopServer shuts it down afterwards. The static listener and the Host instances record callbacks
 * into heard, and idleUntil advances the main looper until enough of them arrive.
 */
package com.zalnenor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.iab.omid.library.feedad.publisher.AdSessionStatePublisher;
import com.zalnenor.android.core.AdManager;
import com.zalnenor.android.core.FeedAdInitProvider;
import com.zalnenor.android.core.InterstitialAdActivity;
import com.zalnenor.android.min.ApiUrlBuilder;
import com.zalnenor.android.min.FeedAdMediaPlayer;
import com.zalnenor.android.min.PlacementView;
import com.zalnenor.proto.Tags$GetNativeTagRequest;
import com.zalnenor.proto.UserGender;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.FeedAdServer;

/** The SDK as a host app starts and uses it; the steps share the one core object, in order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FeedAdStartTest {
    /**
     * A thread-safe list, so callbacks added from other threads do not conflict with the test
     * reading it.
     */
    static final List<String> heard = new CopyOnWriteArrayList<>();
    static FeedAdServer server;
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only loads and errors are recorded; opened and complete are ignored for feed placements.
     */
    static final FeedAdListener listener = new FeedAdListener() {
        @Override
        public void onAdLoaded(String placementId) {
            heard.add("loaded " + placementId);
        }

        @Override
        public void onOpened(String placementId) {
        }

        @Override
        public void onPlacementComplete(String placementId) {
        }

        @Override
        public void onError(String placementId, FeedAdError error) {
            heard.add("error " + placementId + " " + error.getErrorCode());
        }
    };

    /**
     * Publisher pub-1 with secret-1 matches the token "pub-1:secret-1" that the tests pass to
     * init. The API base is reset each time because every test starts a new server.
     */
    void startServer() throws Exception {
        server = new FeedAdServer();
        server.publishers.put("pub-1", "secret-1");
        server.placements.add("news-feed");
        ApiUrlBuilder.apiBase = server.url("");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * At most 150 rounds, each advancing 100 ms of looper time and sleeping 30 ms; it returns
     * silently when the count is not reached.
     */
    static void idleUntil(int count) throws InterruptedException {
        for (int i = 0; i < 150 && heard.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @Test
    public void a_initNeedsTheProviderAndAValidTokenAndStartsOnceConsentIsKnown() throws Exception {
        startServer();
        FeedAd.addListener(listener);
        // This event is sent before init; the last assertion of this test finds it on the server,
        // so it is kept until the service runs.
        FeedAd.sendCustomEvent(new CustomEvent("before-init"));
        FeedAd.init(context, "pub-1:secret-1", false, true);
        // Without the init provider set up, init leaves the manager uninitialized.
        assertFalse(AdManager.getInstance().isInitialized);

        Robolectric.setupContentProvider(FeedAdInitProvider.class, "com.zalnenor.android.feedadinitprovider");
        // The malformed token produces one error with a null placement and code 7.
        FeedAd.init(context, "no token", false, true);
        idleUntil(1);
        assertEquals(Collections.singletonList("error null 7"), heard);

        // Initialization succeeds with a valid token, but the service stays null until consent is
        // known.
        FeedAd.init(context, "pub-1:secret-1", false, true);
        assertTrue(AdManager.getInstance().isInitialized);
        assertEquals(null, AdManager.getInstance().service);
        // Writing gdprApplies to the default preferences is what starts the service.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("IABTCF_gdprApplies", 0).commit();
        assertTrue(AdManager.getInstance().service.running);
        // heard never reaches 100 here, so this simply idles the full 150 rounds to let the queued
        // custom event reach the server.
        idleUntil(100);
        assertTrue(server.events.toString(), server.events.stream().anyMatch(e -> e.getLabel().equals("before-init")));
    }

    @Test
    public void b_feedRequestCarriesUserDataAndCustomParametersAndLoads() throws Exception {
        startServer();
        heard.clear();
        FeedAd.setConfig(FeedAdConfig.newBuilder().setUserId("u-1").setUserAge(40).setUserGender(FeedAdConfig.UserGender.Male).build());
        FeedAd.customParameters().setGlobal(Collections.singletonMap("a", "1"));
        FeedAd.customParameters().setForPlacement("news-feed", Collections.singletonMap("a", "2"));
        // Session expiry is set to 0 before the request; the server's first session request is
        // read below.
        AdManager.getInstance().sessionHolder.sessionManager.sessionStore.expiry.set(0);

        // Placement ids accept "news-feed_2" but reject a double hyphen ("a--b") and upper case
        // ("News").
        assertTrue(FeedAd.validatePlacementId("news-feed_2"));
        assertFalse(FeedAd.validatePlacementId("a--b") || FeedAd.validatePlacementId("News"));
        FeedAd.requestAd("news-feed");
        // While a request is running, another one for the same placement is refused.
        assertTrue(FeedAd.isRequesting("news-feed"));
        assertFalse(FeedAd.canRequestAd("news-feed"));
        idleUntil(1);
        assertEquals("loaded news-feed", heard.get(0));
        assertTrue(FeedAd.canRequestAd("news-feed"));

        // The user id arrives in the asset url field, and FeedAdConfig's Male becomes
        // UserGenderMale.
        assertEquals("u-1", server.sessionRequests.get(0).getAssetUrl());
        assertEquals(UserGender.UserGenderMale, server.sessionRequests.get(0).getUserGender());
        Tags$GetNativeTagRequest tag = server.tagRequests.get(0);
        assertEquals("news-feed", tag.getRequestId());
        // The placement value "2" for "a" overrides the global "1".
        assertEquals("2", tag.getHeadersMap().get("a"));
        assertEquals("pub-1", tag.getPublisherId());
    }

    @Test
    public void c_noFillAndFailedRequestsReachTheListener() throws Exception {
        startServer();
        heard.clear();
        FeedAd.requestAd("unknown");
        idleUntil(1);
        // An unknown placement reports code 2.
        assertEquals("error unknown 2", heard.get(0));

        server.stop();
        FeedAd.requestAd("news-feed");
        idleUntil(2);
        // With the server stopped, the request fails with code 1.
        assertEquals("error news-feed 1", heard.get(1));
        // After stop, the placement is no longer active.
        FeedAd.stop();
        assertFalse(FeedAd.isActive("news-feed"));
    }

    /**
     * Depth-first search for the first TextureView in the view tree, or null if there is none.
     */
    static TextureView textureOf(View view) {
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextureView found = textureOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the host hears from its interstitial and standalone ads, into heard after their name. */
    static class Host implements InterstitialAdRequestListener, StandaloneAdRequestListener, InterstitialAdPlaybackListener,
            StandaloneAdPlaybackListener {
        /**
         * The prefix that tells interstitial and standalone entries apart in heard.
         */
        final String name;

        Host(String name) {
            this.name = name;
        }

        public void onAdLoaded(InterstitialAd ad) {
            heard.add(name + " loaded");
        }

        public void onAdLoaded(StandaloneAd ad) {
            heard.add(name + " loaded");
        }

        public void onError(InterstitialAd ad, FeedAdError error) {
            heard.add(name + " error " + error.getErrorCode());
        }

        public void onError(StandaloneAd ad, FeedAdError error) {
            heard.add(name + " error " + error.getErrorCode());
        }

        public void onOpened() {
        }

        public void onPlacementComplete() {
            heard.add(name + " complete");
        }

        public void onSkipped() {
            heard.add(name + " skipped");
        }

        public void onCanceled() {
            heard.add(name + " canceled");
        }

        public void onError(FeedAdError error) {
            heard.add(name + " playback error " + error.getErrorCode());
        }
    }

    /** Shows the interstitial in its activity as Android starts it, with a surface to play into. */
    ActivityController<InterstitialAdActivity> show(InterstitialAd interstitial) {
        interstitial.show(context, new Host("interstitial"));
        // The activity is built from the intent that show started, so it receives that intent's
        // extras.
        ActivityController<InterstitialAdActivity> shown = Robolectric.buildActivity(InterstitialAdActivity.class,
                shadowOf((Application) context).getNextStartedActivity()).setup();
        // Calling the surface listener directly gives the player a 640×360 surface to play into.
        textureOf(shown.get().getWindow().getDecorView()).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        return shown;
    }

    /** A standalone ad's view in the host's layout, with a surface to play into. */
    View place(StandaloneAd standalone) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View view = standalone.createView(host, new Host("standalone"));
        host.setContentView(view, new ViewGroup.LayoutParams(640, 360));
        textureOf(view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        return view;
    }

    /**
     * Idles the looper while the player's sizeHolder width is below millis, for at most 150 rounds
     * of 100 ms looper time plus 30 ms sleep.
     */
    static void playUntil(FeedAdMediaPlayer player, int millis) throws InterruptedException {
        for (int i = 0; i < 150 && player.sizeHolder.get().width < millis; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @Test
    public void d_interstitialShowsInItsActivityAndStandaloneInTheHostsView() throws Exception {
        startServer();
        server.placements.add("fullscreen");
        server.vastPaths.put("fullscreen", "/vast/inline?id=fullscreen&duration=2&media=video/mp4:640x360@500");
        // MediaInfo registers a 2000 ms duration and a 100 ms preparation delay for this media
        // URL, so the ad can play through to complete.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(server.url("/media/fullscreen-0.mp4")),
                Collections.emptyMap()), new ShadowMediaPlayer.MediaInfo(2_000, 100));
        heard.clear();
        InterstitialAd interstitial = FeedAd.requestInterstitialAd(context, "fullscreen", new Host("interstitial"));
        idleUntil(1);
        assertEquals("interstitial loaded", heard.get(0));
        InterstitialAdActivity activity = show(interstitial).get();
        idleUntil(2);
        assertEquals("interstitial complete", heard.get(1));
        // After completing, the interstitial activity finishes itself.
        assertTrue(activity.isFinishing());

        StandaloneAd standalone = FeedAd.requestStandaloneAd(context, "fullscreen", new Host("standalone"));
        idleUntil(3);
        assertEquals("standalone loaded", heard.get(2));
        place(standalone);
        idleUntil(4);
        assertEquals("standalone complete", heard.get(3));
    }

    @Test
    public void e_fullScreenAdsStopOnCancelPauseWhenHiddenAndAreSkippedOnce() throws Exception {
        startServer();
        server.placements.add("fullscreen");
        // A 10 s media file, long enough to cancel, hide or skip mid-play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(server.url("/media/long-0.mp4")),
                Collections.emptyMap()), new ShadowMediaPlayer.MediaInfo(10_000, 100));
        heard.clear();
        // These recorded entries are joined and checked for the load and skip lines near the end
        // of this test.
        AdSessionStatePublisher.RECORDED.clear();
        // the shared queue still waits for a send whose end was posted to an earlier test's main looper
        AdManager.getInstance().service.requestQueue.busy.set(false);
        // an ad without a skip offset: back is swallowed
        server.vastPaths.put("fullscreen", "/vast/inline?id=long&duration=10");
        InterstitialAd unskippable = FeedAd.requestInterstitialAd(context, "fullscreen", new Host("interstitial"));
        idleUntil(1);
        ActivityController<InterstitialAdActivity> shown = show(unskippable);
        // The ad has no skip offset, so back leaves the activity open; the test then destroys it
        // by hand.
        shown.get().onBackPressed();
        assertFalse(shown.get().isFinishing());
        shown.pause().stop().destroy();

        // a skippable one is canceled with back mid-play; once dismissed, nothing more is played, heard or tracked
        server.vastPaths.put("fullscreen", "/vast/inline?id=long&duration=10&skipoffset=00:00:01&vendor=acme");
        InterstitialAd skippable = FeedAd.requestInterstitialAd(context, "fullscreen", new Host("interstitial"));
        idleUntil(2);
        shown = show(skippable);
        // Plays past the 1 s skip offset so that back is allowed to cancel.
        playUntil(skippable.viewFactory.player, 3000);
        shown.get().onBackPressed();
        shown.pause().stop().destroy();
        idleUntil(4);
        // The cancel is heard once, with no complete after it.
        assertEquals(Arrays.asList("interstitial loaded", "interstitial loaded", "interstitial canceled"), heard);
        assertEquals(FeedAdMediaPlayer.PlayerState.RELEASED, skippable.viewFactory.player.state.get());
        assertFalse(server.seen("/px/").toString(), server.seen("/px/").stream()
                .anyMatch(pixel -> pixel.matches(".*/(midpoint|thirdQuartile|complete|pause)\\?.*")));

        // a standalone view pauses while hidden and plays on when shown; a skip is heard as that alone; out of the
        // layout, its player is released
        StandaloneAd standalone = FeedAd.requestStandaloneAd(context, "fullscreen", new Host("standalone"));
        // heard already holds three entries, so a count of 4 waits for the standalone load.
        idleUntil(4);
        PlacementView view = (PlacementView) place(standalone);
        FeedAdMediaPlayer player = standalone.viewFactory.player;
        playUntil(player, 1500);
        // Hiding the view pauses the player, and showing it again resumes play.
        view.setVisibility(View.GONE);
        assertEquals(FeedAdMediaPlayer.PlayerState.PAUSED, player.state.get());
        view.setVisibility(View.VISIBLE);
        assertEquals(FeedAdMediaPlayer.PlayerState.PLAYING, player.state.get());
        view.getBtnSkip().performClick();
        idleUntil(6);
        // Entries from index 3 on belong to the standalone ad; the skip appears there alone, with
        // no complete.
        assertEquals(Arrays.asList("standalone loaded", "standalone skipped"), heard.subList(3, heard.size()));
        String told = String.join("\n", AdSessionStatePublisher.RECORDED);
        // The skip offset 00:00:01 is reported as skipOffset=1.0.
        assertTrue(told, told.contains(" loaded skipOffset=1.0") && told.contains(" skipped"));
        ((ViewGroup) view.getParent()).removeView(view);
        // Removing the view from its parent releases the player.
        assertEquals(FeedAdMediaPlayer.PlayerState.RELEASED, player.state.get());
    }
}
