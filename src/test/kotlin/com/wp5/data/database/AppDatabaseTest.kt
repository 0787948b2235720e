/*
 * Checks that a wallpaper written through the DAO, then marked as a favourite, is read back with
 * the change through a newly built database after the first one is closed.
 */
package com.wp5.data.database

import com.wp5.MyApplication
import com.wp5.data.model.WallpaperModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    @Test
    fun wallpaperWrittenThroughTheDaoReadsBackAfterReopening() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val wallpaper = WallpaperModel(7, 2, "http://h/t.png", "http://h/w7.png", "http://h/w7_b.png", "city dark",
            70, false, true, false, 8, false)
        app.database.wallpaperDao().enqueueWallpaper(wallpaper)
        app.database.wallpaperDao().enqueueFavoriteUpdate("7", true)
        // Closed before rebuilding, so the read below goes through a new database instance.
        app.database.close()

        val reopened = app.buildDatabase()
        // copy(isFavourite = true) is the written row with only the favourite update applied.
        assertEquals(listOf(wallpaper.copy(isFavourite = true)), reopened.wallpaperDao().getWallpapers())
        reopened.close()
    }
}
