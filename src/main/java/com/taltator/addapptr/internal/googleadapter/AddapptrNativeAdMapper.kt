/*
 * Maps AATKit NativeAdData onto Google's UnifiedNativeAdMapper. The constructor copies the text
 * assets with fallbacks and wraps the icon and image URLs in AddapptrNativeImage. trackViews
 * counts ad space and attaches the AATKit data to the rendered layout, and untrackView detaches
 * it.
 */
package com.taltator.addapptr.internal.googleadapter

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.taltator.addapptr.NativeAdPlacement
import com.taltator.addapptr.ad.NativeAdData

class AddapptrNativeAdMapper(private val placement: NativeAdPlacement, private val nativeAdData: NativeAdData, resources: Resources): UnifiedNativeAdMapper() {
    init {
        // Missing text becomes an empty string and a missing rating becomes 0.0, so none of these
        // fields is null.
        headline = nativeAdData.title ?: ""
        body = nativeAdData.description ?: ""
        callToAction = nativeAdData.callToAction ?: ""
        starRating = nativeAdData.rating?.value ?: 0.0
        advertiser = nativeAdData.advertiser ?: ""
        // The icon and images are set only when a URL exists, and each AddapptrNativeImage starts
        // its download at once.
        nativeAdData.iconUrl?.let { icon = AddapptrNativeImage(it, resources) }
        nativeAdData.imageUrl?.let { images = listOf(AddapptrNativeImage(it, resources)) }
    }

    override fun trackViews(
        containerView: View,
        clickableAssetViews: Map<String, View>,
        nonClickableAssetViews: Map<String, View>
    ) {
        // The base mapper tracks the views first, then AATKit attaches to the same layout.
        super.trackViews(containerView, clickableAssetViews, nonClickableAssetViews)

        // Asset ids: image, icon, call to action
        val imageView = clickableAssetViews["3008"]
        val iconView = clickableAssetViews["3003"]
        val callToActionView = clickableAssetViews["3002"]

        // A container that isn't a ViewGroup is neither counted nor attached. Asset views missing
        // from the map are passed as null.
        if (containerView is ViewGroup) {
            placement.countAdSpace()
            nativeAdData.attachToLayout(
                containerView,
                imageView,
                iconView,
                callToActionView
            )
        }
    }

    override fun untrackView(containerView: View) {
        super.untrackView(containerView)

        nativeAdData.detachFromLayout()
    }
}
