package com.wp5.screen.category

import com.wp5.data.model.CategoryWithWallpapers
import com.wp5.data.model.WallpaperModel

/** What the category detail screen lists: the category's wallpapers and its "Great fit" categories. */
data class CategoryUiState(
    val wallpapers: List<WallpaperModel>,
    val categories: List<CategoryWithWallpapers>,
)
