/*
 * Holds the state of one ad attempt: the request, the rendered view, the loaded ad object, the
 * failure reason, the adapter error and the revenue. Loaders fill it in and set success,
 * AdLoadCallback reads success to choose between keeping and retrying, and the perform methods and
 * revenue publishing report events to the single root listener.
 */
package app.ads.session

import android.view.View
import app.ads.revenue.AdRevenue
import com.android.haki.ads.base.AdapterError

class AdSession(val hakiAd: Ad) {
    var request: AdRequest2? = null
    var view: View? = null
    var data: Any? = null
    var loader: NetworkInfo? = null
    var state: AdFailureReason? = null
    var error: AdapterError? = null
    var extra: Any? = null
    var revenue: AdRevenue? = null
    /**
     * Keeps keys in insertion order.
     */
    val attributes = LinkedHashMap<String, Any>()
    var finished = false
    /**
     * A new session counts as failed until a loader sets success.
     */
    var success = false
    @JvmField
    var rootListener: AdListener2? = null

    /**
     * Lets a caller attach the listener that receives click, show and revenue events at
     * construction.
     */
    constructor(adapter: Ad, listener: AdListener2) : this(adapter) {
        this.rootListener = listener
    }

    // Names other files use for the fields above.
    var exception: AdFailureReason?
        get() = state
        set(value) { state = value }
    var failureReason: AdFailureReason?
        get() = state
        set(value) { state = value }
    var networkInfo: NetworkInfo?
        get() = loader
        set(value) { loader = value }
    var adInstance: Any?
        get() = data
        set(value) { data = value }
    /**
     * Writes through to success, so setting isLoaded changes what AdLoadCallback sees.
     */
    var isLoaded: Boolean
        get() = success
        set(value) {
            success = value
        }
    var callback: AdListener2?
        get() = rootListener
        set(value) { rootListener = value }
    /** True once the session ended in an ad that was shown. */
    var callbackInvoked = false

    /**
     * Renamed on the JVM because the view property already produces a getView accessor, and the
     * two would clash.
     */
    @JvmName("viewOrNull")
    fun getView(): android.view.View? = view

    var adView: android.view.View?
        get() = view
        set(value) {
            view = value
        }

    /**
     * Does nothing when no root listener is set; the same holds for performImpression.
     */
    fun performClick() {
        rootListener?.onClick(this)
    }

    fun performImpression() {
        rootListener?.onShow(this)
    }

    override fun toString(): String =
        "AdSession(ad=$hakiAd, success=$success, state=$state, error=$error, loader=$loader)"
}
