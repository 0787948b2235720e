/*
 * Routes a view click to one of 29 numbered handlers chosen by the kind given at construction,
 * with any other kind falling to a default that clears state and then runs a callback. Each
 * handler casts target to the type it expects, so a mismatched kind and target fails with
 * ClassCastException only when clicked. Several handlers change track selection on a playback
 * panel: they rebuild SelectionParameters from the engine's current ones, write them back and
 * close the settings window. Others forward to item callbacks, dialogs and fragments, or hand a
 * follow-up action to AdGate.show as onComplete.
 */
package app.runnable

import ads.AdGate
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import autochanger.AutoChangerAction
import cleanup.ClearJob
import com.android.haki.ads.base.AdType
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentSearchBinding
import com.wp5.screen.autochange.AutoChangerFragment
import com.wp5.screen.doublewallpaper.DoubleWallpaperFragment
import com.wp5.screen.download.DownloadFragment
import com.wp5.screen.favourite.FavouriteFragment
import com.wp5.screen.item.ItemHashtag
import com.wp5.screen.item.ItemLanguage
import com.wp5.screen.language.LanguageFragment
import com.wp5.screen.preview.PreviewFragment
import com.wp5.screen.success.SuccessFragment
import dialogs.ConfirmDialog
import dialogs.OptionPickerDialog
import engine.PlaybackEngine
import finish.SuccessAction
import finish.TapHandler
import handlers.WallpaperClickHandler
import items.ActionItem
import items.CategoryCard
import items.CategoryItem
import items.ClickableItem
import items.ItemBinder
import items.SelectableItem
import items.SlideItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import languages.SaveLanguageJob
import playback.BasePlaybackController
import previews.PreviewAction
import previews.PreviewSectionFragment
import previews.RewardGate
import screenstate.ScreenState
import screenstate.StatePanel
import selection.SelectionParameters
import selection.SelectionParametersBuilder
import slides.SlideClickAction
import tasks.TaskCallback
import tasks.WallpaperTask
import widgets.ClickableRow
import widgets.TextOptionRow

