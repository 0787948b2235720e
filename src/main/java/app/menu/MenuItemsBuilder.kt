/*
 * Serves two roles through one invoke, chosen by the mode fixed at construction. With a nonzero
 * mode it treats result as an EpoxyController and adds nine MenuItemModel rows. Each row pairs a
 * label, an icon and a MenuClickAction whose mode decides what the row does on tap. With mode 0 it
 * ignores result and opens the rating dialog. MenuClickAction builds that mode-0 form for its rate
 * entry, so the two classes depend on each other.
 */
package app.menu

import app.download.RatingDialog
import app.epoxy.models.MenuItemModel
import app.rating.RatingOptions
import com.airbnb.epoxy.EpoxyController
import com.wp5.R
import com.wp5.screen.menu.MenuFragment

// Mode 0 opens the rating dialog; any other mode fills the menu's epoxy controller
class MenuItemsBuilder(
    private val fragment: MenuFragment,
    private val mode: Int
) : (Any?) -> Unit {
    /**
     * Result is typed Any? so the class fits the (Any?) -> Unit callback shape; only the nonzero
     * branch reads it.
     */
    override fun invoke(result: Any?) {
        if (mode != 0) {
            // The cast is a precondition: a null or non-EpoxyController result fails with an
            // exception before any row is added.
            val controller = result as EpoxyController
            // The order of these add calls sets the order on screen, home first and share last. If
            // the fragment has no context, each label falls back to an empty string, so the row is
            // still built but blank. Ids must stay distinct, because epoxy keys its models by id.
            controller.add(
                MenuItemModel(
                    id = "home",
                    name = fragment.context?.getString(R.string.desc_home_intent) ?: "",
                    iconRes = R.drawable.ic_menu_home,
                    callback = MenuClickAction(fragment, 2)
                )
            )
            controller.add(
                MenuItemModel(
                    id = "autochanger wallpaper",
                    name = fragment.context?.getString(R.string.desc_auto_changer_intent) ?: "",
                    iconRes = R.drawable.ic_menu_auto_changer,
                    callback = MenuClickAction(fragment, 3)
                )
            )
            controller.add(
                MenuItemModel(
                    id = "clock",
                    name = fragment.context?.getString(R.string.desc_clock_wp_intent) ?: "",
                    iconRes = R.drawable.ic_menu_clock,
                    callback = MenuClickAction(fragment, 4)
                )
            )
            controller.add(
                MenuItemModel(
                    id = "my favorites",
                    name = fragment.context?.getString(R.string.desc_my_favourite_intent) ?: "",
                    iconRes = R.drawable.ic_menu_favourite,
                    callback = MenuClickAction(fragment, 5)
                )
            )
            controller.add(
                MenuItemModel(
                    id = "my download",
                    name = fragment.context?.getString(R.string.desc_my_download_intent) ?: "",
                    iconRes = R.drawable.ic_menu_download,
                    callback = MenuClickAction(fragment, 6)
                )
            )
            controller.add(
                MenuItemModel(
                    id = "language",
                    name = fragment.context?.getString(R.string.desc_language_intent) ?: "",
                    iconRes = R.drawable.ic_menu_language,
                    callback = MenuClickAction(fragment, 7)
                )
            )
            // Mode 8 goes through trackWithCallback, which comes back into this class with mode 0.
            controller.add(
                MenuItemModel(
                    id = "rate us",
                    name = fragment.context?.getString(R.string.desc_rate_app_intent) ?: "",
                    iconRes = R.drawable.ic_menu_rate,
                    callback = MenuClickAction(fragment, 8)
                )
            )
            // MenuClickAction has no explicit case for mode 9, so this row reaches its else
            // branch, which opens the web page.
            controller.add(
                MenuItemModel(
                    id = "privacy policy",
                    name = fragment.context?.getString(R.string.desc_privacy_policy_intent) ?: "",
                    iconRes = R.drawable.ic_menu_privacy,
                    callback = MenuClickAction(fragment, 9)
                )
            )
            // Share uses mode 1 even though it is last on screen; mode numbers do not follow row
            // order.
            controller.add(
                MenuItemModel(
                    id = "share",
                    name = fragment.context?.getString(R.string.desc_share_intent) ?: "",
                    iconRes = R.drawable.ic_menu_share,
                    callback = MenuClickAction(fragment, 1)
                )
            )
            // Returning here stops a list-building call from also opening the rating dialog below.
            return
        }
        // This line is reached only when mode is 0.
        fragment.showDialog(RatingDialog(RatingOptions(3)))
    }
}
