/*
 * Bottom sheet for choosing the home screen, the lock screen or both. Row clicks write
 * selectedState, and a collector started in observe highlights the matching row. The set button
 * passes the selection to onScreenSelected and closes the sheet.
 */
package app.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.wallpaper.WallpaperScreen
import com.wp5.base.BaseBottomSheetDialogFragment
import com.wp5.databinding.BottomSheetSetWallpaperBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SetWallpaperSheet : BaseBottomSheetDialogFragment<BottomSheetSetWallpaperBinding>() {

    var onScreenSelected: (WallpaperScreen) -> Unit = {}
    /**
     * Null until a row is tapped.
     */
    val selectedState = MutableStateFlow<WallpaperScreen?>(null)

    override fun provideViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedBinding: Bundle?,
    ): BottomSheetSetWallpaperBinding = BottomSheetSetWallpaperBinding.inflate(
        layoutInflater, container, false
    )

    override fun observe(binding: BottomSheetSetWallpaperBinding) {
        lifecycleScope.launch {
            setWalllpaperLambda(this@SetWallpaperSheet, binding)
        }
    }

    override fun bind(binding: BottomSheetSetWallpaperBinding) {
        // Each row maps to one WallpaperScreen. A tap only records the choice, and nothing is
        // applied until the set button is pressed.
        mapOf(
            binding.llHomeScreen to WallpaperScreen.HOME,
            binding.llLockScreen to WallpaperScreen.LOCK,
            binding.llLockHomeScreen to WallpaperScreen.BOTH,
        ).forEach { (target, screen) ->

            target.setOnClickListener {
                selectedState.value = screen
            }
        }
        binding.tvSetWallpaper.setOnClickListener {
            // With nothing selected, the button does nothing and the sheet stays open.
            selectedState.value?.let {
                onScreenSelected(it)
                dismissAllowingStateLoss()
            }
        }
    }
}
