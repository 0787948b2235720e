/*
 * Runs one of many small jobs, chosen by the integer kind, on two untyped operands, target and
 * payload, whose real types depend on that kind. The constructors only store the three values; two
 * of them fix the kind themselves, 15 for a sequential queue worker and 24 for a swipe-settling
 * loop. run() casts target and payload for the chosen kind, so the creator must pair each kind
 * with matching types or a ClassCastException follows. Some kinds reuse the same instance: kind 2
 * swaps in the next task and dispatches itself again, kind 15 keeps the task it is running in
 * target, and kind 24 reposts itself each frame. An unknown kind throws a RuntimeException with
 * target as the message and payload as the cause.
 */
package app.future

import android.app.Application
import android.graphics.Typeface
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import ads.BannerAdHolder
import banner.BannerController
import banner.BannerIdleHandler
import binding.SliderBinder
import binding.WidthCallback
import callbacks.FragmentAction
import casts.TypeChecks
import com.android.haki.update.HakiAppUpdateSplashFragment
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.internal.play_billing.zze
import com.google.android.material.behavior.SwipeDismissBehavior
import constraints.ConstraintWatch
import context.EmptyContext
import continuation.ContinuationTask
import continuation.ResumeDispatcher
import core.AppContext
import core.AppVisibility
import core.CrashHandler
import debug.DebugSettings
import debugger.AdDebugger
import dispatch.ThrottledDispatcher
import executor.SequentialRunner
import executors.TaskExecutor
import fonts.FontRequestHolder
import foreground.ForegroundDispatcher
import imaging.ThreadSetup
import io.appmetrica.analytics.billingv6.impl.k
import io.appmetrica.analytics.billingv6.impl.p_2
import io.appmetrica.analytics.billingv6.impl.r_2
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.logging.Level
import jobs.CoroutineErrors
import jobs.JobDispatcher
import logging.WorkLogger
import model.ListenerGroup
import model.ToStringBuilder
import model.ValueEntry
import model.WorkEntry
import observe.MappedValue
import placement.AdUnit
import placement.ShowMode
import placement.ShowOptions
import purchases.PurchaseCallback
import recreate.RecreationHelper
import recreate.RecreationWatcher
import reporting.CrashReporter
import runtime.Reports
import scheduling.DelayedScheduler
import sequences.Sequences
import slider.SliderView
import text.Messages
import timber.log.Timber
import tracking.ActivityTracker
import typeface.TypefaceListener
import util.ValueConsumer
import values.Empty
import views.ChildSequence
import work.SerialTaskQueue

