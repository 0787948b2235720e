package app.dialog

import android.app.Dialog
import kotlin.time.TimeMark

/**
 * The loading dialog of one fullscreen show and when it appeared.
 */
class DialogHolder {
    var dialog: Dialog? = null
    var shownAt: TimeMark? = null
}
