/*
 * Holds a delegated property value and lets subclasses veto a write in beforeChange or react to it
 * in afterChange, which runs only after the new value has been stored.
 */
package app.property

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty<T>(
    private var value: T
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value
        // A false return discards the write and skips afterChange.
        if (!this.beforeChange(property, oldValue, value)) {
            return
        } else {
            this.value = value
            this.afterChange(property, oldValue, value)
        }
    }

    open fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean = true

    open fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {}

    override fun toString(): String = "ObservableProperty(value=$value)"
}
