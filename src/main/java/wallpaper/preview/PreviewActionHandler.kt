/*
 * A callback whose invoke runs one of six preview actions, chosen by the type fixed at
 * construction, so one class can be passed to ad or click APIs that expect a (Any?) -> Unit. Types
 * 0 to 3 take an AdSession and reopen the preview, open a category, show a toast or toggle the
 * favourite. Type 4 takes a WallpaperTarget and applies it. Any other type takes the newly shown
 * WallpaperModel and resets the player and apply label. Every branch reads or changes state on the
 * held fragment.
 */
package wallpaper.preview

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.lifecycle.viewModelScope
import app.ads.session.AdSession
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentPreviewWallpaperBinding
import com.wp5.screen.preview.PreviewFragment
import java.util.Collections
import kotlinx.coroutines.launch
import timber.log.Timber
import utils.showToast
import wallpaper.WallpaperTarget

internal class PreviewActionHandler(
    private val fragment: PreviewFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(action: Any?) {
        when (type) {
            0 -> {
                // Casts to the kind this branch expects; a null or other value makes the cast
                // throw, so callers must pass the matching kind.
                val session = action as AdSession
                val wallpaper = fragment.currentWallpaper
                if (wallpaper != null) {
                    val bundle = Bundle().apply { putSerializable("wallpaper", wallpaper) }
                    // Opens a fresh preview of the wallpaper now shown, passed under the
                    // "wallpaper" key that the page fragments read back.
                    fragment.navController?.navigate(R.id.previewFragment, bundle, null)
                }
            }
            1 -> {
                val session = action as AdSession
                val thisOne = fragment.wallpaper
                val wallpaperCategoryId = thisOne?.categoryId

                // Maps the category id to one of four fixed categories, else to a matching
                // trending category, else to HOT. For example, an id found in neither place falls
                // back to HOT, as does a missing wallpaper unless some category id is null.
                val categoryModel = when (wallpaperCategoryId) {
                    CategoryModel.HOT.id -> CategoryModel.HOT
                    CategoryModel.LIVE.id -> CategoryModel.LIVE
                    CategoryModel._4K.id -> CategoryModel._4K
                    CategoryModel.VIP.id -> CategoryModel.VIP
                    else -> {
                        val trendingState = fragment.mainViewModel.trendingState.value
                        val trendingCategory = trendingState.find { wallpaperCategoryId == it.id }
                        trendingCategory ?: CategoryModel.HOT
                    }
                }

                fragment.navController?.navigate(2131361980,
                    Bundle().apply {
                        putSerializable("CATEGORY", categoryModel)
                    }, null)
            }
            2 -> {
                val session = action as AdSession
                fragment.context?.let {
                    val string = fragment.getString(2132017235)
                    it.showToast(string)
                }
            }
            3 -> {
                val session = action as AdSession
                val theOne = fragment.currentWallpaper
                if (theOne != null) {
                    // Flips the flag in memory first, so updateButtons below shows the new state
                    // without waiting for the save.
                    theOne.isFavourite = !theOne.isFavourite
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch {
                        viewModel.setWallpaperFavourite(theOne.isFavourite, theOne.id)
                    }
                    fragment.updateButtons(theOne)
                }
            }
            4 -> {
                val wallpaperType = action as WallpaperTarget
                fragment.onApplyClicked(wallpaperType)
            }
            // Xử lý khi wallpaper đang xem thay đổi
            else -> {
                val wallpaper = action as WallpaperModel
                Timber.d("Preview item changed to id: ${wallpaper.id}, url: ${wallpaper.primaryUrl}")

                // Stops playback before new media is set, so the previous page's video does not
                // keep running.
                fragment.player?.stop()

                if (wallpaper.isLive) {
                    // A missing URL becomes an empty URI string rather than null.
                    val mediaPlaying = wallpaper.primaryUrl ?: ""

                    val string = fragment.getString(R.string.txt_set_live_wallpaper)
                    (fragment.binding as FragmentPreviewWallpaperBinding?)?.tvApply?.setText(string)
                    val mediaItem = MediaItem.fromUri(mediaPlaying)
                    val player = fragment.player
                    if (player != null) {
                        // Create a media source using ProgressiveMediaSource.Factory
                        val mediaSource = ProgressiveMediaSource.Factory(fragment.cacheDataSource).createMediaSource(mediaItem)
                        val list = Collections.singletonList<MediaSource>(mediaSource)
                        player.setMediaSources(list)
                    }
                    // Runs after setMediaSources has replaced the playlist with the single new
                    // source, so loading starts on it; with no player, both steps are skipped.
                    fragment.player?.prepare()
                } else {
                    val string = fragment.getString(R.string.txt_set_wallpaper)
                    (fragment.binding as FragmentPreviewWallpaperBinding?)?.tvApply?.setText(string)
                }
            }
        }
    }
}
