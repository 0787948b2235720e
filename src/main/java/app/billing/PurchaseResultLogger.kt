/*
 * Logs the outcome of Play Billing consume and acknowledge requests for one purchase, whose string
 * form starts each message. Both listener callbacks just forward to the public methods, so either
 * entry point gives the same logging.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import timber.log.Timber

class PurchaseResultLogger(val purchase: Purchase) : ConsumeResponseListener, AcknowledgePurchaseResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) = onConsumed(billingResult, purchaseToken)

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) = onAcknowledged(billingResult)

    fun onAcknowledged(billingResult: BillingResult) {
        // Logs only when `billingResult.a` is 0; any other value logs nothing.
        if (billingResult.a == 0) {
            Timber.i("$purchase acknowledged success")
        }
    }

    fun onConsumed(billingResult: BillingResult, outToken: String) {
        // Logs success whatever the billing result holds.
        Timber.i("$purchase Consume success")
    }
}
