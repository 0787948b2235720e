/*
 * Shows a swipeable pager of wallpapers and sets the selected one as a double wallpaper. The view
 * model's wallpaper list feeds the pager's adapter, and the set button picks from that list by the
 * pager's current index. Setting either applies at once or first downloads behind a progress
 * dialog. Applying starts two view model writes on the IO dispatcher and a main-thread prepare
 * whose callback opens the success screen.
 */
package com.wp5.screen.doublewallpaper

import ads.loadAd
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.r_2
import com.android.haki.ads.base.AdType
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentDoubleWallpaperBinding
import app.download.DownloadProgressDialog
import app.ui3.DoubleWallpaperBaseFragment
import app.ui3.WallpaperAdapter
import app.ui3.OffsetPageTransformer.INSTANCE as WallpaperPageTransformer
import app.ui3.WallpaperViewModel
import extensions.clickWithThrottleSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui3.DoublePageChangeCallback

class DoubleWallpaperFragment : DoubleWallpaperBaseFragment() {

    override val _screenName: String
        get() = "scDoubleWP"

    override fun inflate(inflater: LayoutInflater): FragmentDoubleWallpaperBinding {
        return FragmentDoubleWallpaperBinding.inflate(inflater)
    }

    val viewModel: WallpaperViewModel by viewModels()
    
    /**
     * Set by applyWallpaper and cleared only in onDestroyView, so only the first apply for each
     * view goes through and repeat taps do nothing.
     */
    private var isApplying = false

    override fun onBindingCreated(binding: FragmentDoubleWallpaperBinding, savedInstanceState: Bundle?) {
        // The argument is null when the screen opens without KEY_WALLPAPER, and the view model
        // receives it either way.
        viewModel.loadWallpapers(arguments?.getSerializable("KEY_WALLPAPER") as WallpaperModel?)

        (this.binding as? FragmentDoubleWallpaperBinding)?.apply {
            llSetWallpaper.setOnClickListener {
                // getOrNull covers an index past the list, such as index 0 before any list has
                // arrived, so such a tap does nothing.
                val currentItem = viewModel.wallpapers.value.getOrNull(viewPager.currentItem)
                if (currentItem != null) {
                    unlockThen(currentItem) { onSetWallpaper(it) }
                }
            }
            flBack.clickWithThrottleSafe(0) { onBackPressed() }
        }

        (this.binding as? FragmentDoubleWallpaperBinding)?.apply {
            // The callback is a field kept across views, so it is registered on each new view and
            // unregistered in onDestroyView.
            viewPager.registerOnPageChangeCallback(pageChangeCallback)
            // With padding unclipped and one offscreen page kept on each side, neighbouring pages
            // stay laid out for the page transformer.
            viewPager.clipToPadding = false
            viewPager.offscreenPageLimit = 1
            viewPager.setPageTransformer(WallpaperPageTransformer)
            viewPager.adapter = WallpaperAdapter()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted list replaces the adapter's contents for as long as this view lives.
            viewModel.wallpapers.collect { wallpapers ->
                ((this@DoubleWallpaperFragment.binding as? FragmentDoubleWallpaperBinding)?.viewPager?.adapter as? WallpaperAdapter)?.submitList(wallpapers)
            }
        }
        
        (this.binding as? FragmentDoubleWallpaperBinding)?.adsContainerBottom?.let { view ->
            view.show()
        }

    }

    private val pageChangeCallback = DoublePageChangeCallback(this)

    override fun onDestroyView() {
        if (isApplying) isApplying = false
        (binding as? FragmentDoubleWallpaperBinding)?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    fun updateSetButton(wallpaper: WallpaperModel?) {
        (this.binding as? FragmentDoubleWallpaperBinding)?.apply { 
            // A null wallpaper counts as unlocked, so the button is selected and passing 0 clears
            // the lock icon.
            val isPremium = if (wallpaper != null) isPremiumLocked(wallpaper) else false
            llSetWallpaper.isSelected = !isPremium
            tvSetWallpaper.setCompoundDrawablesWithIntrinsicBounds(
                if (isPremium) R.drawable.ic_premium_lock else 0, 0, 0, 0
            )
            tvSetWallpaper.invalidate() // Force redraw of UI elements
        }
    }

    override fun onBackPressed(savedState: Bundle?) {
        // The parent's back handling runs only inside the callback given to loadAd.
        loadAd("scDoubleWP_BACK", AdType.INTERSTITIAL, {
            super.onBackPressed(savedState) 
        })
    }

    private fun onSetWallpaper(m: WallpaperModel) {
        // Already-downloaded wallpapers skip the dialog, while others are applied only from
        // prepare's callback.
        if (m.isDownloadDouble()) {
            applyWallpaper(m)
        } else {
            // Show progress while the wallpaper is fetched, then apply it
            val progressDialog = DownloadProgressDialog()
            showDialog(progressDialog)
            // Launched in the fragment's scope rather than the view's, so it is not cancelled when
            // only the view is destroyed.
            lifecycleScope.launch {
                viewModel.prepare(requireActivity(), m, progressDialog) {
                    applyWallpaper(m)
                }
            }
        }
    }

    private fun applyWallpaper(m: WallpaperModel) {
        if (isApplying) return
        isApplying = true
        
        // The same counter object is passed to both view model writes below.
        val counter = r_2(requireContext(), 5)
        
        // This coroutine, the next IO one and the main-thread one run concurrently, and nothing
        // here orders them, so navigation does not wait for the writes.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.applyToScreen(requireActivity(), m, counter)
        }
        
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.setDouble(requireActivity(), m, counter)
        }
        
        lifecycleScope.launch(Dispatchers.Main) {
            // Called with no dialog this time, and a null navController skips the navigation in
            // its callback.
            viewModel.prepare(requireActivity(), m, null) {
                // app/ui/ActionHandler kind 8: the success screen for the wallpaper, under the DOUBLE category.
                navController?.navigate(R.id.successFragment, bundleOf("KEY_WALLPAPER" to m.copy(categoryId = CategoryModel.DOUBLE.id)))
            }
        }
    }
}
