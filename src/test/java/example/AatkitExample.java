/*
 * Runs AATKit end to end in Robolectric, playing the roles of both a host app and a host mediation
 * SDK, and prints each outcome tagged A1 to A10 rather than asserting. run registers an
 * accelerometer, fills the network classes' static inventories and starts a local RubiconBidder
 * that RubiconHelper is pointed at. It then calls startAATKit, networkAds, mediationAdapter and
 * debugScreen in that order, and stops the bidder in finally. AATKit has to be initialised first
 * because every later step goes through it. Every input comes from an aatkit.* system property
 * with a default, and the main looper only moves when await or an explicit idle drives it.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.mngads.MNGAdsFactory;
import com.mngads.views.MAdvertiseNativeContainer;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.NonIABConsent;
import com.taltator.addapptr.R;
import com.taltator.addapptr.internal.ConsentImplementation;
import com.taltator.addapptr.internal.ad.Ad;
import com.taltator.addapptr.internal.ad.NativeAd;
import com.taltator.addapptr.internal.ad.fullscreens.RubiconFullscreen;
import com.taltator.addapptr.internal.ad.nativeads.AppLovinMaxNativeAd;
import com.taltator.addapptr.internal.ad.nativeads.BluestackNativeAd;
import com.taltator.addapptr.internal.ad.networkhelpers.RubiconHelper;
import com.taltator.addapptr.internal.config.AdConfig;
import com.taltator.addapptr.internal.googleadapter.AATKitAdmobAdapter;
import com.taltator.addapptr.internal.googleadapter.AddapptrEventBanner;
import com.taltator.addapptr.internal.googleadapter.AddapptrEventInterstitial;
import com.taltator.addapptr.internal.googleadapter.AddapptrEventNativeAd;
import com.taltator.addapptr.internal.googleadapter.AddapptrEventRewarded;
import com.taltator.addapptr.internal.http.AdRequestParams;
import com.taltator.addapptr.internal.module.TargetingInformation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import standin.RubiconBidder;

/**
 * Starts AATKit as a host app and the host mediation SDK do, and prints what came back. Inputs (-Daatkit.NAME=value):
 * consentRequired (true), tcString (the IAB TCF 2 string a consent tool stored; empty for none), purposeConsents (its
 * purposes, "1..." lets the ad id go out), networkConsent (NETWORK=OBTAINED|WITHHELD,...), rules (AATKit's rules, see
 * AATKitConfiguration.initialRules), appLovinUnits, bluestackPlacements, rubiconZones (zone=price,...): what the
 * stand-in networks serve; appLovinAdId, bluestackAdId, rubiconAdId, keywords (key=v1|v2,...): the network ads loaded
 * directly (A6-A8); serverParameter: the AdMob server parameter of all four adapter requests (a placement name, JSON,
 * or empty), or serverParameter.banner / .interstitial / .native / .rewarded for one of them.
 */
@RunWith(RobolectricTestRunner.class)
public class AatkitExample {
    /**
     * Reused as the ad id of both Rubicon rules and as the default rubiconAdId, so the direct load
     * in A8 and the rule-driven ads ask the bidder for the same thing.
     */
    private static final String RUBICON_ID = "https://bidder.example/bidder:acct1:site1:zone1:15";
    /**
     * Each rule is separated by ';' and holds comma-separated fields: a placement name, an
     * AdNetwork name, that network's ad id, and an optional extra field such as coins=5. The
     * string is passed to AATKit unchanged unless -Daatkit.rules replaces it.
     */
    private static final String RULES = "AdmobBanner320x53,APPLOVINMAX,sdkkey:unit-1;AdmobFullscreen,RUBICON," + RUBICON_ID
            + ";AdmobNative,BLUESTACK,app1:spot1;AdmobRewardedVideo,RUBICON,"
            + RUBICON_ID + ",coins=5;adcolony1,ADCOLONY,app7:zone1;adcolony2,ADCOLONY,RewardedVideo:app7:zone2";

