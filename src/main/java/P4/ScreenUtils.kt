package P4

import android.app.Activity
import androidx.core.view.WindowCompat

object ScreenUtils {
    /** Dark status and navigation bar icons over the screen's light background. */
    fun setup(activity: Activity) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
    }
}
