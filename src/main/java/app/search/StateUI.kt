/*
 * Immutable search screen state: text, selected tags and found wallpapers.
 */
package app.search

import com.wp5.data.model.WallpaperModel

data class StateUI(
    val text: String,
    val tagSelect: List<Any?>,
    val wallpaper: List<WallpaperModel>
)
