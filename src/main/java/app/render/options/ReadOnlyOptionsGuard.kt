/*
 * Lets a delegated property accept writes only while the shared render options are unlocked; each
 * write is checked before the value is stored.
 */
package app.render.options

import kotlin.properties.ObservableProperty
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl as RenderOptions
import kotlin.reflect.KProperty

class ReadOnlyOptionsGuard(initialValue: Any?, val options: RenderOptions) : ObservableProperty<Any?>(initialValue) {
    public override fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        // check throws IllegalStateException, so a locked options object keeps the old value.
        check(!options.isLocked) { "Cannot modify readonly DescriptorRendererOptions" }
        return true
    }
}
