package app.ads.render

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

/**
 * Starts observing attached child fragments whose tags are still pending and
 * drops them from the owner's tag map.
 */
class ChildFragmentCleanup(val owner: ChildFragmentOwner) : FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, childFragment: Fragment) {
        val navigator = owner
        // Only a fragment whose tag was still pending gets the observer, and removing the tag
        // means a repeat attach is not observed twice.
        if ((navigator.pendingTags as MutableCollection<String?>).remove(childFragment.tag)) {
            childFragment.lifecycle.addObserver(navigator.observer)
        }
        (navigator.fragmentsByTag as MutableMap<String?, *>).remove(childFragment.tag)
    }

}
