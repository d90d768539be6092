package com.taltator.addapptr.internal.ad

import android.app.Activity
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.TargetingInformation

/**
 * The base of every network ad: loads with an ad id on an activity, and reports to its placement.
 */
abstract class Ad {
    interface Listener {
        fun onAdLoaded(ad: Ad)

        fun onAdFailedToLoad(ad: Ad, reason: String?)

        fun onPauseForAd(ad: Ad)

        fun onResumeAfterAd(ad: Ad)

        fun onAdClicked(ad: Ad)
    }

    var listener: Listener? = null
    /**
     * Set by load; a fullscreen ad is shown on this activity.
     */
    var activity: Activity? = null
        private set
    var targetingInformation: TargetingInformation? = null
    /**
     * AdProvider sets this before load; toString checks it, so an ad without it still prints.
     */
    lateinit var config: AdConfig

    /** Starts loading; false when no request could be made (the listener has then heard of the failure). */
    fun load(activity: Activity, adId: String): Boolean {
        this.activity = activity
        return loadInternal(activity, adId)
    }

    protected abstract fun loadInternal(activity: Activity, adId: String): Boolean

    /**
     * Clearing the listener after unloadInternal silences any later callback from the network.
     */
    fun unload() {
        unloadInternal()
        listener = null
    }

    protected open fun unloadInternal() {
    }

    protected fun notifyListenerThatAdWasLoaded() {
        listener?.onAdLoaded(this)
    }

    protected fun notifyListenerThatAdFailedToLoad(reason: String?) {
        listener?.onAdFailedToLoad(this, reason)
    }

    protected fun notifyListenerPauseForAd() {
        listener?.onPauseForAd(this)
    }

    protected fun notifyListenerResumeAfterAd() {
        listener?.onResumeAfterAd(this)
    }

    protected fun notifyListenerThatAdWasClicked() {
        listener?.onAdClicked(this)
    }

    /**
     * The network name, e.g. "APPLOVINMAX", once a config is set.
     */
    override fun toString() = if (this::config.isInitialized) config.network.name else javaClass.simpleName
}