    /**
     * setup() takes the activity to resumed. It is the context for every load and the activity
     * handed to AATKit.onActivityResume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * An empty request object that all adapter requests share.
     */
    private final NativeMediationAdRequest request = new NativeMediationAdRequest() {};

    /**
     * Reads -Daatkit.NAME; for example, in("tcString", x) reads the property aatkit.tcString and
     * returns x when that property is unset.
     */
    private static String in(String name, String fallback) {
        return System.getProperty("aatkit." + name, fallback);
    }

    private static List<String> list(String name, String fallback) {
        // An empty value gives an empty list, whereas split would give [""]. For example, "a,b"
        // gives [a, b]. The list from Arrays.asList has a fixed size, so callers only iterate it
        // or addAll it.
        return in(name, fallback).isEmpty() ? new ArrayList<>() : Arrays.asList(in(name, fallback).split(","));
    }

    private static void say(String line) {
        System.out.println(line);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of looper idle plus a 20 ms sleep, about 10 s of real time. It
        // gives up silently, so callers check the outcome themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs anything that was posted by the callback that satisfied the
        // condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        // the device's accelerometer, for the debug screen's shake (A10)
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Registered with a maximum range of 20 so that the shake handling can find an
        // accelerometer. debugScreen later sends events to this same sensor through the same
        // SensorManager.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setMaximumRange(20f);
        shadowOf(sensorManager).addSensor(accelerometer);

        // what the stand-in networks serve
        AppLovinSdk.AD_UNITS.addAll(list("appLovinUnits", "unit-1"));
        // Together with AppLovinSdk.AD_UNITS above, these static collections say what the network
        // classes will serve. Being static, they keep their contents for the rest of the JVM.
        MNGAdsFactory.PLACEMENTS.addAll(list("bluestackPlacements", "/app1/spot1"));
        Map<String, Double> zones = new HashMap<>();
        for (String zone : list("rubiconZones", "zone1=2.5")) {
            // Each entry has the form zone=price; for example, "zone1=2.5" maps zone1 to 2.5. An
            // entry without '=' throws ArrayIndexOutOfBoundsException, and a price that is not a
            // number throws NumberFormatException.
            zones.put(zone.split("=")[0], Double.parseDouble(zone.split("=")[1]));
        }
        RubiconBidder bidder = new RubiconBidder(zones).start();
        // Rubicon requests, both from direct loads and from rules, go to this local bidder from
        // now on.
        RubiconHelper.INSTANCE.setBidderAddress(bidder.getAddress());
        try {
            startAATKit();
            networkAds(bidder);
            // Records how many requests were made before the adapter step, so the A5 line shows
            // only the requests that mediationAdapter caused.
            int before = bidder.getRequests().size();
            mediationAdapter();
            say("A5 the bidder got after the adapter set AATKit up: " + bidder.getRequests().subList(before, bidder.getRequests().size()));
            debugScreen(sensorManager, accelerometer);
        } finally {
            // Stopping in finally shuts the bidder down even when one of the steps throws.
            bidder.stop();
        }
    }

