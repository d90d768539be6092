/*
 * Loads a Bluestack native ad from an adId of the form "appId:spotId". loadInternal initializes
 * BluestackHelper, builds a placement path and starts a native load on an MNGAdsFactory. The
 * factory's listeners store the delivered native object and its branding badge, and they forward
 * load, failure and click events. Title, description, call to action and advertiser are read from
 * that stored object. attachToLayout registers the caller's views for interaction, and
 * unloadInternal releases the factory and the object.
 */
package com.taltator.addapptr.internal.ad.nativeads

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.taltator.addapptr.internal.ad.NativeAd
import com.taltator.addapptr.internal.ad.networkhelpers.BluestackHelper
import com.taltator.addapptr.internal.module.Logger
import com.mngads.MNGAdsFactory
import com.mngads.MNGNativeObject
import com.mngads.listener.MNGClickListener
import com.mngads.listener.MNGNativeListener
import com.mngads.views.MAdvertiseNativeContainer

class BluestackNativeAd : NativeAd() {
    private var mngAdsNativeAdsFactory: MNGAdsFactory? = null
    private var mngNativeObject: MNGNativeObject? = null
    private var bluestackBrandingLogo: ImageView? = null

    override fun getTitle(): String? {
        return mngNativeObject?.title
    }

    override fun getDescription(): String? {
        return mngNativeObject?.body
    }

    override fun getCallToAction(): String? {
        return mngNativeObject?.callToAction
    }

    override fun getAdvertiser(): String? {
        // The advertiser is taken from the object's socialContext field.
        return mngNativeObject?.socialContext
    }

    override fun loadInternal(activity: Activity, adId: String): Boolean {
        // With limit 0 there is no cap on the number of parts. For example, "123:456" gives appId
        // "123" and spotId "456".
        val args = ":".toRegex().split(adId, 0)
        return if (args.size >= 2) {
            val appId = args[0]
            val spotId = args[1]
            // Any exception thrown during initialization or factory setup is reported as a load
            // failure with its message, and the method returns false.
            try {
                BluestackHelper.initialize(activity, appId)
                // With the example above, the placement path becomes "/123/456".
                val placementId = String.format("/%s/%s", appId, spotId)
                mngAdsNativeAdsFactory = MNGAdsFactory(activity).also {
                    it.setPlacementId(placementId)
                    it.setNativeListener(createMngNativeListener())
                    it.setClickListener(createMngClickListener())
                    // loadNative is called only after the placement and both listeners are set, so
                    // the load outcome reaches the callbacks below.
                    it.loadNative(BluestackHelper.createMngPreference(activity, targetingInformation))
                }
                true
            } catch (e: Exception) {
                notifyListenerThatAdFailedToLoad(e.message)
                false
            }
        } else {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.w(BluestackNativeAd::class.java, "Not enough arguments for Bluestack config! Check your network key configuration.")
            }
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
            false
        }
    }

    /**
     * Clearing both references makes isReady false and makes the text getters return null again.
     */
    override fun unloadInternal() {
        super.unloadInternal()
        mngAdsNativeAdsFactory?.releaseMemory()
        mngAdsNativeAdsFactory = null
        mngNativeObject?.destroy()
        mngNativeObject = null
        bluestackBrandingLogo = null
    }

    override fun getBrandingLogo(): View? {
        return bluestackBrandingLogo
    }

    override fun isExpired(): Boolean {
        // Always false, so expiry is never reported for this ad.
        return false
    }

    override fun isReady(): Boolean {
        return mngNativeObject != null
    }

    override fun attachToLayout(layout: ViewGroup, mainImageView: View?, iconView: View?, ctaView: View?) {
        super.attachToLayout(layout, mainImageView, iconView, ctaView)
        // Views are registered only when the layout is an MAdvertiseNativeContainer, the main
        // image view is a ViewGroup and the icon is an ImageView. Otherwise only an error is
        // logged and nothing is registered. ctaView is passed on as given, including null.
        if (layout is MAdvertiseNativeContainer && mainImageView is ViewGroup && iconView is ImageView) {
            mngNativeObject?.registerViewForInteraction(layout, mainImageView, iconView, ctaView)
        } else if (Logger.isLoggable(Log.ERROR)) {
            Logger.e(this, "Failed to attach Bluestack Native Ad to layout. Passed views do not match Bluestack requirements.")
        }
    }

    private fun createMngNativeListener(): MNGNativeListener {
        return object : MNGNativeListener {
            override fun nativeObjectDidLoad(mngNativeObject: MNGNativeObject) {
                // The badge bitmap is wrapped in a new ImageView built on the activity.
                // getBrandingLogo returns this view.
                bluestackBrandingLogo = ImageView(activity).apply {
                    setImageBitmap(mngNativeObject.badge)
                }
                // The qualified name is needed because the callback parameter shadows the field of
                // the same name.
                this@BluestackNativeAd.mngNativeObject = mngNativeObject
                notifyListenerThatAdWasLoaded()
            }

            override fun nativeObjectDidFail(e: Exception) {
                notifyListenerThatAdFailedToLoad(e.localizedMessage)
            }
        }
    }

    private fun createMngClickListener(): MNGClickListener {
        return MNGClickListener {
            // The pause notification is sent before the click notification, matching the other
            // native ads.
            notifyListenerPauseForAd()
            notifyListenerThatAdWasClicked()
        }
    }

    override fun getIconUrl(): String? {
        return null
    }

    override fun getImageUrl(): String? {
        return null
    }
}
