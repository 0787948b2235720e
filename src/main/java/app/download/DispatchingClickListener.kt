/*
 * Runs one of six click actions chosen by an integer code, so a single listener class serves
 * rating submission, wallpaper target choice, filter popup display and selection, placement ID
 * copying and onboarding paging. The caller must pass a payload and extra of the types that code
 * expects, because each branch casts them without a check and a mismatch throws
 * ClassCastException. The rating branch sends analytics, stores non-blank feedback in the
 * database, then either opens the store for a 5 rating or builds a feedback email and dismisses
 * the dialog.
 */
package app.download

import ads.AdManager
import analytics.Analytics
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.haki.ads.base.AdType
import com.google.firebase.database.FirebaseDatabase
import com.wp5.R
import com.wp5.databinding.DialogRatingBinding
import com.wp5.databinding.FragmentHomeBinding
import com.wp5.databinding.FragmentOnboardingBinding
import com.wp5.screen.home.HomeFragment
import com.wp5.screen.onboarding.OnboardingFragment
import filter.FilterPopup
import filter.FilterType
import ads.interceptor.DebugInterceptor
import app.core.AppPreferences
import wallpaper.FragmentTag

/**
 * Click listener shared by several views; [kind] selects the action,
 * [payload] and [extra] carry the objects that action works on.
 */
