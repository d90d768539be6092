package com.taltator.addapptr.internal.module

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.IOException
import java.net.URL

object Utils {
    /** Downloads and decodes an image; blocks, so it is called off the main thread. Null when that fails. */
    fun loadBitmap(url: String): Bitmap? = try {
        // decodeStream gives null for data that is not an image. Only IO failures are logged.
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        if (Logger.isLoggable(Log.ERROR)) {
            Logger.e(Utils::class.java, "Failed to load image $url", e)
        }
        null
    }
}
