package app.popup

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.ads.config.HakiSettings
import com.android.haki.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Unified Loading Dialog with EdgeToEdge rendering
 *
 * On HakiAppCompatActivity: Uses custom popup system with EdgeToEdge (automatic)
 * On regular AppCompatActivity: Falls back to standard AlertDialog
 */
class HakiLoadingDialog(activity: Activity) : AlertDialog(activity, R.style.HakiLoadingDialogTransparentTheme) {
    /**
     * Fixed at construction. It decides between the popup path and the plain AlertDialog path for
     * the dialog's whole lifetime.
     */
    private val isHakiActivity = activity is HakiAppCompatActivity
    /**
     * Held weakly so the dialog does not keep the activity alive. It is null for activities that
     * are not HakiAppCompatActivity.
     */
    private val activityRef = WeakReference(activity as? HakiAppCompatActivity)
    /**
     * Inflated once and reused by both the popup path and the AlertDialog path.
     */
    private val dialogView = layoutInflater.inflate(HakiSettings.updateLayoutId, null)
    private var popupSessionId : String? = null

    init {
        // Start the percentage animation from the view's message queue
        val textView = dialogView.findViewById<TextView>(2131362785)!!
        // Progress starts only when the posted runnable runs. MainScope keeps the TextView updates
        // on the main thread.
        dialogView.post {
            MainScope().launch {
                runLoadingProgress(this@HakiLoadingDialog, textView)
            }
        }
    }

    /**
     * Animate text percentage from current value to target
     *
     * Note: Does NOT check if activity is finishing/destroyed - must continue until completion
     *
     * @param textView Target TextView
     * @param targetPercentage Target percentage
     * @param targetDurationMs Animation duration in milliseconds
     */
    suspend fun animatePercent(textView: TextView, targetPercentage: Int, targetDurationMs: Long) {
        // Get current percentage from TextView
        val currentPercentage = try {
            // "42%" parses to 42. Empty or non-numeric text counts as 0.
            textView.text.toString().replace("%", "").toInt()
        }
        catch (e: Exception) {
            0
        }

        // Calculate increment per millisecond based on duration and percentage difference
        val percentDifference = targetPercentage - currentPercentage
        // Example: 0 to 99 over 20000 ms gives 0.00495 per ms, so the text shows 49% after 10000
        // ms. A duration of 0 skips the loop, so the division result is never used.
        val incrementPerMs = percentDifference.toFloat() / targetDurationMs.toFloat()

        val startTime = System.currentTimeMillis()

        // Progress follows the wall clock, so a late frame jumps ahead instead of slowing the
        // animation down.
        while (System.currentTimeMillis() - startTime < targetDurationMs) {
            val elapsedTime = System.currentTimeMillis() - startTime
            // toInt truncates, so intermediate values round toward zero.
            val newPercentage = (currentPercentage + (incrementPerMs * elapsedTime)).toInt()
            textView.text = "${newPercentage}%"

            // Small delay to prevent overwhelming the UI thread
            delay(16) // ~60 FPS
        }

        // Ensure we reach exactly the target percentage at the end
        textView.text = "${targetPercentage}%"
    }

    /**
     * Override show() to integrate with custom popup system for HakiAppCompatActivity
     */
    override fun show() {
        if (isHakiActivity) {
            Timber.Forest.v("HakiLoadingDialog: Showing HakiAppCompatActivity popup")
            // Stays null if the activity is gone or has no container. dismiss() then falls back to
            // dismissing all popups.
            popupSessionId = activityRef.get()?.showPopup(dialogView)
            return
        }

        super.show()
    }

    /**
     * Override dismiss() to integrate with custom popup system for HakiAppCompatActivity
     */
    override fun dismiss() {
        if (isHakiActivity) {
            Timber.Forest.v("HakiLoadingDialog: Dismissing HakiAppCompatActivity popup")
            // Without a session id, every popup on the container is dismissed, not just this one.
            popupSessionId?.let { sessionId ->
                activityRef.get()?.dismissPopup(sessionId)
            } ?: run {
                activityRef.get()?.dismissAllPopups()
            }
            return
        }

        super.dismiss()
    }

    /**
     * Override onCreate to setup dialog window for EdgeToEdge
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup dialog window
        window?.let { window ->
            // Make dialog window fullscreen
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        // Always use dialogView via setContentView()
        setContentView(dialogView)

        // Back press and outside touches do not close the dialog. Only dismiss() does.
        setCancelable(false)
    }

    /**
     * For HakiAppCompatActivity the dialog must not take dialogView, because showPopup adds it to
     * the container and a view can have only one parent.
     */
    override fun setContentView(view: View) {
        if (isHakiActivity) {
            // On HakiAppCompatActivity: Skip Dialog's setContentView
            // The view will be added via showPopup() in show()
            Timber.Forest.v("HakiLoadingDialog: Setting content view for HakiAppCompatActivity popup")
            return
        }
        super.setContentView(view)
    }
}
