package com.taltator.addapptr.internal.http

import android.os.Build
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

/**
 * What ad requests say about the app and the device; AATKit.init sets the app's part.
 */
object AdRequestParams {
    /** The bundle id that AATKit reports. */
    var appID: String? = null
        /**
         * Only this module writes it; others may only read it.
         */
        internal set

    /** The bundle id whose rules AATKit uses in place of the app's own, or null. */
    var testAppBundle: String? = null
        internal set

    /** The test account id, 0 in live mode. */
    var testAppId = 0
        internal set

    /**
     * The manufacturer and the model, joined by one space.
     */
    val model: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL}"

    /** The device's first IPv4 address outside loopback, or null. */
    fun getIP(): String? = try {
        // A null interface list counts as empty, which gives null.
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress
    } catch (e: SocketException) {
        // A failure to read the interfaces also gives null instead of an exception.
        null
    }
}
