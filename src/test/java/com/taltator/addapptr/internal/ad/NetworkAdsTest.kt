/*
 * Tests the AppLovin and Bluestack native ads and the Rubicon fullscreen ad: how each loads,
 * renders or shows, and how each fails. Every listener callback is added to events as a string
 * through recorder. awaitEvent then idles the main looper until the first string arrives, and the
 * assertions compare whole lists. The rubicon helper points RubiconHelper at the local bidder,
 * which prices zone1 at 2.5, and starts a load. failureOf clears events, runs a load and returns
 * the one callback it must produce.
 */
package com.taltator.addapptr.internal.ad

import android.app.Activity
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.mngads.MNGAdsFactory
import com.mngads.views.MAdvertiseNativeContainer
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.ad.fullscreens.RubiconFullscreen
import com.taltator.addapptr.internal.ad.nativeads.AppLovinMaxNativeAd
import com.taltator.addapptr.internal.ad.nativeads.BluestackNativeAd
import com.taltator.addapptr.internal.ad.networkhelpers.RubiconHelper
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.AdvertisingIdHelper
import com.taltator.addapptr.internal.module.TargetingInformation
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.RubiconBidder

/** The network ads (A6, A7, A8) as a placement loads them, and their failed loads. */
@RunWith(RobolectricTestRunner::class)
class NetworkAdsTest {
    /**
     * The activity is fully set up so the ad views built from it have a real context.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The bidder starts when the test instance is built and is stopped after each test. Its zone1
     * price of 2.5 is what the Rubicon test reads back as ad.price.
     */
    private val bidder = RubiconBidder(mapOf("zone1" to 2.5)).start()
    private val events = mutableListOf<String>()
    private val recorder = object : Ad.Listener {
        override fun onAdLoaded(ad: Ad) { events += "loaded" }
        override fun onAdFailedToLoad(ad: Ad, reason: String?) { events += "failed: $reason" }
        override fun onPauseForAd(ad: Ad) { events += "pause" }
        override fun onResumeAfterAd(ad: Ad) { events += "resume" }
        override fun onAdClicked(ad: Ad) { events += "clicked" }
    }

    @After
    fun stopBidder() = bidder.stop()

