/*
 * Receives Play Billing purchase updates through a client it builds with itself as the listener,
 * then handles at most one purchase per update: the first whose JSON purchaseState is not 4. A
 * purchase carrying any token listed in pendingTokens is consumed. Any other such purchase is
 * acknowledged, and only if its JSON says it is not yet acknowledged. Both requests report to a
 * new PurchaseResultLogger. This class never adds to pendingTokens itself, so the consume branch
 * runs only for tokens that other code has put there.
 */
package app.billing

import android.content.Context
import com.android.billingclient.api.BillingClient.Builder as BillingClientBuilder
import com.android.billingclient.api.ConsumeParams as MultiHandler
import com.android.billingclient.api.AcknowledgePurchaseParams as AcknowledgeParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchaseUpdateListener(context: Context) : PurchasesUpdatedListener {

    val billingClient =
        BillingClientBuilder(context.applicationContext)
            .apply {
                listener = this@PurchaseUpdateListener
                // The library must have pending purchases enabled before build() or it will not
                // build the client.
                enablePendingPurchases()
            }
            .build()

    /**
     * Compared against each token from `purchase.a()`; one match is enough to pick consumption.
     */
    val pendingTokens = ArrayList<String>()

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // A null list does nothing, and the BillingResult is never checked, because this lambda
        // parameter shadows it. A missing purchaseState defaults to 1, so such purchases count as
        // not 4 and are still handled.
        purchases?.let { result ->
            result.firstOrNull { it.c.optInt(NAME, 1) != 4 }?.let { purchase ->
                when {
                    purchase.a().isNotEmpty() && purchase.a().any { it in pendingTokens } -> {
                        if (purchase.c.optInt(NAME, 1) != 4) {
                            billingClient.e(
                                PurchaseResultLogger(purchase),
                                MultiHandler().apply {
                                    // Reads the "token" key and falls back to "purchaseToken" when
                                    // that key is absent.
                                    target =
                                        requireNotNull(
                                            purchase.c.optString(
                                                "token",
                                                purchase.c.optString("purchaseToken")
                                            )
                                        ) { "Purchase token must be set" }
                                }
                            )
                        }
                    }
                    purchase.c.optInt(NAME, 1) != 4 -> {
                        // A missing "acknowledged" key defaults to true, so such a purchase is
                        // never acknowledged here.
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            billingClient.d(
                                AcknowledgeParams().apply {
                                    token =
                                        requireNotNull(
                                            purchase.c.optString(
                                                "token",
                                                purchase.c.optString("purchaseToken")
                                            )
                                        ) { "Purchase token must be set" }
                                },
                                PurchaseResultLogger(purchase)
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    companion object {
        /**
         * JSON key read for a purchase's state on every branch.
         */
        private const val NAME = "purchaseState"
    }
}
