/*
 * Property delegate whose every read returns a Timber tree for the fixed tag.
 */
package app.installreferrer

import kotlin.reflect.KProperty
import timber.log.Timber

class LogTagDelegate(private val tag: String) {
    operator fun getValue(thisRef: Any, property: KProperty<*>): Timber.Tree = Timber.tag(tag)
}
