package home

import androidx.viewpager2.widget.ViewPager2
import analytics.AnalyticsLogger

/** Logs each home tab the user moves to. */
class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        AnalyticsLogger.logEvent("scHome_Tab_$position")
    }
}
