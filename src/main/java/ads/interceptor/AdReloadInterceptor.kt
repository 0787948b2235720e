/*
 * Adds a reload step to an ad interceptor chain. show wraps the caller's listener so that a
 * ReloadEligibilityHandler gets hold of the request's CompositeAdVisitor, wraps the result
 * callback in InterceptorCompletion, and passes both to BaseInterceptor.show. The reload itself
 * happens later, when the installed handler reacts to a load event.
 */
package ads.interceptor

import android.content.Context
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.ads.session.RequestHeaders
import app.installreferrer.LogTagDelegate
import app.placement.Placement
import app.ads.session.AdResultCallback
import app.ads.session.InterceptorCompletion
import timber.log.Timber

class AdReloadInterceptor(
    placement: Placement,
    parent: ChainInterceptor
) : BaseInterceptor(placement, parent) {

    private val logger = LogTagDelegate("AdReloadInterceptor")

    /**
     * The getter asks the delegate for the tree on every access rather than keeping it in a field
     * here.
     */
    override val log: Timber.Tree
        get() = logger.getValue(this, ::log)

    override fun show(
        context: Context?,
        request: AdRequest2,
        listener: AdListener2,
        callback: AdResultCallback
    ) {
        val onShowCallback = ReloadEligibilityHandler(this, 0)
        val wrappedListener = RequestHeaders.addVisitor(
            listener,
            arrayOf<AdListener2>(),
            onShowCallback
        )
        val completionHandler = InterceptorCompletion(25, callback, this)
        super.show(context, request, wrappedListener, completionHandler)
    }


    companion object {
        /** The tracking event sent when the placement's screen is tracked. */
        const val PLACEMENT = "hk_ad_placement"
    }
}
