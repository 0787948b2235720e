/*
 * Adds one Epoxy model per wallpaper to the controller, with inline ad models placed before some
 * of them.
 */
package app.wallpaper.download

import app.ads.slot.InlineAdSlotLarge
import app.ads.slot.InlineAdSlotSmall
import app.epoxy.models.HomeCardModel
import app.epoxy.models.WallpaperClickListener
import app.epoxy.models.WallpaperItemModel
import com.airbnb.epoxy.EpoxyController
import com.wp5.data.model.WallpaperModel

/** A saved-wallpapers grid: an inline ad at 3 (large) and every 54 after (small), then each wallpaper. */
fun wallpaperGrid(controller: EpoxyController, wallpapers: List<WallpaperModel>, placement: String, listener: WallpaperClickListener) {
    // Ads go before the wallpapers at index 3, 57, 111 and so on, because (57 - 3) % 54 is 0. The
    // index > 4 test only keeps 3 out of the second rule.
    wallpapers.forEachIndexed { index, wallpaper ->
        if (index == 3 || index > 4 && (index - 3) % 54 == 0) {
            // Only the ad at index 3 uses the large slot. The index is also passed to the ad
            // model.
            HomeCardModel(placement, index, if (index == 3) InlineAdSlotLarge else InlineAdSlotSmall).addTo(controller)
        }
        WallpaperItemModel(wallpaper, null, null, listener).addTo(controller)
    }
}