public class DispatchingClickListener(
    @JvmField public val kind: Int,
    @JvmField public val payload: Any?,
    @JvmField public val extra: Any?,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Codes 0 to 4 have their own branches; any other value falls through to the filter
        // selection branch.
        when (kind) {

            // ---- RatingClick --------------------------------------------------
            0x0000 -> {
                val dialog = payload as RatingDialog
                val binding = extra as DialogRatingBinding
                dialog.onRate(
                    dialog.ratingState.value,
                    binding.etFeedback.text.toString()
                )

                Analytics.send(
                    "scDialogRating_Submit",
                    null,
                    Bundle().apply {
                        putLong("custom_value_01", dialog.ratingState.value.toLong())
                        // Only the first 100 characters of the feedback go to analytics, so a long
                        // message is cut off there.
                        putString("custom_value_02", binding.etFeedback.text.toString().take(100))
                    }
                )

                // FirebaseDatabase instance
                val db = FirebaseDatabase.getInstance()

                // Reference to path
                val reference = db.getReference("feedbacks")

                // Blank or whitespace-only feedback is not written to the database, though
                // analytics above has already recorded it.
                if (dialog.binding?.etFeedback?.text.toString().trim().isNotEmpty()) {
                    // Create a new feedback entry with time
                    val feedbackEntry = mapOf(
                        "message" to dialog.binding?.etFeedback?.text.toString(),
                        "timestamp" to System.currentTimeMillis()
                    )
                    // push() creates a new child key under the feedbacks path, so each submission
                    // is stored as its own entry.
                    reference.push().setValue(feedbackEntry)
                        .addOnSuccessListener { }
                        .addOnFailureListener { }
                        .addOnCompleteListener { }
                }

                // The event name carries the rating, so a rating of 3 sends "scDialogRating_3".
                Analytics.send("scDialogRating_" + dialog.ratingState.value, null, Bundle())
                Analytics.send("scHomeMenu_RateUs_CLICK")

                // Only a rating of exactly 5 goes to the store; every other value, including
                // negative ones, leads to the email path.
                if (dialog.ratingState.value == 5) {
                    dialog.openStore()
                } else {
                    val context = dialog.context
                    // With no attached context the email step is skipped, but the app is still
                    // marked as rated and the dialog dismissed.
                    if (context != null) {
                        // The email body uses the text held in the dialog's feedbackState, not the
                        // text read from the binding above.
                        val emailText = dialog.feedbackState.value
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.data = Uri.parse("mailto:")
                        intent.putExtra(
                            Intent.EXTRA_EMAIL,
                            arrayOf("feedback@mail.example")
                        )
                        intent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            "Feedback to " + context.getString(R.string.app_name)
                        )
                        // The device info block comes before the user's text so the recipient sees
                        // model, screen size and density first.
                        val stringBuffer = StringBuffer("Extra Info:\n")
                            .append("Model: ${Build.MODEL}\n")
                            .append(
                                "Screen size: ${Resources.getSystem().displayMetrics.widthPixels}x" +
                                        "${Resources.getSystem().displayMetrics.heightPixels}\n"
                            )
                            .append("Screen density: ${Resources.getSystem().displayMetrics.density}\n")

                        val actManager =
                            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        val memInfo = ActivityManager.MemoryInfo()
                        actManager.getMemoryInfo(memInfo)
                        // Memory is shown in gigabytes with two decimals; for example, 4294967296
                        // bytes divided by the constant gives "4.00GB".
                        stringBuffer.append(
                            "Total MEM: ${String.format("%.2f", memInfo.totalMem / 1073741824.0)}GB\n"
                        )
                            .append("Free MEM: ${String.format("%.2f", memInfo.availMem / 1073741824.0)}GB\n")
                            .append("====================================\n")

                        intent.putExtra(Intent.EXTRA_TEXT, stringBuffer.toString() + emailText)
                        // The chooser lets the user pick the mail app and does not select one
                        // automatically.
                        context.startActivity(Intent.createChooser(intent, "Send feedback"))
                    }
                    // The rated flag and dismissal belong to this branch only, so the 5-star path
                    // leaves the dialog open.
                    AppPreferences.isRated = true
                    dialog.dismissAllowingStateLoss()
                }
            }

            // ---- WallpaperSetClick --------------------------------------------
            0x0001 -> {
                val flag = payload as FragmentTag
                val sheet = extra as SetWallpaperSheet
                // Writing the chosen tag to selectedState is the only effect here; the sheet
                // reacts to the new value.
                sheet.selectedState.value = flag
            }

            // ---- ShowPopup ----------------------------------------------------
            0x0002 -> {
                val fragment = payload as HomeFragment
                val filterAction: AppCompatImageView = (extra as FragmentHomeBinding).ivFilter

                // Throws if the fragment is not attached, because activity is force-unwrapped; the
                // chosen filter goes back to the fragment's applyFilter.
                val filterPopup = FilterPopup(fragment.activity!!, fragment.activity!!) {
                    fragment.applyFilter(it)
                }
                val popupWindow = filterPopup.popupWindow
                // The popup is anchored below the filter icon from the home binding.
                popupWindow.showAsDropDown(filterAction)
            }

            // ---- DebugInterceptor copy to clipboard ---------------------------
            0x0003 -> {
                val interceptor = payload as DebugInterceptor
                interceptor.logger()
                    .v("Debug view clicked - copying placement ID to clipboard: ${interceptor.placement.id}")
                val copyDebugButton = extra as TextView
                val context = copyDebugButton.context
                val placementId = interceptor.placement.id
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", placementId)
                // The clip holds the placement ID as plain text and replaces whatever the
                // clipboard held before.
                clipboard.setPrimaryClip(clip)
            }

            // ---- Onboarding NEXT/GetStart ------------------------------------
            0x0004 -> {
                val binding = payload as FragmentOnboardingBinding
                val fragment = extra as OnboardingFragment
                // Page indexes 0 to 2 move one page forward; from index 3 onward the click loads
                // an interstitial instead.
                if (binding.vpOnboarding.currentItem < 3) {
                    Analytics.send("scOnboarding_NEXT_CLICK", null, Bundle())
                    binding.vpOnboarding.apply { currentItem += 1 }
                } else {
                    AdManager.loadAd(
                        "scOnboarding_GetStart_CLICK",
                        AdType.INTERSTITIAL
                    ) {
                        // Onboarding finishes inside the ad callback, so it waits until the ad
                        // step has completed.
                        fragment.finishOnboarding()
                    }
                }
            }

            // ---- FilterClick --------------------------------------------------
            else -> {
                val filterPopup = payload as FilterPopup
                val filterType = extra as FilterType
                // The popup handles the selected filter before being closed, so the callback runs
                // while the window is still shown.
                filterPopup.onFilterSelected(filterType)
                val popupWindow = filterPopup.popupWindow
                popupWindow.dismiss()
            }
        }
    }
}
