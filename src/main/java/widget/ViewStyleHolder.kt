/*
 * Holds eight untyped slots that each of the five constructors fills with different objects:
 * resolver and renderer parts, a data source with a state callback, calendar styles read from the
 * theme, work strings, or work execution parts. The binding methods depend on that layout.
 * bindView and clearBindings need bindings to be a LinkedHashMap, which only the first constructor
 * creates. updateState needs observers to be a LinkedHashSet, which only the DataSource
 * constructor creates.
 */
package widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Paint
import androidx.appcompat.widget.w1_2
import androidx.work.impl.WorkDatabase
import attrs.Styleables
import binder.ViewBinder
import callbacks.StateCallback
import config.Configuration
import divview.DivHostView
import eval.Evaluator
import executor.TaskExecutor
import layout.HostView
import processing.Processor
import render.Renderer
import resolve.Resolver
import source.DataSource
import styles.ItemStyle
import work.WorkData
import work.WorkItem

/**
 * Holder whose slots are filled differently by each constructor.
 *
 * The binding methods treat [bindings] as a map from a state list to its
 * [ViewBinder]s, [view] as the bound view, [state] as the current state and
 * [observers] as the set of callbacks notified on state changes.
 */
class ViewStyleHolder {
    /**
     * Each val slot is assigned once in every constructor; view, state and bindings are vars
     * defaulting to null, so the DataSource constructor leaves bindings null.
     */
    val primary: Any?
    val secondary: Any?
    val observers: Any?
    val items: Any?
    val extras: Any?
    var view: Any? = null
    var state: Any? = null
    var bindings: Any? = null

    constructor(host: w1_2?, resolver: Resolver?, evaluator: Evaluator?, errorCollector: ErrorCollector?,
                renderer: Renderer?) {
        primary = host
        secondary = resolver
        observers = evaluator
        items = errorCollector
        extras = renderer
        // Keys are state lists and values are lists of ViewBinder, as read by bindView and
        // clearBindings; iteration follows insertion order.
        bindings = LinkedHashMap<Any?, Any?>()
    }

    /**
     * Detaches the view and unbinds every registered binder.
     */
    fun clearBindings() {
        view = null
        // The view is cleared before binders get null, so a new bindView call is needed to bind
        // again.
        for (entry in (bindings as LinkedHashMap<*, *>).entries) {
            for (binder in entry.value as List<*>) {
                (binder as ViewBinder).bind(null)
            }
        }
    }

    /**
     * Stores [view] and binds it with the binders registered for the current state list.
     *
     * @param view The view to bind.
     */
    fun bindView(view: HostView) {
        this.view = view
        // A null state, or one with no entry in bindings, leaves the view stored but unbound.
        val key = state as List<*>?
        if (key != null) {
            val binders = (bindings as LinkedHashMap<*, *>)[key] as List<*>?
            if (binders != null) {
                for (binder in binders) {
                    (binder as ViewBinder).bind(view)
                }
            }
        }
    }

    /**
     * Stores [state] and passes it to every observer.
     */
    fun updateState(state: ViewState?) {
        this.state = state
        // The state is stored before the observers run, in insertion order, so an observer that
        // reads this holder sees the new value.
        for (observer in observers as LinkedHashSet<*>) {
            @Suppress("UNCHECKED_CAST")
            (observer as (Any?) -> Any?).invoke(state)
        }
    }

    constructor(source: DataSource?, div2View: DivHostView) {
        primary = source
        secondary = div2View
        observers = LinkedHashSet<Any?>()
        items = ArrayList<Any?>()
        extras = ArrayList<Any?>()
        // view holds a StateCallback tied to this holder, and state starts as a fresh default
        // ViewState.
        view = StateCallback(this, 4)
        state = ViewState(false, 0, "", 0, "")
    }

    constructor(context: Context) {
        // Attributes are read from a resolved theme style through the calendar attribute set; each
        // index picks one style resource, with 0 as the default id.
        val array: TypedArray = context.obtainStyledAttributes(
            com.bumptech.glide.c_2.z0(
                context, 2130969443,
                com.google.android.material.datepicker.p_2::class.java.canonicalName
            ).data,
            Styleables.calendarAttrs
        )
        primary = ItemStyle.create(context, array.getResourceId(4, 0))
        view = ItemStyle.create(context, array.getResourceId(2, 0))
        secondary = ItemStyle.create(context, array.getResourceId(3, 0))
        observers = ItemStyle.create(context, array.getResourceId(5, 0))
        // Only this list's default color is kept, as the color of the Paint stored in state.
        val list: ColorStateList = com.bumptech.glide.d_2.v(context, array, 7)
        items = ItemStyle.create(context, array.getResourceId(9, 0))
        extras = ItemStyle.create(context, array.getResourceId(8, 0))
        bindings = ItemStyle.create(context, array.getResourceId(10, 0))
        val paint = Paint()
        state = paint
        paint.color = list.defaultColor
        // recycle comes after every read, because a recycled TypedArray can no longer be read.
        array.recycle()
    }

    /**
     * Stores each argument unchanged, nulls included, in the slot of the same name.
     */
    constructor(primary: String?, secondary: String?, items: ArrayList<*>?, observers: String?, extras: String?,
                bindings: String?, view: String?, state: WorkData?) {
        this.primary = primary
        this.secondary = secondary
        this.items = items
        this.observers = observers
        this.extras = extras
        this.bindings = bindings
        this.view = view
        this.state = state
    }

    constructor(context: Context, configuration: Configuration?, workTaskExecutor: TaskExecutor,
                processor: Processor?, workDatabase: WorkDatabase, workItem: WorkItem?, tags: ArrayList<*>?) {
        primary = configuration
        secondary = workTaskExecutor
        observers = processor
        extras = workDatabase
        bindings = workItem
        items = tags
        // The application context is kept, so the holder holds no reference to a shorter-lived
        // context passed in.
        view = context.applicationContext
        state = com.airbnb.epoxy.r_2(2)
    }
}
