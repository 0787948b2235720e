/*
 * Builds a GdprConsent from the given Context once, at construction.
 */
package ads.init

import android.content.Context

class AdFactoryProvider(context: Context) {
    val gdprConsent: GdprConsent = GdprConsent(context)
}
