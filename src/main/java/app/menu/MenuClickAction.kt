/*
 * Turns a tap on one menu entry into its effect. The integer mode is fixed at construction and
 * picks one branch of invoke, which usually logs a click event and then navigates, shares, shows a
 * toast or opens a web page. MenuItemsBuilder creates one instance per menu row and stores it as
 * that row's callback. The rate entry in turn passes a mode-0 MenuItemsBuilder to
 * trackWithCallback, so the two classes call into each other.
 */
package app.menu

import androidx.core.content.ContextCompat as d_2
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import app.ads.trackWithCallback
import app.analytics.EventTracker
import com.wp5.R
import com.wp5.screen.menu.MenuFragment

// Click handler for the menu entries; mode selects which entry it serves
class MenuClickAction(
    private val fragment: MenuFragment,
    private val mode: Int
) : () -> Unit {
    /**
     * Each call reads fragment.context and navController again, so the outcome depends on the
     * fragment's state at tap time, not at construction.
     */
    override fun invoke() {
        when (mode) {
            0 -> fragment.onBackPressed()
            1 -> {
                EventTracker.logEvent("scHomeMenu_ShareApp_CLICK", null, Bundle())
                // A detached fragment has no context, so sharing is skipped, but the click event
                // has already been logged above.
                val context = fragment.context ?: return
                // The store link is built from the running app's package name, so it follows
                // whatever package id the build uses.
                val appUrl = "https://play.google.com/store/apps/details?id=" + context.packageName
                val message = "${context.getString(R.string.desc_share_message)}\n$appUrl"
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                intent.putExtra(Intent.EXTRA_TEXT, message)
                // Wrapping the send intent in createChooser shows the system picker instead of
                // going straight to one app.
                d_2.startActivity(
                    context,
                    Intent.createChooser(intent, context.getString(R.string.share_via)),
                    null
                )
            }
            2 -> {
                EventTracker.logEvent("scHomeMenu_Home_CLICK", null, Bundle())
                // The navigation calls use a safe call, so with a null navController the tap does
                // nothing beyond the logged event.
                fragment.navController?.navigate(R.id.homeFragment, null, null)
            }
            3 -> {
                EventTracker.logEvent("scHomeMenu_AutoChanger_CLICK", null, Bundle())
                fragment.navController?.navigate(R.id.action_to_autoChangerFragment, null, null)
            }
            4 -> {
                EventTracker.logEvent("scHomeMenu_ClockWP_CLICK", null, Bundle())
                val context = fragment.context ?: return
                Toast.makeText(context, R.string.desc_info_menu_clock, Toast.LENGTH_SHORT).show()
            }
            5 -> {
                fragment.navController?.navigate(R.id.action_to_favouriteFragment, null, null)
            }
            6 -> {
                EventTracker.logEvent("scHomeMenu_Download_CLICK", null, Bundle())
                fragment.navController?.navigate(R.id.action_to_downloadFragment, null, null)
            }
            7 -> {
                EventTracker.logEvent("scHomeMenu_Language_CLICK", null, Bundle())
                fragment.navController?.navigate(R.id.action_to_languageFragment, null, null)
            }
            8 -> {
                // Instead of acting here, this hands the event name and a mode-0 MenuItemsBuilder
                // to trackWithCallback; that builder ignores its argument and shows the rating
                // dialog when invoked.
                trackWithCallback("scHomeMenu_RateUs_CLICK", null, MenuItemsBuilder(fragment, 0))
            }
            else -> {
                // Any unlisted mode lands here; MenuItemsBuilder reaches it with mode 9 for
                // privacy policy. Failures such as ActivityNotFoundException, when no app can view
                // the page, are only printed.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://wallpapers.example/privacy-policy/")
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
