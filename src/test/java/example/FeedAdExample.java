/*
 * Plays a host app's part against the FeedAd SDK in Robolectric, using a local FeedAdServer, and
 * prints each outcome tagged F1 to F16 rather than asserting. run configures the server's
 * publishers, placements, tag configs, media and VAST paths and points ApiUrlBuilder at it. It
 * stores TCF consent and registers one global listener that appends to heard. It then goes through
 * init, user config, custom parameters, requests, a custom event, FeedAdViews, an interstitial and
 * a standalone ad. At the end it prints what the server and the OM publisher recorded. Time moves
 * only when the main looper is idled by idleUntil, playUntil or inline loops. marks and report
 * bracket one ad so that only its own listener events, pixels and OM records are printed.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.TextureView;
import android.view.ViewGroup;

import com.iab.omid.library.feedad.publisher.AdSessionStatePublisher;
import com.zalnenor.android.CustomEvent;
import com.zalnenor.android.FeedAd;
import com.zalnenor.android.FeedAdConfig;
import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.FeedAdListener;
import com.zalnenor.android.FeedAdView;
import com.zalnenor.android.InterstitialAd;
import com.zalnenor.android.InterstitialAdPlaybackListener;
import com.zalnenor.android.InterstitialAdRequestListener;
import com.zalnenor.android.StandaloneAd;
import com.zalnenor.android.StandaloneAdPlaybackListener;
import com.zalnenor.android.StandaloneAdRequestListener;
import com.zalnenor.android.R;
import com.zalnenor.android.core.AdManager;
import com.zalnenor.android.core.FeedAdInitProvider;
import com.zalnenor.android.core.InterstitialAdActivity;
import com.zalnenor.android.min.AdMediaSettings;
import com.zalnenor.android.min.ApiUrlBuilder;
import com.zalnenor.android.min.DefaultVolume;
import com.zalnenor.android.min.FeedAdMediaPlayer;
import com.zalnenor.android.min.PlacementView;
import com.zalnenor.android.min.VideoPlaybackTest;
import com.zalnenor.proto.AudioMode;
import com.zalnenor.proto.BackgroundMode;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;
import com.zalnenor.proto.Tags$GetNativeTagRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.FeedAdServer;

/**
 * Does the host app's part for FeedAd and prints what came back.
 * mvn test -Dtest=FeedAdExample -Dsurefire.failIfNoSpecifiedTests=false, with inputs
 * -Dfeedad.token (publisher:secret; the stand-in knows demo-publisher:demo-secret),
 * -Dfeedad.badToken (tried first), -Dfeedad.placements (placements the stand-in fills),
 * -Dfeedad.request (placements to request, in order), -Dfeedad.userId, -Dfeedad.userAge,
 * -Dfeedad.userGender (Male, Female, Unknown), -Dfeedad.gdprApplies (0 or 1), -Dfeedad.tcString,
 * -Dfeedad.vendorConsent (1 or 0), -Dfeedad.customParameters (key=value,...),
 * -Dfeedad.customEvent (label[:revenue:currency]), -Dfeedad.appVersion (the host app's version code),
 * -Dfeedad.interstitial, -Dfeedad.standalone (placements for F6 and F7), -Dfeedad.sessionLifetime (ms the
 * stand-in's sessions last),
 * -Dfeedad.show (placement:media+media...,... shown in a FeedAdView; a media file is mime[:WxH][@kbit/s], e.g.
 * news-feed:video/mp4:640x360@500+video/webm:1280x720@1500,sports:text/html or :image/png; the player picks one).
 * -Dfeedad.verifications (vendors of the OM verifications in the shown ads' VAST, e.g. acme,ias; empty: none).
 * The stand-in's tag config per placement: -Dfeedad.audioMode and -Dfeedad.backgroundMode (placement:mode,..., e.g.
 * news-feed:AudioModeAudible, sports:BackgroundModeContinue), -Dfeedad.more (placements whose tags show the "more"
 * button), -Dfeedad.sampled (placements whose tags ask for sampled, verbose reporting).
 * -Dfeedad.skipOffset (the skip offset in the interstitial and standalone ads' VAST, e.g. 00:00:02; empty: not skippable),
 * -Dfeedad.backAt (ms into the interstitial when back is pressed; empty: never), -Dfeedad.hidden (ms into the standalone
 * ad when its view is hidden and when shown again, e.g. 1000-3000), -Dfeedad.skipAt (ms into it when skip is tapped).
 */
