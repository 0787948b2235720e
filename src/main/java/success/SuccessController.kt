package success

import app.ui.callbacks.CallbackDispatcher
import com.airbnb.epoxy.TypedEpoxyController
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.success.SuccessFragment

/** The success list: CallbackDispatcher kind 4 builds it (header, related wallpapers, inline ad, See all). */
class SuccessController(private val fragment: SuccessFragment) : TypedEpoxyController<List<WallpaperModel>>() {
    override fun buildModels(wallpapers: List<WallpaperModel>?) {
        CallbackDispatcher(4, wallpapers ?: emptyList<WallpaperModel>(), fragment)(this)
    }
}

/** Hands each related list to the success list. */
class UiStateCollector(private val fragment: SuccessFragment) : suspend (List<WallpaperModel>) -> Unit {
    override suspend fun invoke(wallpapers: List<WallpaperModel>) {
        fragment.controller.setData(wallpapers)
    }
}
