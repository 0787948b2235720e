/*
 * Robolectric tests of the app's WallpaperRepository against a SupabaseStandIn server. setUp
 * starts a new server for each test and points the app's server setting at it before taking
 * app.repository, and tearDown stops it. The expected ids come from the server's data file.
 */
package wallpaper.data.remote

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.wp5.MyApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.SupabaseStandIn
import testsupport.StandInSupabase

@RunWith(RobolectricTestRunner::class)
class WallpaperRepositoryImplTest {
    private lateinit var server: SupabaseStandIn
    private lateinit var repository: WallpaperRepository

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        server = StandInSupabase.start(app)
        repository = app.repository
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun searchNeedsEveryWordInTheTags() = runBlocking {
        // Each word must match: id 2 matches "neon" alone in the search screen test but is absent
        // here.
        assertEquals(listOf(3, 6), repository.searchWallpapers("neon abstract").map { it.id })
    }

    @Test
    fun categoriesWithWallpapersKeepTheirOwnRows() = runBlocking {
        val result = repository.getCategoriesWithWallpapers(listOf(3, 2))
        // Asked for 3 and then 2, the result comes back as 2 then 3, so the input order is not
        // kept.
        assertEquals(listOf(2, 3), result.map { it.category.id })
        assertEquals(listOf(listOf(2, 7), listOf(3, 6, 10)), result.map { c -> c.wallpapers.map { it.id } })
    }

    @Test
    fun downloadedOrdersStandardRowsByDownloadsAscending() = runBlocking {
        assertEquals(listOf(3, 10, 2, 1, 4, 9), repository.getDownloadedWallpapers().map { it.id })
    }

    @Test
    fun aStoppedServerGivesAnEmptyListAndIsReported() = runBlocking {
        val reported = FirebaseCrashlytics.getInstance().recordedExceptions.size
        // Stopping the server before the call makes the request fail; the repository then returns
        // an empty list and records exactly one exception.
        server.stop()
        assertEquals(emptyList<Any>(), repository.getTags())
        assertEquals(reported + 1, FirebaseCrashlytics.getInstance().recordedExceptions.size)
    }
}
