/*
 * Gives fragments an inflated view binding, a shared activity-scoped WallpaperViewModel, a
 * navigation controller and dialog helpers. Subclasses supply inflate and onBindingCreated.
 * onCreateView stores the binding, onViewCreated hands it to onBindingCreated, and onDestroyView
 * clears it, so binding is non-null only while a view exists. The dialog helpers delegate to the
 * host activity when it is a SafeActivity and otherwise do nothing or return null.
 */
package com.wp5.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import ads.AppSdk
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.wallpaper.ui.WallpaperViewModel
import com.wp5.screen.MainActivity

/**
 * Base Fragment with ViewBinding support
 * Provides common functionality for all fragments
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so reading it outside that window yields
     * null.
     */
    var binding: VB? = null

    abstract fun inflate(inflater: LayoutInflater): VB
    abstract fun onBindingCreated(binding: VB, savedInstanceState: Bundle?)

    val _this: BaseFragment<VB> = this

    /**
     * Scoped to the host activity, so every fragment in the same activity shares one instance.
     */
    val _mainVM: WallpaperViewModel by activityViewModels()

    // Falls back to the main activity's controller when this fragment has no nav host
    val navController: NavController?
        get() {
            return try {
                findNavController()
            } catch (ignored: Throwable) {
                // findNavController throws when no NavHost encloses this fragment; the attached
                // activity is tried first, then the SDK's main activity, and the getter returns
                // null if neither is a MainActivity.
                val main = (activity as? MainActivity)
                    ?: (AppSdk.self.main() as? MainActivity)
                main?.navController
            }
        }

    /**
     * A null controller means nothing is popped; extra is ignored here and exists for overrides.
     */
    open fun onBackPressed(extra: Bundle? = null) {
        navController?.popBackStack()
    }

    fun <R> withActivity(block: (FragmentActivity) -> R): Result<R> {
        return runCatching {
            // If the found activity is not a FragmentActivity, the cast throws inside runCatching
            // and the result is a failure instead of a crash.
            val activity = activity ?: AppSdk.self.main() ?: AppSdk.self.anyActivity()
            if (activity != null) {
                block.invoke(activity as FragmentActivity)
            } else {
                throw Throwable("Activity is null")
            }
        }
    }

    /**
     * Does nothing when the host is not a SafeActivity.
     */
    fun showDialog(dialog: DialogFragment) {
        (activity as? SafeActivity)?.showDialogAllowingStateloss(dialog)
    }

    inline fun <reified T : Any> getDialogGeneric(): T? {
        return (activity as? SafeActivity)?.getDialog<T>()
    }

    fun getDialogByTag(tag: String): DialogFragment? {
        return (activity as? SafeActivity)?.getDialog(tag)
    }

    inline fun <reified T : Any> hideDialog() {
        (activity as? SafeActivity)?.hideDialogAllowingStateloss<T>()
    }

    fun hideDialog(clazz: String) {
        (activity as? SafeActivity)?.hideDialogAllowingStateloss(clazz)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflate(inflater).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This relies on onCreateView having stored the binding, so a subclass that overrides
        // onCreateView without setting it would throw here.
        onBindingCreated(binding!!, savedInstanceState)
    }

    /**
     * viewLifecycleOwner throws when no view exists, and coroutines started in this scope are
     * cancelled when the view is destroyed.
     */
    val _viewScope get() = viewLifecycleOwner.lifecycleScope
}
