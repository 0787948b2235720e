/*
 * Maps an integer kind to one fixed action on its single argument, so that one class can serve as
 * many function values. Kinds 0–10 and 13 cast the argument to OptionsBuilder and apply a fixed
 * set of builder calls. Kinds 11 and 14 pass a KotlinType through unchanged, and kind 12 always
 * yields an empty string. The companion holds one shared instance per kind, so callers pass those
 * constants rather than building new ones.
 */
package app.render.options

import filters.RenderFilters
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Option presets applied to an [OptionsBuilder], plus the identity type normalizer and the parameter value renderers.
 */
class RenderOptionsPreset(val kind: Int) : (Any?) -> Any? {
    /**
     * The result is whatever the last call in the branch returns. For a builder kind, an argument
     * that is not an OptionsBuilder throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val options = p1 as OptionsBuilder
            options.setModifiers(emptySet())
        }
        // Unlike kinds 7 and 8, this branch also switches the builder to HTML output before
        // enabling every modifier.
        1 -> {
            val options = p1 as OptionsBuilder
            val plainFormat = TextFormat.PLAIN
            options.useHtmlFormat()
            options.setModifiers(RenderModifiers.ALL)
        }
        2 -> {
            val options = p1 as OptionsBuilder
            options.hideDefinedIn()
        }
        3 -> {
            val options = p1 as OptionsBuilder
            options.hideDefinedIn()
            options.setModifiers(emptySet())
        }
        4 -> {
            val options = p1 as OptionsBuilder
            options.hideDefinedIn()
            options.setModifiers(emptySet())
            options.hideSuperTypes()
        }
        5 -> {
            val options = p1 as OptionsBuilder
            options.setModifiers(emptySet())
            options.setClassifierNamePolicy(NamePolicy.SHORT)
            options.setParameterNamePolicy(ParameterNamePolicy.ONLY_NON_SYNTHESIZED)
        }
        // Applies the longest list of restrictions in this class. It short-names classifiers,
        // drops type parameters, parameter names and supertypes, puts the receiver after the name
        // and starts output from the name.
        6 -> {
            val options = p1 as OptionsBuilder
            options.hideDefinedIn()
            options.setModifiers(emptySet())
            options.setClassifierNamePolicy(NamePolicy.SHORT)
            options.hideTypeParameters()
            options.setParameterNamePolicy(ParameterNamePolicy.NONE)
            options.receiverAfterName()
            options.showCompanionObjectName()
            options.hideSuperTypes()
            options.startFromName()
        }
        7 -> {
            val options = p1 as OptionsBuilder
            options.setModifiers(RenderModifiers.ALL_EXCEPT_ANNOTATIONS)
        }
        8 -> {
            val options = p1 as OptionsBuilder
            options.setModifiers(RenderModifiers.ALL)
        }
        9 -> {
            val options = p1 as OptionsBuilder
            options.setClassifierNamePolicy(NamePolicy.SHORT)
            options.setParameterNamePolicy(ParameterNamePolicy.ONLY_NON_SYNTHESIZED)
        }
        // The only branch that turns on debug mode, and the only one that asks for fully qualified
        // classifier names.
        10 -> {
            val options = p1 as OptionsBuilder
            options.enableDebugMode()
            options.setClassifierNamePolicy(NamePolicy.FULLY_QUALIFIED)
            options.setModifiers(RenderModifiers.ALL)
        }
        // Identity on types: the same KotlinType comes back, and the cast fails on any other type.
        11 -> p1 as KotlinType
        12 -> ""
        // Adds the two function-type filters to whatever exclusions the builder already has, so
        // settings made earlier are kept.
        13 -> {
            val options = p1 as OptionsBuilder
            options.setExcludedTypeAnnotations(
                options.getExcludedTypeAnnotations() + listOf(RenderFilters.EXTENSION_FUNCTION_TYPE, RenderFilters.CONTEXT_FUNCTION_TYPE_PARAMS)
            )
        }
        14 -> p1 as KotlinType
        else -> "..."
    }

    /**
     * Constants cover kinds 0 through 15. ALL_OPTIONS uses kind 15, which has no branch, so it
     * falls to else and returns "...".
     */
    companion object {
        @JvmField val TYPE_ONLY = RenderOptionsPreset(0)
        @JvmField val PLAIN_TEXT = RenderOptionsPreset(1)
        @JvmField val NO_ANNOTATIONS = RenderOptionsPreset(2)
        @JvmField val NO_ANNOTATIONS_WITH_MODIFIERS = RenderOptionsPreset(3)
        @JvmField val COMPACT = RenderOptionsPreset(4)
        @JvmField val SYNTHESIZED_HIDDEN = RenderOptionsPreset(5)
        @JvmField val NON_SYNTHESIZED_ONLY = RenderOptionsPreset(6)
        @JvmField val DEBUG_NAMES = RenderOptionsPreset(7)
        @JvmField val TYPE_PARAMETERS_HIDDEN = RenderOptionsPreset(8)
        @JvmField val STAR_PROJECTIONS = RenderOptionsPreset(9)
        @JvmField val RENDERED_FUNCTIONS = RenderOptionsPreset(10)
        @JvmField val ESCAPED_NAMES = RenderOptionsPreset(11)
        @JvmField val EMPTY_ANNOTATIONS = RenderOptionsPreset(12)
        @JvmField val EXCLUDED_ANNOTATIONS = RenderOptionsPreset(13)
        @JvmField val EXCLUDED_CLASSES = RenderOptionsPreset(14)
        @JvmField val ALL_OPTIONS = RenderOptionsPreset(15)
    }
}
