/*
 * Adds debug aids to an ad placement's chain. show wraps the listener so that an AdShownHandler
 * reaches the visitor, wraps the callback in InterceptorCompletion, and passes both to
 * BaseInterceptor.show. The class also offers a label overlay for an ad view and a warning shown
 * as a snackbar or as a plain message. Its companion adds a recursive search for text views.
 */
package ads.interceptor

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.ads.session.RequestHeaders
import app.installreferrer.LogTagDelegate
import app.placement.Placement
import app.ads.session.AdResultCallback
import app.ads.session.InterceptorCompletion
import app.popup.HakiAppCompatActivity
import app.util.ContextUtils
import com.android.haki.ads.base.HakiAdView
import timber.log.Timber
import java.util.ArrayList

class DebugInterceptor(
    placement: Placement,
    parent: ConsentInterceptor
) : BaseInterceptor(placement, parent) {

    private val logger = LogTagDelegate("DebugInterceptor")

    override val log: Timber.Tree
        get() = logger.getValue(this, ::log)

    override fun show(
        context: Context?,
        request: AdRequest2,
        listener: AdListener2,
        callback: AdResultCallback
    ) {
        log.v("applying debug functionality for placement: ${placement.placementId}")
        val onShowCallback = AdShownHandler(this, request, 0)
        val wrappedListener = RequestHeaders.addVisitor(
            listener,
            arrayOf<AdListener2>(),
            onShowCallback
        )
        val completionHandler = InterceptorCompletion(26, callback, this)

        super.show(context, request, wrappedListener, completionHandler)
    }

    /**
     * This is declared as a member extension, so it can only be called where this DebugInterceptor
     * is in scope as a receiver. Each call adds one more label; earlier labels stay attached.
     */
    fun HakiAdView.showDebugText(message: String) {
        log.v("Setting debug view for placement: ${placement.placementId}, message: $message")
        log.v("Attaching debug text view for placement: ${placement.placementId}")
        val debugTextView = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // These padding values are raw pixels, not dp, so the label's inset changes with
            // screen density.
            setPadding(8, 8, 8, 8)
            setBackgroundColor(Color.parseColor("#AAAAAA"))
            setTextColor(Color.BLACK)
            text = message
            setOnClickListener(
                DebugCopyClickListener(
                    this@DebugInterceptor,
                    this
                )
            )
        }
        addView(debugTextView)
    }

    fun showWarning(activity: Activity?, message: String) {
        log.w("Warning - placement: ${placement.placementId}, message: $message")
        // Only a HakiAppCompatActivity shows the yellow snackbar. Any other activity, including
        // null, goes through ContextUtils.showMessage.
        if (activity is HakiAppCompatActivity) {
            (activity as HakiAppCompatActivity).showSnackbar(
                message,
                Color.YELLOW
            )
        } else {
            ContextUtils.showMessage(activity, message)
        }
    }

    companion object {
        /**
         * Walks the tree depth-first and appends every TextView, including subclasses such as
         * Button, in child order. ViewGroups themselves are never added. Example: a layout holding
         * a TextView and a FrameLayout that contains one Button yields [TextView, Button].
         */
        fun collectTextViews(view: View, list: ArrayList<View>) {
            if (view is TextView) {
                list.add(view)
            } else if (view is ViewGroup) {
                val group = view as ViewGroup
                val sz = group.childCount
                for (i in 0..<sz) {
                    collectTextViews(group.getChildAt(i), list)
                }
            }
        }
    }
}
