package com.wp5.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Dismisses the dialog shown under [tag], if any, even after the state is saved. */
fun hideAllowingStateLoss(fragmentManager: FragmentManager, tag: String) {
    (fragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
}

/** Shows the dialog under its class's simple name, the tag SafeActivity looks it up by. */
fun DialogFragment.showAllowingStateLoss(fragmentManager: FragmentManager) {
    fragmentManager.beginTransaction().add(this, javaClass.simpleName).commitAllowingStateLoss()
}
