/*
 * Turns raw accelerometer events into shake detection for ShakeDetectorService. Each reading
 * becomes a total force in g, is kept in a ten-entry history and is compared with the HIGH
 * sensitivity threshold. Readings above it are debounced and counted, and a second counted shake
 * within the time window vibrates the device through the service's vibrator and starts
 * HakiDebuggerActivity from the service context. All state lives in plain mutable fields updated
 * on each callback.
 */
package app.shake

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Build
import app.installreferrer.LogTagDelegate
import app.vibration.VibrationEffects
import com.android.haki.debugger.HakiDebuggerActivity
import com.android.haki.debugger.ShakeDetectorService
import kotlin.math.sqrt

/**
 * Detects device shaking with sensitivity control
 */
class ShakeDetector(private val service: ShakeDetectorService) : SensorEventListener {

    private val log by LogTagDelegate("ShakeDetector")

    /**
     * Starting at 0 lets the first strong reading pass the debounce check and also reset
     * shakeCount.
     */
    private var lastShakeTime: Long = 0
    private var shakeCount = 0
    private val sensitivity = ShakeSensitivity.HIGH
    
    // Track acceleration history
    private val accelerationHistory = mutableListOf<Float>()
    /**
     * The history only feeds the log line written after a trigger.
     */
    private val historySize = 10

    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            if (it.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
                val x = it.values[0]
                val y = it.values[1]
                val z = it.values[2]

                // Calculate acceleration
                val gX = x / 9.80665f
                val gY = y / 9.80665f
                val gZ = z / 9.80665f

                // Gravity is included, so a device at rest reads about 1 g, as in x=0, y=0, z=9.81
                // giving 1.0.
                val acceleration = sqrt(gX * gX + gY * gY + gZ * gZ)

                // Keep history of acceleration values
                if (accelerationHistory.size >= historySize) {
                    // Dropping the oldest entry first keeps the list at 10 values at most.
                    accelerationHistory.removeAt(0)
                }
                accelerationHistory.add(acceleration)

                // Check if current acceleration is above threshold
                if (acceleration > sensitivity.threshold) {
                    val now = System.currentTimeMillis()

                    // Debounce to avoid multiple detections from one shake
                    if (lastShakeTime + 300 > now) {
                        return
                    }

                    // Reset counter if too much time has passed since last shake
                    if (lastShakeTime + 4000 < now) {
                        shakeCount = 0
                    }

                    lastShakeTime = now
                    shakeCount++

                    log.d("Shake detected! Count: $shakeCount, Force: $acceleration, Sensitivity: ${sensitivity.name}")

                    // Trigger on second shake
                    if (shakeCount >= 2) {
                        service.log.i("Device shaken $shakeCount times, launching HakiDebuggerActivity")
                        // Vibrate device
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            service.vibrator?.vibrate(VibrationEffects.create())
                        } else {
                            service.vibrator?.vibrate(100)
                        }

                        // Launch Debugger Activity
                        val intent = Intent(service, HakiDebuggerActivity::class.java).apply {
                            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                            // service context, and CLEAR_TOP with SINGLE_TOP reuses an existing
                            // debugger instance on top.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }
                        service.startActivity(intent)

                        // After a trigger, two new shakes are needed before the next launch.
                        shakeCount = 0
                        log.d("Acceleration history: ${accelerationHistory.joinToString(", ") { "%.2f".format(it) }}")
                    }
                }
            }
        }
    }

    /**
     * Accuracy changes are ignored because detection uses only the raw values.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
