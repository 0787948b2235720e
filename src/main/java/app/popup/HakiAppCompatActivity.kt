package app.popup

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/**
 * Base Activity with a root container for popup/loading/Toast/Snackbar and system-bars handling
 *
 * Usage:
 * 1. Extend from this Activity instead of AppCompatActivity
 * 2. Optionally wrap your layout with OverlayLayout
 * 3. Popups will automatically use EdgeToEdge rendering
 * 4. Use showLoading()/hideLoading() for loading popup with EdgeToEdge support
 * 5. Use showSnackbar()/hideSnackbar() for Loading Snackbar
 * 6. Use showNotification()/hideNotification() for Toast
 *
 * Example:
 * ```
 * class MainActivity : HakiAppCompatActivity() {
 *     override fun onCreate(savedInstanceState: Bundle?) {
 *         super.onCreate(savedInstanceState)
 *         setContentView(R.layout.activity_main)
 *
 *         // Instrument(Loading popup)
 *         showLoading("Processing...")
 *         // ... process ...
 *         hideLoading()
 *
 *         // Instrument(Toast)
 *         showNotification("Operation complete!")
 *
 *         // Instrument(Snackbar - Loading mode)
 *         showSnackbar("Uploading file...", duration = 5000)
 *         // ... process ...
 *         hideSnackbar()
 *     }
 * }
 * ```
 *
 * Snackbar Methods:
 * - showSnackbar(message, backgroundColor, actionText, onAction, duration)
 * - hideSnackbar()
 */
abstract class HakiAppCompatActivity : AppCompatActivity() {

    /**
     * Set by attachToRootContainer and cleared in onDestroy. While it is null, every
     * show/hide/dismiss method below does nothing.
     */
    var hakiRootContainer: OverlayLayout? = null
    var hakiLoadingDialog: HakiLoadingDialog? = null

    /**
     * Inflate the layout and route it through setContentView(View)
     */
    override fun setContentView(layoutResID: Int) {
        // Inflated without a parent, then routed through setContentView(View) so resource layouts
        // get wrapped the same way as views do.
        val view = layoutInflater.inflate(layoutResID, null)
        setContentView(view)
    }

    /**
     * Make OverlayLayout(root) even when setContentView(R.layout.activity_main)
     */
    override fun setContentView(view: View?) {
        // A null view is passed straight through and leaves hakiRootContainer unchanged.
        if (view == null) {
            super.setContentView(view)
            return
        }

        super.setContentView(attachToRootContainer(view))
        if (isEdgeToEdgeEnabled()) {
            // All three branches of attachToRootContainer set hakiRootContainer, so this return is
            // only a guard.
            val container = hakiRootContainer ?: return
            // Root container reacts to window insets
            ViewCompat.setOnApplyWindowInsetsListener(container) { _, insets ->
                if (shouldApplySystemBarsPadding()) {
                    // shouldApplySystemBarsPadding is read on every callback, not once. The same
                    // insets object is handed back either way.
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    container.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                }
                insets
            }
        }
    }

