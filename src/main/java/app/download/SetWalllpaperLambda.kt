/*
 * Mirrors the chosen WallpaperScreen onto the three option rows, selecting at most one, and null
 * clears all three. The collection runs until its scope is cancelled.
 */
package app.download

import app.wallpaper.WallpaperScreen
import com.wp5.databinding.BottomSheetSetWallpaperBinding

suspend fun setWalllpaperLambda(sheet: SetWallpaperSheet, binding: BottomSheetSetWallpaperBinding) {
    sheet.selectedState.collect { screen ->
        binding.llHomeScreen.isSelected = (screen == WallpaperScreen.HOME)
        binding.llLockScreen.isSelected = (screen == WallpaperScreen.LOCK)
        binding.llLockHomeScreen.isSelected = (screen == WallpaperScreen.BOTH)
    }
}
