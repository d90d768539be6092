/*
 * Sends one HTTP POST for each instance. The constructor starts a background thread that writes
 * the body, checks the status and posts a success or failure callback to the main looper.
 */
package com.taltator.addapptr.internal.http

import android.os.Handler
import android.os.Looper
import android.util.Base64
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * POSTs a JSON body with basic auth as soon as it is made, on a thread of its own, and gives the listener the
 * answer's body (status 2xx) or the reason of the failure, on the main thread.
 */
class PostRequest(
    private val url: String,
    private val body: String,
    private val listener: RequestListener,
    private val user: String,
    private val password: String
) {
    interface RequestListener {
        fun onRequestSuccessful(response: String)

        fun onRequestFailed(reason: String)
    }

    /**
     * The handler is bound to the main looper, so callbacks run on the main thread whatever thread
     * built the request.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // Starting the thread in init means that constructing the object sends the request; no
        // further call is needed.
        Thread(::send).start()
    }

    private fun send() {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                connection.setRequestProperty("Content-Type", "application/json")
                // NO_WRAP keeps the base64 of "user:password" on a single line, as a header value
                // needs.
                val credentials = Base64.encodeToString("$user:$password".toByteArray(), Base64.NO_WRAP)
                connection.setRequestProperty("Authorization", "Basic $credentials")
                connection.outputStream.use { it.write(body.toByteArray()) }
                val status = connection.responseCode
                // Only a 2xx status reads the body. Any other status, such as 404, reports only
                // "HTTP status 404" and does not read the error stream.
                if (status in 200..299) {
                    val response = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                    mainHandler.post { listener.onRequestSuccessful(response) }
                } else {
                    mainHandler.post { listener.onRequestFailed("HTTP status $status") }
                }
            } finally {
                // This runs on every path through the inner try, including after a failure was
                // posted.
                connection.disconnect()
            }
        } catch (e: IOException) {
            // This also covers a bad URL and the 10-second connect and read timeouts, since both
            // throw IOException subclasses. A null message gives "Request failed: null".
            mainHandler.post { listener.onRequestFailed("Request failed: ${e.message}") }
        }
    }

    private companion object {
        const val TIMEOUT_MS = 10_000
    }
}
