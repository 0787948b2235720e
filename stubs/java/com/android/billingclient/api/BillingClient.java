// Stand-in for Play Billing's BillingClient. There is no store here: nothing is bought unless a test
// hands the listener a purchase (deliverPurchases); consuming and acknowledging answer OK once per token,
// through the minified names e (consume) and d (acknowledge).
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private final PurchasesUpdatedListener listener;
    private final Set<String> settled = new HashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private static BillingClient lastBuilt;

    BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    /** The client the app built last, for a test to hand purchases to (deliverPurchases). */
    public static BillingClient lastBuilt() { return lastBuilt; }

    /** What the store would send after a purchase flow: only a test calls this. */
    public void deliverPurchases(BillingResult result, List<Purchase> purchases) {
        if (listener != null) listener.onPurchasesUpdated(result, purchases);
    }

    public void e(ConsumeResponseListener consumeListener, ConsumeParams params) {
        final String token = params.getPurchaseToken();
        final boolean first = token != null && settled.add(token);
        main.post(() -> consumeListener.onConsumeResponse(new BillingResult(first ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, ""), token));
    }

    public void d(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        final String token = params.getPurchaseToken();
        final boolean first = token != null && settled.add(token);
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(first ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, "")));
    }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        public Builder(Context context) {}
        public PurchasesUpdatedListener getListener() { return listener; }
        public void setListener(PurchasesUpdatedListener listener) { this.listener = listener; }
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return lastBuilt = new BillingClient(listener); }
    }
}
