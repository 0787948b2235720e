/*
 * Supplies one of MainActivity's view-model pieces by mode: 0 the default factory, 1 the store,
 * others the creation extras.
 */
package app.wallpaper.ui

import com.wp5.screen.MainActivity
import kotlin.jvm.internal.Lambda

class ActivityStoreProvider(val activity: MainActivity, val mode: Int) : Lambda<Any>(0), () -> Any
{
    override fun invoke(): Any = when (mode) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
