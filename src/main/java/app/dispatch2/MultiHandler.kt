/*
 * Wraps one untyped target object and implements many unrelated callback interfaces, and each
 * method casts target to the one type it needs. Only the methods that match the object passed to
 * the constructor can run; any other method throws ClassCastException on its cast. The instance
 * methods cover several separate jobs: menu and pager callbacks, content-info building,
 * profile-install logging, task completion, connection cleanup, crash handling, state updates, ID3
 * reading and image support checks. The companion holds process-wide state (current, started,
 * active, cachedService). initialize sets that state and reset clears it.
 */
package app.dispatch2

import B8.i_2
import Bb.f0_2
import F0.O_2
import M8.A1_2
import Q7.g_2
import S9.m_2
import T3.s_2
import V.n_2
import a0.X_2
import a0.Z_2
import a0.h0_2
import a0.k0_2
import android.app.ActivityManager
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.app.A_2
import androidx.appcompat.widget.p_2
import androidx.media3.common.Metadata
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.r_2
import com.android.haki.ads.base.AdType
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.wp5.R
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.filter.FilterFragment
import com.yandex.div.evaluable.EvaluableException
import e8.o_2
import e8.q_2
import f5.z_2
import h2.u_2
import java.io.EOFException
import java.io.Serializable
import java.net.Socket
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import n.t_2
import o3.f_2
import org.json.JSONArray
import org.json.JSONObject
import p2.j

class MultiHandler : H0.c_2, OnCompleteListener<Any?>, N1.d_2, R6.k, U.c_2, t_2, p_2, n_2, H4.c_2 {

    @JvmField
    var target: Any? = null

    constructor() {
        this.target = null
    }

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Delegates to the single-argument constructor and stores whatever F0.a_2.l returns for the
     * clip and source.
     */
    constructor(other: ClipData, source: Int) : this(F0.a_2.l(other, source))

    /**
     * Picks the target from a code. For example, 12 builds the Vb.k that closeIdleConnections
     * expects, and 13 builds the x0.l_2(10) that readId3Metadata uses. Its size matches the
     * 10-byte headers that method reads. A code with no branch, such as 5, falls through to
     * E0.d_2(24).
     */
    constructor(data: Int) : this(
        when (data) {
            11 -> CopyOnWriteArrayList<Any>()
            12 -> Vb.k(Ub.d_2.h, TimeUnit.MINUTES)
            13 -> x0.l_2(10)
            16 -> LinkedHashSet<Any>()
            17 -> Bb.Z_2.b(k0_2.b)
            24 -> HashMap<Any, Any>()
            else -> E0.d_2(24)
        }
    )

    override fun onWallpaperClick(wallpaper: WallpaperModel) {
        // Requires target to be a FilterFragment. The click is handed to L2.k.e with the
        // interstitial ad type and a D1.m_2 built from the fragment and the wallpaper.
        L2.k.e(
            "scFilterDetail_Theme_CLICK",
            AdType.INTERSTITIAL, D1.m_2(18, target as FilterFragment, wallpaper), 4
        )
    }

    /**
     * Long clicks do nothing.
     */
    override fun onWallpaperLongClick(wallpaper: WallpaperModel) {}

    override fun a(menu: n.j, allClosing: Boolean) {
        val target = target as A_2
        // allClosing is ignored and the menu is passed straight to target.u.
        target.u(menu)
    }

    override fun b(view: View): Boolean {
        // Targets the page before the current one. For example, current item 3 gives index 2.
        val index = (view as ViewPager2).currentItem - 1
        val target = target as p2.l_2
        val viewPager = target.e as ViewPager2
        // The pager moves only when its s flag is set, but true is returned either way.
        if (viewPager.s) {
            viewPager.e(index, true)
        }
        return true
    }

    override fun build(): U.f_2 {
        val target = target as ContentInfo.Builder
        // Builds the platform ContentInfo, then wraps it in E2.c_2 and U.f_2.
        return U.f_2(E2.c_2(target.build()))
    }

    override fun c(menu: n.j): Boolean {
        val target = target as A_2
        // With no callback the safe call does nothing, and the method still returns true.
        target.m.callback?.onMenuOpened(108, menu)
        return true
    }

    override fun d(uri: Uri) {
        F0.a_2.y(target as ContentInfo.Builder, uri)
    }

    override fun e(i: Int) {
        F0.a_2.x(target as ContentInfo.Builder, i)
    }

