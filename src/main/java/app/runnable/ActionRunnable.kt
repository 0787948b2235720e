/*
 * A single Runnable carries many unrelated deferred actions: run() picks a branch by kind, casts
 * owner and payload to the types that branch needs, and calls into them. All three values are
 * fixed at construction, so each caller must pair a kind with matching owner and payload types; a
 * mismatch is only found as a ClassCastException when run() executes. The branches cover player
 * state updates, surface swaps, task completion, thread setup, preference loading, a lock-screen
 * animation, ad callbacks and date-format error text. Kind 14 goes through deliverResult(), and
 * any kind outside 0 to 28 falls into the date-picker error branch.
 */
package app.runnable

import app.ui3.ViewAnimationListener

import android.animation.ObjectAnimator
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Handler
import android.os.Process
import android.os.StrictMode
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.webkit.WebView
import android.widget.ImageView

import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.ui.PlayerView

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.R
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.metrics.AppStartTrace
import com.wp5.databinding.FragmentZoomWallpaperBinding
import com.wp5.screen.zoom.ZoomWallpaperFragment

import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runnable that performs one of several deferred actions, selected by [kind], on [owner] with [payload].
 */
class ActionRunnable(val kind: Int, val owner: Any?, val payload: Any?) : Runnable {
    
    /**
     * Treats owner as the target and payload as the item. While field b is null, the payload
     * object itself is queued in list a. Once b is set, the value taken from payload.get() goes
     * into b instead. The null check and the add sit in one block synchronized on owner, so
     * another thread holding the same lock cannot change b between them.
     */
    private fun deliverResult() {
        @Suppress("UNCHECKED_CAST")
        val results = owner as Z4.j<Any?>
        @Suppress("UNCHECKED_CAST")
        val result = payload as O5.b_2<Any?>
        synchronized(results) {
            if (results.b == null) {
                results.a.add(result)
            } else {
                results.b.add(result.get())
            }
        }
    }

