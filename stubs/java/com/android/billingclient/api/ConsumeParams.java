// Stand-in for Play Billing's ConsumeParams (target is the purchase token, the field the code sets).
package com.android.billingclient.api;

public class ConsumeParams {
    public String target;
    public String getPurchaseToken() { return target; }
}
