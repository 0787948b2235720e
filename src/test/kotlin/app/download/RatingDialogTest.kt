/*
 * Drives the rating dialog opened from the menu's Rate us entry through its two outcomes. Five
 * stars opens the store page and sets showLogicRating. Fewer stars leads to a feedback form whose
 * submit writes the message under feedbacks in Firebase Database, opens a chooser, marks the app
 * rated and dismisses the dialog. Shared helpers open the dialog and tap a star.
 */
package app.download

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import com.google.firebase.database.FirebaseDatabase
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
    /**
     * RecyclerView creates no view holders until it is measured and laid out, so a fixed 1080 by
     * 6000 layout is forced first. A row outside that height has no holder, and the !! throws.
     */
    private fun RecyclerView.clickAt(position: Int) {
        measure(0, 0); layout(0, 0, 1080, 6000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun ScreenHost.rateUsFromTheMenu(): RatingDialog {
        (screen as HomeFragment).binding!!.ivMenu.performClick()
        settle()
        // "Rate us" is the 7th entry.
        (screen as MenuFragment).binding!!.rvMenu.clickAt(6)
        // The stars appear with the dialog's first countdown step (2 s).
        settle(10)
        return activity.supportFragmentManager.fragments.filterIsInstance<RatingDialog>().single()
    }

    /** Taps star [stars] (1 to 5) as the list binds it. */
    private fun RatingDialog.tapStar(stars: Int) {
        val list = binding!!.rvStars
        val adapter = list.adapter!!
        // The star row is created and bound by hand through the adapter, so the click runs the
        // adapter's own binding for index stars - 1; star 5 is index 4.
        val row = adapter.createViewHolder(list, adapter.getItemViewType(stars - 1))
        adapter.bindViewHolder(row, stars - 1)
        row.itemView.performClick()
    }

    @Test
    fun rateUsFromTheMenuWithFiveStarsOpensTheStorePage() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val dialog = app.rateUsFromTheMenu()
            assertEquals(5, dialog.binding!!.rvStars.adapter!!.itemCount)
            dialog.tapStar(5)
            app.settle(2)
            assertTrue(AppPreferences.showLogicRating)
            val opened = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://play.google.com/store/apps/details?id=com.wp5", opened.dataString)
        }
    }

    @Test
    fun fewerStarsSubmitTheFeedbackToTheDatabaseAndTheFeedbackEmail() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val dialog = app.rateUsFromTheMenu()
            dialog.tapStar(4)
            app.settle(1)
            dialog.binding!!.etFeedback.setText("More cats")
            dialog.binding!!.tvSubmit.performClick()
            app.settle(2)

            val db = FirebaseDatabase.getInstance()
            // The key under feedbacks is not known in advance, so numbered children 0 to 1000 are
            // searched for the message.
            assertTrue((0..1000).any { (db.valueAt("feedbacks/$it") as? Map<*, *>)?.get("message") == "More cats" })
            val chooser = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            assertTrue(AppPreferences.isRated)
            assertTrue(dialog.isRemoving || !dialog.isAdded)
        }
    }
}
