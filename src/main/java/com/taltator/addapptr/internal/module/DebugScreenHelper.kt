/*
 * Shows a debug dialog when the device is shaken. The dialog lists the app ID, the test or live
 * mode, each placement's loaded and last-shown ads, disabled or unsupported networks, and the
 * device model. enableDebugScreen must run first: it checks the accelerometer and builds the shake
 * detector. handleActivityResume and handleActivityPause then register and unregister that
 * detector in step with the activity lifecycle. The delegate supplies the current activity and the
 * placements. The debugDialog and showingDebugDialog fields track the open dialog so that a pause
 * can dismiss it and onActivityResume can rebuild it.
 */
package com.taltator.addapptr.internal.module

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.CheckBox
import android.widget.TextView
import com.taltator.addapptr.PlacementSize
import com.taltator.addapptr.R
import com.taltator.addapptr.internal.FullscreenPlacementImplementation
import com.taltator.addapptr.internal.NativePlacementImplementation
import com.taltator.addapptr.internal.Placement
import com.taltator.addapptr.internal.SupportedNetworks
import com.taltator.addapptr.internal.Version
import com.taltator.addapptr.internal.http.AdRequestParams

/**
 * The delegate is read on every use, so the activity and placements shown are always the current
 * ones.
 */
class DebugScreenHelper(private val delegate: Delegate) {
    interface Delegate {
        val activity: Activity?
        val placements: List<Placement>
    }

    /**
     * Set only after every sensor check passes, and it guards every register and unregister call.
     */
    private var debugScreenEnabled = false

    private var debugDialog: AlertDialog? = null
    /**
     * Reset only by the cancel listener, so it stays true after handleActivityPause dismisses the
     * dialog, which lets onActivityResume show it again.
     */
    private var showingDebugDialog = false

    // Sensor stuff to create shake detection for showing debug info:
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var shakeDetector: ShakeDetector? = null

    /**
     * Returns silently on any missing precondition and leaves the flag false, so a later call
     * retries. Passing false for registerListener leaves registration to handleActivityResume.
     */
    fun enableDebugScreen(application: Application, registerListener: Boolean) {
        if (!debugScreenEnabled) {
            sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            if (sensorManager == null) {
                return
            }
            accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            if (accelerometer == null) {
                return
            }
            // The accelerometer's reported maximum range must be at least MIN_ACCELEROMETER_RANGE;
            // a sensor reporting 15, for example, returns here without enabling the screen.
            if (accelerometer!!.maximumRange < MIN_ACCELEROMETER_RANGE) {
                return
            }

            // all preconditions met - we can support debug screen
            debugScreenEnabled = true
            // The detector is built once and reused across disable and enable cycles, so it keeps
            // the range it was first given.
            if (shakeDetector == null) {
                shakeDetector = ShakeDetector(
                    accelerometer!!.maximumRange,
                    object : ShakeDetector.OnShakeListener {
                        override fun onShake() {
                            showDebugDialog()
                        }
                    }
                )
            }

            if (registerListener) {
                // register right away; otherwise the listener gets registered in handleActivityResume
                sensorManager?.registerListener(
                    shakeDetector,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_UI
                )
            }
        }
    }

    fun showDebugDialog() {
        val activity: Activity? = delegate.activity
        // The showingDebugDialog check stops a second shake from stacking a duplicate dialog.
        if (activity == null || activity.isFinishing || showingDebugDialog) {
            // no activity or there's already another debug dialog spawned, let's not open another one.
            return
        }

        // Show dialog on UI thread
        activity.runOnUiThread { showDebugDialogInternal(activity) }
    }

    private fun showDebugDialogInternal(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(Version.FULL_NAME)

        val layout = activity.layoutInflater.inflate(R.layout.aatkit_debug_dialog, null)
        builder.setView(layout)

        val debugText = layout.findViewById<TextView>(R.id.debugDialogMessage)
        debugText.text = debugInfo

        // The checkbox is read when Close is pressed; if it is ticked, shake detection stays off
        // until enableDebugScreen succeeds again.
        builder.setNeutralButton("Close") { dialog, _ ->
            val checkbox = layout.findViewById<CheckBox>(R.id.doNotShowAgainCheckbox)
            if (checkbox.isChecked) {
                disableDebugScreen()
            }
            // Using cancel rather than dismiss fires the cancel listener, which clears both dialog
            // fields.
            dialog.cancel()
        }

        val dialog = builder.create()

        dialog.setCancelable(true)
        dialog.setOnCancelListener {
            showingDebugDialog = false
            debugDialog = null
        }

        // Set before show, so a shake arriving during display is ignored.
        showingDebugDialog = true
        dialog.show()
        debugDialog = dialog
    }

