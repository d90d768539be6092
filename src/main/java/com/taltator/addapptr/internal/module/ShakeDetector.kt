package com.taltator.addapptr.internal.module

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Detects a shake from accelerometer events: [SHAKES_NEEDED] jolts within [SHAKE_WINDOW_NS], a jolt being an
 * acceleration beyond gravity of more than half of what the sensor can measure beyond gravity ([maxRange]).
 */
class ShakeDetector(maxRange: Float, private val listener: OnShakeListener) : SensorEventListener {
    interface OnShakeListener {
        fun onShake()
    }

    /**
     * A range of 19.6 m/s² gives a threshold of about 4.9 m/s² beyond gravity.
     */
    private val threshold = (maxRange - SensorManager.GRAVITY_EARTH) / 2
    private var firstJoltTime = 0L
    private var jolts = 0

    override fun onSensorChanged(event: SensorEvent) {
        // Takes the first three values, which are the x, y and z axes.
        val (x, y, z) = event.values
        if (sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH < threshold) return
        // A jolt after the window has passed starts a new count, timed from that jolt.
        if (jolts == 0 || event.timestamp - firstJoltTime > SHAKE_WINDOW_NS) {
            firstJoltTime = event.timestamp
            jolts = 0
        }
        // The count resets after firing, so a long shake reports once every three jolts.
        if (++jolts >= SHAKES_NEEDED) {
            jolts = 0
            listener.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    private companion object {
        const val SHAKES_NEEDED = 3
        const val SHAKE_WINDOW_NS = 1_000_000_000L
    }
}
