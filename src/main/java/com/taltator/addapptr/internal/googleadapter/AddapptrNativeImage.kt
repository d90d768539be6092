/*
 * Supplies a NativeAd.Image whose bitmap downloads on a new background thread started by the
 * constructor. The resulting drawable is stored on the main thread, the scale is fixed at 1.0, and
 * the Uri is parsed from the URL.
 */
package com.taltator.addapptr.internal.googleadapter

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.formats.NativeAd
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.Utils

class AddapptrNativeImage(private val url: String, private val resources: Resources) : NativeAd.Image() {
    private var loadedDrawable: Drawable? = null

    init {
        // Each instance starts its own thread; there is no cancel and no retry.
        Thread {
            val bitmap = Utils.loadBitmap(url)
            if (bitmap != null) {
                Handler(Looper.getMainLooper()).post {
                    // Assigned on the main thread; until then loadedDrawable is null.
                    loadedDrawable = BitmapDrawable(resources, bitmap)
                }
            } else if (Logger.isLoggable(Log.ERROR)) {
                // A failed download is logged only when error logging is enabled; the drawable
                // stays null.
                Logger.e(Utils::class.java, "Error loading bitmap - bitmap is null!")
            }
        }.start()

    }

    override fun getScale(): Double {
        return 1.0
    }

    /**
     * Null if read before the download finishes or after it failed.
     */
    override fun getDrawable(): Drawable? {
        return loadedDrawable
    }

    override fun getUri(): Uri {
        return Uri.parse(url)
    }
}
