/*
 * Runs the SDK's debug path end to end: FreshStart.start resets the one-per-process start state
 * and starts the SDK again, and the services and activities that start asks for are read back from
 * the application's shadow. The test then builds those components by hand with the recorded
 * intents and checks their screens and the SDK flags they change. tearDown calls FreshStart.stop
 * after each test, so the debug flag and the crash handler do not leak into later tests in the
 * same sandbox.
 */
package com.android.haki.debugger

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.ads.HakiSdk
import app.ads.config.HakiEnvironment
import com.android.haki.FreshStart
import com.wp5.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class ShakeDebuggerTest {
    @After
    fun tearDown() = FreshStart.stop()

    /**
     * Flattens a view tree depth-first with each parent before its children; a group holding two
     * text views gives [group, text1, text2], and a leaf gives a one-element list.
     */
    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    @Test
    fun aDoubleShakeOpensTheDebuggerWithItsCards() {
        val app = FreshStart.start()
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The shadow sensor manager has no accelerometer until one is added here, and
        // getDefaultSensor below needs it.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))

        // Debug mode started the shake service.
        val serviceIntent = shadowOf(app).nextStartedService
        assertEquals(ShakeDetectorService::class.java.name, serviceIntent.component!!.className)
        // Robolectric only records startService, so the service is built from the recorded intent
        // and its onStartCommand is called by hand (flags 0, start id 1).
        Robolectric.buildService(ShakeDetectorService::class.java, serviceIntent).create().startCommand(0, 1)

        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!
        // Sends one accelerometer reading (25, 10, 9.8) to every listener registered on the sensor
        // manager.
        fun shake() = shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(25f, 10f, 9.8f)).build()
        )
        shake()
        // One shake alone starts no activity.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        // The second shake comes 350 ms of real time after the first; it is what opens the
        // debugger.
        Thread.sleep(350)
        shake()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(HakiDebuggerActivity::class.java.name, intent.component!!.className)
        // setup() takes the activity through create, start and resume, so its cards are in the
        // container before the views are collected.
        val debugger = Robolectric.buildActivity(HakiDebuggerActivity::class.java, intent).setup().get()
        val all = views(debugger.findViewById<View>(R.id.container)!!)
        val texts = all.filterIsInstance<TextView>().map { it.text.toString() }
        // containsAll checks only that each card title is present, in any order.
        assertTrue(texts.containsAll(listOf("Basic Information", "Ads Control", "Haki Configuration", "Placements Debug", "AdMob Ad Units", "AppLovin Ad Units")))

        // The ads toggle turns the SDK's ads off and on.
        val toggle = all.filterIsInstance<SwitchCompat>().single { it.text == "Enable Ads" }
        // Each click flips the switch, and HakiSdk.adsEnabled follows it both ways.
        toggle.performClick()
        assertFalse(HakiSdk.adsEnabled)
        toggle.performClick()
        assertTrue(HakiSdk.adsEnabled)

        // The placements button opens the placements list.
        all.filterIsInstance<Button>().single { it.text == "View All Placements" }.performClick()
        val listIntent = shadowOf(debugger).nextStartedActivity
        assertEquals(DebugPlacementActivity::class.java.name, listIntent.component!!.className)
        val list = Robolectric.buildActivity(DebugPlacementActivity::class.java, listIntent).setup().get()
        // Runs the list's posted main-thread work so the summary holds its final text.
        shadowOf(Looper.getMainLooper()).idle()
        // The count is the text right after the "Total Placements" label in depth-first order:
        // with "Total Placements", "12" the summary must read "Total: 12 placements".
        val total = texts.indexOf("Total Placements").let { texts[it + 1] }
        assertEquals("Total: $total placements", list.findViewById<TextView>(R.id.summary)!!.text.toString())
    }

    /** The haki-debug companion app's flag provider, answering debug_enabled = 1. */
    class DebugFlagProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the uri, projection and selection, and always returns one row whose
         * debug_enabled column is 1.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("debug_enabled")).apply { addRow(arrayOf(1)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun theDebugAppsFlagTurnsOnDebugModeInAReleaseBuild() {
        // The provider is registered under its authority before the start, so the start's flag
        // lookup finds it.
        Robolectric.setupContentProvider(DebugFlagProvider::class.java, "com.android.haki.debug.provider")
        val app = FreshStart.start(debuggable = false)
        // The build is not debuggable, so the debug mode can only come from the provider's flag.
        assertTrue(HakiEnvironment.isDebug)
        assertEquals(ShakeDetectorService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
