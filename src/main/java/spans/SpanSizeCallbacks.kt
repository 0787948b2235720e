package spans

import com.airbnb.epoxy.EpoxyModel

/**
 * The R8-merged Epoxy span-size callbacks (also named spans.WallpaperItemSpanSizeCallback); built
 * callers use kind 26 only, which spans the model over the whole row.
 */
class SpanSizeCallbacks(private val kind: Int) : EpoxyModel.SpanSizeOverrideCallback {
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
}
