package com.android.haki.config

import androidx.annotation.Keep
import app.support.GsonHolder
import com.android.haki.ads.base.Network
import com.google.gson.JsonObject

/**
 * Remote haki_mediation: the network ads are built for first, and per-country variants.
 */
@Keep
data class AdMediationConfig(
    val network: Network = Network.ADMOB,
    val country: String? = null,
    val variants: List<AdMediationConfig>? = null,
) {
    companion object {
        fun fromJson(json: JsonObject): AdMediationConfig? =
            GsonHolder.GSON.fromJson(json, AdMediationConfig::class.java)
    }
}
