/*
 * Bundles several screen callbacks into one function class. kind picks the branch, target and
 * extra hold the captured values, and p1 is the runtime argument. The list-building branches take
 * an EpoxyController and add models to it in display order. Back-result branches pass the captured
 * fragment and bundle on to that fragment's static handler, together with the AdSession. The last
 * branch builds a Postgrest plugin. A wrong type in target, extra or p1 for the chosen kind throws
 * ClassCastException.
 */
package app.ui.callbacks

import app.ads.slot.InlineAdSlotSmall
import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView
import app.ads.session.AdSession
import autochange.WallpaperClickListener
import app.epoxy.models.HomeCardModel as InlineAdModel
import app.epoxy.models.SurveyCategoryModel
import app.epoxy.models.WallpaperItemModel
import app.wallpaper.ApplyTarget
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.preview.PreviewFragment
import com.wp5.screen.search.SearchFragment
import com.wp5.screen.success.SuccessFragment
import com.wp5.screen.zoom.ZoomWallpaperFragment
import holders.HolderCallbacks
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import pager.OnboardingPagerAdapter.PageHolder as CategoryHolder
import spans.SpanSizeCallbacks
import success.SuccessCallbacks
import success.SuccessHeaderModel
import success.SuccessLambda
import success.SuccessSeeAllModel

/**
 * Callbacks shared by several screens; [kind] selects the behaviour, [target] and [extra] are the captured values.
 */
class CallbackDispatcher(val kind: Int, val target: Any?, val extra: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Adds one category model per item, in list order, and logs each one as it is added.
            0 -> {
                val modelBuilder = p1 as EpoxyController
                val categories = target as List<CategoryModel>
                val current = extra as RecyclerView.ViewHolder
                categories.forEach { cat ->
                    println("Adding category: ${cat.name} with id: ${cat.id}")
                    // A category is marked selected when the captured holder's selectedIds
                    // contains its id, and each model gets a HolderCallbacks bound to that same
                    // holder.
                    SurveyCategoryModel(
                        cat,
                        (current as CategoryHolder).selectedIds.contains(cat.id),
                        HolderCallbacks(current, 13)
                    ).addTo(modelBuilder)
                }
            }
            1 -> { PreviewFragment.handleBackResult(target as PreviewFragment, extra as Bundle?, p1 as AdSession) }
            // p1 is ignored here. The buttons are refreshed first, then a static wallpaper opens
            // the rating dialog and a live one applies straight to the home screen.
            2 -> {
                (target as PreviewFragment).let { preview ->
                    val current = extra as WallpaperModel
                    preview.updateButtons(current)
                    if (!current.isLive) preview.showRatingDialog() else preview.onApplyClicked(ApplyTarget.HOME)
                }
            }
            3 -> { SearchFragment.handleBackResult(target as SearchFragment, extra as Bundle?, p1 as AdSession) }
            4 -> {
                val modelBuilder = p1 as EpoxyController
                val wallpapers = target as List<WallpaperModel>
                val fragment = extra as SuccessFragment
                // The header is added even when the list is empty, and it spans the full row
                // through the span-size override.
                val header: EpoxyModel<*> = SuccessHeaderModel(SuccessLambda(fragment, 2))
                header.id("header")
                header.addTo(modelBuilder)
                header.spanSizeOverride(SpanSizeCallbacks(26))
                wallpapers.forEachIndexed { index, model ->
                    // Inline ad after the second wallpaper
                    if (index == 2) {
                        val inlineAd: EpoxyModel<*> = InlineAdModel("scSuccess_INLINE_ItemList", index, InlineAdSlotSmall)
                        inlineAd.spanSizeOverride(SpanSizeCallbacks(26))
                        inlineAd.addTo(modelBuilder)
                    }
                    modelBuilder.add(WallpaperItemModel(model, null, null, WallpaperClickListener(fragment, 2)))
                }
                // The see-all footer is added only when at least one wallpaper was shown.
                if (wallpapers.isNotEmpty()) {
                    val seeAll: EpoxyModel<*> = SuccessSeeAllModel(SuccessCallbacks(fragment, 1))
                    seeAll.id("seeAll")
                    seeAll.addTo(modelBuilder)
                    seeAll.spanSizeOverride(SpanSizeCallbacks(26))
                }
                Unit
            }
            5 -> {
                val wallpaper = target as WallpaperModel
                val fragment = extra as SuccessFragment
                // Double wallpapers go to a different destination and use the bundle key
                // "KEY_WALLPAPER" instead of "wallpaper". Both routes pop the back stack up to and
                // including the same destination. If navController is null, nothing happens.
                if (wallpaper.isDouble) {
                    fragment.navController?.navigate(
                        2131362090,
                        Bundle().apply { putSerializable("KEY_WALLPAPER", wallpaper) },
                        NavOptions.Builder().setPopUpTo(2131362243, true).build()
                    )
                } else {
                    fragment.navController?.navigate(
                        2131362552,
                        Bundle().apply { putSerializable("wallpaper", wallpaper) },
                        NavOptions.Builder().setPopUpTo(2131362243, true).build()
                    )
                }
                Unit
            }
            6 -> { ZoomWallpaperFragment.handleBackResult(target as ZoomWallpaperFragment, extra as Bundle?, p1 as AdSession) }
            else -> { // 7
                val client = p1 as SupabaseClient
                val config = extra as Postgrest.Config
                Postgrest.create(client, config)
            }
        }
    }
}
