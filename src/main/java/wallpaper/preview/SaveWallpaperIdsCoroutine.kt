/*
 * Marks a wallpaper as unlocked by adding its id to the stored ids, saved as one comma-joined
 * string, then calls onDone after 100 ms.
 */
package wallpaper.preview

import app.core.AppPreferences
import com.wp5.data.model.WallpaperModel
import kotlinx.coroutines.delay

internal suspend fun saveWallpaperIds(model: WallpaperModel, onDone: () -> Unit) {
    var wallpaperIds = AppPreferences.unlockedWallpaperIds()
    val idAsString = model.id.toString()
    wallpaperIds = wallpaperIds + idAsString
    AppPreferences.unlockedWallpapers = wallpaperIds.joinToString(",")
    delay(100)
    onDone()
}
