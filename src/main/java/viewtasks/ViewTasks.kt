package viewtasks

import android.view.View
import app.view.ViewHooks

object ViewTasks {
    /** Runs callback with the view once the view is detached, to release what it shows. */
    fun post(callback: (Any?) -> Any?, view: View) {
        ViewHooks.runOnDetach({ callback(view) }, view)
    }
}
