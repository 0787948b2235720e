/*
 * Pairs whether ads may be requested with the consent error, if any.
 */
package ads.init

import com.google.android.ump.FormError

data class GdprStatus(
    val canRequestAd: Boolean,
    val error: FormError?,
)
