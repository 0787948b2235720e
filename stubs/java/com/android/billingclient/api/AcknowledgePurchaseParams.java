// Stand-in for Play Billing's AcknowledgePurchaseParams (token is the purchase token the code sets).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    private String token;
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getPurchaseToken() { return token; }
}
