package wallpaper.preview

import com.wp5.data.model.WallpaperModel

/**
 * One preview page. A null wallpaper means this page has no data to show.
 */
data class WallpaperItem(
    val wallpaper: WallpaperModel? // chứa dữ liệu thực
)
