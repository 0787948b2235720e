package com.android.haki.config

import androidx.annotation.Keep

/**
 * A list of placement configs; a disabled list is replaced by the default one.
 */
@Keep
data class PlacementListConfig(
    val enable: Boolean = true,
    val placements: List<PlacementConfig> = emptyList(),
)
