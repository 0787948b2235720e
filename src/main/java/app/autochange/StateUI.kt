package app.autochange

import com.wp5.data.model.WallpaperModel

data class StateUI(
    val timer: CountdownTimer,
    val wallpapers: List<WallpaperModel>,
    val idWallSelected: List<Int>,
) {
    /** The selected ids under the name the fragment reads. */
    val listWallpaperSelect: List<Int> get() = idWallSelected
}
