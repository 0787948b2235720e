/*
 * Declares the suspend reads the app makes for wallpapers, categories and tags. Each call returns
 * a complete list rather than a stream, so callers must call it from a coroutine.
 */
package wallpaper.data.remote

import com.wp5.data.model.CategoryModel
import com.wp5.data.model.CategoryWithWallpapers
import com.wp5.data.model.TagModel
import com.wp5.data.model.WallpaperModel

/**
 * The wallpapers, categories and tags the app reads from the server; WallpaperRepositoryImpl
 * answers them from Supabase.
 */
interface WallpaperRepository {
    suspend fun getAllWallpapers(): List<WallpaperModel>
    suspend fun getStandardWallpapers(): List<WallpaperModel>
    suspend fun getDoubleWallpapers(): List<WallpaperModel>
    suspend fun getLiveWallpapers(): List<WallpaperModel>
    suspend fun getDownloadedWallpapers(): List<WallpaperModel>
    suspend fun getNewestWallpapers(): List<WallpaperModel>
    suspend fun getVipWallpapers(): List<WallpaperModel>
    suspend fun searchWallpapers(query: String): List<WallpaperModel>
    suspend fun getWallpapersForCategory(categoryId: Long): List<WallpaperModel>
    /**
     * Widens the Int id to Long and delegates, so an implementation only has to provide the Long
     * overload.
     */
    suspend fun getWallpapersForCategory(categoryId: Int): List<WallpaperModel> =
        getWallpapersForCategory(categoryId.toLong())
    /**
     * Takes a list of category ids and returns a wallpaper list per category in one call, instead
     * of one call per id.
     */
    suspend fun getCategoriesWithWallpapers(categoryIds: List<Int>): List<CategoryWithWallpapers>
    suspend fun getTrendingWallpapers(): List<WallpaperModel>
    suspend fun getCategories(): List<CategoryModel>
    suspend fun getTags(): List<TagModel>
}
