/*
 * Loads an MRAID fullscreen ad through a Rubicon bid request and keeps the price of the winning
 * bid. loadInternal hands the request to RubiconHelper together with a listener. On success the
 * listener parses the JSON response, stores the first bid's price and passes its markup to
 * onAdLoaded. A request failure or a JSON parse error ends in a load-failure notification.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import com.taltator.addapptr.internal.ad.networkhelpers.RubiconHelper
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class RubiconFullscreen : MraidFullscreen() {
    /**
     * Stays 0.0 until a response parses, because only the success callback writes it.
     */
    override var price = 0.0
        private set

    override fun loadInternal(activity: Activity, adId: String): Boolean =
        RubiconHelper.makeRequest(activity, adId, null, targetingInformation, config, createListener())

    private fun createListener(): RubiconHelper.LoadListener =
        object : RubiconHelper.LoadListener {
            override fun onFailed(reason: String) {
                notifyListenerThatAdFailedToLoad(reason)
            }

            override fun onSucceeded(response: String) {
                try {
                    // Takes seatbid[0].bid[0]. A missing key or an empty array throws
                    // JSONException, which the catch below reports as a load failure.
                    val jsonObject = JSONObject(JSONTokener(response))
                        .getJSONArray("seatbid").getJSONObject(0)
                        .getJSONArray("bid").getJSONObject(0)
                    val creative = jsonObject.getString("adm")
                    // The price is set before onAdLoaded, so it is already current when the load
                    // is reported.
                    price = jsonObject.getDouble("price")
                    onAdLoaded(creative, null)
                } catch (e: JSONException) {
                    notifyListenerThatAdFailedToLoad("Failed to parse Rubicon JSON: ${e.message}")
                }
            }
        }
}
