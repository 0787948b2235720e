/*
 * Reads wallpapers, categories and tags from Supabase tables through the Postgrest query builder
 * and decodes the rows into model lists. Every public method follows the same shape: it builds a
 * select with optional filter, order or limit clauses, decodes the rows, and on any exception
 * prints the stack trace, reports it through CrashReporter and returns an empty list. Because of
 * this, a caller cannot tell a failed request from a table with no matching rows.
 * getWallpapersForCategory sends built-in category ids to the dedicated query methods, and
 * getCategoriesWithWallpapers makes one categories query followed by one wallpapers query per
 * category. The only state held is the client.
 */
package wallpaper.data.remote

import app.ads.CrashReporter
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.CategoryWithWallpapers
import com.wp5.data.model.TagModel
import com.wp5.data.model.WallpaperModel
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Order

class WallpaperRepositoryImpl(client: SupabaseClient) : WallpaperRepository{
    private val client = client

    override suspend fun getAllWallpapers(): List<WallpaperModel> {
        return try {
            // Fetches the whole table with no filter or limit, then shuffles the rows on the
            // device, so each call returns them in a new random order.
            val result = client.from("wallpapers").select().decodeList<WallpaperModel>().shuffled()
            result
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.uploadException(e)
            emptyList()
        }
    }

    override suspend fun getStandardWallpapers(): List<WallpaperModel> {
        return try {
            val result = client.from("wallpapers").select{
                filter {
                    // A row must have both isLive and isDouble false, which means neither live nor
                    // double.
                    and {
                        eq("isLive", false)
                        eq("isDouble", false)
                    }
                }
            }.decodeList<WallpaperModel>()
            result
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.uploadException(e)
            emptyList()
        }
    }

    override suspend fun getDoubleWallpapers(): List<WallpaperModel> {
        return try {
            client.from("wallpapers").select{
                filter {
                    eq("isDouble", true)
                }
            }.decodeList<WallpaperModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.uploadException(e)
            emptyList()
        }
    }

    override suspend fun getLiveWallpapers(): List<WallpaperModel> {
        return try {
            client.from("wallpapers").select{
                filter {
                    eq("isLive", true)
                }
            }.decodeList<WallpaperModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.uploadException(e)
            emptyList()
        }
    }

    override suspend fun getDownloadedWallpapers(): List<WallpaperModel> {
        return try {
            client.from("wallpapers").select{
                filter {
                    // Conditions listed together in a filter block are combined with AND, so this
                    // selects the same rows as getStandardWallpapers but sorted.
                    eq("isDouble", false)
                    eq("isLive", false)
                }
                // Ascending order puts the least-downloaded wallpapers first, and rows with a null
                // downloads value go last.
                order("downloads", Order.ASCENDING, nullsFirst = false)
            }.decodeList<WallpaperModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.uploadException(e)
            emptyList()
        }
    }

    override suspend fun getNewestWallpapers(): List<WallpaperModel> {
        return try {
            client.from("wallpapers").select{
                // Newest first; rows with no createdAt go to the end.
                order("createdAt", Order.DESCENDING, nullsFirst = false)
            }.decodeList<WallpaperModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.uploadException(e)
            emptyList()
        }
    }

    override suspend fun getVipWallpapers(): List<WallpaperModel> {
        return try {
            client.from("wallpapers").select{
                filter {
                    eq("isPremium", true)
                }
            }.decodeList<WallpaperModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.uploadException(e)
            emptyList()
        }
    }

    override suspend fun searchWallpapers(query: String): List<WallpaperModel> {
        return try {
            client.from("wallpapers").select{
                filter {
                    // every word of the query has to occur in the tags
                    and {
                        // Each word becomes a case-insensitive substring match on tags, so the
                        // query "blue car" needs both "blue" and "car" to appear. Splitting on a
                        // single space turns a double space or an empty query into an empty word,
                        // and its pattern "%%" matches any non-null tags. A % or _ typed by the
                        // user acts as a wildcard.
                        query.trim().split(" ").map {
                            ilike("tags", "%$it%")
                        }
                    }
                }
            }.decodeList<WallpaperModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.uploadException(e)
            emptyList()
        }
    }

    override suspend fun getWallpapersForCategory(categoryId: Long): List<WallpaperModel> {
        return try {
            // built-in categories are served by their own queries
            when(categoryId.toInt()){
                CategoryModel.HOT.id -> { getTrendingWallpapers() }
                CategoryModel.DOUBLE.id -> { getDoubleWallpapers() }
                CategoryModel.LIVE.id -> { getLiveWallpapers() }
                CategoryModel._4K.id -> { getStandardWallpapers() }
                CategoryModel.VIP.id -> { getVipWallpapers() }
                else -> {
                    // Only ids that match no built-in category reach this plain categoryId query.
                    // The delegated methods catch their own errors, so this catch mostly covers
                    // this branch.
                    client.from("wallpapers").select{
                        filter {
                            eq("categoryId", categoryId)
                        }
                    }.decodeList<WallpaperModel>()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.uploadException(e)
            emptyList()
        }
    }

    override suspend fun getCategoriesWithWallpapers(categoryIds: List<Int>): List<CategoryWithWallpapers> {

        return try {
            val categories = client.from("categories").select{
                filter {
                    isIn("id", categoryIds)
                }
            }.decodeList<CategoryModel>()

            // The map runs one wallpapers request per category, one after another. If any one of
            // them throws, the whole result becomes an empty list rather than a partial one.
            categories.map {
                val wallpapers = client.from("wallpapers").select{
                    filter {
                        eq("categoryId", it.id)
                    }
                    // Caps each category at five preview wallpapers. No order is set, so which
                    // five come back is left to the database.
                    limit(5)
                }.decodeList<WallpaperModel>()

                CategoryWithWallpapers(
                    category = it,
                    wallpapers = wallpapers
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.uploadException(e)
            emptyList()
        }
    }

    override suspend fun getTrendingWallpapers(): List<WallpaperModel> {
        return try {
            client.from("wallpapers").select{
                filter {
                    // Trending rows are further limited to those that are neither live nor double.
                    eq("isTrending", true)
                    eq("isLive", false)
                    eq("isDouble", false)
                }
            }.decodeList<WallpaperModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.uploadException(e)
            emptyList()
        }
    }

    override suspend fun getCategories(): List<CategoryModel> {
        return try {
            client.from("categories").select{
                // Categories are sorted by their order column from low to high, and a null order
                // goes last.
                order("order", Order.ASCENDING, nullsFirst = false)
            }.decodeList<CategoryModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.uploadException(e)
            emptyList()
        }
    }

    override suspend fun getTags(): List<TagModel> {
        return try {
            client.from("tags").select{
                // Tags use the opposite direction from categories, with the highest order value
                // first.
                order("order", Order.DESCENDING, nullsFirst = false)
            }.decodeList<TagModel>()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance.uploadException(e)
            emptyList()
        }
    }

}
