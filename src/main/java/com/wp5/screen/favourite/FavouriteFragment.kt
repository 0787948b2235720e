/*
 * Shows the favourite wallpapers in a spaced list, filled by the view model's collectFavourites
 * through an adapter that holds this fragment. It adds a back button and a bottom ad container,
 * and leaving the screen passes through an interstitial ad first.
 */
package com.wp5.screen.favourite

import adapters.FavouriteAdapter
import ads.loadAd
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.android.haki.ads.base.AdType
import com.wp5.databinding.FragmentFavouriteBinding
import decoration.SpacingItemDecoration
import app.favourite.FavouriteViewModel
import app.favourite.HiltFragment
import app.favourite.collectFavourites
import kotlinx.coroutines.launch

class FavouriteFragment : HiltFragment() {

    override val _screenName: String
        get() = "scFavourite"

    override fun inflate(inflater: LayoutInflater): FragmentFavouriteBinding {
        return FragmentFavouriteBinding.inflate(inflater)
    }

    val viewModel: FavouriteViewModel by viewModels()
    /**
     * Built once per fragment, so it outlives view recreation and each new collector fills the
     * same instance.
     */
    private val adapter = FavouriteAdapter(this)

    override fun onBindingCreated(binding: FragmentFavouriteBinding, savedInstanceState: Bundle?) {
        (this.binding as? FragmentFavouriteBinding)?.rvWallpapers?.addItemDecoration(SpacingItemDecoration(4))
        (this.binding as? FragmentFavouriteBinding)?.ivBack?.setOnClickListener { onBackPressed() }

        // Bound to the view's lifecycle, so a recreated view does not add another collector.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectFavourites is an extension on the view model and receives the adapter to
            // fill.
            viewModel.collectFavourites(adapter)
        }
        
      (this.binding as? FragmentFavouriteBinding)?.adsContainerBottom?.let { view ->
          view.show()
      }

    }

    override fun onBackPressed(savedState: Bundle?) {
        // The parent's back handling runs only inside the callback passed to loadAd.
        loadAd("scFavourite_BACK", AdType.INTERSTITIAL, {
            super.onBackPressed(savedState) 
        })
    }

}
