// Stand-in for Play Billing's Purchase: c is its minified parsed-JSON field, a() the minified product list.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;
    private final String originalJson;

    /**
     * The signature argument is dropped here; the real Purchase keeps it for getSignature().
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.c = new JSONObject(jsonPurchaseInfo);
    }

    public List<String> a() {
        List<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) for (int i = 0; i < ids.length(); i++) products.add(ids.optString(i));
        else if (c.has("productId")) products.add(c.optString("productId"));
        return products;
    }

    public String getOriginalJson() { return originalJson; }
    @Override public String toString() { return "Purchase. Json: " + originalJson; }
}
