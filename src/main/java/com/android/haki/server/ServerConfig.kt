/*
 * Plain @Keep data holder for app identity, an enable flag and ad settings; every field defaults
 * to null except country, which defaults to "unknown".
 */
package com.android.haki.server

import androidx.annotation.Keep

import com.android.haki.config.AdEnableConfig
import com.android.haki.config.AdMediationConfig

@Keep
data class ServerConfig(
    val id: String? = null,
    val app_id: String? = null,
    val app_package_name: String? = null,
    val enable: Boolean? = null,
    val haki_enable: AdEnableConfig? = null,
    val haki_mediation: AdMediationConfig? = null,
    val country: String? = "unknown"
)