    override fun f(resultCode: Int, throwable: Serializable?) {
        // Maps the install result code to its name. A code with no branch, such as 9, logs an
        // empty message.
        val msg = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 8, 6 and 7 are logged at error level with the throwable attached. All other codes
        // are logged at debug level without it.
        if (resultCode == 8 ||
            resultCode == 6 ||
            resultCode == 7
        ) {
            // The Serializable is cast to Throwable? for logging, so a null value passes through
            // unchanged.
            Log.e("ProfileInstaller", msg, throwable as Throwable?)
        } else {
            Log.d("ProfileInstaller", msg)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun g() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun setExtras(bundle: Bundle?) {
        F0.a_2.z(target as ContentInfo.Builder, bundle)
    }

    /**
     * Evaluates the expression with this handler as its argument. An EvaluableException is
     * rethrown as is, and any other Exception is wrapped in one, with an empty message when the
     * cause has none.
     */
    fun evaluate(expr: c8.k): Any {
        try {
            return expr.a(this)
        } catch (e: EvaluableException) {
            throw e
        } catch (e: Exception) {
            throw EvaluableException(e.message ?: "", e)
        }
    }

    fun getState(): h0_2 {
        // Reads the current value of the same flow that updateState writes.
        val flow = target as f0_2
        return (flow.value as h0_2)
    }

    override fun onComplete(task: Task<Any?>) {
        val it = target as yb.k<Any>
        val exception = task.exception
        // A task exception takes precedence over cancellation. A cancelled task calls m(null), and
        // only a successful task resumes with its result.
        if (exception != null) {
            it.resumeWith(u_2.n(exception))
        } else if (task.isCanceled) {
            it.m(null)
        } else {
            it.resumeWith(task.result)
        }
    }

    fun onAudioSinkError(e: Exception) {
        val target = target as O_2
        x0.b_2.p("MediaCodecAudioRenderer", "Audio sink error", e)
        val eventDispatcher: F0.r_2 = target.H0
        val it: Handler? = eventDispatcher.a
        // With no handler the error is only logged and nothing is posted.
        if (it != null) {
            it.post(F0.p_2(eventDispatcher, e, 4))
        }
    }

    fun closeIdleConnections() {
        val connectionPool = target as Vb.k
        // Walks the pool's connection queue. Each connection's own lock is held only while it is
        // checked and, if idle, removed.
        val it = (connectionPool.e as ConcurrentLinkedQueue<*>).iterator()
        while (it.hasNext()) {
            val socket: Socket?
            val connection = it.next() as Vb.j
            synchronized(connection) {
                // A connection counts as idle when its p collection is empty. It is flagged
                // through j_2 and its socket is kept for closing.
                if (connection.p.isEmpty()) {
                    it.remove()
                    connection.j_2 = true
                    socket = connection.d
                } else {
                    socket = null
                }
            }
            // The socket is closed after the connection's lock is released.
            if (socket != null) {
                Sb.b_2.e(socket)
            }
        }
        // Once the queue is empty, c.a() is called on the pool's c field.
        if ((connectionPool.e as ConcurrentLinkedQueue<*>).isEmpty()) {
            (connectionPool.c as Ub.c_2).a()
        }
    }

    fun handleUncaughtException(settings: s_2, thread: Thread, e: Throwable) {
        val controller = target as f5.m_2
        // The controller stays locked for the whole handling, so concurrent uncaught exceptions
        // are processed one at a time.
        synchronized(controller) {
            val name = thread.name
            val str = "Handling uncaught exception \"$e\" from thread $name"
            // Level 3 is Android's DEBUG level, so the message is written only when debug logging
            // is enabled for this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", str, null)
            }
            val timestamp = System.currentTimeMillis()
            val provider = controller.e.a
            val callable = f5.k(controller, timestamp, e, thread, settings)
            val tail: Task<*>
            // The new task is chained onto the provider's current tail under the provider's lock,
            // so work runs in submission order and the tail stays consistent.
            synchronized(provider.c) {
                provider.d = provider.d.continueWithTask(provider.b, b8.b_2(callable, 17))
                tail = provider.d
            }
            try {
                // The tail is passed to z_2.a. A TimeoutException is logged as a settings timeout
                // and any other Exception is logged generically, so neither propagates to the
                // caller.
                z_2.a(tail)
            } catch (te: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Cannot send reports. Timed out while fetching settings.",
                    null
                )
            } catch (ex: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", ex)
            }
        }
    }

    // A versioned state is only replaced by one with a higher version; a final state is kept.
    fun updateState(newState: h0_2) {
        val state = target as f0_2
        // Compare-and-set loop. The value is reread each pass, and the loop retries if g fails
        // because another writer changed it in between.
        while (true) {
            val currentState = state.value
            val prev = currentState as h0_2
            val newValue: h0_2
            // A Z_2 state or k0_2.b accepts any new state.
            if (prev is Z_2 || prev == k0_2.b) {
                newValue = newState
            } else if (prev is a0.c_2) {
                // For example, prev version 3 with new version 5 is replaced, while new version 2
                // keeps prev. The unchanged prev is still written back through g.
                if (newState.a > prev.a) {
                    newValue = newState
                } else {
                    newValue = prev
                }
            } else if (prev is X_2) {
                newValue = prev
            } else {
                throw NoWhenBranchMatchedException()
            }
            if (state.g(currentState, newValue)) {
                return
            }
        }
    }

