/*
 * Runs a video ad through the playback controller, presenter and ad view under Robolectric, using
 * a VAST response that FeedAdServer serves over HTTP. Each test calls load, which resolves the
 * VAST tag, wires the controller's observables into a new VideoAdView and makes that view the main
 * one. The player, view and presenter share one audio controller. They report tracking requests
 * into sent and finished placements into completed, and the assertions read those lists and the
 * view's controls. The main looper is advanced in steps while other threads work. The last test
 * builds a view alone and feeds it progress by hand.
 */
package com.zalnenor.android.min;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.graphics.drawable.BitmapDrawable;
import com.zalnenor.proto.AdType;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.PrimaryClickAction;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import standin.FeedAdServer;

/** A video ad in an ad view: media player, controls, mute, skip, and the trackers they fire. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoPlaybackTest.LoadingWebView.class)
public class VideoPlaybackTest {
    /** A web view that finishes loading the page it is given, as a device's does. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        /**
         * Robolectric injects the WebView this shadow belongs to, so it can be passed back to the
         * client's onPageFinished.
         */
        @RealObject
        WebView webView;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            // Reports the page as finished with the base URL in the same call that recorded the
            // data, so code that waits for onPageFinished also runs under test.
            getWebViewClient().onPageFinished(webView, baseUrl);
        }
    }

    /**
     * JUnit builds one test instance per test method, so each test gets its own server, and stop
     * releases it afterwards.
     */
    private final FeedAdServer server;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds the tracking requests from both the controller and the presenter in the order they
     * were sent; sentEvents reads their names at the same indices.
     */
    private final List<AdRequestContext> sent = new ArrayList<>();
    /**
     * Holds the placement names passed to the controller's completion callback, one per finished
     * ad.
     */
    private final List<String> completed = new ArrayList<>();
    /**
     * One audio controller is shared by the controller, the view and the presenter, so a tap on
     * the view's mute button shows up in audio.get().
     */
    private final AudioModeController audio = new AudioModeController();
    /**
     * The view observes this playback state; the last test sets it directly to drive the controls.
     */
    private final ObservableValue<AdState> state = new ObservableValue<>(new PlaybackState(LoadState.IDLE, false));
    /**
     * The controller sets this flag through shutter::setValue; it starts out true.
     */
    private final ObservableValue<Boolean> shutter = new ObservableValue<>(true);
    /**
     * Stays empty until load sets the new view as the main one.
     */
    private final ObservableValue<PlacementView> mainView = new ObservableValue<>(null);
    /**
     * Each load call rebuilds the player and the view.
     */
    private FeedAdPlaybackController player;
    private VideoAdView view;

    public VideoPlaybackTest() throws Exception {
        server = new FeedAdServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Checks the condition before each step, for up to 200 steps. Each step runs 200 ms of
     * main-looper time and then sleeps 60 ms so work off the main thread can progress. That is at
     * most 40 s of looper time and 12 s of real sleep. If the condition never holds, the method
     * just returns and the assertions that follow fail.
     */
    private void playUntil(final Condition<Void> condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.test(null); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(60);
        }
    }

    private List<String> sentEvents() {
        final List<String> names = new ArrayList<>();
        // Walks a copy of the list, since requests can still be added while the names are
        // collected.
        for (final AdRequestContext event : new ArrayList<>(sent)) {
            names.add(event.getEvent().name());
        }
        return names;
    }

    /**
     * Builds one ad from the VAST response at the given server path, plus a new controller and
     * view around it. A second call replaces player and view but leaves sent and completed as they
     * were.
     */
    private LoadedAd load(final String vastQuery) throws Exception {
        // The lambda fetches each VAST document with URL.openStream. The first test shows the
        // resolver following a wrapper down to its inline ad.
        final AdTagInfo vast = new VastTagResolver(new VastDocumentParser(), url -> new URL(url).openStream(), 1,
                new VastDependencies().resolver.get()).resolve(server.url(vastQuery));
        // Standalone tag with autoplay, countdown, visible clickout, muting and click-through as
        // the primary action; the first test's control checks depend on these flags.
        final LoadedAd ad = new LoadedAd(1, Tags$GetNativeTagResponse.newBuilder().setMaxBitrate(1000)
                .setTag(Models$Tag.newBuilder().setAdType(AdType.AdTypeStandalone).setConfig(Models$TagConfig.newBuilder()
                        .setAutoplay(true).setCountdown(true).setClickout(true).setClickoutVisible(true).setMuteable(true)
                        .setPrimaryClickAction(PrimaryClickAction.PrimaryClickActionClickThrough))).build(), vast);
        // Any reported error becomes an AssertionError and fails the test at once. The media
        // callback reads the view field only when it is called, so it can be passed before view is
        // assigned. The picker keeps each media URL as it is.
        player = new FeedAdPlaybackController(activity, mainView, error -> { throw new AssertionError(error); },
                shutter::setValue, new BehaviourPolicy(), completed::add, sent::add,
                audio, media -> view.setAsset(media),
                MediaRendererFactory.forRenderers(new MediaFilePicker(tag -> (url, format) -> new URI(url))));
        // The view needs the controller's size and state observables and its surface callback, so
        // it is built after the controller.
        view = new VideoAdView(activity, (v, area) -> { }, audio, player.getSizeObservable(), player.getStateObservable(),
                state, shutter, "placement", player::onSurfaceChanged);
        // 640x360 matches the media size the first test requests.
        activity.setContentView(view, new ViewGroup.LayoutParams(640, 360));
        mainView.setValue(view);
        return ad;
    }

    @Test
    public void playsMutesAndSkipsAVideoAd() throws Exception {
        // Asks for a wrapper one level deep around an inline ad with a 5 s skip offset and a
        // single 640x360 MP4 file.
        final LoadedAd ad = load("/vast/wrapper?depth=1&skipoffset=00:00:05&media=video/mp4:640x360@500");
        // as a device has the codec: the stand-in's media, 10 s long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(server.url("/media/ad1-0.mp4")),
                Collections.emptyMap()), new ShadowMediaPlayer.MediaInfo(10_000, 100));
        // Hands the texture view a surface; the view passes it on through
        // player::onSurfaceChanged.
        view.getTextureView().getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // The presenter shares state, audio, the size observable, the view and the controller with
        // the objects load built, and adds its own requests to sent.
        final AdPresenter presenter = new AdPresenter(() -> "placement", state, audio, player.getSizeObservable(), () -> ad,
                sent::add, () -> view, player, tag -> (url, format) -> new URI(url), "session");

        presenter.applyBehaviourFlags(272);
        // The first quartile comes at 2.5 s of the 10 s media, before the 5 s skip offset, so the
        // skip text shows while the skip button stays hidden.
        playUntil(x -> sentEvents().contains("firstQuartile"));
        assertEquals(View.VISIBLE, view.getCountdown().getVisibility());
        assertTrue(view.getCountdown().getText().toString().startsWith("Ad: 0:0"));
        assertEquals(View.VISIBLE, view.getBtnMore().getVisibility());
        assertEquals(View.VISIBLE, view.getSkipText().getVisibility());
        assertEquals(View.GONE, view.getBtnSkip().getVisibility());
        assertEquals(View.GONE, view.getShutter().getVisibility());

        // "mute" is among the first three events, so the ad starts muted; this tap makes it
        // audible and sends "unmute".
        view.getBtnMute().performClick();
        assertEquals(AudioModeController.AudioState.AUDIBLE, audio.get());
        // a tap on "more" opens the click-through in the device's browser
        final Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/landing?ad=ad1")));
        // Registers a browser activity for the landing-page intent, so Robolectric can resolve it
        // and record the started activity.
        final ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browse, browser);
        view.getBtnMore().performClick();
        assertEquals(browse.getData(), shadowOf(activity).getNextStartedActivity().getData());
        // Waits for the 5 s offset to show the skip button; the tap then ends the ad.
        playUntil(x -> view.getBtnSkip().getVisibility() == View.VISIBLE);
        view.getBtnSkip().performClick();

        assertEquals(Collections.singletonList("placement"), completed);
        assertEquals(FeedAdMediaPlayer.PlayerState.COMPLETED, player.getStateObservable().get());
        // The events come in order: loaded, creativeView and the first mute, then the rest in
        // whatever order playback produced them, with skip last.
        final List<String> events = sentEvents();
        assertEquals(List.of("loaded", "creativeView", "mute"), events.subList(0, 3));
        assertTrue(events.toString(), events.containsAll(List.of("start", "impression", "firstQuartile", "unmute", "click", "skip")));
        assertEquals("skip", events.get(events.size() - 1));
        // the wrapper's start tracker and the inline ad's
        final AdRequestContext start = sent.get(events.indexOf("start"));
        assertEquals(List.of(server.url("/px/start?ad=wrapper1" + FeedAdServer.MACROS), server.url("/px/start?ad=ad1" + FeedAdServer.MACROS)), start.getTags());
    }

    @Test
    public void retriesAMediaFileThatTakesTooLongToPrepare() throws Exception {
        final LoadedAd ad = load("/vast/inline?media=video/mp4:640x360@500");
        // The counter is an array so the lambda can change it. The first preparation takes 60,000
        // ms and every later one takes 100 ms.
        final int[] tries = {0};
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, tries[0]++ == 0 ? 60_000 : 100));
        player.load(() -> "placement", ad, "req", () -> { });
        playUntil(x -> sentEvents().contains("loaded"));
        // Two preparations were made: the slow one that was given up and the retry that went on to
        // play.
        assertEquals(2, tries[0]);
        assertEquals(FeedAdMediaPlayer.PlayerState.PLAYING, player.getStateObservable().get());
    }

    @Test
    public void aNewLoadCancelsTheTimerOfTheLoadBeforeAndALateTickEndsIt() throws Exception {
        final LoadedAd ad = load("/vast/inline?media=video/mp4:640x360@500");
        final int[] tries = {0};
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, tries[0]++ == 0 ? 60_000 : 100));
        player.load(() -> "placement", ad, "req", () -> { });
        // The second load starts at once and gets the 100 ms preparation, while the first keeps
        // the 60,000 ms one.
        player.load(() -> "placement", ad, "req", () -> { });
        playUntil(x -> sentEvents().contains("loaded"));
        Thread.sleep(5_500);   // past the first load's timeout
        shadowOf(getMainLooper()).idle();
        // Still two, so the first load's timer started no third preparation after the second load
        // took over.
        assertEquals(2, tries[0]);

        // a tick already under way when the timer is cancelled runs the final task
        final List<String> ran = new ArrayList<>();
        // Each of the timer's two tasks records its own name, so the list shows which one ran.
        final CountdownTimer countdown = new CountdownTimer(60_000, 1, () -> ran.add("retry"), () -> ran.add("final"),
                new Handler(getMainLooper()));
        countdown.cancel();
        // A tick after cancel runs only the final task, once the handler's queue has been idled.
        countdown.onTick();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("final"), ran);
    }

    @Test
    public void showsWebAndImageAdsForTheirDuration() throws Exception {
        // Asks for HTML media shown for 1 s.
        final LoadedAd webAd = load("/vast/inline?duration=1&media=text/html:320x180");
        player.load(() -> "placement", webAd, "req", () -> { });
        playUntil(x -> sentEvents().contains("loaded"));
        // The renderer the controller picked for the HTML media.
        final WebAdPresenter web = (WebAdPresenter) player.renderer;
        // a second page (a redirect, in-page navigation) does not set the ad up again
        final ProgressTimer timer = web.player;
        // A further page-finished report must leave the existing progress timer in place.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, "about:blank");
        assertSame(timer, web.player);
        playUntil(x -> !completed.isEmpty());
        // The loaded page refers to the media file by its server path.
        assertTrue(shadowOf(web.webView).getLastLoadDataWithBaseURL().data.contains("/media/ad1-0.html"));
        assertEquals(View.VISIBLE, view.getTextureView().getVisibility());

        // Cleared so the next wait ends on the image ad's completion. sent is kept, so the final
        // event check covers both ads.
        completed.clear();
        final LoadedAd imageAd = load("/vast/inline?duration=1&media=image/png:320x180");
        player.load(() -> "placement", imageAd, "req", () -> { });
        playUntil(x -> !completed.isEmpty());
        assertTrue(view.getImageView().getDrawable() instanceof BitmapDrawable);
        assertTrue(sentEvents().toString(), sentEvents().containsAll(List.of("loaded", "creativeView", "start", "complete")));
    }

    @Test
    public void controlsFollowTheConfigAndTheProgress() {
        // Size is used here as played position and duration: 1,200 ms played of 10,000.
        final ObservableValue<SizeHolder.Size> progress = new ObservableValue<>(new SizeHolder.Size(1200, 10_000));
        final ObservableValue<FeedAdMediaPlayer.PlayerState> playing = new ObservableValue<>(FeedAdMediaPlayer.PlayerState.PLAYING);
        state.setValue(new PlaybackState(LoadState.PLAYING, false));
        shutter.setValue(false);
        // Built straight over hand-set observables, with no controller, server or media.
        view = new VideoAdView(activity, (v, area) -> { }, audio, progress, playing, state, shutter, "placement", surface -> { });
        activity.setContentView(view);
        // countdown, clickout button without its text, muteable, full screen, skippable after 5 s
        view.setDisplayConfiguration(new DisplayConfiguration(true, false, true, true, "More", "[s] s", "Skip in [s]", 5000, true,
                PrimaryClickAction.PrimaryClickActionToggleAudibility));
        // 10,000 minus 1,200 leaves 8,800 ms, which the countdown shows as 08. The 5,000 ms skip
        // point is 3,800 ms away, shown as 04.
        assertEquals("08 s", view.getCountdown().getText().toString());
        assertEquals(View.GONE, view.getBtnMore().getVisibility());
        assertEquals(View.VISIBLE, view.getBtnMute().getVisibility());
        assertEquals("Skip in 04", view.getSkipText().getText().toString());
        assertEquals(View.GONE, view.getBtnSkip().getVisibility());
        // With ToggleAudibility as the primary action, a tap on the ad surface unmutes it.
        view.getPrimaryClickSurface().performClick();
        assertEquals(AudioModeController.AudioState.AUDIBLE, audio.get());

        // Reaching the 5,000 ms offset shows the skip button, and the shutter stays hidden while
        // shutter is false.
        progress.setValue(new SizeHolder.Size(5000, 10_000));
        assertEquals(View.VISIBLE, view.getBtnSkip().getVisibility());
        assertEquals(View.GONE, view.getShutter().getVisibility());

        // While waiting, the view hides skip and mute and shows the shutter, even though the
        // shutter value is still false.
        state.setValue(new PlaybackState(LoadState.WAITING, false));
        assertEquals(View.GONE, view.getSkipContainer().getVisibility());
        assertEquals(View.GONE, view.getBtnMute().getVisibility());
        assertEquals(View.VISIBLE, view.getShutter().getVisibility());
    }
}