@RunWith(RobolectricTestRunner.class)
// web views finish loading what they are given, as a device's do
@Config(shadows = VideoPlaybackTest.LoadingWebView.class)
public class FeedAdExample {

    /**
     * Reads -Dfeedad.NAME, falling back to the given default.
     */
    static String in(String name, String fallback) {
        return System.getProperty("feedad." + name, fallback);
    }

    /** The value that an input of placement:value,... gives the placement, or the fallback. */
    static String setting(String name, String placementId, String fallback) {
        // Matching on the prefix "id:" keeps "news" from matching "news-feed:...". The first
        // matching pair wins, and the value keeps any later colons. For example, with
        // "news-feed:AudioModeAudible,sports:X", asking for sports returns "X". An empty input
        // gives the fallback.
        for (String pair : in(name, "").split(",")) {
            if (pair.startsWith(placementId + ":")) {
                return pair.substring(placementId.length() + 1);
            }
        }
        return fallback;
    }

    /**
     * A CopyOnWriteArrayList lets the test thread take sizes and sublists without
     * ConcurrentModificationException while listener callbacks append.
     */
    final List<String> heard = new CopyOnWriteArrayList<>();

    void idleUntil(int count) throws InterruptedException {
        // Runs at most 150 rounds of 100 ms looper time plus a 40 ms sleep: up to 15 s of looper
        // time, or about 6 s of real time. It returns as soon as heard holds count entries and
        // says nothing on timeout.
        for (int i = 0; i < 150 && heard.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
    }

    @Test
    public void run() throws Exception {
        FeedAdServer server = new FeedAdServer();
        server.publishers.put("demo-publisher", "demo-secret");
        server.placements.addAll(Arrays.asList(in("placements", "news-feed,sports").split(",")));
        // The default is 3600000 ms, which is one hour.
        server.sessionLifetimeMillis = Long.parseLong(in("sessionLifetime", "3600000"));
        for (String placementId : in("placements", "news-feed,sports").split(",")) {
            // Each placement defaults to muted audio and pausing in the background. The "more"
            // button shows only for placements listed in -Dfeedad.more. An unknown mode name makes
            // valueOf throw.
            server.tagConfigs.put(placementId, FeedAdServer.tagConfig()
                    .setAudioMode(AudioMode.valueOf(setting("audioMode", placementId, "AudioModeMuted")))
                    .setBackgroundMode(BackgroundMode.valueOf(setting("backgroundMode", placementId, "BackgroundModePause")))
                    .setClickoutVisible(Arrays.asList(in("more", "").split(",")).contains(placementId)).build());
        }
        server.sampledPlacements.addAll(Arrays.asList(in("sampled", "").split(",")));
        // Set before any init, so every API call the SDK makes goes to the local server.
        ApiUrlBuilder.apiBase = server.url("");
        Context context = RuntimeEnvironment.getApplication();
        // as a device has the codec: the stand-in's media for each placement, 10 s long
        for (String placementId : in("placements", "news-feed,sports").split(",")) {
            // Each placement's first media file is registered with a 10000 ms duration and a 100
            // ms preparation delay, so ShadowMediaPlayer can play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(server.url("/media/" + placementId + "-0.mp4")),
                    Collections.emptyMap()), new ShadowMediaPlayer.MediaInfo(10_000, 100));
        }

