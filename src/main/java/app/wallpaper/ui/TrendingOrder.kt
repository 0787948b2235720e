package app.wallpaper.ui

import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel

/**
 * Orders items by the position of their id in [saved] (the home sort saved in the preferences).
 * Kind 0 orders categories, kind 1 wallpapers.
 */
fun trendingOrder(saved: List<Int>, kind: Int): Comparator<Any> = Comparator { a, b ->
    val id: (Any) -> Int = if (kind == 0) { it -> (it as CategoryModel).id } else { it -> (it as WallpaperModel).id }
    saved.indexOf(id(a)).compareTo(saved.indexOf(id(b)))
}
