/*
 * Reports ViewPager2 width changes to widthListener. On construction it registers as a
 * layout-change listener and posts a TaskRunnable to the pager. After that it calls the listener
 * only when the laid-out width differs from the last width seen. close unregisters it.
 */
package app.viewpager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.future.TaskRunnable
import app.task.ViewTasks
import app.ui.Disposable

class WidthChangeListener(
    val viewPager: ViewPager2,
    val widthListener: (Int) -> Unit
) : Disposable, View.OnLayoutChangeListener {
    /**
     * Starts at the pager's width at construction, so a first layout with the same width does not
     * fire the listener.
     */
    var lastWidth: Int = viewPager.width
    override fun close() {
        viewPager.removeOnLayoutChangeListener(this)
    }

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Layout passes that change only height or position do not call the listener.
        if (lastWidth != v.width) {
            lastWidth = v.width
            widthListener(lastWidth)
        }
    }
    init {
        viewPager.addOnLayoutChangeListener(this)
        ViewTasks.post(viewPager, TaskRunnable(viewPager, widthListener, viewPager, 11))
    }
}
