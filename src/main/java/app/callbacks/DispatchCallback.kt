/*
 * Implements many single-method listener and function interfaces in one class and picks each
 * method's behaviour from the constructor's kind. Methods that switch on kind fall back to an else
 * branch, so any kind they do not list gets the default path. Other methods ignore kind entirely.
 * No state is kept between calls: each method works only on its arguments and static helpers.
 */
package app.callbacks

import U.v0_2
import U3.j

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import android.view.View

import app.errors.ErrorReporter
import app.remoteconfig.RemoteConfigManager
import app.remoteconfig.SyncRemoteConfigJob

import com.applovin.impl.d3_2
import com.applovin.impl.k3_2
import com.applovin.impl.m3_2
import com.applovin.impl.y4_2
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar

import java.io.ByteArrayOutputStream
import java.io.IOException

import yb.F_2
import yb.O_2

// One callback type for many listeners; [kind] selects the behaviour.
class DispatchCallback(
    val kind: Int,
) : R3.g_2, Continuation<Any?, Any?>, L5.a_2, R3.e_2, OnAdInspectorClosedListener, U.s_2, Z4.c_2,
    T0.q_2, Y1.r_2, O5.a_2, OnCompleteListener<Any?>, OnFailureListener, b4.g_2, c3.b_2, q.a_2, k3_2.a_2 {

    /**
     * Ignores kind. The argument is cast to Long?, so any other non-null type throws
     * ClassCastException before m3_2.c runs.
     */
    override fun a(value: Any?): Any? {
        return m3_2.c(value as Long?)
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            // Kind 4 serializes the event into an in-memory buffer and returns the bytes. An
            // IOException is swallowed, so if encoding stops partway, the bytes written so far are
            // still returned.
            4 -> {
                val event = input as W5.e_2
                val encoder = V5.q_2.a
                val stream = ByteArrayOutputStream()
                try {
                    encoder.E(event, stream)
                } catch (e: IOException) {
                    // writing to an in-memory stream does not fail
                }
                return stream.toByteArray()
            }
            // Kind 23 lists every transport context that has at least one event. The implicit join
            // repeats a context once per event, so distinct collapses those duplicates. Columns
            // are read by index: 1 is the backend name, 2 the priority and 3 the extras.
            23 -> {
                val cursor = (input as SQLiteDatabase)
                    .rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    )
                try {
                    val list = ArrayList<Any?>()
                    while (cursor.moveToNext()) {
                        val builder = j.a()
                        builder.j0(cursor.getString(1))
                        builder.e = e4.a_2.b(cursor.getInt(2))
                        val extras = cursor.getString(3)
                        // Extras are stored as Base64 text. A null column stays null rather than
                        // decoding to an empty array.
                        builder.d = if (extras == null) null else Base64.decode(extras, Base64.DEFAULT)
                        list.add(builder.B())
                    }
                    return list
                } finally {
                    cursor.close()
                }
            }
            // Kind 27 and every unlisted kind both expect a y4_2 but pass it to different helpers.
            27 -> return d3_2.i(input as y4_2)
            else -> return com.applovin.impl.sdk.ad.b_2.O(input as y4_2)
        }
    }

    /**
     * Kinds 10 to 13 each call a different listener method; all other kinds call a.
     */
    override fun b(listener: Y1.q_2, data: Y1.s_2) {
        when (kind) {
            10 -> listener.f(data)
            11 -> listener.e(data)
            12 -> listener.c(data)
            13 -> listener.d(data)
            else -> listener.a(data)
        }
    }

    override fun c(): Array<T0.n_2> {
        return when (kind) {
            9 -> arrayOf<T0.n_2>(Y0.c_2())
            else -> arrayOf<T0.n_2>(Z0.b_2())
        }
    }

    override fun e(exception: Exception) {
        // no-op
    }

    override fun f(result: O5.b_2) {
        // no-op
    }

    /**
     * Kind 8 builds the performance component from the container. Kinds 19 to 21 return values
     * from ExecutorsRegistrar holders without using the container. Any other kind returns
     * a5.k.INSTANCE.
     */
    override fun h(container: B0.m_2): Any? {
        return when (kind) {
            8 -> FirebasePerfRegistrar.a(container)
            19 -> ExecutorsRegistrar.a.get()
            20 -> ExecutorsRegistrar.c.get()
            21 -> ExecutorsRegistrar.b.get()
            else -> a5.k.INSTANCE
        }
    }

    override fun onAdInspectorClosed(error: AdInspectorError?) {
        // no-op
    }

    /**
     * Ignores kind and does nothing when the task failed or was cancelled. On success it logs and
     * passes a new SyncRemoteConfigJob to F_2.v.
     */
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            RemoteConfigManager.log.i("Remote config fetchAndActivate th\u00e0nh c\u00f4ng!")
            F_2.v(F_2.b(O_2.c), null, null, SyncRemoteConfigJob(2, null), 3)
        }
    }

    /**
     * Kind 18 logs the remote config failure and forwards the exception to ErrorReporter. Every
     * other kind only writes it under the Crashlytics log tag.
     */
    override fun onFailure(exception: Exception) {
        when (kind) {
            18 -> {
                RemoteConfigManager.log.e("Remote config fetchAndActivate th\u1ea5t b\u1ea1i: " + exception.localizedMessage)
                ErrorReporter.report(exception)
            }
            else -> Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
        }
    }

    /**
     * The task's result is never read: kind 1 always yields 403, and every other kind yields -1.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            1 -> 403
            else -> -1
        }
    }

    override fun u(view: View, insets: v0_2): v0_2 {
        // The four values from insets.a.f become the left, top, right and bottom padding. The
        // insets object is returned unchanged.
        val bars = insets.a.f(519)
        view.setPadding(bars.a, bars.b, bars.c, bars.d)
        return insets
    }

    /**
     * Rethrows the received error as is, so the failure propagates to whoever invoked this
     * callback.
     */
    override fun a(error: c3.a_2) {
        throw error
    }
}
