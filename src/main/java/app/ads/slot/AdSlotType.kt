package app.ads.slot

import com.wp5.R

/** The native-ad layout an inline ad slot in a list uses. */
sealed class AdSlotType(private val layoutRes: Int) {
    fun getNativeAdsLayout(): Int = layoutRes
}

/** Small native ad in a grid (one row). */
object InlineAdSlotSmall : AdSlotType(R.layout.layout_native_ad_default)

/** Large native ad with full media. */
object InlineAdSlotLarge : AdSlotType(R.layout.inline_nativead_full_media_item_list_no_bottom)

/** A native ad in the given layout. */
class ResourceLayout(layoutRes: Int) : AdSlotType(layoutRes)
