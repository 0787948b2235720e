/*
 * Receives paid-event revenue values from the SDK and discards them all.
 */
package ads

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

object NoOpPaidEventListener : OnPaidEventListener {
    override fun onPaidEvent(it: AdValue) {
        // No-op
    }
}
