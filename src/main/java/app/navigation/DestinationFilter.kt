/*
 * Predicate that returns true for a NavDestination whose navigator name is not registered in the
 * given NavigatorProvider.
 */
package app.navigation

import androidx.navigation.NavDestination
import androidx.navigation.NavigatorProvider

class DestinationFilter(
    val navigator: NavigatorProvider,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(destination: Any?): Boolean {
        val safeAddr = if (kind == 0) destination as NavDestination else destination as NavDestination
        return !navigator.navigators.containsKey(
            safeAddr.navigatorName
        )
    }
}
