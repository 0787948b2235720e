/*
 * Serializable pairing of one category with its wallpapers, empty when omitted.
 */
package com.wp5.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CategoryWithWallpapers(
    val category: CategoryModel,
    val wallpapers: List<WallpaperModel> = emptyList(),
)
