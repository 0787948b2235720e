/*
 * Keeps a ShakeDetector listening to the default accelerometer at SENSOR_DELAY_UI for as long as
 * the service lives, registering it in onCreate and unregistering it in onDestroy. It is started
 * rather than bound, since onBind returns null. START_STICKY asks the system to recreate the
 * service after its process is killed.
 */
package com.android.haki.debugger

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.IBinder
import android.os.Vibrator
import app.installreferrer.LogTagDelegate
import app.shake.ShakeDetector

class ShakeDetectorService : Service() {

    val log by LogTagDelegate("ShakeDetectorService")
    private lateinit var sensorManager: SensorManager
    private lateinit var shakeDetector: ShakeDetector
    var vibrator: Vibrator? = null

    override fun onCreate() {
        super.onCreate()
        log.d("ShakeDetectorService created")
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shakeDetector = ShakeDetector(this)
        // The safe cast leaves vibrator null instead of throwing when the lookup yields no
        // Vibrator.
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

        // Without an accelerometer only an error is logged, and the service keeps running with no
        // listener registered.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.also { accelerometer ->
            sensorManager.registerListener(
                shakeDetector,
                accelerometer,
                SensorManager.SENSOR_DELAY_UI
            )
            log.d("Shake detector registered")
        } ?: log.e("Accelerometer not available")
    }

    override fun onDestroy() {
        super.onDestroy()
        log.d("ShakeDetectorService destroyed")
        sensorManager.unregisterListener(shakeDetector)
        log.d("Shake detector unregistered")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log.d("ShakeDetectorService started")
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object
}