    /** A9: the app's consent and AATKit's set-up, which configures AdColony with its rules' zones. */
    private void startAATKit() {
        String tcString = in("tcString", "CQDemoTcfString.AAAA");
        // The TCF keys are written only for a non-empty tcString, so an empty input simulates a
        // device without a consent tool. commit() is synchronous, so the values are stored before
        // init reads them.
        if (!tcString.isEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_TCString", tcString)
                    .putString("IABTCF_PurposeConsents", in("purposeConsents", "1")).commit();
        }
        Map<AdNetwork, NonIABConsent> networkConsent = new EnumMap<>(AdNetwork.class);
        for (String entry : list("networkConsent", "ADCOLONY=WITHHELD")) {
            // Each entry has the form NETWORK=STATE and is trimmed. valueOf throws
            // IllegalArgumentException for an unknown network or state name. By default, consent
            // for ADCOLONY is withheld.
            networkConsent.put(AdNetwork.valueOf(entry.split("=")[0].trim()), NonIABConsent.valueOf(entry.split("=")[1].trim()));
        }
        AATKitConfiguration configuration = new AATKitConfiguration(activity.getApplication());
        configuration.setConsentRequired(Boolean.parseBoolean(in("consentRequired", "true")));
        configuration.setConsent(new ConsentImplementation(networkConsent));
        configuration.setInitialRules(in("rules", RULES));
        // init must come before onActivityResume, because the activity is handed to an AATKit that
        // has already been set up from configuration.
        AATKit.INSTANCE.init(configuration);
        AATKit.INSTANCE.onActivityResume(activity);
        // When getAppOptions returns null, both privacy values are printed as "-".
        AdColonyAppOptions options = AdColony.getAppOptions();
        say("A9 AdColony.configure: app id " + AdColony.getAppId() + ", zones " + AdColony.getZoneIds()
                + ", GDPR required " + (options == null ? "-" : options.getPrivacyFrameworkRequired(AdColonyAppOptions.GDPR))
                + ", consent string " + (options == null ? "-" : options.getPrivacyConsentString(AdColonyAppOptions.GDPR)));
    }

    /** A6, A7, A8: each network ad as a placement loads it: rule, targeting, listener, load. */
    private void networkAds(RubiconBidder bidder) throws InterruptedException {
        Map<String, List<String>> keywords = new LinkedHashMap<>();
        for (String entry : list("keywords", "sport=ski|golf")) {
            // The value is split on a literal '|', escaped because split takes a regex. For
            // example, "sport=ski|golf" gives sport -> [ski, golf]. LinkedHashMap keeps the input
            // order.
            keywords.put(entry.split("=")[0], Arrays.asList(entry.split("=")[1].split("\\|")));
        }
        // One TargetingInformation object is shared by all three ads below.
        TargetingInformation targeting = new TargetingInformation(keywords, "https://content.example/article");

        AppLovinMaxNativeAd appLovin = new AppLovinMaxNativeAd();
        // load returns the same list its listener keeps appending to, so events printed later
        // include clicks and pause or resume events that came after the load.
        List<String> events = load("A6", appLovin, AdNetwork.APPLOVINMAX, in("appLovinAdId", "sdkkey:unit-1"), targeting);
        // If the ad did not load, only load's own line is printed for A6.
        if (appLovin.isReady()) {
            MaxNativeAdView view = new MaxNativeAdView(activity);
            // Renders the ad into MaxNativeAdView's own text views and button; the three nulls are
            // the other view arguments of attachToLayout.
            appLovin.attachToLayout(view, null, null, null);
            say("A6 AppLovin native data: title " + appLovin.getTitle() + ", rendered into its view: title '"
                    + view.getTitleTextView().getText() + "', text '" + view.getBodyTextView().getText() + "', button '"
                    + view.getCallToActionButton().getText() + "'");
            // The click goes through the rendered button, so a "clicked" entry in events shows
            // that the listener was wired to that view.
            view.getCallToActionButton().performClick();
            say("A6 after a click on the button: " + events);
            appLovin.unload();
        }

        BluestackNativeAd bluestack = new BluestackNativeAd();
        events = load("A7", bluestack, AdNetwork.BLUESTACK, in("bluestackAdId", "app1:spot1"), targeting);
        // lastPreference is a static field on MNGAdsFactory, read after the load so it reflects
        // the request this ad made.
        say("A7 Bluestack got " + MNGAdsFactory.lastPreference);
        if (bluestack.isReady()) {
            say("A7 native data: " + assets(bluestack) + ", branding logo " + bluestack.getBrandingLogo());
            Button cta = new Button(activity);
            // Only the Button is kept, because the click at the next step goes through it.
            bluestack.attachToLayout(new MAdvertiseNativeContainer(activity), new FrameLayout(activity), new ImageView(activity), cta);
            cta.performClick();
            say("A7 after a click on the call to action: " + events);
        }

        RubiconFullscreen rubicon = new RubiconFullscreen();
        events = load("A8", rubicon, AdNetwork.RUBICON, in("rubiconAdId", RUBICON_ID), targeting);
        say("A8 the bidder got: " + bidder.getRequests());
        say("A8 bid price " + rubicon.getPrice());
        // The creative is read from the latest dialog. Idling after dismiss delivers any close
        // callbacks before events is printed.
        if (rubicon.show()) {
            say("A8 on screen: " + shownCreative());
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            say("A8 after the user closed it: " + events);
        }
    }

