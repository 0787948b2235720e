package com.wp5.screen.autochange

import android.app.WallpaperManager
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.AppPreferences
import app.home.HomePageFragment
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentAutoChangerBinding
import com.wp5.screen.ScreenHost
import com.wp5.screen.home.HomeFragment
import com.wp5.screen.menu.MenuFragment
import com.wp5.screen.preview.PreviewFragment
import com.wp5.workers.AutoChangerWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowApplication
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoChangerScreenTest {
    private fun RecyclerView.clickAt(position: Int) {
        measure(0, 0); layout(0, 0, 1080, 6000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    // WorkManager's clock, which the test moves on by a period.
    private var later = 0L

    private fun ScreenHost.download(position: Int) {
        val home = screen as HomeFragment
        home.binding!!.vpHomeSubpages.setCurrentItem(4, false)
        settle()
        home.childFragmentManager.fragments.filterIsInstance<HomePageFragment>()
            .first { it.category == CategoryModel.HOT }.binding!!.rcv.clickAt(position)
        settle()
        (screen as PreviewFragment).binding!!.ivDownload.performClick()
        settle()
        nav.popBackStack(R.id.homeFragment, false)
        settle()
    }

    private fun assertWallpaperIs(wallpaper: WallpaperModel) {
        val shadow = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
        val image = wallpaper.fileDownloaded.inputStream().use { BitmapFactory.decodeStream(it) }
        assertTrue(shadow.getBitmap(WallpaperManager.FLAG_LOCK)!!.sameAs(image))
        assertTrue(shadow.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.sameAs(image))
    }

    @Test
    fun twoDownloadedWallpapersAreChosenAndTheScheduledWorkSetsTheNextOneAfterAPeriod() {
        ScreenHost {
            AppPreferences.onboardingCompleted = true
            // WorkManager's in-process scheduler runs work only in the app's own process.
            ShadowApplication.setProcessName("com.wp5")
            WorkManager.initialize(
                RuntimeEnvironment.getApplication(),
                Configuration.Builder().setDefaultProcessName("com.wp5").setClock { System.currentTimeMillis() + later }.build(),
            )
        }.use { app ->
            // Wallpapers downloaded from the preview are what the auto-changer offers.
            // HOT positions 1 and 2: the first wallpapers after the hashtag row.
            app.download(1)
            app.download(2)
            (app.screen as HomeFragment).binding!!.ivMenu.performClick()
            app.settle()
            (app.screen as MenuFragment).binding!!.rvMenu.clickAt(1)
            app.settle()

            val screen = app.screen as AutoChangerFragment
            val wallpapers = screen.viewModel.state.value.wallpapers
            assertEquals(2, wallpapers.size)
            // The grid: the header, then the wallpapers; a tap selects one.
            val grid = (screen.binding as FragmentAutoChangerBinding).rvAutoChanger
            grid.clickAt(1)
            grid.clickAt(2)
            app.settle(2)
            assertEquals(wallpapers.map { it.id }, screen.viewModel.state.value.listWallpaperSelect)
            (screen.binding as FragmentAutoChangerBinding).tvSave.performClick()
            app.settle(20)

            // The first is set at once (and by the work's first run); the work stays scheduled.
            assertEquals(wallpapers.map { it.id }, AppPreferences.autoChangerWallpaperIds)
            val work = WorkManager.getInstance(app.activity).getWorkInfosForUniqueWork(AutoChangerWorker::class.java.name)
            assertEquals(WorkInfo.State.ENQUEUED, work.get().single().state)
            assertWallpaperIs(wallpapers[0])
            // After the save (and a second interstitial), the app returns home.
            app.settle(20)
            assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)

            // Each period (1 hour) the work runs again: the second one, then back to the first.
            val period = TimeUnit.HOURS.toMillis(1)
            for (next in listOf(wallpapers[1], wallpapers[0])) {
                later += period + 60_000
                AppPreferences.lastTimeAutoChanger -= period + 60_000
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(period + 60_000))
                app.settle(4)
                assertWallpaperIs(next)
            }
        }
    }
}