/** Click listener that runs one of several handlers, chosen by [kind], on [target]. */
class ClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Only kinds 4, 15 and 16 read the clicked view; the others use target alone. The kind never
     * changes after construction, so each instance always runs the same branch.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                ControlPanelView.handleClick(target as ControlPanelView)
            }

            1 -> {
                // Kinds 1 and 3 act only when a player exists and reports command 29 as available.
                // Otherwise the click does nothing and the settings window stays open.
                val panel = (target as AppContextProvider).panel
                val player = panel.player
                if (player != null && (player as BasePlaybackController).isCommandAvailable(29)) {
                    val parameters = (panel.player as PlaybackEngine).getSelectionParameters()
                    val currentPlayer = panel.player
                    // The builder starts from the engine's current parameters. Only overrides of
                    // type 1 are cleared and type 1 is re-enabled, so every other setting carries
                    // over into the new SelectionParameters.
                    val builder = SelectionParametersBuilder(parameters)
                    builder.clearOverridesOfType(1)
                    builder.setTypeDisabled(1, false)
                    val newParameters = SelectionParameters(builder)
                    (currentPlayer as PlaybackEngine).setSelectionParameters(newParameters)
                    // Slot 1 of the settings adapter's secondary array is the subtext that
                    // MultiTypeAdapter binds under option row 1, so this string appears on that
                    // row's next bind.
                    val text = panel.resources.getString(2132017329)
                    (panel.settingsAdapter.secondary as Array<String?>)[1] = text
                    panel.settingsWindow.dismiss()
                }
            }

            2 -> {
                val holder = target as OptionViewHolder
                val position = holder.bindingAdapterPosition
                val panel = holder.panel
                // Option row 0 opens the speed list and row 1 the track list, both anchored to
                // anchorView. Any other row just closes the settings window.
                val anchor = panel.anchorView
                if (position == 0) {
                    panel.showSettingsWindow(panel.speedAdapter, anchor!!)
                } else if (position == 1) {
                    panel.showSettingsWindow(panel.trackAdapter, anchor!!)
                } else {
                    panel.settingsWindow.dismiss()
                }
            }

            3 -> {
                val panel = (target as AppContextProvider).panel
                val player = panel.player
                if (player != null && (player as BasePlaybackController).isCommandAvailable(29)) {
                    val parameters = (panel.player as PlaybackEngine).getSelectionParameters()
                    val currentPlayer = panel.player
                    val builder = SelectionParametersBuilder(parameters)
                    // Unlike kind 1, this clears overrides of type 3 and sets ignoredTextFlags
                    // instead of re-enabling the type, and it leaves the option subtexts
                    // untouched.
                    builder.clearOverridesOfType(3)
                    builder.ignoredTextFlags = -3
                    val newParameters = SelectionParameters(builder)
                    (currentPlayer as PlaybackEngine).setSelectionParameters(newParameters)
                    panel.settingsWindow.dismiss()
                }
            }

            4 -> {
                val timeline = target as MaskingTimeline
                // Animations are reset before either animator starts, so a click on a view with
                // neither matching id still gets the reset but starts nothing.
                timeline.resetAnimations()
                val id = view.id
                if (id == 2131362155) {
                    timeline.forwardAnimator.start()
                } else if (id == 2131362154) {
                    timeline.reverseAnimator.start()
                }
            }

            5 -> {
                val fragment = target as AutoChangerFragment
                // AutoChangerAction(fragment, 0) is not run here; it is handed to AdGate.show as
                // onComplete.
                AdGate.show("scAutoChanger_category_CLICK", AdType.INTERSTITIAL, onComplete = AutoChangerAction(fragment, 0))
            }

            6 -> {
                val dialog = target as ConfirmDialog
                // The dialog is dismissed before onConfirm runs, and allowing state loss lets the
                // dismissal go through even after the fragment state has been saved.
                dialog.dismissAllowingStateLoss()
                dialog.onConfirm.invoke()
            }

            7 -> {
                val dialog = target as OptionPickerDialog
                dialog.dismissAllowingStateLoss()
                val callback = dialog.onSelected
                // The dialog closes in every case, but onSelected runs only when a selection value
                // is present; a null value ends the click silently.
                val option = dialog.selection.value
                if (option != null) {
                    callback.invoke(option)
                }
            }

            8 -> {
                val fragment = target as DoubleWallpaperFragment
                // With no wallpaper in the current UI state the click returns at once. A locked
                // wallpaper goes through the rewarded flow with WallpaperTask mode 2 as its
                // follow-up, and an unlocked one is applied directly.
                val wallpaperModel = fragment.viewModel.uiStore.state.value.wallpaper
                    ?: return
                if (RewardGate.isLocked(wallpaperModel)) {
                    RewardGate.showRewarded(fragment, wallpaperModel, WallpaperTask(2, fragment, wallpaperModel), "scDoubleWP_SetWP_Rewarded0")
                } else {
                    fragment.applyWallpaper(wallpaperModel)
                }
            }

            9 -> {
                val fragment = target as DownloadFragment
                fragment.onBackPressed()
            }

            10 -> {
                val fragment = target as FavouriteFragment
                fragment.onBackPressed()
            }

            11 -> {
                val item = target as CategoryItem
                val category = item.category
                // For kinds 11 and 12, a null category skips the callback, so a click on an item
                // without a category is ignored.
                if (category != null) {
                    item.onClick.invoke(category)
                }
            }

            12 -> {
                val item = target as CategoryCard
                val category = item.category
                if (category != null) {
                    item.onClick.invoke(category)
                }
            }

            13 -> {
                val binder = target as ItemBinder
                // Kinds 13 and 14 both take an ItemBinder but cast its listener and model to
                // different types, so the binder must carry the pair that matches the kind.
                val action = binder.listener as SlideClickAction
                action.invoke(binder.model as SlideItem)
            }

            14 -> {
                val binder = target as ItemBinder
                val handler = binder.listener as WallpaperClickHandler
                handler.onWallpaperClick(binder.model as WallpaperModel)
            }

            15 -> {
                ItemHashtag.handleClick(target as ItemHashtag, view)
            }

            16 -> {
                ItemLanguage.handleClick(target as ItemLanguage, view)
            }

            17 -> {
                val item = target as ClickableItem
                item.onClick.invoke(item.data)
            }

            18 -> {
                val item = target as ActionItem
                item.onClick.invoke()
            }

            19 -> {
                val item = target as SelectableItem
                item.selector.select(item.data)
            }

            20 -> {
                val fragment = target as LanguageFragment
                val languages = fragment.viewModel.languages.value
                // Saving starts only when at least one language is selected. It runs in the view
                // lifecycle scope, so the job is cancelled when the fragment's view is destroyed.
                // Otherwise a short toast is shown, skipped if the fragment has no context.
                if (languages.any { it.isSelected }) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(block = SaveLanguageJob(fragment, null))
                } else {
                    val context = fragment.context
                    if (context != null) {
                        Toast.makeText(context, 2132017792, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            21 -> {
                val statePanel = target as StatePanel
                val store = statePanel.store
                // The stored ScreenState is copied with isActive set to true, keeping all its
                // other fields, and pushed back through update.
                val newState = (store.state as ScreenState).copy(isActive = true)
                store.update(newState)
            }

            22 -> {
                val adapter = target as MultiTypeAdapter
                // Here target is the onboarding MultiTypeAdapter, whose tertiary field holds the
                // TaskCallback from its constructor. This kind is attached to the fullscreen ad
                // page's skip button.
                val callback = adapter.tertiary as TaskCallback
                callback.invoke()
            }

            23 -> {
                val section = target as PreviewSectionFragment
                // The as? cast yields null when the section is not inside a PreviewFragment, and
                // then no ad is shown.
                val parentFragment = section.parentFragment as? PreviewFragment
                if (parentFragment != null) {
                    AdGate.show("scPreview_SeeAll_CLICK", AdType.INTERSTITIAL, onComplete = PreviewAction(parentFragment, 1))
                }
            }

            24 -> {
                val row = target as ClickableRow
                row.onClick.invoke()
            }

            25 -> {
                val row = target as TextOptionRow
                val callback = row.onSelected
                val customValue = row.customValue
                // customValue is used when set; a null customValue falls back to defaultValue.
                callback.invoke(customValue ?: row.defaultValue)
            }

            26 -> {
                val binding = target as FragmentSearchBinding
                // Clears the search field's existing text in place rather than replacing the
                // Editable.
                binding.etSearch.text.clear()
            }

            27 -> {
                val fragment = target as SuccessFragment
                AdGate.show("scSuccess_Home_CLICK", AdType.INTERSTITIAL, onComplete = SuccessAction(fragment, 4))
            }

            28 -> {
                val handler = target as TapHandler
                handler.onTap.invoke()
            }

            else -> {
                val callback = target as Function0<*>
                // runBlocking holds the clicking thread until ClearJob mode 2 completes, and only
                // then is the callback invoked.
                runBlocking(block = ClearJob(2, null))
                callback.invoke()
            }
        }
    }
}
