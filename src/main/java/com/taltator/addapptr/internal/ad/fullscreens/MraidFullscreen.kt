package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.taltator.addapptr.internal.ad.Ad

/**
 * A fullscreen ad whose creative is HTML: shown once, in a full-screen dialog with a WebView; a link the user
 * follows is a click and opens outside the app; closing the dialog (back) ends the ad.
 */
abstract class MraidFullscreen : Ad() {
    /** The price that the network bid for the ad. */
    open val price: Double = 0.0

    /**
     * Null before load and after show.
     */
    private var html: String? = null
    private var baseUrl: String? = null

    protected fun onAdLoaded(html: String, baseUrl: String?) {
        this.html = html
        this.baseUrl = baseUrl
        notifyListenerThatAdWasLoaded()
    }

    fun show(): Boolean {
        val activity = activity ?: return false
        val html = html ?: return false
        // Cleared before showing, so the same ad is shown at most once.
        this.html = null
        val webView = WebView(activity)
        webView.webViewClient = object : WebViewClient() {
            // Every navigation counts as a click. When no app can open the link, returning false
            // lets the WebView load it itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                notifyListenerThatAdWasClicked()
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                } catch (e: ActivityNotFoundException) {
                    return false
                }
                return true
            }
        }
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
        Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(webView)
            // Dismissing the dialog, e.g. with back, ends the ad and gives the resume that pairs
            // with the pause below.
            setOnDismissListener { notifyListenerResumeAfterAd() }
            show()
        }
        // The placement pauses only once the dialog is shown.
        notifyListenerPauseForAd()
        return true
    }
}