    /**
     * Every branch casts owner and payload only inside its own case, so a kind never reads fields
     * that belong to another kind's types.
     */
    override fun run() {
        @Suppress("KotlinConstantConditions", "UNCHECKED_CAST")
        when (kind) {
            0 -> {
                val playerView = owner as PlayerView
                val thumbnail = payload as Bitmap
                PlayerView.a(playerView, thumbnail)
            }
            
            1 -> {
                val exoPlayerImpl = owner as D0.E_2
                val playbackInfoUpdate = payload as D0.H_2
                // J is reduced by b, and the rest of this branch runs only when the result is
                // exactly zero. For example, J=3 and b=1 leaves 2 and stops here, while J=1 and
                // b=1 gives 0 and continues.
                var playWhenReadyChangeReason = exoPlayerImpl.J - playbackInfoUpdate.b
                exoPlayerImpl.J = playWhenReadyChangeReason
                
                // When flag e is set, c is stored in K and L is raised, so the zero-count pass
                // below checks for a position change.
                if (playbackInfoUpdate.e) {
                    exoPlayerImpl.K = playbackInfoUpdate.c
                    exoPlayerImpl.L = true
                }

                if (playWhenReadyChangeReason == 0) {
                    val mediaPeriodInfo = playbackInfoUpdate.f as D0.Z_2
                    val timelineSnapshot = mediaPeriodInfo.a
                    // If the current timeline in k0.a is not empty but the incoming one is, l0 is
                    // reset to -1 and m0 to 0.
                    if (!exoPlayerImpl.k0.a.p() && timelineSnapshot.p()) {
                        exoPlayerImpl.l0 = -1
                        exoPlayerImpl.m0 = 0L
                    }
                    if (!timelineSnapshot.p()) {
                        val timelines = (timelineSnapshot as D0.e0_2).h

                        x0.b_2.j(timelines.size == exoPlayerImpl.q.size)

                        // Entries of q are matched to timelines by index, so the two lists must be
                        // the same length; that comparison is what is passed to x0.b_2.j just
                        // above.
                        for (i in timelines.indices) {
                            val timeline = timelines[i]
                            (exoPlayerImpl.q.get(i) as D0.D_2).b = timeline
                        }
                    }
                    // Long.MIN_VALUE + 1 is kept as the position when no discontinuity is found.
                    var discontinuityWindowStartPositionUs = -9223372036854775807L
                    val positionDiscontinuity = if (exoPlayerImpl.L) {
                        // A discontinuity counts only when L was raised and either the id b or the
                        // position d differs from what k0 holds.
                        val positionDiscontinuity = mediaPeriodInfo.b != exoPlayerImpl.k0.b ||
                                mediaPeriodInfo.d != exoPlayerImpl.k0.s
                        if (positionDiscontinuity) {
                            // The position is d itself when the timeline is empty or b.b() is
                            // true. Otherwise g fills period for the uid and the period offset e
                            // is added; for example, e=1_000_000 and d=500_000 give 1_500_000.
                            discontinuityWindowStartPositionUs = if (timelineSnapshot.p() || mediaPeriodInfo.b.b()) {
                                mediaPeriodInfo.d
                            } else {
                                val periodId = mediaPeriodInfo.b
                                val periodPositionUs = mediaPeriodInfo.d
                                val uid = periodId.a
                                val period = exoPlayerImpl.p
                                timelineSnapshot.g(uid, period)
                                period.e + periodPositionUs
                            }
                        }
                        positionDiscontinuity
                    } else {
                        false
                    }
                    // L is cleared so a later update without flag e does not repeat the
                    // discontinuity check.
                    exoPlayerImpl.L = false
                    exoPlayerImpl.N1(mediaPeriodInfo, 1, positionDiscontinuity, exoPlayerImpl.K,
                        discontinuityWindowStartPositionUs, -1, false
                    )
                }
            }
            
            2 -> {
                // Owner is not used here. The empty synchronized block acquires and releases the
                // message's monitor, so writes made under that lock are visible before d is
                // called.
                val playerMessage = payload as D0.c0_2

                try {
                    synchronized(playerMessage) {}
                    // b(true) runs in finally, so it is reached even when the delivery throws. An
                    // ExoPlaybackException is logged and rethrown wrapped, so it leaves run().
                    try {
                        playerMessage.a.d(playerMessage.d, playerMessage.e)
                    } finally {
                        playerMessage.b(true)
                    }
                } catch (e: ExoPlaybackException) {
                    x0.b_2.p("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            
            3 -> {
                val forwarder = owner as F0.r_2
                val message = payload as D0.e_2
                // The empty synchronized block has the same visibility role as in kind 2; the
                // event is then reported with id 1013.
                synchronized(message) {}
                var analyticsListenerList = forwarder.b
                val builder = 1013
                val analyticsCollector = analyticsListenerList.b.t
                analyticsCollector.j(analyticsCollector.c(analyticsCollector.e.g as M0.y_2), builder, A1.a_2(23))
            }
            
            4 -> {
                // The event is posted only when the dispatcher has a Handler; with a null handler
                // it is dropped without notice.
                val multiHandler = owner as kc.b_2
                val forwarder = multiHandler.b as F0.O_2
                val event = payload as F0.M_2
                val eventDispatcher = forwarder.H0
                val handler: Handler? = eventDispatcher.a
                if (handler != null) {
                    handler.post(F0.p_2(eventDispatcher, event, 2))
                }
            }
            
            5 -> {
                val adviewDialog = owner as K.b_2
                val typeface = payload as Typeface
                adviewDialog.h(typeface)
            }
            
            6 -> {
                val mediaSourceEventDispatcher = owner as M0.L_2
                val icyHeaders: IcyHeaders? = mediaSourceEventDispatcher.s
                val position = payload as T0.A_2
                // With icy headers present, the payload is replaced by a T0.s_2 built on the unset
                // constant, but B still comes from the payload's own l().
                mediaSourceEventDispatcher.A = if (icyHeaders == null) {
                    position
                } else {
                    T0.s_2(-9223372036854775807L)
                }
                mediaSourceEventDispatcher.B = position.l()

                // C is true only when H is false and l() equals the unset constant; D then becomes
                // 7, and otherwise 1.
                val z: Boolean = if (!mediaSourceEventDispatcher.H && position.l() == -9223372036854775807L) {
                    true
                } else {
                    false
                }

                mediaSourceEventDispatcher.C = z

                mediaSourceEventDispatcher.D = if (z) 7 else 1
                // If w is set, the new B, d() and C go straight to h.t; otherwise n() is called
                // instead.
                if (mediaSourceEventDispatcher.w) {
                    mediaSourceEventDispatcher.h.t(mediaSourceEventDispatcher.B, position.d(),
                        mediaSourceEventDispatcher.C
                    )
                } else {
                    mediaSourceEventDispatcher.n()
                }
            }
            
            7 -> {
                // a() on the O1.B_2 runs in finally, so it follows even a task that throws, and
                // the exception still leaves run(). Kind 20 does the same with owner and payload
                // swapped.
                val task = owner as Runnable
                val taskRunner = payload as O1.B_2
                try {
                    task.run()
                } finally {
                    taskRunner.a()
                }
            }
            
            8 -> {
                val player = owner as F0.r_2
                val analyticsListenerList = player.b
                val exoplayerImpl = analyticsListenerList.b
                val videoSize = payload as u0.U_2
                // i0 is stored before listeners are notified under event 25, so a listener that
                // reads i0 sees the new size.
                exoplayerImpl.i0 = videoSize
                val listeners = exoplayerImpl.n
                val event = D0.A_2(videoSize)
                listeners.e(25, event)
            }
            
            9 -> {
                val provider = owner as F0.r_2
                val holder = payload as D0.e_2
                // The lock is taken and released as in kind 3; the event is then sent with id 1020
                // and a D0.r_2 built with 7.
                synchronized(holder) {}
                val reportError = provider.b
                val sender = reportError.b.t
                val analyticsListener = sender.c(sender.e.g as M0.y_2)
                sender.j(analyticsListener, 1020, D0.r_2(7, analyticsListener, holder))
            }
            
            10 -> {
                val surfaceHolder = owner as S0.k
                // The old texture and surface are read before being overwritten, so they can be
                // released after the swap; both may be null on the first call.
                val surfaceTexture: SurfaceTexture? = surfaceHolder.h
                val surface: Surface? = surfaceHolder.i
                val newSurfaceTexture = payload as SurfaceTexture
                val surface2 = Surface(newSurfaceTexture)
                surfaceHolder.h = newSurfaceTexture
                surfaceHolder.i = surface2
                val trackGroups = surfaceHolder.b as CopyOnWriteArrayList<*>
                // A CopyOnWriteArrayList is iterated over a snapshot, so entries added or removed
                // during the loop do not throw; every entry receives the new Surface through H1.
                for (next in trackGroups) {
                    val captionView = next as D0.B_2
                    val analyticsListenerList = captionView.b
                    analyticsListenerList.H1(surface2)
                }

                // Release happens only after every entry has been handed surface2, so none is
                // switched while its old surface is already released.
                surfaceTexture?.release()
                surface?.release()
            }
            
            11 -> {
                val intentHandler = owner as V5.k
                val intent = payload as Intent
                intentHandler.b(intent)
            }
            
            12 -> {
                // Any Exception from a() completes the task with setException instead of leaving
                // run().
                val source = payload as TaskCompletionSource<Any?>
                val supplier = owner as V5.o_2
                try {
                    source.setResult(supplier.a())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            
            13 -> {
                val holder = owner as Z4.k<Any?>
                val result = payload as O5.b_2<Any?>
                // This is a single assignment: b must still be the sentinel Z4.k.d, or a second
                // call throws. Under the lock, the pending a is taken out and nulled while b takes
                // the result, and f is then called outside the lock.
                if (holder.b !== Z4.k.d) {
                    throw IllegalStateException("provide() can be called only once.")
                } else {
                    val handler = synchronized(holder) {
                        val pending = holder.a
                        holder.a = null
                        holder.b = result
                        pending
                    }
                    handler.f(result)
                }
            }
            
            14 -> {
                deliverResult()
            }
            
            15 -> {
                val holder = owner as Z5.w_2
                val context = payload as Context?
                if (!(holder.a != null || context == null)) {
                    holder.a = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            
            16 -> {
                val zoomWallpaperFragment = owner as ZoomWallpaperFragment
                val binding = payload as FragmentZoomWallpaperBinding
                // Swiping is locked and both hints are hidden before the lock screen slides up by
                // its full height over 1000 ms. For example, a 1920 px tall layout ends at
                // translationY -1920.
                zoomWallpaperFragment.swipeLocked = true
                binding.tvSwipeUp.visibility = View.GONE
                binding.ivSwipeUp.visibility = View.GONE
                val animator = ObjectAnimator.ofFloat(binding.clLockScreen, "translationY", *floatArrayOf(
                    0f,
                    -binding.clLockScreen.height.toFloat()
                ))
                animator.apply {
                    duration = 1000L
                    addListener(ViewAnimationListener(zoomWallpaperFragment,
                        2
                    ))
                    start()
                }
            }
            
            17 -> {
                val jobInfoSchedulerService = owner as JobInfoSchedulerService
                val jobParameters = payload as JobParameters
                // Passing false to jobFinished tells JobScheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false)
            }
            
            18 -> {
                val threadConfig = owner as a5.a_2
                // The priority and StrictMode policy are set on the current thread before the
                // payload runs and are not restored afterwards, so they stay on that thread.
                Process.setThreadPriority(threadConfig.c)
                val threadPolicy: StrictMode.ThreadPolicy? = threadConfig.d
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                val task = payload as Runnable
                task.run()
            }
            
            19 -> {
                val callable = owner as Callable<*>
                // The Callable's value goes to i and any Exception it throws goes to j; nothing
                // escapes run() from call().
                val completion = (payload as E2.c_2).c as a5.h_2<Any?>
                try {
                    completion.i(callable.call())
                } catch (e: Exception) {
                    completion.j(e)
                }
            }
            
            20 -> {
                val payloadVar = payload as Runnable
                val delayedExecutorServiceVar = owner as O1.B_2
                try {
                    payloadVar.run()
                } finally {
                    delayedExecutorServiceVar.a()
                }
            }
            
            21 -> {
                val appStartTrace = owner as AppStartTrace
                val perfTraceSupplier = payload as j6.x_2
                // The trace from g() is handed on with the FOREGROUND_BACKGROUND type.
                val trace = perfTraceSupplier.g() as j6.A_2
                appStartTrace.c.c(trace, j6.i_2.FOREGROUND_BACKGROUND)
            }
            
            22 -> {
                // The Long may be null and is passed on as it is.
                val value = payload as Long?
                val appLovinFullscreenActivity = owner as AppLovinFullscreenActivity
                AppLovinFullscreenActivity.b(appLovinFullscreenActivity, value)
            }
            
            23 -> {
                // Kinds 23 to 25 each forward their payload to a static helper on the same ad view
                // class, together with the owner.
                val adviewDialog = owner as com.applovin.impl.adview.a_2
                val motionEvent = payload as MotionEvent
                com.applovin.impl.adview.a_2.a(adviewDialog, motionEvent)
            }
            
            24 -> {
                val adviewDialog = owner as com.applovin.impl.adview.a_2
                val webView = payload as WebView
                com.applovin.impl.adview.a_2.t(adviewDialog, webView)
            }
            
            25 -> {
                val adviewDialog = owner as com.applovin.impl.adview.a_2
                val ad = payload as AppLovinAd

                com.applovin.impl.adview.a_2.n(adviewDialog, ad)
            }
            
            26 -> {
                val dialog = owner as com.applovin.impl.sdk.nativeAd.b_2
                val nativeAd = payload as AppLovinNativeAdImpl
                com.applovin.impl.sdk.nativeAd.b_2.e(dialog, nativeAd)
            }
            
            27 -> {
                val imageView = owner as ImageView
                val bitmap = payload as Bitmap
                // The bitmap is set on the ImageView through ImageViewUtils.b, with no other work
                // in this branch.
                ImageViewUtils.b(imageView, bitmap)
            }
            
            28 -> {
                val ownerVar = owner as AppLovinAdapterAdViewListener
                val payloadVar = payload as AppLovinAd
                AppLovinAdapterAdViewListener.a(ownerVar, payloadVar)
            }
            
            else -> {
                // The error text has three lines: the invalid-format message, the "use" text with
                // the expected pattern, and an example made by formatting D_2.f()'s time with d.
                val adviewDialog = owner as com.google.android.material.datepicker.h_2
                val textInputLayout: TextInputLayout = adviewDialog.b
                val context = textInputLayout.context
                val string = context.getString(R.string.mtrl_picker_invalid_format)
                val dateTime = payload as String
                val format = String.format(context.getString(R.string.mtrl_picker_invalid_format_use), dateTime.replace(' ',
                    '\u00a0'
                ))
                val str = context.getString(R.string.mtrl_picker_invalid_format_example)
                val date = Date(com.google.android.material.datepicker.D_2.f().timeInMillis)
                textInputLayout.setError("$string\n$format\n${String.format(str, adviewDialog.d.format(date).replace(' ',
                    '\u00A0'
                ))}")
                // a() is called only after the error has been set on the layout.
                adviewDialog.a()
            }
        }
    }
}
