package app.integration

import android.app.Activity
import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/**
 * Property delegate holding an activity weakly, so the holder does not keep it alive.
 */
class WeakActivityRef(private val kind: Int = 0) {
    private var ref: WeakReference<Activity>? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Activity? = ref?.get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Activity?) {
        ref = value?.let { WeakReference(it) }
    }
}