    /**
     * Returns as soon as any event is recorded, after at most 250 rounds of 20 ms sleeps (about 5
     * s). It does not fail on timeout; the next assertion does. Events after the first, such as
     * pause and clicked, come from the test's own synchronous calls.
     */
    private fun awaitEvent() {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (events.isNotEmpty()) return
            Thread.sleep(20)
        }
    }

    /**
     * The zone part of adId selects the bid: zone1 gets a price, while zone9 gets the no-ads
     * status. The bidder address must be set before load, so that the request reaches the local
     * server. The two sport values become the rp target in the bid request.
     */
    private fun rubicon(adId: String) = RubiconFullscreen().apply {
        config = AdConfig(AdNetwork.RUBICON, adId)
        targetingInformation = TargetingInformation(mapOf("sport" to listOf("ski", "golf")), null)
        listener = recorder
        RubiconHelper.bidderAddress = bidder.address
        load(this@NetworkAdsTest.activity, adId)
    }

    /**
     * single() throws when there are zero events or more than one, so each failing load must
     * report exactly one callback.
     */
    private fun failureOf(load: () -> Unit): String {
        events.clear()
        load()
        awaitEvent()
        return events.single()
    }

    @Test
    fun appLovinNativeAdLoadsAndRendersIntoItsView() {
        // Registering unit1 lets this load fill. The unregistered unit in the failure test
        // ("key1:unknown") reports "unknown" instead.
        AppLovinSdk.AD_UNITS.add("unit1")
        val ad = AppLovinMaxNativeAd().apply { listener = recorder }
        // load returns true once the id splits into key and unit. The id "x" in the failure test
        // returns false and still reports a failure.
        assertTrue(ad.load(activity, "key1:unit1"))
        awaitEvent()
        assertTrue(ad.isReady)

        val view = MaxNativeAdView(activity)
        ad.attachToLayout(view, null, null, null)
        assertEquals("AppLovin ad unit1", view.titleTextView.text.toString())
        view.callToActionButton.performClick()
        assertEquals(listOf("loaded", "pause", "clicked"), events)
    }

    @Test
    fun bluestackNativeAdCarriesTheTargetingAndRegistersItsViews() {
        MNGAdsFactory.PLACEMENTS.add("/app1/spot1")
        val ad = BluestackNativeAd().apply {
            targetingInformation = TargetingInformation(mapOf("sport" to listOf("ski", "golf")), "https://content.example/a")
            listener = recorder
        }
        ad.load(activity, "app1:spot1")
        awaitEvent()
        // Each list value becomes its own key=value pair, joined by semicolons: sport with ski and
        // golf gives "sport=ski;sport=golf".
        assertEquals("sport=ski;sport=golf", MNGAdsFactory.lastPreference.keyword)
        assertEquals("https://content.example/a", MNGAdsFactory.lastPreference.contentUrl)
        assertEquals("Bluestack ad /app1/spot1", ad.title)
        assertEquals("Ad for sport=ski;sport=golf", ad.description)
        assertNotNull(ad.brandingLogo)

        val cta = Button(activity)
        ad.attachToLayout(MAdvertiseNativeContainer(activity), FrameLayout(activity), ImageView(activity), cta)
        cta.performClick()
        assertEquals(listOf("loaded", "pause", "clicked"), events)
    }

    @Test
    fun rubiconFullscreenTakesTheBidPriceAndShowsTheCreative() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // The TCF values are written to the default shared preferences before AATKit.init, which
        // reads its consent from there.
        preferences.edit().putString("IABTCF_TCString", "TCF2").putString("IABTCF_PurposeConsents", "1").commit()
        val adId = AdvertisingIdClient.getAdvertisingIdInfo(activity).id
        AATKit.init(AATKitConfiguration(activity.application).apply { consentRequired = true; consent = ConsentImplementation() })
        // The advertising id helper picks up the id asynchronously after init. This waits up to
        // 100 × 20 ms for it to match, without asserting.
        repeat(100) { if (AdvertisingIdHelper.getAdvertisingIdString() != adId) Thread.sleep(20) }
        val ad = rubicon("https://bidder.example/bidder:acc1:site1:zone1:15")
        awaitEvent()
        assertEquals(listOf("loaded"), events)
        assertEquals(2.5, ad.price, 0.0)
        // single() also checks that this is the first and only bid request so far.
        val request = JSONObject(bidder.requests.single())
        // The target keeps the list order, so index 1 of sport is golf.
        val rp = request.getJSONArray("imp").getJSONObject(0).getJSONObject("ext").getJSONObject("rp")
        assertEquals("golf", rp.getJSONObject("target").getJSONArray("sport").getString(1))
        assertEquals("Android ad SDKs", request.getJSONObject("app").getString("name"))
        assertEquals(adId, request.getJSONObject("device").getString("ifa"))

        // show opens a dialog; dismissing it and idling the looper delivers resume after pause.
        assertTrue(ad.show())
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "pause", "resume"), events)

        // without the consent to store and read on the device, the zero id
        preferences.edit().putString("IABTCF_PurposeConsents", "0").commit()
        // Events are cleared so that awaitEvent waits for this second load and not the earlier
        // events.
        events.clear()
        rubicon("https://bidder.example/bidder:acc1:site1:zone1:15")
        awaitEvent()
        // Requests accumulate across both loads, so the last one belongs to the load made after
        // consent was withdrawn.
        assertEquals(AdvertisingIdHelper.getZeroUuid(), JSONObject(bidder.requests.last()).getJSONObject("device").getString("ifa"))
    }

    @Test
    fun noFillNoBidAndHttpErrorsFailTheLoad() {
        assertEquals("failed: AdId does not have two required parts",
            failureOf { assertFalse(AppLovinMaxNativeAd().apply { listener = recorder }.load(activity, "x")) })
        assertEquals("failed: unknown", failureOf { AppLovinMaxNativeAd().apply { listener = recorder }.load(activity, "key1:unknown") })
        assertEquals("failed: No ad for placement /app1/unknown",
            failureOf { BluestackNativeAd().apply { listener = recorder }.load(activity, "app1:unknown") })
        // zone9 gets no bid, and the bidder's status code 10 is passed on as the failure reason.
        assertEquals("failed: Error code: status code is 10 (No ads)", failureOf { rubicon("https://bidder.example/bidder:acc1:site1:zone9:15") })
        // A path other than the bidder's makes the server answer 404, which becomes the failure
        // reason.
        assertEquals("failed: HTTP status 404", failureOf { rubicon("https://bidder.example/elsewhere:acc1:site1:zone1:15") })
    }
}
