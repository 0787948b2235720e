/*
 * Holds up to three captured values and a kind number, and on run casts them to the types that
 * kind expects and makes one deferred call. Kinds 0 to 6 work on surfaces, playback analytics, ad
 * presentation, intent handling and list scrolling. Kinds 7 to 22 forward the values to static
 * methods of ad classes; 23 writes a non-fatal crash event; 24 calls SessionManager; 25 and 26
 * complete a result sink unless cancelled; 27 and 28 finish and start background work; any other
 * kind sends a gauge metric. Values that don't match their kind throw at the cast when run
 * executes.
 */
package app.runnable

import app.ads.session.AdSession
import analytics.AnalyticsHub
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.Pair
import android.view.SurfaceView
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import assertions.Checks
import bridge.ListenerBridge
import callbacks.AdCallback
import collect.FrozenList
import collect.ListBuilder
import com.airbnb.epoxy.k
import com.airbnb.epoxy.r_2
import com.android.haki.ads.base.FullscreenAd
import com.applovin.impl.b1_2
import com.applovin.impl.b8_2
import com.applovin.impl.g5_2
import com.applovin.impl.j4_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.r0_2
import com.applovin.impl.t4_2
import com.applovin.impl.u4
import com.applovin.impl.v0_2
import com.applovin.impl.v3_2
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import crash.CrashCore
import drm.EventTarget
import functions.VoidCallback
import future.FutureHandle
import future.ResultSink
import graphics.Transactions
import ids.WorkIds
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.n_2
import logging.Logger
import media.PeriodInfo
import messaging.IntentHandlerService
import app.session.EventMetadata
import model.ListenerRecord
import model.ProcessorRef
import perf.MetricTransport
import player.PlaybackHost
import player.PlayerEngine
import proto.AppState
import proto.GaugeData
import proto.MetricRecord
import scroll.PositionScroller
import source.LoadData
import source.PeriodId
import source.SourceEventListener
import tracking.PeriodQueueTracker
import work.ExecutionListener
import work.StartToken
import work.WorkProcessor
import work.WorkRunner
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runnable that dispatches one of several deferred calls, chosen by [kind], using up to three captured values.
 */
class TaskDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Stores the callback under kind 26, whose branch casts it back to VoidCallback before
     * invoking it; kind 25 is reached only through the primary constructor.
     */
    constructor(cancelled: AtomicBoolean, sink: ResultSink, callback: VoidCallback) :
        this(cancelled, sink, callback as n_2, 26)

    override fun run() {
        when (kind) {
            0 -> {
                val helper = first as SurfaceSyncHelper
                val rootSurfaceControl = (second as SurfaceView).rootSurfaceControl
                // When the view has no root surface control, nothing happens, and the third
                // runnable is not run either.
                if (rootSurfaceControl != null) {
                    // Joins the root surface to a fresh sync group, then applies an empty transaction on the next draw.
                    val syncGroup = SurfaceSyncGroups.create()
                    helper.syncGroup = syncGroup
                    // checkState throws if add returns false, which happens before the runnable
                    // runs and before the transaction is scheduled.
                    Checks.checkState(syncGroup.add(rootSurfaceControl, IndexedTask(0)))
                    (third as Runnable).run()
                    ConfigChangeListener.applyOnDraw(rootSurfaceControl, Transactions.newTransaction())
                }
            }
            1 -> {
                val host = first as PlaybackHost
                val periods = (second as ListBuilder).build()
                val analytics = host.analytics
                val player = analytics.player
                val tracker = analytics.queueTracker
                tracker.queue = FrozenList.copyOf(periods)
                // The first period becomes the playing one and the third value the reading one
                // only for a non-empty list; an empty list leaves both as they were but still
                // replaces the queue.
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = periods.get(0) as PeriodId?
                    tracker.readingPeriod = third as PeriodId
                }
                // A current period that is already set is kept; otherwise it is derived from the
                // new queue, the playing period and the stored period info.
                if ((tracker.currentPeriod as PeriodId?) == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        player,
                        tracker.queue as FrozenList?,
                        tracker.playingPeriod as PeriodId?,
                        tracker.period as PeriodInfo?,
                    )
                }
                // Runs last so the timelines are refreshed against the queue and periods just set.
                tracker.updateTimelines((player as PlayerEngine).getCurrentTimeline())
            }
            2 -> {
                val analytics = ((first as ListenerRecord).bridge as ListenerBridge).analytics as AnalyticsHub
                // The pair holds the window index first and the period id second; a null id is
                // passed on as is.
                val pair = second as Pair<*, *>
                analytics.onFormatChanged(pair.first as Int, pair.second as PeriodId?, third as LoadData?)
            }
            3 -> {
                // Takes the window index and period id from the event target, and the listener
                // from second, so the call is made with values read when run executes.
                val target = first as EventTarget
                val windowIndex = target.windowIndex
                val listener = second
                val loadData = third as LoadData?
                (listener as SourceEventListener).onFormatChanged(windowIndex, target.periodId, loadData)
            }
            4 -> {
                val activity = second as Activity?
                val session = third as AdSession?
                (first as FullscreenAd).presentAd(activity, session)
            }
            5 -> {
                val intent = second as Intent?
                @Suppress("UNCHECKED_CAST")
                val completion = third as TaskCompletionSource<Any?>
                val service = first as IntentHandlerService
                // The finally block sets the task's result to null even when handleIntent throws,
                // so waiters are released; the exception still leaves run.
                try {
                    service.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            6 -> {
                // Does nothing once the boolean ref is set or while the view ref is empty.
                if (!(first as Ref.BooleanRef).element) {
                    val viewRef = second as Ref.ObjectRef<*>
                    val view = viewRef.element
                    if (view != null) {
                        val layoutManager = (view as k).layoutManager
                        val linearLayoutManager: RecyclerView.LayoutManager? =
                            if (layoutManager is LinearLayoutManager) {
                                layoutManager
                            } else {
                                null
                            }
                        // Only a LinearLayoutManager is scrolled; any other layout manager is
                        // ignored.
                        if (linearLayoutManager != null) {
                            val current = viewRef.element
                            val context = (current!! as k).context
                            val scroller: RecyclerView.SmoothScroller = PositionScroller(context, 0)
                            // The target comes from the int ref when run executes, so changes made
                            // after scheduling are used.
                            scroller.targetPosition = (third as Ref.IntRef).element
                            linearLayoutManager.startSmoothScroll(scroller)
                        }
                    }
                }
            }
            // Kinds 7 to 22 follow one pattern: second and third are cast to nullable argument
            // types and passed, with first as the receiver, to a single static method. A null
            // first throws at its cast.
            7 -> {
                val name = second as String?
                val value = third as String?
                com.applovin.impl.adview.a_2.m(first as com.applovin.impl.adview.a_2, name, value)
            }
            8 -> {
                val ad = second as com.applovin.impl.sdk.ad.b_2?
                val callback = third as AdCallback?
                b1_2.a(first as b1_2, ad, callback)
            }
            9 -> {
                val items = second as List<*>?
                val callback = third as AdCallback?
                b1_2.b(first as b1_2, items, callback)
            }
            10 -> {
                val request = second as com.applovin.impl.sdk.network.e_2?
                val listener = third as AppLovinPostbackListener?
                b8_2.e(first as b8_2, request, listener)
            }
            11 -> {
                val task = second as u4?
                val listener = third as t4_2.a_2?
                g5_2.e(first as g5_2, task, listener)
            }
            12 -> {
                val executor = second as Executor?
                val listener = third as j4_2.b_2?
                j4_2.d(first as j4_2, executor, listener)
            }
            13 -> {
                val network = second as String?
                val ad = third as MaxAd?
                l2_2.B(first as MaxAdReviewListener, network, ad)
            }
            14 -> {
                val adView = second as com.applovin.impl.mediation.ads.a_2.a_3?
                val ad = third as com.applovin.impl.mediation.d_2.b_2?
                MaxAdViewImpl.b(first as MaxAdViewImpl, adView, ad)
            }
            15 -> {
                val adUnitId = second as String?
                val error = third as MaxError?
                MaxFullscreenAdImpl.b_2.a(first as MaxFullscreenAdImpl.b_2, adUnitId, error)
            }
            16 -> {
                val request = second as com.applovin.impl.sdk.network.d_2?
                val listener = third as AppLovinPostbackListener?
                com.applovin.impl.sdk.network.b_2.e(first as com.applovin.impl.sdk.network.b_2, request, listener)
            }
            17 -> {
                val ad = second as r0_2?
                val activity = third as Activity?
                v0_2.b(first as v0_2, ad, activity)
            }
            18 -> {
                val view = second as View?
                val items = third as List<*>?
                v3_2.b(first as v3_2, view, items)
            }
            19 -> {
                val label = second as String?
                val action = third as Runnable?
                v3_2.c(first as v3_2, label, action)
            }
            20 -> {
                val entry = second as y1_2?
                val items = third as List<*>?
                z1_2.b(first as z1_2, entry, items)
            }
            21 -> {
                val session = second as com.monetization.ads.exo.drm.f_2?
                val error = third as Exception?
                com.monetization.ads.exo.drm.f_2.a_2.c(first as com.monetization.ads.exo.drm.f_2.a_2, session, error)
            }
            22 -> {
                val view = second as View?
                val listener = third as com.monetization.ads.mediation.banner.d_2.a_2?
                com.monetization.ads.mediation.banner.d_2.b(first as com.monetization.ads.mediation.banner.d_2, view, listener)
            }
            23 -> {
                val controller = (first as CrashCore).controller
                // The thread and time are taken at the start, so the event records when this task
                // ran.
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val uncaughtHandler = controller.uncaughtHandler
                // Skipped while the uncaught handler is handling an exception; a missing handler
                // does not block the write.
                if (uncaughtHandler == null || !uncaughtHandler.handlingException.get()) {
                    // Truncated to whole seconds, e.g. 5,999 ms becomes 5 s.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    // Without an open session the event is dropped after a warning.
                    if (sessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null,
                        )
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val metadata = EventMetadata(sessionId, timestampSeconds, third as Map<String, String>?)
                        val coordinator = controller.reportCoordinator
                        val message = "Persisting non-fatal event for session $sessionId"
                        // Level 2 is VERBOSE, so the message is logged only when verbose logging
                        // is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        // The throwable comes from second, and the metadata bundles the session
                        // id, the seconds and the key map from third.
                        coordinator.persistEvent(second as Throwable?, thread, "error", metadata, false)
                    }
                }
            }
            24 -> {
                val context = second as Context?
                val session = third as PerfSession?
                SessionManager.c(first as SessionManager, context, session)
            }
            25 -> {
                val sink = second as ResultSink
                val callback = third as VoidCallback?
                if (!(first as AtomicBoolean).get()) {
                    try {
                        sink.complete(callback!!.invoke())
                    } catch (e: Throwable) {
                        sink.fail(e)
                    }
                }
            }
            26 -> {
                val sink = second as ResultSink
                val callback = third as n_2?
                if (!(first as AtomicBoolean).get()) {
                    try {
                        sink.complete((callback as VoidCallback?)!!.invoke())
                    } catch (e: Throwable) {
                        sink.fail(e)
                    }
                }
            }
            27 -> {
                val processor = first as WorkProcessor
                val result = second as FutureHandle
                val runner = third as WorkRunner
                // Defaults to true, so an interrupted or failed future still reports reschedule =
                // true.
                var reschedule = true
                // get blocks this thread until the result is ready; only interruption and
                // execution failures are caught, and any other exception leaves run.
                try {
                    reschedule = result.delegate.get() as Boolean
                } catch (e: InterruptedException) {
                    // Keeps the default of rescheduling.
                } catch (e: ExecutionException) {
                    // Keeps the default of rescheduling.
                }
                synchronized(processor.lock) {
                    val workKey = WorkIds.generationalId(runner.spec)
                    val workSpecId = workKey.workSpecId
                    // Removes the entry only if it still maps to this runner, so a different
                    // runner registered under the same id stays.
                    if (processor.findRunner(workSpecId) === runner) {
                        processor.removeRunner(workSpecId)
                    }
                    Logger.get().debug(
                        WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule,
                    )
                    // Listeners are called under the lock, in list order, with the generational
                    // key and the reschedule value.
                    @Suppress("UNCHECKED_CAST")
                    for (listener in processor.listeners as ArrayList<ExecutionListener>) {
                        listener.onExecuted(workKey, reschedule)
                    }
                }
            }
            28 -> {
                ((first as ProcessorRef).processor as WorkProcessor).startWork(second as StartToken?, third as r_2?)
            }
            else -> {
                // Reached by every kind from 29 upward and by any negative kind.
                val transport = first as MetricTransport
                val builder = MetricRecord.newBuilder()
                // copyOnWrite gives the builder its own mutable instance before setGauge writes
                // into it; the builder itself, not a built record, is then dispatched with the app
                // state.
                builder.copyOnWrite()
                MetricRecord.setGauge(builder.instance as MetricRecord, second as GaugeData?)
                transport.dispatch(builder, third as AppState?)
            }
        }
    }
}
