/*
 * Serializable tag record holding an id, a display name and a sort order.
 */
package com.wp5.data.model

import androidx.annotation.Keep
import java.io.Serializable

@kotlinx.serialization.Serializable
@Keep
data class TagModel(
    val id: Int,
    val name: String,
    val order: Int
) : Serializable
