/*
 * Handles two kinds of clicks. Kind 0 applies a single-track selection override on a playback
 * engine and updates the settings panel. Any other kind focuses the clicked view and runs a list
 * of div actions against the target view. The four constructor values are cast per kind, so each
 * must match the chosen branch.
 */
package app.runnable

import android.view.View
import com.google.android.play.core.appupdate.b_2
import divactions.DivActionRunner
import divbinding.BindingScope
import engine.PlaybackEngine
import lists.IndexLists
import media.TrackGroupDescriptor
import media.TrackOverride
import playback.BasePlaybackController
import selection.SelectionParameters
import selection.SelectionParametersBuilder

class OptionClickListener(
    val owner: Any,
    val model: Any,
    val target: Any,
    val extra: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = owner as AppContextProvider
                val controller = model as BasePlaybackController
                // Nothing happens unless command 29 is available. Existing overrides of the
                // group's type are cleared before the new one is put, so only this override of
                // that type remains, holding just info.trackIndex. The track's media type is then
                // re-enabled.
                if (controller.isCommandAvailable(29)) {
                    val engine = controller as PlaybackEngine
                    val parameters = engine.getSelectionParameters()
                    val builder = SelectionParametersBuilder(parameters)
                    val info = extra as TrackInfo
                    val indices = IndexLists.of(info.trackIndex)
                    val group = target as TrackGroupDescriptor
                    val selectionOverride = TrackOverride(group, indices)
                    val overrideGroup = selectionOverride.group
                    builder.clearOverridesOfType(overrideGroup.type)
                    builder.overrides.put(overrideGroup, selectionOverride)
                    builder.setTypeDisabled(info.group.mediaGroup.type, false)
                    engine.setSelectionParameters(SelectionParameters(builder))
                    val trackName = info.trackName
                    // Only adapter kind 0 writes the track name into option row 1's subtext. The
                    // settings window closes for every adapter kind.
                    when (adapter.kind) {
                        0 -> (adapter.panel.settingsAdapter.secondary as Array<String?>)[1] = trackName
                        else -> {}
                    }
                    adapter.parentPanel.settingsWindow.dismiss()
                }
            }

            else -> {
                val context = owner as BindingScope
                val runner = model as DivActionRunner
                val targetView = target as View
                // Focus is set up before the actions run, and the actions receive the string
                // "click" along with the target view.
                b_2.y(view, context.divView.inputFocusTracker)
                view.requestFocus()
                runner.runActions(context, targetView, extra as List<*>, "click")
            }
        }
    }
}