        // a consent tool stores TCF consent in the default preferences
        char[] vendors = new char[781];
        // Every vendor position is '0' except the last one, index 780, which takes the first
        // character of -Dfeedad.vendorConsent. The same string is stored as the legitimate
        // interests.
        Arrays.fill(vendors, '0');
        vendors[780] = in("vendorConsent", "1").charAt(0);
        // gdprApplies is stored as an int. commit() writes synchronously, before init reads the
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("IABTCF_gdprApplies", Integer.parseInt(in("gdprApplies", "1")))
                .putString("IABTCF_TCString", in("tcString", "CPdemoTCString"))
                .putString("IABTCF_VendorConsents", new String(vendors))
                .putString("IABTCF_VendorLegitimateInterests", new String(vendors)).commit();

        // This one global listener turns every placement callback into a string in heard; later
        // waits count these entries.
        FeedAd.addListener(new FeedAdListener() {
            @Override
            public void onAdLoaded(String placementId) {
                heard.add("onAdLoaded(" + placementId + ")");
            }

            @Override
            public void onOpened(String placementId) {
                heard.add("onOpened(" + placementId + ")");
            }

            @Override
            public void onPlacementComplete(String placementId) {
                heard.add("onPlacementComplete(" + placementId + ")");
            }

            @Override
            public void onError(String placementId, FeedAdError error) {
                heard.add("onError(" + placementId + ", " + error + ")");
            }
        });

        // F1: Android runs the provider first, then the host calls init
        // the host app's version, which install tracking reports once per version
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode =
                Integer.parseInt(in("appVersion", "3"));
        // Called before FeedAdInitProvider has run, to print whether AdManager counts itself
        // initialised at that point.
        FeedAd.init(context, in("token", "demo-publisher:demo-secret"), true, true);
        System.out.println("F1 init before the provider ran: initialized = " + AdManager.getInstance().isInitialized);
        // Creates the provider under its authority, as Android would at app start, before the
        // inits that follow.
        Robolectric.setupContentProvider(FeedAdInitProvider.class, "com.zalnenor.android.feedadinitprovider");
        FeedAd.init(context, in("badToken", "not-a-token"), true, true);
        // Waits for the first listener entry, which is the result of the bad-token init.
        idleUntil(1);
        System.out.println("F1 init with bad token -> " + heard);
        // Cleared so that later size-based waits and the F8 print start from this point.
        heard.clear();
        FeedAd.init(context, in("token", "demo-publisher:demo-secret"), true, true);
        // service is checked for null before running is read.
        System.out.println("F1 init with token " + in("token", "demo-publisher:demo-secret") + ": initialized = "
                + AdManager.getInstance().isInitialized + ", service running = "
                + (AdManager.getInstance().service != null && AdManager.getInstance().service.running));

        // F2: user data
        FeedAd.setConfig(FeedAdConfig.newBuilder().setUserId(in("userId", "user-42"))
                .setUserAge(Integer.parseInt(in("userAge", "29")))
                .setUserGender(FeedAdConfig.UserGender.valueOf(in("userGender", "Female"))).build());

