/*
 * Checks the purchase listener that the SDK's start registers with the billing client. Of two
 * unacknowledged purchases delivered together, only the bought one is acknowledged and the pending
 * one is left. Results are read from Timber's log lines, so the capturing tree is planted after
 * start and uprooted in tearDown.
 */
package app.billing

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.haki.FreshStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class PurchaseUpdateTest {
    private val lines = mutableListOf<String>()
    private val capture = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            lines.add(message)
        }
    }

    @After
    fun tearDown() {
        Timber.uproot(capture)
        FreshStart.stop()
    }

    @Test
    fun anUnacknowledgedPurchaseIsAcknowledgedAndAPendingOneIsLeft() {
        FreshStart.start(debuggable = false)
        Timber.plant(capture)
        // The purchase manager the SDK's start built is the store's listener.
        val client = BillingClient.lastBuilt()
        // Exactly one acknowledgement is expected in the log, and it must name bought.
        val pending = Purchase("""{"productId":"vip","purchaseState":4,"purchaseToken":"t-pending","acknowledged":false}""", "")
        val bought = Purchase("""{"productId":"vip","purchaseState":1,"purchaseToken":"t-1","acknowledged":false}""", "")
        client.deliverPurchases(BillingResult(BillingClient.BillingResponseCode.OK, ""), listOf(pending, bought))
        // Run the queued main-thread work before reading the captured log lines.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("$bought acknowledged success"), lines.filter { it.contains("acknowledged success") })
    }
}
