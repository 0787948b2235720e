/*
 * Wraps an activity's content in a full-screen frame and stacks overlay layers above it: a toast
 * text, custom popups tracked by session id, a top banner with an optional action, and a loading
 * strip with a progress bar. Every show, hide and dismiss method reposts itself to the main thread
 * when called from another thread, then changes the views directly. Banner and loading slide
 * vertically through ObjectAnimators kept in slideInAnimator and progressAnimator, so each new
 * call can cancel the running animation. Timed hides are posted Runnables tracked in fields so a
 * newer call can remove them. bindLifecycle ties the overlay to an activity: pause cancels work,
 * resume re-arms a visible toast, and destroy or window detach runs clearAll.
 */
package app.popup

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.haki.R
import ea.VoidCallback
import java.lang.ref.WeakReference
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * The activity serves only as the Context for this view and every child built below; the lifecycle
 * link is made separately through bindLifecycle.
 */
class OverlayLayout(
    activity: HakiAppCompatActivity
) : FrameLayout(activity), LifecycleEventObserver {
    
    /**
     * Holds the screen content given to setContentView; it is added first, so each overlay layer
     * is drawn over it.
     */
    val contentContainer: FrameLayout
    val topBannerContainer: FrameLayout
    val bottomLoadingContainer: FrameLayout
    /**
     * Parent of every custom popup view; it is VISIBLE while popupSessions has an entry and set to
     * GONE when the last one is dismissed.
     */
    val popupContainer: FrameLayout
    val toastContainer: FrameLayout
    /**
     * Maps each id returned by showCustomPopup to its session, so dismissPopup can find the view
     * and callback from the id alone.
     */
    val popupSessions = mutableMapOf<String, PopupSession>()
    /**
     * Toast hide runnables; showMessage cancels and clears them before adding its own, so at most
     * one is tracked after it returns.
     */
    val pendingDismissals = mutableSetOf<Runnable>()
    /**
     * Duration of the latest toast, reused on ON_RESUME to post a fresh hide for a toast that is
     * still showing.
     */
    private var lastToastDuration = 0L
    /**
     * The hideBanner call queued when the slide-in ends; kept so a new showBanner can remove it
     * before scheduling its own.
     */
    private var bannerHideRunnable: Runnable? = null
    
    // Toast
    var toastMessage: TextView? = null
    
    // Top Banner
    var bannerLayout: LinearLayout? = null
    var bannerMessage: TextView? = null
    var bannerAction: TextView? = null
    /**
     * The banner click reads this weak reference at click time, so the action runs only while
     * something else still holds the callback strongly.
     */
    var actionCallbackRef: WeakReference<VoidCallback>? = null
    
    // Bottom Loading
    var loadingLayout: LinearLayout? = null
    var loadingText: TextView? = null
    var loadingIndicator: LinearProgressIndicator? = null
    
    /**
     * Text row height in pixels, where 0 means the 24dp default. showBanner adds it to the
     * banner's top padding, and updateLoadingHeight must be called for a change to reach the text
     * view.
     */
    var loadingHeight: Int = 0
    /**
     * Holds the banner's slide-in or, after hideBanner, its slide-out; each banner call cancels
     * whatever is stored here first.
     */
    var slideInAnimator: ObjectAnimator? = null
    /**
     * Same role as slideInAnimator, for the loading strip's enter and exit animations.
     */
    var progressAnimator: ObjectAnimator? = null
    var lifecycleOwner: HakiAppCompatActivity? = null

    init {
        id = R.id.olOverlayRoot
        
        // The listener returns the insets untouched in place of this view's own inset handling, so
        // it consumes nothing and adds no padding.
        ViewCompat.setOnApplyWindowInsetsListener(
            this,
            { _, insets -> insets }
        )

        // Content container
        contentContainer = FrameLayout(activity).apply {
            id = R.id.olContentContainer
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Children are added in z-order (content, toast, popups, banner, loading), so a later
        // layer draws over an earlier one where they overlap.
        addView(contentContainer)
        
        // Toast container
        toastContainer = FrameLayout(activity).apply {
            id = R.id.olToastContainer
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            visibility = View.GONE
        }
        addView(toastContainer)
        
        // Popup Container - Only visible when custom popups are active
        popupContainer = FrameLayout(activity).apply {
            id = R.id.olPopupContainer
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            visibility = View.GONE
        }
        addView(popupContainer)
        
        // Top banner container
        topBannerContainer = FrameLayout(activity).apply {
            id = R.id.olBannerContainer
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP
            }
            visibility = View.GONE
        }
        addView(topBannerContainer)
        
        // Loading container
        bottomLoadingContainer = FrameLayout(activity).apply {
            id = R.id.olLoadingContainer
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Banner and loading containers both use TOP gravity, so they share the top edge,
                // and the loading strip, added last, draws over the banner.
                gravity = Gravity.TOP
            }
            visibility = View.GONE
        }
        addView(bottomLoadingContainer)
        
        // Initialize toast
        toastMessage = TextView(context).apply {
            // dpToPx truncates: at density 2.75, 16dp gives 44 px.
            val padding = dpToPx(16)
            setPadding(padding, padding, padding, padding)
            setTextColor(Color.WHITE)
        }
        toastContainer.addView(toastMessage)
        
        // Initialize top banner
        bannerLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val horizontalPadding = dpToPx(24)
            val verticalPadding = dpToPx(20)
            val rightPadding = dpToPx(16)
            // Padding is 24dp before the message and 16dp after the action; showBanner sets the
            // same values again, adding loadingHeight to the top.
            setPadding(horizontalPadding, verticalPadding, rightPadding, verticalPadding)
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        
        bannerMessage = TextView(bannerLayout?.context).apply {
            // Zero width with weight 1 lets the message take all the space the action leaves,
            // wrapping to at most three lines.
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            ).apply {
                marginEnd = dpToPx(16)
            }
            setTextColor(Color.WHITE)
            textSize = 14f
            maxLines = 3
        }
        bannerLayout?.addView(bannerMessage)
        
        bannerAction = TextView(bannerLayout?.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setTextColor(Color.WHITE)
            textSize = 14f
            setTypeface(typeface, Typeface.BOLD)
            val paddingH = dpToPx(12)
            val paddingV = dpToPx(8)
            setPadding(paddingH, paddingV, paddingH, paddingV)
            isClickable = true
            isFocusable = true
            
            // Selectable background
            val typedValue = TypedValue()
            // Resolves the theme's borderless ripple; its resource id becomes the action's
            // background.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)
            setBackgroundResource(typedValue.resourceId)
            
            // Stays hidden until showBanner receives both an action text and a callback.
            visibility = View.GONE
        }
        bannerLayout?.addView(bannerAction)
        topBannerContainer.addView(bannerLayout)
        
        // Initialize bottom loading
        loadingLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // showLoading overwrites this color on each call.
            setBackgroundColor(0xFF27AE60.toInt()) // Default color
        }
        
        // Loading text height, or default
        val textHeight = if (loadingHeight > 0) loadingHeight else dpToPx(24)
        
        // Initialize text view with full width
        loadingText = TextView(loadingLayout?.context).apply {
            // loadingHeight is still 0 while init runs, so textHeight is always the 24dp default
            // here; updateLoadingHeight applies a later value to these params.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,  // Full width
                textHeight
            ).apply {
                topMargin = 0
                bottomMargin = 0
            }
            text = "Loading..."
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
        }
        loadingLayout?.addView(loadingText)
        
        // Initialize indicator with zero horizontal margins
        loadingIndicator = LinearProgressIndicator(
            ContextThemeWrapper(loadingLayout?.context, R.style.Widget_HakiAd_LinearProgressIndicator)
        ).apply {
            // A fixed 4dp bar under the text; showLoading and hideLoading add the same 4dp to the
            // text height to get the strip's full height.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(4)
            ).apply {
                leftMargin = 0
                rightMargin = 0
            }
            // Indeterminate, so no progress value is ever set; only the colors change per call.
            isIndeterminate = true
            setIndicatorColor(Color.WHITE)
        }
        loadingLayout?.addView(loadingIndicator)
        bottomLoadingContainer.addView(loadingLayout)
    }

    /**
     * Replaces any earlier content; only one content view is kept.
     */
    fun setContentView(view: View) {
        contentContainer.removeAllViews()
        contentContainer.addView(view)
    }

    fun showMessage(message: String, duration: Long) {
        // Off the main thread, the call is re-posted with the same arguments through this view's
        // queue and returns at once; each show and hide method below follows this pattern.
        if (!isOnMainThread()) {
            post { showMessage(message, duration) }
            return
        }
        
        // Text and duration are stored before the hide is scheduled, so a later ON_RESUME can
        // re-arm the hide from them.
        toastMessage?.text = message
        toastContainer.visibility = View.VISIBLE
        lastToastDuration = duration
        
        // Create runnable for auto-hide
        val hideRunnable = object : Runnable {
            override fun run() {
                hideToast()
                // The runnable removes itself, so the set never keeps a hide that has already run.
                pendingDismissals.remove(this)
            }
        }
        
        // Track and post the runnable
        pendingDismissals.forEach { removeCallbacks(it) }
        pendingDismissals.clear()
        pendingDismissals.add(hideRunnable)
        // Earlier hides are removed first, so only this message's own duration ends it.
        postDelayed(hideRunnable, duration)
    }

    /**
     * Returns the new session id, which dismissPopup needs. Off the main thread the id comes back
     * before the view is added, and getActivePopupSessions does not list it until the posted block
     * runs.
     */
    fun showCustomPopup(customView: View, gravity: Int, onDismissedByOthers: VoidCallback?): String {
        if (!isOnMainThread()) {
            val pendingSession = PopupSession(
                customView = customView,
                gravity = gravity,
                onDismissedByOthers = onDismissedByOthers
            )
            post {
                (customView.parent as android.view.ViewGroup?)?.removeView(customView)
                popupContainer.addView(customView)
                popupSessions[pendingSession.id] = pendingSession
                popupContainer.visibility = View.VISIBLE
            }
            return pendingSession.id
        }
        
        val session = PopupSession(
            customView = customView,
            gravity = gravity,
            onDismissedByOthers = onDismissedByOthers
        )
        
        (customView.parent as android.view.ViewGroup?)?.removeView(customView)
        // The line above detaches the view from any earlier parent, because addView throws
        // IllegalStateException for a child that already has one.
        popupContainer.addView(customView)
        popupSessions[session.id] = session
        popupContainer.visibility = View.VISIBLE
        
        return session.id
    }

    /**
     * duration counts from the end of the 300 ms slide-in, not from the call.
     */
    fun showBanner(message: String, backgroundColor: Int, actionText: String?, onAction: VoidCallback?, duration: Long) {
        if (!isOnMainThread()) {
            post { showBanner(message, backgroundColor, actionText, onAction, duration) }
            return
        }
        
        // The cancel must come before the hide is removed: cancelling a started Animator also
        // fires onAnimationEnd, which queues a hide through the listener below, and the next two
        // lines clear it so an old timer cannot close the new banner.
        slideInAnimator?.cancel()
        slideInAnimator = null
        bannerHideRunnable?.let { removeCallbacks(it) }
        bannerHideRunnable = null
        
        bannerMessage?.text = message
        
        val background = GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = 0f
        }
        bannerLayout?.background = background
        
        // Keep the action callback in a WeakReference
        if (actionText != null && onAction != null) {
            actionCallbackRef = WeakReference(onAction)
            bannerAction?.apply {
                text = actionText
                visibility = View.VISIBLE
                setOnClickListener { 
                    actionCallbackRef?.get()?.invoke()
                }
            }
        } else {
            // If either argument is missing, the action is hidden and the old callback dropped, so
            // the leftover click listener finds nothing to run.
            bannerAction?.visibility = View.GONE
            actionCallbackRef = null
        }
        
        // The top padding adds loadingHeight, in pixels, to the 20dp base; with loadingHeight 0 it
        // matches the padding set in init.
        bannerLayout?.setPadding(
            dpToPx(24),
            dpToPx(20) + loadingHeight,
            dpToPx(16),
            dpToPx(20)
        )
        
        // Measures at this overlay's current width, exactly, with unbounded height, to learn how
        // far above the top the banner must start; before the first layout, width is 0.
        bannerLayout?.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val height = bannerLayout?.measuredHeight ?: 0
        
        // Example: a measured height of 180 px gives a start of -180, fully above the container,
        // animated to 0 over 300 ms.
        topBannerContainer.translationY = -height.toFloat()
        topBannerContainer.visibility = View.VISIBLE
        
        slideInAnimator = ObjectAnimator.ofFloat(topBannerContainer, "translationY", -height.toFloat(), 0f).apply {
            this.duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    val hide = Runnable { hideBanner() }
                    bannerHideRunnable = hide
                    postDelayed(hide, duration)
                }
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Slides the strip down from minus its full height in 300 ms; no hide is scheduled, so
     * hideLoading must be called to remove it.
     */
    fun showLoading(message: String, backgroundColor: Int) {
        if (!isOnMainThread()) {
            post { showLoading(message, backgroundColor) }
            return
        }
        
        progressAnimator?.cancel()
        progressAnimator = null
        
        loadingText?.text = message
        loadingLayout?.setBackgroundColor(backgroundColor)
        // The bar takes the background color as well, and stays visible against the strip only
        // through the lighter track set next.
        loadingIndicator?.setIndicatorColor(backgroundColor)
        
        // Calculate lighter track color
        val trackColor = Color.argb(
            Color.alpha(backgroundColor),
            (Color.red(backgroundColor) + (255 - Color.red(backgroundColor)) * 0.3f).coerceIn(0f, 255f).toInt(),
            (Color.green(backgroundColor) + (255 - Color.green(backgroundColor)) * 0.3f).coerceIn(0f, 255f).toInt(),
            (Color.blue(backgroundColor) + (255 - Color.blue(backgroundColor)) * 0.3f).coerceIn(0f, 255f).toInt()
        )
        // Each channel moves 30% of the way to 255 and alpha is kept; for 0xFF27AE60, red 39
        // becomes 103, green 174 becomes 198 and blue 96 becomes 143, with toInt dropping the
        // fractions. coerceIn never alters the result, since it stays within 0 to 255.
        loadingIndicator?.setTrackColor(trackColor)
        
        // Strip height is the text row plus the 4dp bar; with the default at density 2, that is 48
        // + 8 = 56 px, the distance the strip slides.
        val totalHeight = (if (loadingHeight > 0) loadingHeight else dpToPx(24)) + dpToPx(4)
        // All padding is zeroed so the text and bar span the full width.
        loadingLayout?.setPadding(
            0,          // Zero left padding
            0,          // Zero top padding
            0,          // Zero right padding
            0           // Zero bottom padding
        )
        
        bottomLoadingContainer.translationY = -totalHeight.toFloat()
        bottomLoadingContainer.visibility = View.VISIBLE
        
        val animator = ObjectAnimator.ofFloat(bottomLoadingContainer, "translationY", -totalHeight.toFloat(), 0f).apply {
            duration = 300L
            start()
        }
        progressAnimator = animator
    }
    
    /**
     * Only hides the container; the text stays, and ON_RESUME reads it back.
     */
    fun hideToast() {
        if (!isOnMainThread()) {
            post { hideToast() }
            return
        }
        toastContainer.visibility = View.GONE
    }
    
    fun hideBanner() {
        if (!isOnMainThread()) {
            post { hideBanner() }
            return
        }
        
        slideInAnimator?.cancel()
        slideInAnimator = null
        
        // Starts from the current offset, so hiding during a half-finished slide-in continues from
        // that position.
        val animator = ObjectAnimator.ofFloat(
            topBannerContainer,
            "translationY",
            topBannerContainer.translationY,
            -(bannerLayout?.height ?: 0).toFloat()
        ).apply {
            duration = 250L  // Slightly faster exit animation
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // GONE is set only once the exit ends; showBanner cancels this animator, which
                    // also fires this callback, before setting VISIBLE, so this GONE comes first.
                    topBannerContainer.visibility = View.GONE
                }
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
        slideInAnimator = animator
    }
    
    fun hideLoading() {
        if (!isOnMainThread()) {
            post { hideLoading() }
            return
        }
        
        progressAnimator?.cancel()
        progressAnimator = null
        
        // Same height formula as showLoading; the strip slides back to minus its full height from
        // its current offset.
        val totalHeight = (if (loadingHeight > 0) loadingHeight else dpToPx(24)) + dpToPx(4)
        val animator = ObjectAnimator.ofFloat(
            bottomLoadingContainer,
            "translationY",
            bottomLoadingContainer.translationY,
            -totalHeight.toFloat()
        ).apply {
            duration = 250L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // As with the banner, a cancel from showLoading fires this before the
                    // container is made VISIBLE again.
                    bottomLoadingContainer.visibility = View.GONE
                }
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
        progressAnimator = animator
    }
    
    /**
     * Unknown ids are ignored. The callback runs only when notifyDismissal is true, after the view
     * is removed and before the session leaves the map; the container hides once no session is
     * left.
     */
    fun dismissPopup(sessionId: String, notifyDismissal: Boolean) {
        if (!isOnMainThread()) {
            post { dismissPopup(sessionId, notifyDismissal) }
            return
        }
        
        popupSessions[sessionId]?.let { session ->
            popupContainer.removeView(session.customView)
            if (notifyDismissal) {
                session.onDismissedByOthers?.invoke()
            }
            popupSessions.remove(sessionId)
            if (popupSessions.isEmpty()) {
                popupContainer.visibility = View.GONE
            }
        }
    }
    
    fun dismissAllPopups() {
        if (!isOnMainThread()) {
            post { dismissAllPopups() }
            return
        }
        
        // Unlike dismissPopup, this runs every session's callback, with no flag.
        popupSessions.values.forEach { session ->
            session.onDismissedByOthers?.invoke()
        }
        
        popupContainer.removeAllViews()
        popupSessions.clear()
        popupContainer.visibility = View.GONE
    }
    
    /**
     * Returns a copy, so later changes to the map do not alter the list.
     */
    fun getActivePopupSessions(): List<String> = popupSessions.keys.toList()

    /**
     * Rewrites the text row height from loadingHeight and reassigns the params so the change is
     * laid out; it has no thread check, and after clearAll it does nothing because loadingText is
     * null.
     */
    fun updateLoadingHeight() {
        loadingText?.let { text ->
            text.layoutParams = (text.layoutParams as? LinearLayout.LayoutParams)?.apply {
                height = if (loadingHeight > 0) loadingHeight else dpToPx(24)
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Pausing also drops queued toast hides; resuming queues the hide of a showing toast again.
            Lifecycle.Event.ON_PAUSE -> cancelAnimations()
            Lifecycle.Event.ON_RESUME -> if (toastContainer.visibility == View.VISIBLE) {
                toastMessage?.let { showMessage(it.text.toString(), lastToastDuration) }
            }
            // Tears everything down and removes this observer, so no later event reaches it.
            Lifecycle.Event.ON_DESTROY -> {
                clearAll()
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }

    /**
     * Removes the observer from the previously bound activity first, so only one lifecycle drives
     * this overlay at a time.
     */
    fun bindLifecycle(activity: HakiAppCompatActivity) {
        lifecycleOwner?.apply {
            lifecycle?.removeObserver(this@OverlayLayout)
        }
        lifecycleOwner = activity
        activity.lifecycle.addObserver(this@OverlayLayout)
    }

    /**
     * Stops both slide animators and removes every queued toast hide; translation and visibility
     * are left wherever the animations stopped.
     */
    fun cancelAnimations() {
        slideInAnimator?.cancel()
        slideInAnimator = null
        progressAnimator?.cancel()
        progressAnimator = null
        
        // Clear pending dismissals
        pendingDismissals.forEach { removeCallbacks(it) }
        pendingDismissals.clear()
    }

    /**
     * Cancels pending work, runs every popup's onDismissedByOthers, empties all five containers
     * and nulls the view fields; afterwards the show methods reach those views only through ?.
     * calls, so they only change container state.
     */
    fun clearAll() {
        cancelAnimations()
        
        // Clear all action listeners
        bannerAction?.setOnClickListener(null)
        actionCallbackRef = null
        
        // Clear popup sessions
        popupSessions.values.forEach { it.onDismissedByOthers?.invoke() }
        popupSessions.clear()
        
        // Remove all views from containers
        topBannerContainer.removeAllViews()
        bottomLoadingContainer.removeAllViews()
        popupContainer.removeAllViews()
        toastContainer.removeAllViews()
        contentContainer.removeAllViews()
        
        // Clear references
        bannerLayout = null
        bannerMessage = null
        bannerAction = null
        loadingLayout = null
        loadingText = null
        loadingIndicator = null
        toastMessage = null
        lifecycleOwner = null
    }

    /**
     * Multiplies by display density and truncates toward zero; at density 1.5, 4dp gives 6 px and
     * 3dp gives 4 px.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Leaving the window runs the same teardown as ON_DESTROY.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAll()
    }

    companion object {
        const val zeroValue = 0
        
        /**
         * Compares the current thread's Looper with the main one; a thread without a Looper gets
         * null and counts as off the main thread.
         */
        @JvmStatic
        fun isOnMainThread(): Boolean = android.os.Looper.myLooper() == android.os.Looper.getMainLooper()
    }
}