        // F12: custom parameters
        String[] pairs = in("customParameters", "section=sports,team=red").split(",");
        java.util.Map<String, String> parameters = new java.util.HashMap<>();
        for (String pair : pairs) {
            String[] kv = pair.split("=", 2);
            // Splits with a limit of 2, so a value may itself contain '='; a pair without '=' gets
            // an empty value. For example, "section=sports,team=red" gives {section=sports,
            // team=red}.
            parameters.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        FeedAd.customParameters().setGlobal(Collections.singletonMap("app", "example"));
        // The global map applies everywhere; the per-placement map goes only to the first
        // placement in -Dfeedad.request, which defaults to news-feed.
        FeedAd.customParameters().setForPlacement(in("request", "news-feed,unknown-placement").split(",")[0], parameters);

        // F13
        System.out.println("F13 isSupported = " + FeedAd.isSupported());
        for (String id : new String[] {"news-feed", "Bad Id", "a--b"}) {
            System.out.println("F13 validatePlacementId(" + id + ") = " + FeedAd.validatePlacementId(id));
        }

        // F5 (request half), F8: each placement in turn
        for (String placementId : in("request", "news-feed,unknown-placement").split(",")) {
            // Counting first makes idleUntil wait for exactly one new entry for this placement. By
            // default, unknown-placement is not among the server's placements.
            int before = heard.size();
            FeedAd.requestAd(placementId);
            System.out.println("F13 after requestAd(" + placementId + "): isRequesting = " + FeedAd.isRequesting(placementId)
                    + ", canRequestAd = " + FeedAd.canRequestAd(placementId));
            idleUntil(before + 1);
            System.out.println("F13 when done: isRequesting = " + FeedAd.isRequesting(placementId)
                    + ", canRequestAd = " + FeedAd.canRequestAd(placementId) + ", isActive = " + FeedAd.isActive(placementId));
        }

        // F10: a custom event
        String[] custom = in("customEvent", "purchase:199:EUR").split(":");
        // Three or more parts call the label, revenue and currency constructor; Long.parseLong
        // requires an integer revenue. Fewer parts call the label-only constructor, so an input of
        // the form "label:revenue" drops the revenue.
        FeedAd.sendCustomEvent(custom.length > 2 ? new CustomEvent(custom[0], Long.parseLong(custom[1]), custom[2]) : new CustomEvent(custom[0]));
        // There is no callback to wait on here, so this runs 6 s of looper time, about 2.4 s of
        // real time, for the event to go out.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
        // F5 (display half), F15, F14: a FeedAdView in the host's layout plays each placement's ad (the media file that
        // the player picks of those offered: video, or a web or image ad), the user taps mute where the button shows,
        // scrolls the ad out of sight and back and taps it (more, where shown); FeedAd.stop ends the last one while it plays
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the device has a browser for web pages
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        // Registers an activity with a VIEW filter for browsable http and https links, so a
        // clickout resolves to it and shows up in getNextStartedActivity.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        String shows = in("show", "news-feed:video/mp4:640x360@500+video/webm:1280x720@1500+image/png:640x360,sports:text/html");
        for (String show : shows.split(",")) {
            String placementId = show.split(":")[0];
            // For example, "news-feed:video/mp4:640x360@500+image/png:640x360" gives the placement
            // news-feed and the offers [video/mp4:640x360@500, image/png:640x360]. Splitting with
            // a limit of 2 keeps the colons inside each offer.
            String[] offered = show.split(":", 2)[1].split("\\+");
            // The VAST duration is 10 when the entry mentions video and 3 otherwise. The vendor
            // parameter is added only when -Dfeedad.verifications is not empty.
            server.vastPaths.put(placementId, "/vast/wrapper?depth=1&duration=" + (show.contains("video") ? 10 : 3)
                    + "&id=" + placementId + "&media=" + String.join(",", offered)
                    + (in("verifications", "acme").isEmpty() ? "" : "&vendor=" + in("verifications", "acme")));
            // as a device has the codecs: each offered media file of the stand-in, 10 s long
            for (int i = 0; i < offered.length; i++) {
                // The file extension is the mime subtype: "video/webm:1280x720@1500" is cut at ':'
                // or '@' to "video/webm", then to "webm". Index i matches the offer's position, so
                // the second offer is served as /media/news-feed-1.webm.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(server.url("/media/" + placementId + "-" + i + "."
                        + offered[i].split("[:@]")[0].replaceAll(".*/", ""))), Collections.emptyMap()), new ShadowMediaPlayer.MediaInfo(10_000, 100));
            }
            // The placement id comes from an attribute set, as it would from an XML layout.
            FeedAdView view = new FeedAdView(activity, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.feedadPlacementId, placementId).build());
            // Each pass replaces the previous content view with this one at 640x360.
            activity.setContentView(view, new ViewGroup.LayoutParams(640, 360));
            int before = heard.size();
            FeedAd.requestAd(placementId);
            idleUntil(before + 1);
            // the shared texture of the main feed view (a device's TextureView makes it when drawn)
            view.getTextureView().getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
            // The player belongs to the shared service, so it is the same object for every
            // FeedAdView.
            FeedAdMediaPlayer player = AdManager.getInstance().service.player;
            // Waits at most 100 rounds until the player has chosen media and sizeHolder's width,
            // which this class reads as the playback position in ms, reaches 1500.
            for (int i = 0; i < 100 && (player.mediaSettings == null || player.sizeHolder.get().width < 1500); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(40);
            }
            // If no media was chosen, the last listener entry is printed and the remaining steps
            // for this placement are skipped.
            if (player.mediaSettings == null) {
                System.out.println("F5 " + placementId + ": nothing to play; the listener heard " + heard.get(heard.size() - 1));
                continue;
            }
            AdMediaSettings played = player.mediaSettings;
            System.out.println("F5 " + placementId + " offers " + String.join(", ", offered) + "; playing " + played.getMimeType() + " "
                    + played.getWidth() + "x" + played.getHeight() + "@" + played.getBitrate() + " " + played.getUri() + ": state "
                    + player.getStateObservable().get() + ", audio " + DefaultVolume.getInstance().get() + ", countdown '"
                    + view.getCountdown().getText() + "', mute button " + (view.getBtnMute().getVisibility() == View.VISIBLE)
                    + ", more button " + (view.getBtnMore().getVisibility() == View.VISIBLE) + ", shutter "
                    + (view.getShutter().getVisibility() == View.VISIBLE) + ", visible " + view.getVisibleAreaPercentage() + " %");
            // Mute is tapped only where the button shows, and the shared DefaultVolume is printed
            // after the tap.
            if (view.getBtnMute().getVisibility() == View.VISIBLE) {
                view.getBtnMute().performClick();
                System.out.println("F5 mute button tapped: audio " + DefaultVolume.getInstance().get());
            }
            // the user scrolls the ad out of sight and back; the tag's background mode says what the player does
            view.setVisibility(View.INVISIBLE);
            // The view stays invisible for 500 ms of looper time, long enough for the background
            // mode to act.
            for (int i = 0; i < 5; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println("F5 out of sight (" + setting("backgroundMode", placementId, "BackgroundModePause") + "): state "
                    + player.getStateObservable().get());
            view.setVisibility(View.VISIBLE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The "more" button is tapped if it shows, otherwise the primary click surface.
            // getNextStartedActivity returns the launched intent, or null if nothing was opened.
            boolean more = view.getBtnMore().getVisibility() == View.VISIBLE;
            (more ? view.getBtnMore() : view.getPrimaryClickSurface()).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            System.out.println("F5 back in sight: state " + player.getStateObservable().get() + "; tapped " + (more ? "more" : "the ad")
                    + ": opened " + (opened == null ? "nothing" : opened.getData()));
            // A greedy match up to the last comma leaves the last show entry; for the default,
            // that is "sports:text/html". Only that entry is stopped while it plays. Every other
            // entry waits for one more listener entry before the next view replaces it.
            if (show.equals(shows.replaceAll(".*,", ""))) {
                FeedAd.stop();
                System.out.println("F14 FeedAd.stop() while playing: state " + player.getStateObservable().get());
            } else {
                idleUntil(heard.size() + 1);
            }
        }
        // A null player means a fixed 3000 ms, which is 30 rounds of looper time, for late pixels
        // to arrive.
        playUntil(null, 3000);
        // Session query parameters are stripped, up to the next ',' or ']', so the list stays
        // readable.
        System.out.println("F5/F15 trackers the stand-in got: " + server.seen("/px/").toString().replaceAll("&session=[^,\\]]*", ""));
        // F6: an interstitial, shown in InterstitialAdActivity as the ad starts it, back pressed mid-play (Android then ends
        // the activity); F7: a standalone ad's view in the host's layout, hidden and shown again, then skip tapped and the
        // view taken out; both ads' VAST has the skip offset
        String interstitialId = in("interstitial", "news-feed");
        // By default both ids are news-feed, so the two puts write the same path. The skipoffset
        // parameter is left out when -Dfeedad.skipOffset is empty.
        String standaloneId = in("standalone", "news-feed");
        for (String placementId : new String[] {interstitialId, standaloneId}) {
            server.vastPaths.put(placementId, "/vast/wrapper?depth=1&duration=10&id=" + placementId + "&media=video/mp4:640x360@500"
                    + (in("verifications", "acme").isEmpty() ? "" : "&vendor=" + in("verifications", "acme"))
                    + (in("skipOffset", "00:00:02").isEmpty() ? "" : "&skipoffset=" + in("skipOffset", "00:00:02")));
        }
        // The ad object comes back at once; the load result arrives only through the listener.
        InterstitialAd interstitial = FeedAd.requestInterstitialAd(context, interstitialId, new InterstitialAdRequestListener() {
            public void onAdLoaded(InterstitialAd ad) {
                heard.add("interstitial onAdLoaded(" + ad.placementId + ")");
            }

            public void onError(InterstitialAd ad, FeedAdError error) {
                heard.add("interstitial onError(" + ad.placementId + ", " + error + ")");
            }
        });
        idleUntil(heard.size() + 1);
        // The rest runs only once the ad has a viewFactory.
        if (interstitial.viewFactory != null) {
            // Taken before show, so report prints only this ad's events.
            int[] marks = marks(server);
            interstitial.show(context, new InterstitialAdPlaybackListener() {
                public void onOpened() {
                    heard.add("interstitial onOpened");
                }

                public void onPlacementComplete() {
                    heard.add("interstitial onPlacementComplete");
                }

                public void onSkipped() {
                    heard.add("interstitial onSkipped");
                }

                public void onCanceled() {
                    heard.add("interstitial onCanceled");
                }

                public void onError(FeedAdError error) {
                    heard.add("interstitial onError(" + error + ")");
                }
            });
            // show() started an intent; that intent is taken from the application's shadow and
            // used to build InterstitialAdActivity, as Android would launch it. setup() runs
            // create, start and resume.
            ActivityController<InterstitialAdActivity> controller = Robolectric.buildActivity(InterstitialAdActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            InterstitialAdActivity shown = controller.get();
            // Gives the first TextureView in the window a surface, as drawing would on a device.
            // textureOf returns null if there is none, which would throw here.
            textureOf(shown.getWindow().getDecorView()).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
            if (!in("backAt", "2400").isEmpty()) {
                // The default of 2400 ms is past the default skip offset of 00:00:02.
                playUntil(interstitial.viewFactory.player, Integer.parseInt(in("backAt", "2400")));
                shown.onBackPressed();
                System.out.println("F6 back pressed at " + interstitial.viewFactory.player.sizeHolder.get().width
                        + " ms: activity finishing " + shown.isFinishing());
            }
            // If back was not pressed, or did not finish the activity, wait for one more listener
            // entry before tearing the activity down.
            if (!shown.isFinishing()) {
                idleUntil(heard.size() + 1);
            }
            // Pause, stop and destroy, the order in which Android ends an activity.
            controller.pause().stop().destroy();
            System.out.println("F6 interstitial dismissed: player " + interstitial.viewFactory.player.getStateObservable().get());
            report("F6 interstitial", server, marks);
        }
        StandaloneAd standalone = FeedAd.requestStandaloneAd(context, standaloneId, new StandaloneAdRequestListener() {
            public void onAdLoaded(StandaloneAd ad) {
                heard.add("standalone onAdLoaded(" + ad.placementId + ")");
            }

            public void onError(StandaloneAd ad, FeedAdError error) {
                heard.add("standalone onError(" + ad.placementId + ", " + error + ")");
            }
        });
        idleUntil(heard.size() + 1);
        // As with the interstitial, this proceeds only once the ad has a viewFactory, and marks
        // are taken before the view exists.
        if (standalone.viewFactory != null) {
            int[] marks = marks(server);
            View standaloneView = standalone.createView(activity, new StandaloneAdPlaybackListener() {
                public void onOpened() {
                    heard.add("standalone onOpened");
                }

                public void onPlacementComplete() {
                    heard.add("standalone onPlacementComplete");
                }

                public void onSkipped() {
                    heard.add("standalone onSkipped");
                }

                public void onError(FeedAdError error) {
                    heard.add("standalone onError(" + error + ")");
                }
            });
            // Attaching the view to the layout makes it visible, which the surface and playback
            // steps below rely on.
            activity.setContentView(standaloneView, new ViewGroup.LayoutParams(640, 360));
            textureOf(standaloneView).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
            FeedAdMediaPlayer player = standalone.viewFactory.player;
            String[] hidden = in("hidden", "1000-3000").split("-");
            // With "1000-3000", playback runs to 1000 ms, the view is hidden for 2000 ms of looper
            // time whatever the player does, and is then shown again. Any value without exactly
            // one '-' skips this step.
            if (hidden.length == 2) {
                playUntil(player, Integer.parseInt(hidden[0]));
                standaloneView.setVisibility(View.GONE);
                System.out.println("F7 view hidden at " + player.sizeHolder.get().width + " ms: player " + player.getStateObservable().get());
                playUntil(null, Integer.parseInt(hidden[1]) - Integer.parseInt(hidden[0]));
                standaloneView.setVisibility(View.VISIBLE);
                System.out.println("F7 view shown again: player " + player.getStateObservable().get() + " at " + player.sizeHolder.get().width + " ms");
            }
            // The view that createView returned is used as a PlacementView to reach the skip
            // controls.
            PlacementView adView = (PlacementView) standaloneView;
            if (!in("skipAt", "4000").isEmpty()) {
                playUntil(player, Integer.parseInt(in("skipAt", "4000")));
                // isShown is false unless the button and all its parents are visible. When the
                // button is not shown, the skip text is printed if it is visible.
                boolean skippable = adView.getBtnSkip().isShown();
                System.out.println("F7 at " + player.sizeHolder.get().width + " ms: " + (skippable ? "skip tapped"
                        : "no skip button" + (adView.getSkipText().isShown() ? ", '" + adView.getSkipText().getText() + "'" : "")));
                if (skippable) {
                    adView.getBtnSkip().performClick();
                }
            }
            // Waits for one more listener entry, such as a skip or completion, before the view is
            // removed.
            idleUntil(heard.size() + 1);
            // Replacing the content view detaches the ad view, and the player's state is printed
            // after that.
            activity.setContentView(new View(activity));
            System.out.println("F7 view taken out of the layout: player " + player.getStateObservable().get());
            report("F7 standalone", server, marks);
        }
        FeedAd.stop();

        System.out.println("F8 the listener heard: " + heard);
        for (Sessions$CreateNativeSessionRequest session : server.sessionRequests) {
            System.out.println("F2/F4 session request: user id " + session.getAssetUrl() + ", age " + session.getDuration()
                    + ", gender " + session.getUserGender() + ", app " + session.getBundleId() + ", sdk " + session.getSdkVersion()
                    + ", parent '" + session.getParentId() + "', consent " + session.getConsentString());
        }
        for (Tags$GetNativeTagRequest tag : server.tagRequests) {
            System.out.println("F3/F12 tag request: placement " + tag.getRequestId() + ", custom parameters " + tag.getHeadersMap()
                    + ", consent " + tag.getConsentValue() + " granted " + tag.getConsentGranted()
                    + ", tracking label " + tag.getTrackingLabel() + " enabled " + tag.getTrackingEnabled());
        }
        for (Models$NativeEvent event : server.events) {
            // trim drops the separating space when the type or the name is empty. The label and
            // consent parts are added only when non-empty.
            System.out.println("F9/F10/F11 event: " + (event.getType() + " " + event.getEventName()).trim()
                    + " placement " + event.getPlacementId() + " session " + event.getSessionId()
                    + (event.getLabel().isEmpty() ? "" : " label " + event.getLabel() + " revenue " + event.getRevenue() + " " + event.getCurrency())
                    + (event.getTrackingLabel().isEmpty() ? "" : " consent " + event.getTrackingLabel()));
        }
        // seen holds every request the server recorded; the seen("/px/...") calls elsewhere return
        // only those whose path starts with the given prefix.
        System.out.println("F9 VAST, media and pixels the stand-in served: " + server.seen.toString().replaceAll("&session=[^,\\]]*", ""));
        for (String pixel : server.seen("/px/impression")) {
            System.out.println("F9 impression pixel, the SDK's macros filled: " + pixel);
        }
        System.out.println("refused by the stand-in: " + server.refused);
        // F16: viewability events, and what each ad's Open Measurement session was told (view trees cut short)
        for (Models$NativeEvent event : server.events) {
            // Only the two viewability event names are printed here.
            if (Arrays.asList("viewable", "notViewable").contains(event.getEventName())) {
                System.out.println("F16 viewability event: " + event.getEventName());
            }
        }
        for (String told : AdSessionStatePublisher.RECORDED) {
            // Records longer than 200 characters are cut to their first 200, followed by "...".
            System.out.println("F16 OMID " + (told.length() > 200 ? told.substring(0, 200) + "..." : told));
        }
        System.out.println("F16 OM scripts the stand-in served: " + server.omidScriptRequests);
        server.stop();
    }

    /** Plays on (the main looper's time) until the player is at millis, or for millis without a player. */
    void playUntil(FeedAdMediaPlayer player, int millis) throws InterruptedException {
        // With a player, the loop runs at most 150 rounds and stops once the position reaches
        // millis. Without one, it runs millis/100 rounds: 3000 gives 30 rounds, and anything under
        // 100 gives none.
        for (int i = 0; i < (player == null ? millis / 100 : 150) && (player == null || player.sizeHolder.get().width < millis); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
    }

    int[] marks(FeedAdServer server) {
        // Holds three counts: listener entries, pixels the server received, and OM records. report
        // uses them in this order as sublist starts.
        return new int[] {heard.size(), server.seen("/px/").size(), AdSessionStatePublisher.RECORDED.size()};
    }

    /** What the listener heard, the pixels the stand-in got and what the OM sessions were told since the marks. */
    void report(String run, FeedAdServer server, int[] marks) throws InterruptedException {
        // Runs 5 s of looper time first, so late callbacks and pixels are included.
        playUntil(null, 5000);
        List<String> told = new ArrayList<>();
        for (String record : AdSessionStatePublisher.RECORDED.subList(marks[2], AdSessionStatePublisher.RECORDED.size())) {
            // Removes the first space-delimited token with its space. For sessionStart and
            // nativeViewState it also cuts everything after that word; for example, "t
            // sessionStart {...}" becomes "sessionStart".
            told.add(record.replaceAll("^\\S+ |(?<=sessionStart|nativeViewState) .*", ""));
        }
        // Each pixel has "GET /px/" and its session parameter removed; the pixels are then joined
        // with spaces.
        System.out.println(run + ": the listener heard " + heard.subList(marks[0], heard.size()) + "\n  pixels "
                + String.join(" ", server.seen("/px/").subList(marks[1], server.seen("/px/").size())).replaceAll("GET /px/|&session=\\S*", "")
                + "\n  OM " + told);
    }

    static TextureView textureOf(View view) {
        // Searches depth-first in child order and returns the first TextureView found, or null if
        // there is none.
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
}
