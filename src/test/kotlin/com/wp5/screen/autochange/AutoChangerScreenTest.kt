package com.wp5.screen.autochange

import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.AppPreferences
import app.home.HomePageFragment
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.screen.ScreenHost
import com.wp5.screen.home.HomeFragment
import com.wp5.screen.menu.MenuFragment
import com.wp5.screen.preview.PreviewFragment
import com.wp5.workers.AutoChangerWorker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AutoChangerScreenTest {
    private fun RecyclerView.clickAt(position: Int) {
        measure(0, 0); layout(0, 0, 1080, 6000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aDownloadedWallpaperIsChosenAndThePeriodicChangeIsScheduled() {
        ScreenHost {
            AppPreferences.onboardingCompleted = true
            WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        }.use { app ->
            // A wallpaper downloaded from the preview is what the auto-changer offers.
            val home = app.screen as HomeFragment
            home.binding!!.vpHomeSubpages.setCurrentItem(4, false)
            app.settle()
            home.childFragmentManager.fragments.filterIsInstance<HomePageFragment>()
                .first { it.category == CategoryModel.HOT }.binding!!.rcv.clickAt(1) // the first wallpaper, after the hashtag row
            app.settle()
            (app.screen as PreviewFragment).binding!!.ivDownload.performClick()
            app.settle()
            app.nav.popBackStack(R.id.homeFragment, false)
            app.settle()
            (app.screen as HomeFragment).binding!!.ivMenu.performClick()
            app.settle()
            (app.screen as MenuFragment).binding!!.rvMenu.clickAt(1)
            app.settle()

            val screen = app.screen as AutoChangerFragment
            assertEquals(listOf(1), screen.viewModel.state.value.wallpapers.map { it.id })
            // The grid: the header, then the wallpaper; a tap selects it.
            (screen.binding as com.wp5.databinding.FragmentAutoChangerBinding).rvAutoChanger.clickAt(1)
            app.settle(2)
            assertEquals(listOf(1), screen.viewModel.state.value.listWallpaperSelect)
            (screen.binding as com.wp5.databinding.FragmentAutoChangerBinding).tvSave.performClick()
            app.settle(20)

            assertEquals(listOf(1), AppPreferences.autoChangerWallpaperIds)
            val work = WorkManager.getInstance(app.activity).getWorkInfosForUniqueWork(AutoChangerWorker::class.java.name).get()
            assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
            // After the save (and a second interstitial), the app returns home.
            app.settle(20)
            assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)
        }
    }
}
