/*
 * Renders either a type projection or a plain type through the given DescriptorRenderer, chosen by
 * kind. Kind 0 expects a TypeProjection, and any other kind expects a KotlinType.
 */
package app.render.options

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer as Renderer
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeRenderFunction(val renderer: Renderer, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // A star projection is printed as "*" without rendering its type.
        0 -> { val it = p1 as TypeProjection; if (it.isStarProjection) "*" else {
            val type = renderer.renderType(it.type)
            // Other variances are written before the rendered type, separated by a space.
            if (it.projectionKind == Variance.INVARIANT) type else "${it.projectionKind} $type"
        } }
        else -> renderer.renderType(p1 as KotlinType)
    }
}
