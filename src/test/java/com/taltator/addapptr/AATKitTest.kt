/*
 * Robolectric tests that drive AATKit through its public calls: each test initialises the kit with
 * a rule string, creates placements and idles the main looper. The tests check rule fallback and
 * placement reuse, failed requests, and the shake-opened debug dialog fed with fake accelerometer
 * events.
 */
package com.taltator.addapptr

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import com.applovin.sdk.AppLovinSdk
import com.mngads.MNGAdsFactory
import com.taltator.addapptr.internal.ad.nativeads.AppLovinMaxNativeAd
import com.taltator.addapptr.internal.http.AdRequestParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSensorManager
import org.robolectric.shadows.SensorEventBuilder

/** AATKit's set-up, its placements with the rules they follow (A5's AATKit side), and the debug screen (A10). */
@RunWith(RobolectricTestRunner::class)
class AATKitTest {
    /**
     * One started activity per test instance; init resumes AATKit with it, and the shake test uses
     * its application's sensor service.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Events in arrival order; the assertions compare the whole list, so an extra callback such as
     * pause fails them.
     */
    private val events = mutableListOf<String>()
    private val recorder = object : NativePlacementListener {
        override fun onHaveAd() { events += "haveAd" }
        override fun onNoAd() { events += "noAd" }
        override fun onPauseForAd() { events += "pause" }
        override fun onResumeAfterAd() { events += "resume" }
    }

    private fun init(rules: String?, cacheRules: Boolean = false, shake: Boolean = false) {
        AATKit.init(AATKitConfiguration(activity.application).apply {
            initialRules = rules
            shouldCacheRules = cacheRules
            // The first test reads this account id back as AdRequestParams.testAppId.
            testModeAccountId = 77
            setUseDebugShake(shake)
        })
        AATKit.onActivityResume(activity)
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 20 ms between rounds, so it gives
     * up silently after about 2 seconds and leaves the asserts that follow to report the missing
     * event.
     */
    private fun awaitEvent() {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (events.isNotEmpty()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun aPlacementTriesItsRulesInOrderUntilOneLoads() {
        // Registers unitN with AppLovin, so the third rule, APPLOVINMAX, is the one that loads, as
        // the AppLovinMaxNativeAd check confirms.
        AppLovinSdk.AD_UNITS.add("unitN")
        init("n1,BLUESTACK,app1:nofill;n1,RUBICON,https://x.example/y:a:s:z:1;n1,APPLOVINMAX,key:unitN", cacheRules = true)
        val placement = AATKit.createNativeAdPlacement("n1", true)!!
        placement.listener = recorder
        assertTrue(placement.reload())
        awaitEvent()
        assertEquals(listOf("haveAd"), events)
        assertTrue(placement.nativeAd is AppLovinMaxNativeAd)
        assertEquals(77, AdRequestParams.testAppId)

        // the same name gives the same placement; the cached rules serve a start without rules
        init(null, cacheRules = true)
        assertTrue(AATKit.createNativeAdPlacement("n1", true) === placement)
        // A name already taken by a native placement gives null for a fullscreen placement.
        assertEquals(null, AATKit.createFullscreenPlacement("n1"))
    }

    @Test
    fun aRequestWithoutAnAdFails() {
        init("b1,APPLOVINMAX,key:unknownUnit")
        // The assert follows without awaitEvent, so noAd has to arrive during reload itself.
        AATKit.createNativeAdPlacement("noRules", true)!!.apply { listener = recorder }.reload()
        assertEquals(listOf("noAd"), events)

        var error: BannerRequestError? = null
        AATKit.createInfeedBannerPlacement("b1", BannerConfiguration())!!.requestAd(BannerRequest(null),
            object : BannerRequestCompletionListener {
                override fun onRequestCompleted(bannerPlacementLayout: BannerPlacementLayout?, bannerRequestError: BannerRequestError?) {
                    error = bannerRequestError
                    // Adds an event so that awaitEvent stops as soon as the request completes.
                    events += "completed"
                }
            })
        awaitEvent()
        // unknownUnit was never added to AD_UNITS, so the only rule for b1 gets no ad.
        assertEquals("No ad for placement b1", error?.message)
    }

    @Test
    fun shakingOpensTheDebugScreenUntilTheUserTurnsItOff() {
        val sensorManager = activity.application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { shadowOf(it).setMaximumRange(20f) }
        shadowOf(sensorManager).addSensor(accelerometer)
        init("shown,BLUESTACK,app1:spot", shake = true)
        AATKit.createNativeAdPlacement("shown", true)
        val shaker = shadowOf(sensorManager)
        // Three events 100 ms apart, with timestamps in nanoseconds: 0, 100000000 and 200000000.
        fun shake() = repeat(3) { i ->
            shaker.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(i * 100_000_000L).setValues(floatArrayOf(19f, 0f, 0f)).build())
        }
        shake()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("AATKit 1.0.0", shadowOf(dialog).title)
        assertTrue(dialog.findViewById<TextView>(R.id.debugDialogMessage).text.contains("shown: "))
        // Ticking the box before the neutral button makes closing the dialog also unregister the
        // shake listener, which the last assert checks.
        dialog.findViewById<CheckBox>(R.id.doNotShowAgainCheckbox).isChecked = true
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertTrue(shaker.listeners.isEmpty())
    }
}
