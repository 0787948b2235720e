package com.wp5.screen.success

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.ads.showAd
import app.core.AppPreferences
import app.wallpaper.ui.WallpaperViewModel
import com.android.haki.ads.base.AdType
import com.wp5.base.BaseFragmentNamed
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentSuccessBinding
import kotlinx.coroutines.launch
import success.ActivityOwnerProvider
import success.LoadRelatedCoroutine
import success.SuccessCallbacks
import success.SuccessController
import success.SuccessLambda
import success.SuccessObserveCoroutine
import success.SuccessViewModel

/**
 * Shown after a wallpaper is applied (argument KEY_WALLPAPER): the applied wallpaper with a Home
 * button, up to 18 related wallpapers and "See all" (its category); the rating prompt opens once,
 * until the user has gone through it.
 */
class SuccessFragment : BaseFragmentNamed<FragmentSuccessBinding>() {
    override val _screenName: String get() = "scSuccess"

    /** The applied wallpaper (throws if the argument is missing). */
    val wallpaper: WallpaperModel by lazy { SuccessCallbacks(this, 0)() as WallpaperModel }

    /** Shared with the activity, like the other screens' lists. */
    val wallpaperViewModel: SuccessViewModel by ViewModelLazy(
        SuccessViewModel::class,
        { ActivityOwnerProvider(this, 0)() as ViewModelStore },
        { ActivityOwnerProvider(this, 2)() as ViewModelProvider.Factory },
        { ActivityOwnerProvider(this, 1)() as CreationExtras },
    )
    val historyViewModel: WallpaperViewModel by activityViewModels()

    val controller = SuccessController(this)

    override fun inflate(inflater: LayoutInflater): FragmentSuccessBinding = FragmentSuccessBinding.inflate(inflater)

    override fun onBindingCreated(binding: FragmentSuccessBinding, savedInstanceState: Bundle?) {
        binding.epoxyRecyclerView.setController(controller)
        controller.setData(emptyList())
        viewLifecycleOwner.lifecycleScope.launch { SuccessObserveCoroutine(this@SuccessFragment)(this) }
        wallpaperViewModel.viewModelScope.launch { LoadRelatedCoroutine(wallpaper, wallpaperViewModel)(this) }
        binding.adsContainer.show()
        if (savedInstanceState == null && !AppPreferences.showLogicRating) SuccessLambda(this, 1)(null)
    }

    override fun onBackPressed(extra: Bundle?) {
        showAd("scSuccess_BACK", AdType.INTERSTITIAL, onAdClosed = { _ -> super.onBackPressed(extra) })
    }
}
