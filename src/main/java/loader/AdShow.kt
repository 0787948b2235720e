package loader

import android.content.Context
import app.ads.session.Ad
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.ads.session.AdSession

/**
 * Shows the ad with the request built for it, and gives the ended session to onComplete.
 */
fun Ad.show(context: Context?, request: (Ad) -> AdRequest2, onComplete: (AdSession) -> Unit) =
    show(context, request(this), object : AdListener2 {}) { session -> onComplete(session) }