    /**
     * Stops only the shake listener; a dialog that is already open stays up.
     */
    fun disableDebugScreen() {
        if (debugScreenEnabled) {
            sensorManager?.unregisterListener(shakeDetector)
            debugScreenEnabled = false
        }
    }

    /**
     * Rebuilds a dialog that was still open when the previous pause dismissed it, using the newly
     * resumed activity.
     */
    fun onActivityResume(activity: Activity) {
        if (showingDebugDialog && !activity.isFinishing) {
            activity.runOnUiThread { showDebugDialogInternal(activity) }
        }
    }

    fun handleActivityResume() {
        if (debugScreenEnabled) {
            sensorManager?.registerListener(
                shakeDetector,
                accelerometer,
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    fun handleActivityPause() {
        if (debugScreenEnabled) {
            sensorManager?.unregisterListener(shakeDetector)
        }

        // Android's dismiss does not call the cancel listener, so showingDebugDialog stays true
        // here on purpose.
        debugDialog?.dismiss()
        debugDialog = null
    }

    /**
     * Rebuilt on every read from the static request parameters, the delegate's placements and
     * SupportedNetworks.
     */
    val debugInfo: String
        get() {
            val sb = StringBuilder()

            sb.append("(").append(AdRequestParams.appID).append(")\n")
            // A test bundle takes precedence over a nonzero test ID, and Live Mode is shown only
            // when neither is set.
            if (AdRequestParams.testAppBundle != null) {
                sb.append("Using test bundle: ").append(AdRequestParams.testAppBundle).append("\n\n")
            } else if (AdRequestParams.testAppId != 0) {
                sb.append("Using test ID:").append(AdRequestParams.testAppId).append("\n\n")
            } else {
                sb.append("Live Mode\n\n")
            }

            sb.append("Currently loaded ads: \n")
            delegate.placements.forEach { placement ->
                var loadedAd = placement.loadedAdNames

                val adProvider = placement.provider
                // The comparison with true also covers a null provider, which adds no loading
                // note.
                if (adProvider?.isLoading == true) {
                    loadedAd += ", Loading new ad."
                }

                sb.append(placement.realName).append(": ").append(loadedAd).append("\n")

                if (placement is FullscreenPlacementImplementation) {
                    val lastAd = placement.lastShownAdName ?: "None"
                    sb.append("\t\t Last shown: ").append(lastAd).append("\n")
                } else if (placement is NativePlacementImplementation) {
                    val lastAd = placement.lastShownAdName ?: "None"
                    sb.append("\t\t Last shown: ").append(lastAd).append("\n")
                }

                // Placements of Native size are cast to NativePlacementImplementation to list
                // their attached ads; an empty list adds no line.
                if (placement.size == PlacementSize.Native) {
                    val nativePlacement = placement as NativePlacementImplementation
                    if (nativePlacement.adsAttachedToLayout.isNotEmpty()) {
                        sb.append("\t\t Attached to layout: ")
                            .append(nativePlacement.adsAttachedToLayout.joinToString { it.javaObject.toString() })
                            .append("\n")
                    }
                }
            }

            // Each network section, with its heading, appears only when its list is non-empty.
            if (SupportedNetworks.getDisabledNetworks().isNotEmpty()) {
                sb.append("\n").append("Networks disabled from code:").append("\n")
                for (network in SupportedNetworks.getDisabledNetworks()) {
                    sb.append(network.toString()).append("\n")
                }
            }
            if (SupportedNetworks.getNetworksWithRemovedSdks().isNotEmpty()) {
                sb.append("\n").append("Networks with removed SDKs:").append("\n")
                for (network in SupportedNetworks.getNetworksWithRemovedSdks()) {
                    sb.append(network.toString()).append("\n")
                }
            }
            if (SupportedNetworks.getUnsupportedNetworks().isNotEmpty()) {
                sb.append("\n").append("Networks not supported on this device:").append("\n")
                for (network in SupportedNetworks.getUnsupportedNetworks()) {
                    sb.append(network.toString()).append("\n")
                }
            }

            sb.append("\n").append("Device type: ").append(AdRequestParams.model)
            return sb.toString()
        }

    companion object {
        /**
         * Compared against Sensor.maximumRange in enableDebugScreen.
         */
        private const val MIN_ACCELEROMETER_RANGE = 19
    }
}
