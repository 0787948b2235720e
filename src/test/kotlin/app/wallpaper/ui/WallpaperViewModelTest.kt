package app.wallpaper.ui

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.ads.SdkHost
import com.wp5.MyApplication
import com.wp5.data.model.TagModel
import com.wp5.screen.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.server.SupabaseStandIn
import testsupport.StandInSupabase

@RunWith(RobolectricTestRunner::class)
class WallpaperViewModelTest {
    private lateinit var server: SupabaseStandIn
    private lateinit var app: MyApplication

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as MyApplication
        server = StandInSupabase.start(app)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun mainActivityStartLoadsTrendingTagsAndCategoriesFromTheServerInTheSavedHomeOrder() {
        // pref_homeSort moves these ids to the front, in this order
        app.getSharedPreferences("haki-remote-config", Context.MODE_PRIVATE).edit()
            .putString("pref_homeSort", "{\"trending\":[9,4],\"category\":[4]}").commit()
        SdkHost.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the instance MainActivity created and started loading in onCreate
        val viewModel = ViewModelProvider(activity)[WallpaperViewModel::class.java]
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.trendingState.value.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // trending, neither live nor double: rows 1, 2, 4, 9 of the data file, saved ones first
        assertEquals(listOf(9, 4, 1, 2), viewModel.wallpapers.value.map { it.id })
        // tags by "order" descending
        assertEquals(listOf("city", "neon", "nature", "cute", "dark"),
            viewModel.categoriesState.value.map { (it as TagModel).name })
        // the saved category first, then the others by "order" ascending
        assertEquals(listOf("Animals", "City", "Nature", "Abstract"), viewModel.categories.value.map { it.name })
        assertEquals(server.url + "/files/w9_t.png", viewModel.wallpapers.value.first().thumbnailUrl)
    }
}
