/*
 * Attached to a ViewGroup, turns on adjustViewBounds for every ImageView added as a direct child;
 * removals are ignored.
 */
package app.ads.session

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

internal class AdjustImageBoundsListener() : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        if (child is ImageView) {
            child.adjustViewBounds = true
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {
    }
}
