/*
 * Runs one of eighteen tasks chosen by index, casting the four stored arguments to the types that
 * task needs and passing them on to another method. Most branches only forward the arguments,
 * sometimes in a different order from how they are stored. The first branch, the user-metadata
 * branch and the final else branch hold their own logic. If the arguments do not match the types
 * the chosen branch expects, run throws ClassCastException at the first cast.
 */
package app.dispatch

import M2.p_2
import R3.g_2
import U3.i_2
import U3.j
import V3.h_2
import Z3.b_2
import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.w1_2
import androidx.work.impl.WorkDatabase
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.b1_2
import com.applovin.impl.f_2
import com.applovin.impl.h2_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.yandex.mobile.ads.impl.t00
import com.yandex.mobile.ads.impl.vz0
import com.yandex.mobile.ads.impl.wg0
import com.yandex.mobile.ads.impl.x11
import com.yandex.mobile.ads.impl.xr0
import io.appmetrica.analytics.impl.E0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.logging.Logger
import org.json.JSONObject
import kotlin.jvm.internal.x_2

/**
 * Runnable that carries up to four arguments; [index] selects the task that runs with them.
 */
class DispatchRunnable(
    @JvmField val type: Any?,
    @JvmField val s1: Any?,
    @JvmField val s2: Any?,
    @JvmField val s3: Any?,
    @JvmField val index: Int
) : Runnable {

    override fun run() {
        // Any index outside 0 to 16, negative values included, falls through to the else branch,
        // which deletes database rows.
        when (index) {
            0 -> {
                val request = s1 as j
                val callback = s2 as g_2
                val data = s3 as i_2
                val backend = type as b_2

                val logger: Logger = b_2.f
                try {
                    // A null result means no factory is registered under request.a, so the
                    // callback receives an IllegalArgumentException instead of the event being
                    // scheduled.
                    val factory: h_2? = backend.c.a(request.a)
                    if (factory == null) {
                        val msg = "Transport backend '" + request.a + "' is not registered"
                        logger.warning(msg)
                        callback.e(IllegalArgumentException(msg))
                    } else {
                        // The data is converted by the factory before being scheduled, so the
                        // scheduled work carries the converted event and not the raw input.
                        val backendEvent = (factory as S3.c_2).a(data)
                        (backend.e as b4.i_2).j(p_2(backend, request, backendEvent, 2))
                        // Success is reported only after the scheduling call returns; anything
                        // thrown earlier in the try is logged and passed to the callback instead
                        // of leaving run.
                        callback.e(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.e(e)
                }
            }
            1 -> {
                val presenter = type as b1_2
                val ad = s1 as com.applovin.impl.adview.a_2
                val activity = s2 as Activity
                val source = s3 as String

                b1_2.c(presenter, ad, activity, source)
            }
            2 -> {
                val preloadManager = type as f_2
                val zone = s1 as f_2.b_2
                val zoneId = s2 as String
                val placement = s3 as String

                f_2.a(preloadManager, zone, zoneId, placement)
            }
            3 -> {
                val adManager = type as h2_2
                val parentView = s1 as ViewGroup
                val context = s2 as Context
                val observer = s3 as AppLovinFullscreenAdViewObserver

                // The call reorders the arguments: context and observer come before parentView,
                // unlike the order in which they are stored.
                h2_2.c(adManager, context, observer, parentView)
            }
            4 -> {
                l2_2.r(
                    type as AppLovinAdViewEventListener,
                    s1 as AppLovinAd,
                    s2 as AppLovinAdView,
                    s3 as AppLovinAdViewDisplayErrorCode
                )
            }
            5 -> {
                val ad = type as MaxFullscreenAdImpl
                val activity = s1 as Activity
                val context = s2 as Context
                val listener = s3 as com.applovin.impl.mediation.d_2.b_2

                MaxFullscreenAdImpl.j(ad, activity, context, listener)
            }
            6 -> {
                val ad = type as MaxFullscreenAdImpl
                val first = s1 as String
                val second = s2 as String
                val activity = s3 as Activity

                // The two strings are passed before the activity, which is stored last.
                MaxFullscreenAdImpl.c(ad, first, second, activity)
            }
            7 -> {
                val cache = type as com.applovin.impl.sdk.c_2
                val file = s1 as File
                val request = s2 as com.applovin.impl.sdk.c_2.c_3
                val callback = s3 as com.applovin.impl.sdk.c_2.a_2

                com.applovin.impl.sdk.c_2.b(cache, file, request, callback)
            }
            8 -> {
                val sdk = type as com.applovin.impl.sdk.j
                val url = s1 as String
                val imageView = s2 as ImageView
                val uri = s3 as Uri

                ImageViewUtils.d(sdk, url, imageView, uri)
            }
            9 -> {
                val target = type as z1_2
                val name = s1 as String
                val item = s2 as y1_2
                val json = s3 as JSONObject

                z1_2.a(target, name, item, json)
            }
            10 -> {
                t00.d(type as x_2, s1 as t00, s2 as String, s3 as ImageView)
            }
            11 -> {
                t00.c(type as x_2, s1 as t00, s2 as String, s3 as z7.b_2)
            }
            12 -> {
                val context = type as Context
                val request = s1 as xr0
                val result = s2 as vz0.a_2
                val loader = s3 as vz0

                // This is the only branch where the context is stored in type rather than in one
                // of s1 to s3.
                vz0.b(context, request, result, loader)
            }
            13 -> {
                val loader = type as x11
                val adRequest = s1 as x11.a_2.a_3
                val response = s2 as wg0
                val adLoadListener = s3 as x11.a_2

                x11.a_2.a_3.b(loader, adRequest, response, adLoadListener)
            }
            14 -> {
                // Every element must cast to the scheduler type. A bad element throws partway
                // through the loop, after earlier elements have been called and before the final
                // call.
                val schedulers = type as List<*>
                for (scheduler in schedulers) {
                    (scheduler as h2.h_2).d((s1 as p2.h_2).a)
                }

                // The same list that was just looped over is passed on, together with the database
                // from s3.
                h2.j.b(s2 as g2.a_2, s3 as WorkDatabase, schedulers)
            }
            15 -> {
                val userMetadata = type as w1_2
                // A null reference skips the user-data file write, but keys and rollouts are still
                // stored below.
                val reference = (userMetadata.h as AtomicMarkableReference<*>).reference as String?
                val sessionId = s1 as String
                val metaDataStore = userMetadata.b as h5.i_2

                if (reference != null) {
                    val userId = (userMetadata.h as AtomicMarkableReference<*>).reference as String?
                    val file = metaDataStore.a.f(sessionId, "user-data")
                    // The writer starts as null so the finally block can still be given a value
                    // when opening the stream throws.
                    var writer: BufferedWriter? = null
                    try {
                        val userData: JSONObject = h5.h_2()
                        userData.put("userId", userId)
                        val serialized = userData.toString()
                        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), h5.i_2.b))
                        writer.write(serialized)
                        writer.flush()
                    } catch (e: Exception) {
                        // Serialization or write errors are only logged, so the keys and rollouts
                        // below are still stored for the session.
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        f5.g_2.b(writer, "Failed to close user metadata file.")
                    }
                }

                val keys = s2 as Map<*, *>
                // An empty map skips the call, so no key data is written for this session.
                if (!keys.isEmpty())
                    metaDataStore.h(sessionId, keys, false)

                val rollouts = s3 as List<*>
                // An empty rollout list likewise skips the write.
                if (!rollouts.isEmpty())
                    metaDataStore.i(sessionId, rollouts)
            }
            16 -> {
                val reporter = type as E0_2
                val message = s1 as String
                val stackTrace = s2 as String
                val details = s3 as PluginErrorDetails

                E0_2.a(reporter, message, stackTrace, details)
            }
            else -> {
                val database = type as uc.c_2

                val where = StringBuilder()

                // Each element of s1 is one row condition, and it produces its own delete on the
                // table named by s3.
                for (i in 0 until (s1 as List<*>).size) {
                    val rowCondition = (s1 as List<*>)[i] as List<*>
                    val whereArgs = ArrayList<String?>()
                    // Value j is paired with column name j from s2, so s2 must be at least as long
                    // as every row. For example, row [a, "", c] with columns [x, y, z] skips y and
                    // binds only a and c.
                    for (j in 0 until rowCondition.size) {
                        val logisticEventMessage = rowCondition[j] as String?
                        if (TextUtils.isEmpty(logisticEventMessage)) {
                            // A null or empty value leaves its column out of the condition instead
                            // of matching empty values.
                            continue
                        }

                        t8.a_2.n(
                            where,
                            (s2 as List<*>)[j] as String,
                            "=?",
                            " and "
                        )
                        whereArgs.add(logisticEventMessage)
                    }
                    // A row whose values are all empty adds nothing, so it is skipped and never
                    // issues an unconditioned delete.
                    if (where.isEmpty()) {
                        continue
                    }
                    where.delete(where.length - 4, where.length)
                    val db: SQLiteDatabase = database.a
                    db.delete(s3 as String, where.toString(), whereArgs.toTypedArray())
                    where.setLength(0)
                }
            }
        }
    }
}