    private List<String> load(String job, Ad ad, AdNetwork network, String adId, TargetingInformation targeting)
            throws InterruptedException {
        // Each call gets a fresh list, so every ad's events stay separate.
        List<String> events = new ArrayList<>();
        // The same adId goes into the AdConfig and is passed again to load.
        ad.setConfig(new AdConfig(network, adId, null));
        ad.setTargetingInformation(targeting);
        ad.setListener(new Ad.Listener() {
            @Override public void onAdLoaded(Ad ad) { events.add("loaded"); }
            @Override public void onAdFailedToLoad(Ad ad, String reason) { events.add("failed: " + reason); }
            @Override public void onPauseForAd(Ad ad) { events.add("pause for ad"); }
            @Override public void onResumeAfterAd(Ad ad) { events.add("resume after ad"); }
            @Override public void onAdClicked(Ad ad) { events.add("clicked"); }
        });
        ad.load(activity, adId);
        // Returns after the first event, whether a load or a failure. If none comes within about
        // 10 s, the printed list is empty.
        await(() -> !events.isEmpty());
        say(job + " " + ad.getClass().getSimpleName() + " with ad id " + adId + ": " + events);
        return events;
    }

    private static String assets(NativeAd ad) {
        return "title '" + ad.getTitle() + "', text '" + ad.getDescription() + "', call to action '" + ad.getCallToAction()
                + "', advertiser '" + ad.getAdvertiser() + "'";
    }

    private static String shownCreative() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Expects the latest dialog's content view to have a WebView as its first child; any other
        // view there throws ClassCastException.
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The Robolectric shadow records the data last passed to loadDataWithBaseURL, and that
        // data is printed as the creative.
        return "a full-screen WebView with " + shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static String serverParameter(String kind) throws JSONException {
        // The default JSON turns useDebugShake on, which debugScreen relies on. It also carries
        // the fields testId and platform.
        String defaults = new JSONObject().put("testId", 1111).put("useDebugShake", true).put("platform", "android").toString();
        // Lookup order is serverParameter.KIND, then serverParameter, then the default. For
        // example, with -Daatkit.serverParameter=a and -Daatkit.serverParameter.native=b, the
        // native request gets b and the other three get a.
        return in("serverParameter." + kind, in("serverParameter", defaults));
    }

