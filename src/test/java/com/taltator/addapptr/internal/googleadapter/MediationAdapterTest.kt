/*
 * Calls the banner, interstitial, native and rewarded adapters the way the host mediation SDK
 * does, and reports host callbacks as strings in events. setUp resets AATKitAdmobAdapter, so each
 * test's first request sets AATKit up again, and points Rubicon at the local bidder, which prices
 * zone1 at 1.5. parameter builds the JSON server parameter from a placement name and its rules.
 * awaitEvents idles the main looper until a given number of events exist. The last test checks how
 * a server parameter that is empty, a plain name or JSON becomes a placement name and a one-time
 * setup.
 */
package com.taltator.addapptr.internal.googleadapter

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.NativeMediationAdRequest
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.mngads.MNGAdsFactory
import com.mngads.views.MAdvertiseNativeContainer
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.ad.networkhelpers.RubiconHelper
import com.taltator.addapptr.internal.http.AdRequestParams
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.RubiconBidder

/** The adapter classes as the host mediation SDK calls them (A1-A5), and the forms of the server parameter. */
@RunWith(RobolectricTestRunner::class)
class MediationAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val bidder = RubiconBidder(mapOf("zone1" to 1.5)).start()
    private val events = mutableListOf<String>()
    /**
     * An empty request object; none of its members are overridden.
     */
    private val request = object : NativeMediationAdRequest {}
    private val rubiconId = "https://bidder.example/bidder:acc:site:zone1:15"

    @Before
    fun setUp() {
        // Without this reset, the one-time setup done by an earlier test would be kept, and
        // initializeIfNeeded in the last test would do nothing.
        AATKitAdmobAdapter.destroy()
        RubiconHelper.bidderAddress = bidder.address
    }

    @After
    fun stopBidder() = bidder.stop()

    /**
     * For example, parameter("b", "b,APPLOVINMAX,key:unitB") gives
     * {"placementName":"b","initialRules":"b,APPLOVINMAX,key:unitB"}; the rule's first field names
     * the placement it serves.
     */
    private fun parameter(name: String, rules: String) = JSONObject().put("placementName", name).put("initialRules", rules).toString()

    /**
     * Waits for at least count events, at most 250 rounds of 20 ms, with no failure on timeout.
     */
    private fun awaitEvents(count: Int) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (events.size >= count) return
            Thread.sleep(20)
        }
    }

    @Test
    fun bannerIsHandedToTheHostAndItsClickReported() {
        AppLovinSdk.AD_UNITS.add("unitB")
        var banner: View? = null
        // The loaded view is kept so the test can click the ad inside it.
        AddapptrEventBanner().requestBannerAd(activity, object : CustomEventBannerListener {
            override fun onAdLoaded(view: View) { banner = view; events += "loaded" }
            override fun onAdFailedToLoad(error: AdError) { events += "failed" }
            override fun onAdClicked() { events += "clicked" }
            override fun onAdLeftApplication() { events += "left" }
            override fun onAdClosed() { events += "closed" }
        }, parameter("b", "b,APPLOVINMAX,key:unitB"), AdSize.BANNER, request, null)
        awaitEvents(1)
        assertTrue(banner is BannerPlacementLayout)
        (banner as BannerPlacementLayout).getChildAt(0).performClick()
        // One click is reported to the host as clicked followed by left.
        assertEquals(listOf("loaded", "clicked", "left"), events)
    }

    @Test
    fun interstitialLoadsShowsAndCloses() {
        // the host gave AATKit the consent; the adapter's own set-up of AATKit keeps it
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_TCString", "TCF2").commit()
        // AATKit is set up before the adapter with consent required. The bid checks below show
        // that the GDPR flag and the TCF string survive the adapter's own setup.
        AATKit.init(AATKitConfiguration(activity.application).apply { consentRequired = true; consent = ConsentImplementation() })
        val interstitial = AddapptrEventInterstitial()
        interstitial.requestInterstitialAd(activity, object : CustomEventInterstitialListener {
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdFailedToLoad(error: AdError) { events += "failed" }
            override fun onAdOpened() { events += "opened" }
            override fun onAdLeftApplication() { events += "left" }
            override fun onAdClosed() { events += "closed" }
        }, parameter("", "AdmobFullscreen,RUBICON,$rubiconId"), request, null)
        awaitEvents(1)
        val bid = JSONObject(bidder.requests.single())
        assertEquals("1", bid.getJSONObject("regs").getJSONObject("ext").getString("gdpr"))
        assertEquals("TCF2", bid.getJSONObject("user").getJSONObject("ext").getString("consent"))
        interstitial.showInterstitial()
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Dismissing the dialog and idling the looper delivers closed after opened and left.
        assertEquals(listOf("loaded", "opened", "left", "closed"), events)
    }

    @Test
    fun nativeAdIsMappedAndItsViewsTracked() {
        MNGAdsFactory.PLACEMENTS.add("/app1/spot2")
        var mapper: UnifiedNativeAdMapper? = null
        val listener = object : CustomEventNativeListener {
            override fun onAdLoaded(m: UnifiedNativeAdMapper) { mapper = m; events += "loaded" }
            override fun onAdFailedToLoad(error: AdError) { events += "failed" }
            override fun onAdClicked() { events += "clicked" }
            override fun onAdLeftApplication() { events += "left" }
            override fun onAdClosed() { events += "closed" }
        }
        // a placement without rules fails at once, and the host hears of it
        AddapptrEventNativeAd().requestNativeAd(activity, listener, parameter("n", "n,BLUESTACK,app1:spot2"), request, null)
        // "noRules" is not JSON, so it is taken as a bare name with no rules. It fails
        // synchronously, before the first request's asynchronous load completes, which is why
        // events already holds just "failed".
        AddapptrEventNativeAd().requestNativeAd(activity, listener, "noRules", request, null)
        assertEquals(listOf("failed"), events)
        // Two events means the earlier failure plus the Bluestack load; the failure is then
        // removed so the final list starts with loaded.
        awaitEvents(2)
        events.remove("failed")
        assertEquals("Bluestack ad /app1/spot2", mapper!!.headline)
        assertEquals("Bluestack advertiser", mapper!!.advertiser)
        // an image asset read before its download ends has no drawable yet
        assertNull(AddapptrNativeImage("http://127.0.0.1:9/icon.png", activity.resources).drawable)

        val cta = Button(activity)
        // The button registered among the asset views is the one clicked below.
        mapper!!.trackViews(MAdvertiseNativeContainer(activity),
            mapOf("3008" to FrameLayout(activity), "3003" to ImageView(activity), "3002" to cta), emptyMap())
        cta.performClick()
        AATKitAdmobAdapter.pause(activity)
        AATKitAdmobAdapter.resume(activity)
        // The closed event is reported by the time the adapter has been paused and resumed.
        assertEquals(listOf("loaded", "clicked", "left", "closed"), events)
    }

    @Test
    fun rewardedAdLoadsShowsAndGrantsTheReward() {
        val adapter = AddapptrEventRewarded()
        // versionInfo prints as major.minor.micro.
        assertEquals("1.0.0", adapter.versionInfo.toString())
        var reward: RewardItem? = null
        val showCallback = object : MediationRewardedAdCallback {
            override fun onAdOpened() { events += "opened" }
            override fun onAdClosed() { events += "closed" }
            override fun onAdFailedToShow(error: AdError) { events += "failedToShow" }
            override fun onVideoStart() { events += "start" }
            override fun onVideoComplete() { events += "complete" }
            override fun onUserEarnedReward(item: RewardItem) { reward = item; events += "reward" }
        }
        // The rule's extra field "coins=5" becomes the reward, with type coins and amount 5. The
        // host passes the server parameter in the bundle under "parameter".
        val parameters = Bundle().apply { putString("parameter", parameter("r", "r,RUBICON,$rubiconId,coins=5")) }
        adapter.loadRewardedAd(MediationRewardedAdConfiguration(activity, parameters),
            object : MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> {
                override fun onSuccess(ad: MediationRewardedAd): MediationRewardedAdCallback { events += "loaded"; return showCallback }
                override fun onFailure(error: AdError) { events += "failed" }
            })
        awaitEvents(1)
        adapter.showAd(activity)
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // A full rewarded show reports opened, start, reward, complete and closed in this order
        // after loaded.
        assertEquals(listOf("loaded", "opened", "start", "reward", "complete", "closed"), events)
        assertEquals("coins", reward!!.type)
        assertEquals(5, reward!!.amount)
    }

    @Test
    fun theServerParameterIsANameJsonOrEmptyAndSetsAATKitUpOnce() {
        // An empty parameter gives the default name "Admob" + "Native"; a plain string is the name
        // itself; JSON supplies placementName.
        assertEquals("AdmobNative", AATKitAdmobAdapter.getPlacementName(AATKitAdmobAdapter.createConfigJson(""), "Native"))
        assertEquals("myName", AATKitAdmobAdapter.getPlacementName(AATKitAdmobAdapter.createConfigJson("myName"), "Native"))
        val json = AATKitAdmobAdapter.createConfigJson("""{"placementName":"p","testId":1111}""")
        assertEquals("p", AATKitAdmobAdapter.getPlacementName(json, "Native"))

        // The second call finds AATKit already set up, so its testId 2222 is ignored and 1111
        // stays.
        AATKitAdmobAdapter.initializeIfNeeded(json, activity)
        AATKitAdmobAdapter.initializeIfNeeded(AATKitAdmobAdapter.createConfigJson("""{"testId":2222}"""), activity)
        assertEquals(1111, AdRequestParams.testAppId)
    }
}
