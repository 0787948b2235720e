/*
 * Finds and hides dialogs in supportFragmentManager by tag. The reified versions use T's simple
 * class name as the tag, and the string versions take the tag directly.
 */
package com.wp5.base

import androidx.fragment.app.DialogFragment
import app.popup.HakiAppCompatActivity as BaseCompatActivity

/**
 * Safe Activity base class
 * Extends BaseCompatActivity with dialog management
 */
abstract class SafeActivity : BaseCompatActivity() {

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> getDialog(): T? {
        // Returns null when no fragment has that tag or it is not a T; two classes with the same
        // simple name share one tag.
        return supportFragmentManager.findFragmentByTag(T::class.java.simpleName) as? T
    }

    inline fun <reified T : Any> hideDialogAllowingStateloss() {
        hideAllowingStateLoss(supportFragmentManager, T::class.java.simpleName)
    }

    fun showDialogAllowingStateloss(dialog: DialogFragment) {
        dialog.showAllowingStateLoss(supportFragmentManager)
    }

    @Suppress("UNCHECKED_CAST")
    fun getDialog(tag: String): DialogFragment? {
        return supportFragmentManager.findFragmentByTag(tag) as? DialogFragment
    }

    fun hideDialogAllowingStateloss(tag: String) {
        hideAllowingStateLoss(supportFragmentManager, tag)
    }
}
