/*
 * Shows the downloaded wallpapers in a spaced list whose clicks go to a click listener held by
 * this fragment, with a back button and a bottom ad container. The view model's collectDownloads
 * runs for the life of each view, and leaving the screen passes through an interstitial ad first.
 */
package com.wp5.screen.download

import ads.loadAd
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import autochange.WallpaperClickListener
import com.android.haki.ads.base.AdType
import com.wp5.databinding.FragmentDownloadBinding
import decoration.SpacingItemDecoration
import download.DownloadBaseFragment
import download.DownloadViewModel
import kotlinx.coroutines.launch

class DownloadFragment : DownloadBaseFragment() {

    override val _screenName: String
        get() = "scDownload"

    override fun inflate(inflater: LayoutInflater): FragmentDownloadBinding {
        return FragmentDownloadBinding.inflate(inflater)
    }

    val viewModel: DownloadViewModel by viewModels()
    /**
     * Created once per fragment, so every view built for it reuses the same listener.
     */
    private val wallpaperClickListener = WallpaperClickListener(this, 1)

    override fun onBindingCreated(binding: FragmentDownloadBinding, savedInstanceState: Bundle?) {

        (this.binding as? FragmentDownloadBinding)?.rvWallpapers?.addItemDecoration(SpacingItemDecoration(4))

        (this.binding as? FragmentDownloadBinding)?.ivBack?.setOnClickListener {
            onBackPressed()
        }

        // Bound to the view's lifecycle, so a recreated view does not add another collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.collectDownloads(wallpaperClickListener)
        }

        (this.binding as? FragmentDownloadBinding)?.adsContainerBottom?.let { view ->
            view.show()
        }

    }

    override fun onBackPressed(savedState: Bundle?) {
        // The parent's back handling runs only inside the callback passed to loadAd.
        loadAd("scDownload_BACK", AdType.INTERSTITIAL, {
            super.onBackPressed(savedState) 
        })
    }
}
