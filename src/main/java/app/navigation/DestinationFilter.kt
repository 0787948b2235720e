package app.navigation

import app.callback.AdResultCallback
import app.ui.NavDestination

class DestinationFilter(
    val navigator: Navigator,
    val kind: Int,
) : AdResultCallback {
    /**
     * True when no navigator is registered under the destination's navigator name; both kinds
     * behave the same.
     */
    override fun invoke(destination: Any?): Boolean {
        val safeAddr = if (kind == 0) destination as NavDestination else destination as NavDestination
        return !navigator.navigators.containsKey(
            safeAddr.navigator.name
        )
    }
}
