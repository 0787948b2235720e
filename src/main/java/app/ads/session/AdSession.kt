package app.ads.session

import android.view.View
import app.ads.revenue.AdRevenue
import com.android.haki.ads.base.AdapterError

class AdSession(val hakiAd: Ad) {
    var request: AdRequest2? = null
    var view: View? = null
    var data: Any? = null
    var loader: AdLoaderInfo? = null
    var state: AdFailureReason? = null
    var error: AdapterError? = null
    var extra: Any? = null
    var revenue: AdRevenue? = null
    /**
     * Insertion order is kept.
     */
    val attributes = LinkedHashMap<String, Any>()
    var finished = false
    var success = false
    var rootListener: AdListener2? = null

    /**
     * With the primary constructor, rootListener stays null until set.
     */
    constructor(hakiAd: Ad, rootListener: AdListener2) : this(hakiAd) {
        this.rootListener = rootListener
    }
}