    override fun zza(): Any {
        // The context comes from target.b.c and is passed to the g_2 constructor.
        val context = ((target as k6.c_2).b as I0.i_2).c
        return com.google.android.play.core.appupdate.g_2(context)
    }

    fun readId3Metadata(extractorInput: T0.k, predicate: h1.b_2): Metadata? {
        var metadata: Metadata? = null
        val input = target as x0.l_2
        var totalSize = 0
        // Reads one 10-byte header per pass into the buffer's array. End of input while reading a
        // header ends the loop.
        while (true) {
            try {
                extractorInput.d(input.a, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            // Rewinds the buffer to 0 so the tag check reads the header from its start.
            input.F(0)
            // 4801587 is the "ID3" tag
            if (input.w() != 4801587) break
            // Skips 3 header bytes before reading the size.
            input.G(3)
            val size = input.s()
            // The frame size covers the header plus the body. For example, size 1000 gives 1010.
            val frameSize = size + 10
            // Only the first tag is decoded. Later tags are skipped with i but still counted in
            // totalSize.
            if (metadata == null) {
                val buffer = ByteArray(frameSize)
                System.arraycopy(input.a, 0, buffer, 0, 10)
                extractorInput.d(buffer, 10, size, false)
                metadata = h1.d_2(predicate).J(frameSize, buffer)
            } else {
                extractorInput.i(size, false)
            }
            totalSize += frameSize
        }
        // After the scan, g is set to 0 and i is called with the total of every tag's size. For
        // example, tags of 1010 and 510 bytes give 1520.
        extractorInput.g = 0
        extractorInput.i(totalSize, false)
        return metadata
    }

    fun getImageSupport(format: androidx.media3.common.b_2): Int {
        val sampleMimeType = format.m
        // Only MIME types that u0.A_2.h accepts are checked further. A null or non-matching type
        // returns the value built from 0.
        if (sampleMimeType != null && u0.A_2.h(sampleMimeType)) {
            val version = x0.s_2.a
            when (sampleMimeType) {
                "image/avif" -> {
                    // AVIF needs version 34 or higher and HEIC/HEIF need 26 or higher, while JPEG,
                    // WebP, BMP and PNG pass at any version.
                    if (version >= 34) {
                        return D0.d_2.e(4, 0, 0, 0)
                    }
                }
                "image/heic", "image/heif" -> {
                    if (version >= 26) {
                        return D0.d_2.e(4, 0, 0, 0)
                    }
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> {
                    return D0.d_2.e(4, 0, 0, 0)
                }
            }
            // A type that passes u0.A_2.h but fails its check, such as AVIF at version 33, returns
            // the value built from 1.
            return D0.d_2.e(1, 0, 0, 0)
        }
        return D0.d_2.e(0, 0, 0, 0)
    }

    companion object {
        @JvmField
        var cachedService: f_2? = null

        @JvmField
        var current: MultiHandler? = null

        @JvmStatic
        fun createCollectionItem(
            isSelected: Boolean,
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int
        ): MultiHandler {
            // The heading flag is always passed as false. Only selection and the row and column
            // position vary.
            val obj = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                rowIndex,
                rowSpan,
                columnIndex,
                columnSpan,
                false,
                isSelected
            )
            return MultiHandler(obj)
        }

        @JvmStatic
        fun applyElevation(resolver: i_2, shadow: A1_2?, view: View) {
            // g_2 views apply elevation themselves, so the default handling is skipped.
            if (view is g_2) {
                (view).c(resolver, shadow, view)
                return
            }
            // Elevation is reset to 0 unless the shadow passes every check, so a view whose shadow
            // fails loses any earlier elevation.
            var f = 0f
            if (shadow != null && !com.google.android.play.core.appupdate.b_2.l0(shadow) &&
                (shadow.c.a(resolver) as Boolean) && shadow.d == null
            ) {
                f = view.resources.getDimension(R.dimen.div_shadow_elevation)
            }
            view.setElevation(f)
        }

        @JvmStatic
        fun isSecondaryProcess(context: Context): Boolean {
            val pid = android.os.Process.myPid()
            // Returns false when the service is not an ActivityManager. Otherwise this process's
            // pid is looked up among the running processes and its name is compared with the
            // package name.
            val service = context.getSystemService("activity")
            if (service is ActivityManager) {
                var processName = ""
                for (info in service.runningAppProcesses) {
                    if (info.pid == pid) {
                        processName = info.processName
                        break
                    }
                }
                return processName != context.packageName
            }
            return false
        }

        @JvmField
        var started: Boolean = false

        @JvmStatic
        fun convertValues(function: O4.b_2, list: ArrayList<Any?>): ArrayList<Any?> {
            // Each value is matched with the declared argument at the same index, clamped to the
            // last one. For example, 2 declared arguments and 4 values use indices 0, 1, 1, 1.
            val declaredArgs = function.z()
            val target = ArrayList<Any?>(S9.n_2.g0(list, 10))
            var index = 0
            for (item in list) {
                var attended = item
                val next = index + 1
                if (index < 0) m_2.f0()
                val lastIndex = m_2.Z(declaredArgs)
                if (index > lastIndex) {
                    index = lastIndex
                }
                val expected = (declaredArgs[index] as c8.t_2).a
                val target2 = when (attended) {
                    is Long -> {
                        c8.m_2.INTEGER
                    }
                    is Double -> {
                        c8.m_2.NUMBER
                    }
                    is Boolean -> {
                        c8.m_2.BOOLEAN
                    }
                    is String -> {
                        c8.m_2.STRING
                    }
                    is f8.b_2 -> {
                        c8.m_2.DATETIME
                    }
                    is f8.a_2 -> {
                        c8.m_2.COLOR
                    }
                    is f8.c_2 -> {
                        c8.m_2.URL
                    }
                    is JSONObject -> {
                        c8.m_2.DICT
                    }
                    is JSONArray -> {
                        c8.m_2.ARRAY
                    }
                    // Null values and unrecognised classes throw EvaluableException, so every
                    // value must have a known type.
                    null -> {
                        throw EvaluableException("Unable to find type for null", null)
                    }
                    else -> {
                        throw EvaluableException("Unable to find type for ${attended.javaClass.name}", null)
                    }
                }
                // Only a Long whose declared type is NUMBER is converted. For example, 5L becomes
                // 5.0. All other values are added unchanged.
                if (expected != target2 && attended is Long) {
                    when (expected) {
                        c8.m_2.NUMBER -> attended = (attended as Number).toLong().toDouble()
                        else -> Unit
                    }
                }

                target.add(attended)
                index = next
            }
            return target
        }

        @JvmStatic
        fun compareOperands(operator: q_2, a: Comparable<Any?>, b: Comparable<Any?>): Boolean {
            // The when is an expression with no else branch, so these four operator types are all
            // of q_2's subtypes. They map to <, <=, >= and >.
            return when (operator) {
                is o_2 -> a.compareTo(b) < 0
                is e8.p_2 -> a.compareTo(b) <= 0
                is e8.n_2 -> a.compareTo(b) >= 0
                is e8.m_2 -> a.compareTo(b) > 0
            }
        }

        @JvmStatic
        @Synchronized
        fun initialize(handler: MultiHandler) {
            // Synchronized on the companion. In a secondary process nothing is set or started.
            val appConfig: B5.a_2 = handler.target as B5.a_2
            if (!isSecondaryProcess(appConfig.d as Context)) {
                current = handler
                started = true
                active = true
                // When the reporting core is not running, CrashHandler is installed as the default
                // uncaught-exception handler. The singleton is then created with double-checked
                // locking on the class.
                if (!ReportingCore.isRunning()) {
                    val config: B5.a_2 = handler.target as B5.a_2
                    Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
                    val startOptions = h5.f_2()
                    var core: ReportingCore? = ReportingCore.instance
                    if (core == null) {
                        synchronized(ReportingCore::class.java) {
                            core = ReportingCore.instance
                            if (core == null) {
                                core = ReportingCore(0, false)
                                ReportingCore.instance = core
                            }
                        }
                    }
                    core!!.start(config.d as Context, startOptions, config.c, j(25, config, handler))
                }
            }
        }

        @JvmField
        var active: Boolean = false

        @JvmStatic
        @Synchronized
        fun reset() {
            // Clears the static state set by initialize and shuts the reporting core down.
            started = false
            cachedService = null
            current = null
            ReportingCore.shutdown()
            // The storage singleton's b is quit, its database is closed only if it is open, and
            // then the singleton is set to null.
            if (uc.b_2.g != null) {
                val storage = uc.b_2.g
                storage.b.quit()
                val database = storage.c
                if (database != null && database.isOpen) {
                    uc.b_2.g.c.close()
                }
                uc.b_2.g = null
            }
            // r_2.h is called with the instance's context before the instance is cleared.
            val instance = r_2.f
            if (instance != null) {
                r_2.h(instance.c as Context)
            }
            r_2.f = null
        }
    }
}
