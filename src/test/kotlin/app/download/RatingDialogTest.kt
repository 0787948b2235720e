package app.download

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import com.wp5.screen.ScreenHost
import com.wp5.screen.home.HomeFragment
import com.wp5.screen.menu.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {
    private fun RecyclerView.clickAt(position: Int) {
        measure(0, 0); layout(0, 0, 1080, 6000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun rateUsFromTheMenuWithFiveStarsOpensTheStorePage() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            (app.screen as HomeFragment).binding!!.ivMenu.performClick()
            app.settle()
            // "Rate us" is the 7th entry.
            (app.screen as MenuFragment).binding!!.rvMenu.clickAt(6)
            // The stars appear with the dialog's first countdown step (2 s).
            app.settle(10)
            val dialog = app.activity.supportFragmentManager.fragments.filterIsInstance<RatingDialog>().single()
            val stars = dialog.binding!!.rvStars
            assertEquals(5, stars.adapter!!.itemCount)

            // The fifth star's row, as the list binds it.
            val adapter = stars.adapter!!
            val fifth = adapter.createViewHolder(stars, adapter.getItemViewType(4))
            adapter.bindViewHolder(fifth, 4)
            fifth.itemView.performClick()
            app.settle(2)
            assertTrue(AppPreferences.showLogicRating)
            val opened = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://play.google.com/store/apps/details?id=com.wp5", opened.dataString)
        }
    }
}
