package wallpaper.preview

/** The preview's video state: whether the shown item is live and ready, its premium flag, its id. */
data class VideoState(
    val isLive: Boolean?,
    val isPremium: Boolean?,
    val isReady: Boolean?,
    val id: Int
)

/** The preview pager's state under the name the view model uses. */
typealias PreviewState = WallpaperState
