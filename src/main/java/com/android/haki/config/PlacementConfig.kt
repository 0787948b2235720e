package com.android.haki.config

import androidx.annotation.Keep
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network

/**
 * One placement's settings from a placement list or its own remote key. Absent fields leave the
 * placement's other sources in charge.
 */
@Keep
data class PlacementConfig(
    val id: String? = null,
    val enable: Boolean? = null,
    val adType: AdType? = null,
    val network: String? = null,
    val unitId: String? = null,
    val frequency: Long? = null,
    val clicks: Long? = null,
) {
    /** The network named by the config, or null when absent or unknown. */
    fun network(): Network? = Network.entries.firstOrNull { it.value.equals(network, true) || it.name.equals(network, true) }
}
