/*
 * Checks the first-run language screen: Save stays disabled until a language is picked, and the
 * list holds more than two entries. Picking the entry at position 2 and saving stores "fr" and
 * moves on to onboarding. ScreenHost is built with no setup block, so onboarding is not marked
 * done and the splash routes to this screen.
 */
package com.wp5.screen.language

import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import com.wp5.R
import com.wp5.screen.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageScreenTest {
    @Test
    fun firstRunPicksALanguageSavesItAndGoesOnToTheOnboarding() {
        ScreenHost().use { app ->
        // The splash sends a first run to the language screen.
        assertEquals(R.id.languageFragment, app.nav.currentDestination?.id)
        val fragment = app.screen as LanguageFragment
        val binding = fragment.binding!!
        // Save waits for a pick; the list shows every language.
        assertFalse(binding.tvSave.isEnabled)
        val list: RecyclerView = binding.rvLanguage
        // The list needs a layout pass before holder lookups. The 4000 height binds the first
        // entries, including position 2.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertTrue(list.adapter!!.itemCount > 2)

        // Position 2 is expected to be French, checked by the "fr" saved below.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        app.settle()
        assertTrue(binding.tvSave.isEnabled)
        binding.tvSave.performClick()
        app.settle()

        // The code is read from AppPreferences after saving, so this proves it was stored and not
        // only shown as selected.
        assertEquals("fr", AppPreferences.language)
        assertEquals(R.id.onboardingFragment, app.nav.currentDestination?.id)
        }
    }
}