    /** A5, A1-A4: the adapter classes as the host mediation SDK calls them, with the server parameter. */
    private void mediationAdapter() throws Exception {
        List<String> events = new ArrayList<>();
        AddapptrEventBanner banner = new AddapptrEventBanner();
        banner.requestBannerAd(activity, new CustomEventBannerListener() {
            // Keeps the loaded view in the bannerView field, which is read once await returns.
            @Override public void onAdLoaded(View view) { events.add("onAdLoaded(" + view.getClass().getSimpleName() + ")"); bannerView = view; }
            @Override public void onAdFailedToLoad(AdError error) { events.add("onAdFailedToLoad(" + error + ")"); }
            @Override public void onAdClicked() { events.add("onAdClicked"); }
            @Override public void onAdLeftApplication() { events.add("onAdLeftApplication"); }
            @Override public void onAdClosed() { events.add("onAdClosed"); }
        }, serverParameter("banner"), AdSize.BANNER, request, null);
        // Printed right after the banner request, because that request is what set AATKit up from
        // the server parameter.
        say("A5 AATKit set up from the server parameter: app " + AdRequestParams.INSTANCE.getAppID() + ", test id "
                + AdRequestParams.INSTANCE.getTestAppId());
        await(() -> !events.isEmpty());
        // bannerView stays null when the banner did not load. Otherwise the code expects it to be
        // a ViewGroup whose first child is the ad view, with a TextView as that child's first
        // child.
        if (bannerView != null) {
            View adView = ((ViewGroup) bannerView).getChildAt(0);
            say("A1 banner on screen: '" + ((TextView) ((ViewGroup) adView).getChildAt(0)).getText() + "'");
            adView.performClick();
        }
        say("A1 banner listener: " + events);
        // The host's lifecycle calls go through the adapter singleton; events is printed
        // afterwards to show what the listener received.
        AATKitAdmobAdapter.INSTANCE.pause(activity);
        AATKitAdmobAdapter.INSTANCE.resume(activity);
        say("A5 after the host's pause and resume: " + events);

        List<String> interstitialEvents = new ArrayList<>();
        AddapptrEventInterstitial interstitial = new AddapptrEventInterstitial();
        interstitial.requestInterstitialAd(activity, new CustomEventInterstitialListener() {
            @Override public void onAdLoaded() { interstitialEvents.add("onAdLoaded"); }
            @Override public void onAdFailedToLoad(AdError error) { interstitialEvents.add("onAdFailedToLoad(" + error + ")"); }
            @Override public void onAdOpened() { interstitialEvents.add("onAdOpened"); }
            @Override public void onAdLeftApplication() { interstitialEvents.add("onAdLeftApplication"); }
            @Override public void onAdClosed() { interstitialEvents.add("onAdClosed"); }
        }, serverParameter("interstitial"), request, null);
        await(() -> !interstitialEvents.isEmpty());
        // The interstitial is shown only after a load. Idling after dismiss lets onAdClosed reach
        // the list before it is printed.
        if (interstitialEvents.contains("onAdLoaded")) {
            interstitial.showInterstitial();
            say("A2 on screen: " + shownCreative());
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        say("A2 interstitial listener: " + interstitialEvents);

        List<String> nativeEvents = new ArrayList<>();
        // A one-element array, because the anonymous listener cannot assign to a local variable.
        UnifiedNativeAdMapper[] mapper = new UnifiedNativeAdMapper[1];
        new AddapptrEventNativeAd().requestNativeAd(activity, new CustomEventNativeListener() {
            @Override public void onAdLoaded(UnifiedNativeAdMapper m) { mapper[0] = m; nativeEvents.add("onAdLoaded"); }
            @Override public void onAdFailedToLoad(AdError error) { nativeEvents.add("onAdFailedToLoad(" + error + ")"); }
            @Override public void onAdClicked() { nativeEvents.add("onAdClicked"); }
            @Override public void onAdLeftApplication() { nativeEvents.add("onAdLeftApplication"); }
            @Override public void onAdClosed() { nativeEvents.add("onAdClosed"); }
        }, serverParameter("native"), request, null);
        await(() -> !nativeEvents.isEmpty());
        if (mapper[0] != null) {
            say("A3 mapped: headline '" + mapper[0].getHeadline() + "', body '" + mapper[0].getBody() + "', call to action '"
                    + mapper[0].getCallToAction() + "', advertiser '" + mapper[0].getAdvertiser() + "', stars "
                    + mapper[0].getStarRating() + ", icon " + mapper[0].getIcon() + ", images " + mapper[0].getImages());
            Map<String, View> clickable = new HashMap<>();
            Button cta = new Button(activity);
            clickable.put("3008", new FrameLayout(activity));
            clickable.put("3003", new ImageView(activity));
            // The views are registered under these keys; only the Button under "3002" is clicked
            // at the next step.
            clickable.put("3002", cta);
            MAdvertiseNativeContainer container = new MAdvertiseNativeContainer(activity);
            // The third argument is an empty map of views that are not clickable.
            mapper[0].trackViews(container, clickable, new HashMap<>());
            cta.performClick();
            // Pausing and resuming while the views are tracked, then untracking, shows which
            // callbacks these host calls produce for a native ad.
            AATKitAdmobAdapter.INSTANCE.pause(activity);
            AATKitAdmobAdapter.INSTANCE.resume(activity);
            mapper[0].untrackView(container);
        }
        say("A3 native listener: " + nativeEvents);

        List<String> rewardedEvents = new ArrayList<>();
        AddapptrEventRewarded rewarded = new AddapptrEventRewarded();
        say("A4 adapter version " + rewarded.getVersionInfo() + ", AATKit version " + rewarded.getSDKVersionInfo());
        // onSuccess returns this callback, and the adapter reports opening, video, reward and
        // close events to it.
        MediationRewardedAdCallback showCallback = new MediationRewardedAdCallback() {
            @Override public void onAdOpened() { rewardedEvents.add("onAdOpened"); }
            @Override public void onAdClosed() { rewardedEvents.add("onAdClosed"); }
            @Override public void onAdFailedToShow(AdError error) { rewardedEvents.add("onAdFailedToShow(" + error + ")"); }
            @Override public void onVideoStart() { rewardedEvents.add("onVideoStart"); }
            @Override public void onVideoComplete() { rewardedEvents.add("onVideoComplete"); }
            @Override public void onUserEarnedReward(RewardItem reward) {
                rewardedEvents.add("onUserEarnedReward(" + reward.getAmount() + " " + reward.getType() + ")");
            }
        };
        // Initialised with an empty configuration list; a successful initialisation adds
        // "onInitializationSucceeded" to the same list as the load result.
        rewarded.initialize(activity, () -> rewardedEvents.add("onInitializationSucceeded"), new ArrayList<>());
        Bundle parameters = new Bundle();
        // The server parameter travels in the bundle under the key "parameter".
        parameters.putString("parameter", serverParameter("rewarded"));
        rewarded.loadRewardedAd(new MediationRewardedAdConfiguration(activity, parameters),
                new MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>() {
                    @Override public MediationRewardedAdCallback onSuccess(MediationRewardedAd ad) {
                        rewardedEvents.add("onSuccess");
                        return showCallback;
                    }

                    @Override public void onFailure(AdError error) { rewardedEvents.add("onFailure(" + error + ")"); }
                });
        // Waits for more than one entry: the initialisation entry plus onSuccess or onFailure.
        await(() -> rewardedEvents.size() > 1);
        if (rewardedEvents.contains("onSuccess")) {
            // Shows the ad, then dismisses the latest dialog and idles so the close and reward
            // callbacks are recorded.
            rewarded.showAd(activity);
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        say("A4 rewarded callbacks: " + rewardedEvents);
    }

    /**
     * Set only by the banner listener; it stays null if the banner never loaded.
     */
    private View bannerView;

    /** A10: shaking the device opens the debug screen (the server parameter turned the debug shake on). */
    private void debugScreen(SensorManager sensorManager, Sensor accelerometer) {
        for (int i = 0; i < 3; i++) {
            // Three events 100 ms apart, with timestamps 0, 1e8 and 2e8 ns. Each has the values
            // 18, 6, 3, a magnitude of about 19.2 m/s², roughly twice gravity and within the
            // sensor's maximum range of 20.
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(i * 100_000_000L).setValues(new float[] {18f, 6f, 3f}).build());
        }
        // Idling lets the dialog that the shake handling posted appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No alert dialog was shown; one likely cause is a server parameter without useDebugShake.
        if (dialog == null) {
            say("A10 no debug screen after the shake (debug shake off?)");
            return;
        }
        say("A10 debug screen '" + shadowOf(dialog).getTitle() + "':\n"
                + ((TextView) dialog.findViewById(R.id.debugDialogMessage)).getText());
    }
}
