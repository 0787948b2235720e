package app.wallpaper.ui

import androidx.lifecycle.ViewModelProvider
import com.wp5.MyApplication
import com.wp5.base.SafeActivity

/**
 * Base of the app's activities. View models get their constructor arguments from the
 * application, so the activity's default factory, which activityViewModels() in the fragments
 * uses too, is the application's.
 */
abstract class BaseActivity : SafeActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (application as MyApplication).viewModelFactory
}
