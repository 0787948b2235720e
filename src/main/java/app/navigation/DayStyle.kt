/*
 * Holds the look of one calendar item and applies it to a TextView. fromStyle reads insets,
 * colors, stroke width and shape resources from a style and passes them to the second constructor.
 * applyTo later casts those untyped fields back to Rect, ColorStateList and ShapeAppearanceModel.
 * The other two constructors put different data into the same fields. Calling applyTo on an
 * instance built by either of them fails with a ClassCastException.
 */
package app.navigation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.RippleDrawable
import android.widget.TextView
import app.data.GroupInfo
import app.material.StyleableAttrs
import app.media.CornerSize
import app.media.MaterialShapeDrawable
import app.media.ShapeAppearanceModel
import app.ui.NavDestination
import app.util.ArgumentChecks
import com.bumptech.glide.d_2

class DayStyle {
    /**
     * Depending on the constructor, this holds the destination, the inset Rect or the ids array.
     */
    val bounds: Any?
    val items: Any?
    val values: Any?
    var textColor: Any? = null
    var backgroundColor: Any? = null
    /**
     * For styled instances this is the stroke width in pixels, which applyTo sets as strokeWidth.
     * The array constructor stores ids.size here.
     */
    var cornerRadius: Int = 0

    constructor(destination: NavDestination) {
        bounds = destination
        items = ArrayList<Any?>()
        values = LinkedHashMap<Any?, Any?>()
    }

    constructor(backgroundColor: ColorStateList?, textColor: ColorStateList?, items: ColorStateList?, cornerRadius: Int, values: ShapeAppearanceModel, bounds: Rect) {
        // Every side must be non-negative because the Rect is used as four inset amounts, not as a
        // position.
        ArgumentChecks.checkNonNegative(bounds.left)
        ArgumentChecks.checkNonNegative(bounds.top)
        ArgumentChecks.checkNonNegative(bounds.right)
        ArgumentChecks.checkNonNegative(bounds.bottom)
        this.bounds = bounds
        this.textColor = textColor
        this.backgroundColor = backgroundColor
        this.items = items
        this.cornerRadius = cornerRadius
        this.values = values
    }

    /**
     * Stores ids in bounds, groups in textColor, flags in backgroundColor, table in items and
     * group in values, with cornerRadius set to the id count.
     */
    constructor(ids: IntArray, groups: Array<GroupInfo>, flags: IntArray, table: Array<Array<IntArray>>, group: GroupInfo) {
        bounds = ids
        textColor = groups
        items = table
        backgroundColor = flags
        values = group
        cornerRadius = ids.size
    }

    fun applyTo(view: TextView) {
        val backgroundDrawable = MaterialShapeDrawable()
        val shapeMask = MaterialShapeDrawable()
        // shapeMask gets the same shape as the background but no fill, so it only defines the
        // ripple's clip.
        val model = values as ShapeAppearanceModel
        backgroundDrawable.setShapeAppearanceModel(model)
        shapeMask.setShapeAppearanceModel(model)
        backgroundDrawable.setFillColor(backgroundColor as ColorStateList?)
        backgroundDrawable.drawableState.strokeWidth = cornerRadius.toFloat()
        backgroundDrawable.invalidateSelf()
        val drawableState = backgroundDrawable.drawableState
        val strokeColor = items as ColorStateList?
        if (drawableState.strokeColor !== strokeColor) {
            drawableState.strokeColor = strokeColor
            backgroundDrawable.onStateChange(backgroundDrawable.state)
        }
        val textColors = textColor as ColorStateList
        view.setTextColor(textColors)
        // The ripple color is the text colors with alpha set to 30 out of 255. It is drawn over
        // backgroundDrawable and clipped to shapeMask.
        val drawable = RippleDrawable(textColors.withAlpha(30), backgroundDrawable, shapeMask)
        val rect = bounds as Rect
        // Each Rect side becomes the inset on that side, so the background sits inside the view's
        // bounds.
        val insetDrawable = InsetDrawable(drawable, rect.left, rect.top, rect.right, rect.bottom)
        view.setBackground(insetDrawable)
    }

    companion object {
        fun fromStyle(context: Context, styleResId: Int): DayStyle {
            // A zero style id is rejected before any attributes are read.
            ArgumentChecks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val array = context.obtainStyledAttributes(styleResId, StyleableAttrs.calendarItem)
            // Attribute index 0 is left, 1 is right, 2 is top and 3 is bottom. Any missing
            // attribute gives 0.
            val left = array.getDimensionPixelOffset(0, 0)
            val top = array.getDimensionPixelOffset(2, 0)
            val right = array.getDimensionPixelOffset(1, 0)
            val bottom = array.getDimensionPixelOffset(3, 0)
            val rect = Rect(left, top, right, bottom)
            val backgroundColor = d_2.v(context, array, 4)
            val textColor = d_2.v(context, array, 9)
            val strokeColor = d_2.v(context, array, 7)
            // Stroke width, or 0 when the attribute is unset.
            val dimensionPixelSize = array.getDimensionPixelSize(8, 0)
            val corner = CornerSize(0)
            // The shape comes from the resource ids at indexes 5 and 6, with a zero corner size as
            // the default.
            val shapeModel = ShapeAppearanceModel.builder(context, array.getResourceId(5, 0), array.getResourceId(6, 0), corner).build()
            // Recycled only after the last read from the array.
            array.recycle()
            return DayStyle(backgroundColor, textColor, strokeColor, dimensionPixelSize, shapeModel, rect)
        }
    }
}
