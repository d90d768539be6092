/*
 * Returns the newest cached fix across the enabled providers, using the application kept by
 * AATKit. It never asks for a fresh location, and it returns null when there is no application, no
 * permission or no fix.
 */
package com.taltator.addapptr.internal.module

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.taltator.addapptr.AATKit

object LocationUtils {
    /** The device's last known location, when the app holds a location permission; else null. */
    fun getLocation(): Location? {
        val context = AATKit.application ?: return null
        // Either permission is enough; with only coarse granted, providers that can answer
        // coarsely still return fixes.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return try {
            // Providers with no cached fix are dropped. maxByOrNull keeps the fix with the largest
            // time and gives null when none is left.
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}
