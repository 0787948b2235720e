package com.wp5.screen.category

import com.wp5.data.model.CategoryWithWallpapers
import com.wp5.data.model.WallpaperModel

/** The category screen's state: its wallpapers and the "great fit" categories with a few of theirs. */
data class CategoryUiState(
    val wallpapers: List<WallpaperModel> = emptyList(),
    val categories: List<CategoryWithWallpapers> = emptyList(),
)
