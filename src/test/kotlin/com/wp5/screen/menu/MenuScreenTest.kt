/*
 * Drives the side menu opened from home's menu icon. The first test counts its nine entries, opens
 * the language screen (with back shown outside the first run) and returns home. The second test
 * checks the Clock toast, the privacy page's VIEW intent and the share chooser. Entries are
 * clicked by adapter position, so the index comments tie each position to its entry. The Clock,
 * privacy and share clicks are checked without settle because the toast and the started intents
 * are recorded at once.
 */
package com.wp5.screen.menu

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import com.wp5.R
import com.wp5.screen.ScreenHost
import com.wp5.screen.home.HomeFragment
import com.wp5.screen.language.LanguageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuScreenTest {
    /**
     * This lays the menu out at a fixed size so the holder exists, then clicks its item view. A
     * position that is not bound fails on !!.
     */
    private fun RecyclerView.clickAt(position: Int) {
        measure(0, 0); layout(0, 0, 1080, 6000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun theMenuListsItsNineEntriesAndOpensHomeAndTheLanguageScreen() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            (app.screen as HomeFragment).binding!!.ivMenu.performClick()
            app.settle()
            val menu = app.screen as MenuFragment
            assertEquals(9, menu.binding!!.rvMenu.adapter!!.itemCount)

            // Language (6th entry): the language screen, with its back button as it is not the first run.
            menu.binding!!.rvMenu.clickAt(5)
            app.settle()
            assertEquals(R.id.menuLanguageFragment, app.nav.currentDestination?.id)
            // flBack is visible because this language screen is reached from the menu and not from
            // the first-run splash.
            assertEquals(View.VISIBLE, (app.screen as LanguageFragment).binding!!.flBack.visibility)

            // Back to the menu, then Home (1st entry).
            app.nav.popBackStack()
            app.settle()
            (app.screen as MenuFragment).binding!!.rvMenu.clickAt(0)
            app.settle()
            assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)
        }
    }

    @Test
    fun clockShowsItsNoticePrivacyPolicyOpensThePageAndShareOpensTheChooser() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            (app.screen as HomeFragment).binding!!.ivMenu.performClick()
            app.settle()
            val menu = (app.screen as MenuFragment).binding!!.rvMenu
            menu.clickAt(2)
            assertEquals("Clock wallpapers are coming soon", ShadowToast.getTextOfLatestToast())

            // Position 7 opens the privacy page. nextStartedActivity takes the oldest intent from
            // Robolectric's record, so each read consumes one started activity.
            menu.clickAt(7)
            val page = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, page.action)
            assertEquals("https://wallpapers.example/privacy-policy/", page.dataString)

            menu.clickAt(8)
            val chooser = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The untyped getParcelableExtra is deprecated, hence the suppression. !! fails if the
            // chooser carries no inner intent.
            @Suppress("DEPRECATION") val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            // The share text ends with the store details path for this app's package id.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.wp5"))
            // Sharing leaves the menu as the current destination.
            assertEquals(R.id.menuFragment, app.nav.currentDestination?.id)
        }
    }
}
