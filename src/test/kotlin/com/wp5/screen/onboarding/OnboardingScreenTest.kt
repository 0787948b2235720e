package com.wp5.screen.onboarding

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import com.google.android.gms.ads.AdView
import com.wp5.R
import com.wp5.screen.ScreenHost
import com.wp5.screen.language.LanguageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingScreenTest {
    /** First run: a language is picked and saved, which opens onboarding. */
    private fun ScreenHost.openOnboarding(): OnboardingFragment {
        val language = screen as LanguageFragment
        language.binding!!.rvLanguage.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        language.binding!!.tvSave.performClick()
        settle()
        assertEquals(R.id.onboardingFragment, nav.currentDestination?.id)
        return screen as OnboardingFragment
    }

    @Test
    fun skipOnTheFirstPageCompletesOnboardingAndOpensHome() {
        ScreenHost().use { app ->
            app.openOnboarding().binding!!.tvSkip.performClick()
            app.settle()

            assertTrue(AppPreferences.onboardingCompleted)
            assertFalse(app.activity.isFinishing)
            assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)
        }
    }

    @Test
    fun nextThroughThePagesThenGetStartOpensHomeForGood() {
        ScreenHost().use { app ->
            val onboarding = app.openOnboarding()
            val binding = onboarding.binding!!
            assertEquals(4, binding.vpOnboarding.adapter!!.itemCount)

            // Three Nexts reach the survey page, where Skip is hidden; the fourth is Get start. Pages 0
            // and 1 have their title, the ad page (2) hides the bottom controls.
            val titles = listOf(R.string.onboarding_title_1, R.string.onboarding_title_2, null, null)
            for (page in 0..3) {
                if (page > 0) { binding.tvNext.performClick(); app.settle(2) }
                assertEquals(page, binding.vpOnboarding.currentItem)
                assertEquals(titles[page]?.let(onboarding::getString) ?: "", binding.tvOnboarding.text.toString())
                assertEquals(onboarding.getString(if (page == 3) R.string.get_start else R.string.next), binding.tvNext.text.toString())
                assertEquals(page != 2, binding.bottomControlsContainer.isShown)
            }
            assertFalse(binding.tvSkip.isShown)
            val pages = binding.vpOnboarding.getChildAt(0) as RecyclerView
            // The ad page holds the rectangle banner it loaded.
            val ad = pages.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<ViewGroup>(R.id.adViewFullscreen)!!
            assertTrue(ad.getChildAt(0) is AdView)
            // The survey lists the 4 categories; a tap picks one, a second tap drops it.
            val survey = pages.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<RecyclerView>(R.id.rvCategories)!!
            fun first() = survey.apply { measure(0, 0); layout(0, 0, 1080, 4000) }.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals(4, survey.adapter!!.itemCount)
            first().performClick(); app.settle(2)
            assertTrue(first().isSelected)
            first().performClick(); app.settle(2)
            assertFalse(first().isSelected)
            assertFalse(AppPreferences.onboardingCompleted)
            binding.tvNext.performClick()
            app.settle()

            assertTrue(AppPreferences.onboardingCompleted)
            assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)
            // The first-run graph is gone: back from home does not return to it.
            assertFalse(app.nav.currentBackStack.value.any { it.destination.id == R.id.onboardingFragment })
        }
    }
}