class TaskRunnable : Runnable {
    @JvmField
    val kind: Int
    /**
     * Mutable because kinds 2 and 15 overwrite it while running, and toString reads it to report
     * the task in progress.
     */
    @JvmField
    var target: Any?
    @JvmField
    val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * The view argument is not stored, and the kind comes last here rather than first.
     */
    constructor(view: View, target: Any?, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * The flag is not stored; payload and target are taken in the opposite order to the first
     * constructor.
     */
    constructor(payload: Any?, target: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    constructor(runner: SequentialRunner) {
        kind = 15
        payload = runner
        target = null
    }

    /**
     * The view becomes the target so kind 24 can repost itself on it; the flag is not stored.
     */
    constructor(behavior: SwipeDismissBehavior<*>, view: View, flag: Boolean) {
        kind = 24
        payload = behavior
        target = view
    }

    override fun toString(): String {
        return when (kind) {
            0 -> {
                val helper = ToStringBuilder(TaskRunnable::class.java.simpleName)
                // Links a new entry after the builder's current tail and advances the tail, then
                // puts the callback in it before rendering.
                val entry = ValueEntry(7, false)
                (helper.tail as ValueEntry).next = entry
                helper.tail = entry
                entry.value = payload as ResultCallback<*>
                helper.toString()
            }

            15 -> {
                // A non-null target means workOnQueue is partway through a task; otherwise the
                // runner's state is printed, and values outside 1 to 4 print as "null".
                val running = target as Runnable?
                if (running != null) "SequentialExecutorWorker{running=$running}"
                else "SequentialExecutorWorker{state=" + when ((payload as SequentialRunner).state) {
                    1 -> "IDLE"
                    2 -> "QUEUING"
                    3 -> "QUEUED"
                    4 -> "RUNNING"
                    else -> "null"
                } + "}"
            }

            else -> super.toString()
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val callback = payload as ResultCallback<Any?>
                val future = target as ObservableFuture<*>
                val value: Any?
                try {
                    // An ExecutionException is unwrapped so the callback sees the task's own
                    // failure, while any other throwable is passed on as is. onSuccess is called
                    // outside the try, so a throw from it is not reported through onFailure.
                    value = com.google.android.play.core.appupdate.b_2.c0(future)
                } catch (cause: ExecutionException) {
                    callback.onFailure(cause.cause)
                    return
                } catch (caught: Throwable) {
                    callback.onFailure(caught)
                    return
                }
                callback.onSuccess(value)
            }

            1 -> {
                // An empty list makes this kind do nothing.
                val iterator = (target as ArrayList<*>).iterator()
                if (iterator.hasNext()) {
                    TypeChecks.verify(iterator.next())
                    val group = payload as ListenerGroup
                    if ((group.owner as ToStringBuilder).isActive()) {
                        throw NullPointerException()
                    }
                    throw NullPointerException()
                }
            }

            2 -> {
                // Runs up to 16 queued tasks, then hands the worker back to the parent dispatcher.
                var counter = 0
                var dispatcher: ThrottledDispatcher
                do {
                    // A failing task is handed to the coroutine error handler and the loop moves
                    // on to the next task instead of stopping.
                    try {
                        (target as Runnable).run()
                    } catch (e: Throwable) {
                        CoroutineErrors.handleException(EmptyContext.INSTANCE, e)
                    }
                    dispatcher = payload as ThrottledDispatcher
                    // With no further task the worker ends here and is not dispatched again.
                    val next = dispatcher.nextTask() ?: return
                    target = next
                } while (++counter < 16)
                // Dispatches this same instance again, with the pending task in target, so other
                // work on the underlying dispatcher gets a turn first.
                dispatcher.dispatcher.dispatch(dispatcher, this)
            }

            3 -> {
                // For a FrameLayout the first child from the sequence receives the accessibility
                // calls, falling back to the layout itself when there is none.
                var view = target as View
                val layout = view as? FrameLayout
                if (layout != null) {
                    val child = Sequences.firstOrNull(ChildSequence(layout, 3)) as View?
                    if (child != null) {
                        view = child
                    }
                }
                view.sendAccessibilityEvent(8)
                view.performAccessibilityAction(64, null)
                view.sendAccessibilityEvent(32768)
            }

            4 -> {
                // Resumes the continuation directly on the given dispatcher, with Empty.INSTANCE
                // as the resumed value.
                val unit = Empty.INSTANCE
                (target as ContinuationTask).resumeDirectly(payload as ResumeDispatcher, unit)
            }

            5 -> (target as RecreationWatcher).token = payload

            6 -> (target as Application).unregisterActivityLifecycleCallbacks(payload as RecreationWatcher)

            // Calls the stop method through reflection, preferring the variant that takes a reason
            // string whenever it was found.
            7 -> try {
                val stopWithReason = RecreationHelper.stopWithReason
                if (stopWithReason != null) {
                    stopWithReason.invoke(target, payload, false, "AppCompat recreation")
                } else {
                    RecreationHelper.stopWithoutReason.invoke(target, payload, false)
                }
            } catch (e: RuntimeException) {
                // Only the framework's own "Unable to stop" failure is passed on.
                val message = e.message
                // Only a throwable whose class is exactly RuntimeException, not a subclass, and
                // whose message starts with "Unable to stop" is rethrown. Other runtime exceptions
                // are dropped, and any remaining throwable is only logged.
                if (e.javaClass == RuntimeException::class.java && message != null &&
                    message.startsWith("Unable to stop")
                ) {
                    throw e
                }
            } catch (e: Throwable) {
                Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
            }

            // Registers on the calling thread's message queue, so the banner work runs when that
            // queue next goes idle.
            8 -> Looper.myQueue().addIdleHandler(BannerIdleHandler(target as BannerController, payload as BaseAdView))

            9 -> {
                val slider = target as SliderView
                if (slider.activeTickMarkDrawable != null || slider.inactiveTickMarkDrawable != null) {
                    // Example: values from 0 to 10 give a range of 10; with a 12 px tick the ticks
                    // need 120 px, and on a 100 px wide slider the overlap is reported. A missing
                    // drawable counts as width 0.
                    val range = slider.maxValue - slider.minValue
                    val activeTickMarkDrawable = slider.activeTickMarkDrawable
                    val activeWidth = activeTickMarkDrawable?.intrinsicWidth ?: 0
                    val inactiveTickMarkDrawable = slider.inactiveTickMarkDrawable
                    if (Math.max(activeWidth, inactiveTickMarkDrawable?.intrinsicWidth ?: 0) * range > slider.width) {
                        val binder = payload as SliderBinder
                        val collector = binder.errorCollector
                        if (collector != null) {
                            var reported = false
                            // Scans the existing errors by message so repeated layout passes add
                            // the overlap error at most once.
                            val iterator = collector.errors.listIterator()
                            while (iterator.hasNext()) {
                                if ((iterator.next() as Throwable).message == "Slider ticks overlap each other.") {
                                    reported = true
                                }
                            }
                            if (!reported) {
                                val current = binder.errorCollector
                                if (current != null) {
                                    val error = Throwable("Slider ticks overlap each other.")
                                    current.errors.add(error)
                                    current.notifyChanged()
                                }
                            }
                        }
                    }
                }
            }

            10 -> {
                val adView = target as MaxAdView
                try {
                    // The ad view is destroyed only while the app is in the foreground; in the
                    // background the call just logs.
                    val foreground = AppVisibility.foreground.get()
                    val holder = payload as BannerAdHolder
                    if (foreground) {
                        adView.destroy()
                        holder.logger().v("ad view is detached, destroyed in foreground")
                    } else {
                        holder.logger().v("Banner ad view destroyed in background")
                    }
                } catch (e: Throwable) {
                    // Any failure is shown as a toast in debug mode, logged, and sent to the crash
                    // reporter rather than rethrown.
                    if (DebugSettings.isEnabled()) {
                        Toast.makeText(AppContext.get(), e.message, 0).show()
                    }
                    Timber.d(e, Messages.appendMessage(e, StringBuilder("runFaulty failed for ").append(adView).append(": ")))
                    CrashReporter.getInstance().report(e)
                }
            }

            11 -> {
                // The width is read when the task runs, not when it is created.
                val width = (payload as ViewPager2).width
                (target as WidthCallback).invoke(width)
            }

            12 -> {
                // A holder without a listener makes this a no-op.
                val listener = (target as FontRequestHolder).callback as TypefaceListener?
                listener?.onTypeface(payload as Typeface)
            }

            13 -> (target as ValueConsumer<Any?>).accept(payload)

            14 -> {
                // In debug mode, labels the ad's view with the placement name; for fullscreen ads
                // it also relabels text views in the current activity, but only when that activity
                // is one of the two ad activities checked below.
                val adView = (payload as ShowOptions).adView
                val debugger = target as AdDebugger
                val tree = debugger.logger()
                val placementName = debugger.placement.name
                val ad = debugger.ad
                tree.v("Inflating debugger for placement: " + placementName + ", adType: " + ad.javaClass.simpleName)
                try {
                    if (DebugSettings.isEnabled()) {
                        if (adView != null) {
                            debugger.attachLabel(adView, placementName)
                        }
                        if (ad.type().isFullscreen) {
                            var activity = ActivityTracker.currentActivity()
                            // Any other activity is discarded so the app's own screens are never
                            // relabelled.
                            if (activity == null || activity !is AdActivity && activity !is AppLovinFullscreenActivity) {
                                activity = null
                            }
                            if (activity != null) {
                                val rootView = activity.window?.decorView?.rootView
                                if (rootView != null) {
                                    val views = ArrayList<TextView>()
                                    AdDebugger.collectTextViews(rootView, views)
                                    for (view in views) {
                                        // Collapsible ad types keep their text; the others get the
                                        // placement name with line limits and ellipsizing removed
                                        // so the whole name shows.
                                        if (!ad.type().isCollapsible) {
                                            view.text = placementName
                                            view.setSingleLine(false)
                                            view.maxLines = Int.MAX_VALUE
                                            view.ellipsize = null
                                            val layoutParams = view.layoutParams
                                            layoutParams.width = -2
                                            layoutParams.height = -2
                                            view.layoutParams = layoutParams
                                            view.requestLayout()
                                            view.invalidate()
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // With debug mode off nothing is labelled, and the attempt is recorded as
                        // an exception.
                        Timber.i("Debug mode is disabled")
                        Reports.record(Exception("Debug mode is disabled"))
                    }
                } catch (e: Throwable) {
                    if (DebugSettings.isEnabled()) {
                        Toast.makeText(AppContext.get(), e.message, 0).show()
                    }
                    Timber.d(e, Messages.appendMessage(e, StringBuilder("runDebug failed for ").append(debugger).append(": ")))
                    Reports.record(e)
                }
            }

            // RuntimeExceptions are handled inside workOnQueue, so only an Error reaches this
            // catch. Resetting the state to 1 under the queue lock lets a later submission start a
            // new worker; the Error is then rethrown.
            15 -> try {
                workOnQueue()
            } catch (e: Error) {
                synchronized((payload as SequentialRunner).queue) {
                    (payload as SequentialRunner).state = 1
                }
                throw e
            }

            16 -> {
                // Without a stored default handler the process is killed; the throw after
                // System.exit is reached only if exit returns.
                val handler = CrashHandler.defaultHandler
                if (handler == null) {
                    Process.killProcess(Process.myPid())
                    System.exit(10)
                    throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
                }
                handler.uncaughtException(target as Thread, payload as Throwable)
            }

            17 -> {
                // Kinds 17, 19, 20 and 21 each pass the same result object to client.w, together
                // with 24 and a second code that differs per kind, then answer the listener with
                // it: here with the purchase list from zzco.zzl(), and elsewhere with null
                // history, an empty product list or no data.
                val client = target as com.android.billingclient.api.b_2
                val result = com.android.billingclient.api.u_2.j
                client.w(24, 9, result)
                val purchases = zzco.zzl()
                (payload as r_2).onQueryPurchasesResponse(result, purchases)
            }

            18 -> {
                // Acts only on a future that is neither done nor cancelled: it cancels it with
                // interruption, logs, then runs the optional fallback.
                val task = target as Future<*>
                if (!task.isDone && !task.isCancelled) {
                    task.cancel(true)
                    zze.zzl("BillingClient", "Async task is taking too long, cancel it!")
                    val fallback = payload as Runnable?
                    fallback?.run()
                }
            }

            19 -> {
                val client = target as com.android.billingclient.api.b_2
                val result = com.android.billingclient.api.u_2.j
                client.w(24, 11, result)
                (payload as p_2).onPurchaseHistoryResponse(result, null)
            }

            20 -> {
                val client = target as com.android.billingclient.api.b_2
                val result = com.android.billingclient.api.u_2.j
                client.w(24, 7, result)
                (payload as k).onProductDetailsResponse(result, ArrayList())
            }

            21 -> {
                val client = target as com.android.billingclient.api.b_2
                val result = com.android.billingclient.api.u_2.j
                client.w(24, 3, result)
                (payload as PurchaseCallback).onResult(result)
            }

            22 -> {
                // requireActivity throws if the fragment is no longer attached to an activity. The
                // ad unit is shown in splash mode on that activity, with an action bound to the
                // fragment.
                val fragment: Fragment = payload as HakiAppUpdateSplashFragment
                val activity = fragment.requireActivity()
                val options = ShowOptions()
                options.mode = ShowMode.SPLASH
                val action = FragmentAction(fragment, 17)
                AdLauncher.show(target as AdUnit, activity, options, action)
            }

            23 -> {
                val logger = WorkLogger.get()
                val tag = DelayedScheduler.TAG
                val spec = target as WorkEntry
                logger.debug(tag, "Scheduling work " + spec.id)
                (payload as DelayedScheduler).scheduler.schedule(spec)
            }

            24 -> {
                // Reposts itself on the next animation frame while the drag helper is still
                // settling; it stops once continueSettling returns false or there is no helper.
                val helper = (payload as SwipeDismissBehavior<*>).viewDragHelper
                if (helper != null && helper.continueSettling()) {
                    (target as View).postOnAnimation(this)
                }
            }

            25 -> {
                // The spec is looked up under the processor's lock, which is released before the
                // dispatcher's lock is taken. An id with no runner, or a spec without constraints,
                // does nothing.
                val processor = (payload as ForegroundDispatcher).workManager.processor
                val id = target as String
                val spec = synchronized(processor.lock) {
                    processor.runnerFor(id)?.spec
                }
                if (spec != null && spec.hasConstraints()) {
                    // Both maps are keyed by WorkKeys.keyOf(spec) and written under the same lock,
                    // so each stored spec has a matching constraint job.
                    synchronized((payload as ForegroundDispatcher).lock) {
                        (payload as ForegroundDispatcher).specsById.put(WorkKeys.keyOf(spec), spec)
                        val dispatcher = payload as ForegroundDispatcher
                        val job = ConstraintWatch.listen(
                            dispatcher.constraints,
                            spec,
                            (dispatcher.taskExecutor as TaskExecutor).dispatcher as JobDispatcher,
                            dispatcher
                        )
                        (payload as ForegroundDispatcher).jobsById.put(WorkKeys.keyOf(spec), job)
                    }
                }
            }

            26 -> {
                val setup = payload as ThreadSetup
                // When preventNetwork is set, network access on this thread crashes the process.
                // The policy is set on the executing thread and remains after the task returns.
                if (setup.preventNetwork) {
                    StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build())
                }
                try {
                    (target as Runnable).run()
                } catch (e: Throwable) {
                    // A throwing task is only logged, and only when the tag is loggable at that
                    // level; the exception is not propagated.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", e)
                    }
                }
            }

            // Posts only changes. A null last needs a non-null value, so null then null posts
            // nothing. A non-null last posts any different value: "a" then "a" posts nothing,
            // while "a" then null posts null and makes last null.
            27 -> synchronized((payload as MappedValue).lock) {
                val value = (payload as MappedValue).mapper.apply(target)
                val holder = payload as MappedValue
                val last = holder.last
                if (last == null && value != null) {
                    holder.last = value
                    holder.output.post(value)
                } else if (last != null && last != value) {
                    val current = payload as MappedValue
                    current.last = value
                    current.output.post(value)
                }
            }

            28 -> runThenRelease()

            else -> throw RuntimeException(target as String?, payload as Throwable?)
        }
    }

    // Runs the task, then lets the serial queue start the next one.
    private fun runThenRelease() {
        // The finally block schedules the next task even when this one throws; the exception still
        // propagates afterwards.
        try {
            (payload as Runnable).run()
        } finally {
            synchronized((target as SerialTaskQueue).lock) {
                (target as SerialTaskQueue).scheduleNext()
            }
        }
    }

    /**
     * Drains the runner's queue on the current thread. The first locked pass returns if the runner
     * is already in state 4, since another worker is active; otherwise it counts the run and
     * claims state 4. Each task is polled under the lock and run outside it, so submitters are not
     * blocked. An empty queue sets state 1 and ends the loop.
     */
    fun workOnQueue() {
        var started = false
        var interrupted = false
        try {
            while (true) {
                synchronized((payload as SequentialRunner).queue) {
                    if (!started) {
                        val runner = payload as SequentialRunner
                        if (runner.state == 4) {
                            return
                        }
                        runner.runCount += 1L
                        runner.state = 4
                        started = true
                    }
                    target = (payload as SequentialRunner).queue.poll() as Runnable?
                    if (target == null) {
                        (payload as SequentialRunner).state = 1
                        return
                    }
                }
                // Clears the thread's interrupt flag before each task so a task does not see an
                // interrupt left by the one before; the flag is restored in the outer finally.
                interrupted = interrupted or Thread.interrupted()
                try {
                    (target as Runnable).run()
                } catch (e: RuntimeException) {
                    // A failing task is logged and the loop goes on; Errors escape to the handler
                    // in kind 15.
                    SequentialRunner.logger.log(Level.SEVERE, "Exception while executing runnable $target", e)
                } finally {
                    // Clearing target lets toString report the runner's state instead of a
                    // finished task.
                    target = null
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }
}
