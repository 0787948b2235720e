package app.future

import android.app.Activity
import app.ads.session.Ad
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.ads.session.AdResultCallback

object AdLauncher {
    /** Shows the ad over the activity and gives the ended session to callback. */
    fun show(ad: Ad, activity: Activity, request: AdRequest2, callback: AdResultCallback) =
        ad.show(activity, request, object : AdListener2 {}, callback)
}