    /**
     * Make OverlayLayout(root) even when setContentView(view, params)
     */
    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) {
            super.setContentView(view, params)
            return
        }

        // The params go to whatever attachToRootContainer returns, which is usually the wrapping
        // container rather than the caller's view.
        super.setContentView(attachToRootContainer(view), params)
        if (isEdgeToEdgeEnabled()) {
            val container = hakiRootContainer ?: return
            // Root container reacts to window insets
            ViewCompat.setOnApplyWindowInsetsListener(container) { _, insets ->
                if (shouldApplySystemBarsPadding()) {
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    container.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                }
                insets
            }
        }
    }

    /**
     * Attach view to OverlayLayout if not already attached
     */
    fun attachToRootContainer(view: View): View {
        // The view itself is already an OverlayLayout
        if (view is OverlayLayout) {
            // Lookup order is the view itself, then its nearest OverlayLayout ancestor, then a new
            // wrapper. Each path binds the container to this activity.
            hakiRootContainer = view
            view.bindLifecycle(this)
            return view
        }

        // Find parent OverlayLayout
        var parent: ViewParent? = view.parent
        // The nearest OverlayLayout ancestor wins. In this branch the view itself is returned, not
        // the ancestor.
        while (parent != null) {
            if (parent is OverlayLayout) {
                hakiRootContainer = parent
                parent.bindLifecycle(this) // Bind lifecycle to parent activity
                return view
            }
            parent = parent.parent
        }

        // OverlayLayout not found, creating new container(auto-wrapping)
        val container = OverlayLayout(this).apply {
            // MATCH_PARENT lets the wrapper, and so its overlays, cover the whole content area.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Inside apply the innermost receiver is the container, so this call resolves on the
            // container before the activity. The next line needs this@ to reach the activity.
            setContentView(view)
            bindLifecycle(this@HakiAppCompatActivity) // bind lifecycle
        }

        hakiRootContainer = container
        return container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // isEdgeToEdgeEnabled is checked here and again in setContentView, so an override changes
        // both places.
        if (isEdgeToEdgeEnabled()) enableEdgeToEdge()

        // Initialize HakiLoadingDialog
        if (hakiLoadingDialog == null) hakiLoadingDialog = HakiLoadingDialog(this)
    }

    /**
     * Override to enable/disable EdgeToEdge globally
     * Default: true (EdgeToEdge enforced)
     */
    open fun isEdgeToEdgeEnabled(): Boolean = true

    /**
     * Override to apply system bars padding to the root container
     * Default: false
     */
    open fun shouldApplySystemBarsPadding(): Boolean = false

    /**
     * Apply margin to view based on system insets
     */
    fun View.applySystemBarsPadding(
        applyTop: Boolean = true,
        applyBottom: Boolean = true,
        applyStart: Boolean = true,
        applyEnd: Boolean = true
    ) {
        // The view's layoutParams must be MarginLayoutParams, because updateLayoutParams casts to
        // that type. Margins are written, not padding.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val isRtl = v.layoutDirection == View.LAYOUT_DIRECTION_RTL

            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = if (if (isRtl) applyEnd else applyStart) systemBars.left else 0
                topMargin = if (applyTop) systemBars.top else 0
                rightMargin = if (if (isRtl) applyStart else applyEnd) systemBars.right else 0
                bottomMargin = if (applyBottom) systemBars.bottom else 0
            }

            insets
        }
    }

    /**
     * Show loading popup
     *
     * @param message Message to display
     * @param backgroundColor Background color (default blue)
     *
     * Note: Delegates to OverlayLayout unified loading API
     */
    open fun showLoading(message: String = "Loading...", backgroundColor: Int = Color.parseColor("#2196F3")) {
        hakiRootContainer?.showLoading(message, backgroundColor)
    }

    /**
     * Hide loading popup
     *
     * Note: Delegates to OverlayLayout unified loading API
     */
    open fun hideLoading() {
        hakiRootContainer?.hideLoading()
    }

    /**
     * Show Snackbar notification
     *
     * @param message Message to display
     * @param backgroundColor Background color (default dark gray)
     * @param actionText Optional action button text
     * @param onAction Optional action callback
     * @param duration Auto-hide duration in ms (default: 3000)
     *
     * Note: Delegates to OverlayLayout unified banner API
     */
    open fun showSnackbar(
        message: String,
        @ColorInt backgroundColor: Int = Color.parseColor("#323232"),
        actionText: String? = null,
        onAction: (() -> Unit)? = null,
        duration: Long = 3000
    ) {
        hakiRootContainer?.showBanner(message, backgroundColor, actionText, onAction, duration)
    }

    /**
     * Hide Snackbar
     *
     * Note: Delegates to OverlayLayout unified banner API
     */
    open fun hideSnackbar() {
        hakiRootContainer?.hideBanner()
    }

    /**
     * Show Toast notification
     *
     * @param message Message to display
     * @param duration Auto-hide duration in ms (default: 3000)
     *
     * Note: Delegates to OverlayLayout unified toast API
     */
    open fun showNotification(message: String, duration: Long = 3000) {
        hakiRootContainer?.showMessage(message, duration)
    }

    /**
     * Hide Toast
     *
     * Note: Delegates to OverlayLayout unified toast API
     */
    open fun hideNotification() {
        hakiRootContainer?.hideToast()
    }


    /**
     * Show custom popup (Dialog replacement)
     *
     * Use this for custom popups with EdgeToEdge support:
     * - Loading popup: showPopup(loadingView)
     * - Custom popup: showPopup(customView, Gravity.CENTER)
     * - Full-screen popup: showPopup(fullScreenView, Gravity.FILL)
     * - Popup with callback: showPopup(view) { logInfo("Popup shown!") }
     *
     * @param customView Custom view to display
     * @param gravity Gravity for popup positioning (default: CENTER)
     * @param onAttached Optional callback when popup is attached
     * @return Session ID for later dismissal, or null if rootContainer is null
     */
    open fun showPopup(customView: View, gravity: Int = Gravity.CENTER, onAttached: (() -> Unit)? = null): String? {
        // Null when there is no container. Callers must cope with a missing session id.
        return hakiRootContainer?.showCustomPopup(customView, gravity, onAttached)
    }

    /**
     * Dismiss popup by session ID
     *
     * @param sessionId Session ID returned from showPopup()
     *
     * Note: Delegates to OverlayLayout popup management
     */
    open fun dismissPopup(sessionId: String) {
        hakiRootContainer?.dismissPopup(sessionId, false)
    }

    /**
     * Dismiss all popups
     *
     * Note: Delegates to OverlayLayout popup management
     */
    open fun dismissAllPopups() {
        hakiRootContainer?.dismissAllPopups()
    }

    /**
     * Get status bar height
     * Useful for custom positioning
     */
    fun getStatusBarHeight(): Int {
        // Falls back to 0 whenever the lookup chain yields null.
        return ViewCompat.getRootWindowInsets(window.decorView)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
    }

    /**
     * Get navigation bar height
     * Useful for custom positioning
     */
    fun getNavigationBarHeight(): Int {
        return ViewCompat.getRootWindowInsets(window.decorView)?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
    }

    override fun onDestroy() {
        // Releases the container and dialog, which both hold views built on this activity. Later
        // show/hide calls become no-ops.
        hakiRootContainer = null
        hakiLoadingDialog = null
        super.onDestroy()
    }
}
