/*
 * Records one shown popup: its view, gravity, dismissal callback and random UUID id.
 */
package app.popup

import android.view.View
import ea.VoidCallback
import java.util.UUID

data class PopupSession(
    val id: String = UUID.randomUUID().toString(),
    val customView: View,
    val gravity: Int,
    val onDismissedByOthers: VoidCallback?
)
