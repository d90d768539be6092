package com.zendelia.visx.sdk.adview.container;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zendelia.visx.sdk.adview.effect.UnderstitialHandler;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;

/**
 * The ad's place in the host layout; its first child is the ad view. The interstitial and expand
 * modal activities borrow it and are closed through its {@link ModalViewCallback}.
 */
public class VisxAdViewContainer extends RelativeLayout {

    /**
     * Closes the activity that shows the container full screen.
     */
    public interface ModalViewCallback {
        void onCloseModal();
    }

    public ModalViewCallback modalViewCallback;
    public UnderstitialHandler understitialHandler;
    /**
     * Once set, it stays true; nothing here resets it.
     */
    public boolean isInterstitialConsumed = false;

    public VisxAdViewContainer(Context context) {
        super(context);
    }

    public void setModalViewCallback(ModalViewCallback modalViewCallback) {
        this.modalViewCallback = modalViewCallback;
    }

    /**
     * Called when the ad asks to close the interstitial or its expanded state.
     */
    public void closeModal() {
        // Does nothing when no modal is open, or after onDestroy or onCloseExpandedAd has cleared
        // the callback.
        if (modalViewCallback != null) modalViewCallback.onCloseModal();
    }

    /**
     * The interstitial has been shown (or could not be) and is not shown again.
     */
    public void interstitialConsumed() {
        isInterstitialConsumed = true;
    }

    /**
     * The interstitial is closed: the ad view is destroyed.
     */
    public void onDestroy() {
        // Cleared before the ad view is destroyed, so a later closeModal does nothing.
        modalViewCallback = null;
        // Only a VisxAdView first child is destroyed; an empty container is left as it is.
        if (getChildAt(0) instanceof VisxAdView) ((VisxAdView) getChildAt(0)).destroy();
    }

    /**
     * The expand modal is closed: the container goes back to its place and no modal is left to
     * close.
     */
    public void onCloseExpandedAd() {
        // Unlike onDestroy, the ad view is kept alive here.
        modalViewCallback = null;
    }

    public void setUnderstitialHandler(UnderstitialHandler understitialHandler) {
        this.understitialHandler = understitialHandler;
    }

    public UnderstitialHandler getUnderstitialHandler() {
        return understitialHandler;
    }
}
