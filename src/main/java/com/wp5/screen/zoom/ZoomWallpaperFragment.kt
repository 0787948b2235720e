/*
 * Builds a lock-screen mock-up of one wallpaper that can switch to a home-screen view.
 * ZoomViewModel holds a single locked flag, and the fragment collects it to show either the lock
 * views (panel, clock, date, swipe hint) or the home views (icon list, go-to-lock button). Swiping
 * up slides the lock panel off the top under the swipeLocked guard, and the lock button sets the
 * flag back to true. Back, like the preview's zoom-in, goes through an interstitial placement
 * before it navigates.
 */
package com.wp5.screen.zoom

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.ads.loadAd
import app.ads.session.AdSession
import app.ads.showAd
import app.ui.callbacks.CallbackDispatcher
import app.ui3.ViewAnimationListener
import com.android.haki.ads.base.AdType
import com.bumptech.glide.Glide
import com.wp5.R
import com.wp5.base.BaseFragmentNamed
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentZoomWallpaperBinding
import com.wp5.screen.preview.PreviewFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Whether the mock-up shows the lock screen (true) or, after the swipe up, the home screen. */
class ZoomViewModel : ViewModel() {
    /**
     * Starts true, so the screen always opens on the lock view, and the collector gets this value
     * as soon as it starts.
     */
    val locked = MutableStateFlow(true)

    /**
     * Setting false makes the collector hide the lock panel and its views and show the icon list
     * and the go-to-lock button.
     */
    fun onSwipeAnimationEnd() {
        locked.value = false
    }

    fun goToLock() {
        locked.value = true
    }
}

/**
 * The lock-screen mock-up of a wallpaper (argument "wallpaper"): the wallpaper (a live one plays
 * muted and looping) under the clock and date; swiping up slides the lock panel away to the home
 * screen, the lock button brings it back.
 */
class ZoomWallpaperFragment : BaseFragmentNamed<FragmentZoomWallpaperBinding>() {
    override val _screenName: String get() = "scZoom"

    /** Set while the lock panel slides (ActionRunnable kind 16), cleared by ViewAnimationListener kind 2. */
    @JvmField
    var swipeLocked = false

    /**
     * Scoped to this fragment, so the locked state survives a configuration change but starts
     * fresh with each new fragment.
     */
    private val viewModel: ZoomViewModel by viewModels()
    private var player: ExoPlayer? = null

    fun getZoomViewModel(): ZoomViewModel = viewModel

    /**
     * Read on first use, and throws if the arguments are missing or the "wallpaper" entry is not a
     * WallpaperModel.
     */
    val wallpaper: WallpaperModel by lazy { requireArguments().getSerializable("wallpaper") as WallpaperModel }

    override fun inflate(inflater: LayoutInflater): FragmentZoomWallpaperBinding = FragmentZoomWallpaperBinding.inflate(inflater)

    override fun onBindingCreated(binding: FragmentZoomWallpaperBinding, savedInstanceState: Bundle?) {
        val now = Date()
        // A 24-hour clock taken from the moment the view is built, such as 21:05. It is set once
        // and does not tick.
        binding.tvTime.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(now)
        binding.tvDay.text = SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(now)
        // Shows the thumbnail, or the full URL when there is no thumbnail. For a still wallpaper,
        // the full image is then loaded into the same view and replaces it.
        Glide.with(this).load(wallpaper.thumbnailUrl ?: wallpaper.primaryUrl).into(binding.imageViewThumbnail)
        if (wallpaper.isLive) {
            // Muted, looping and auto-starting playback of the full URL, shown in playerView.
            player = ExoPlayer.Builder(requireContext()).build().apply {
                volume = 0f
                repeatMode = Player.REPEAT_MODE_ONE
                playWhenReady = true
                setMediaItem(MediaItem.fromUri(wallpaper.primaryUrl))
                prepare()
            }
            binding.playerView.player = player
        } else {
            binding.playerView.visibility = View.GONE
            Glide.with(this).load(wallpaper.primaryUrl).into(binding.imageViewThumbnail)
        }
        binding.flBack.setOnClickListener { onBackPressed() }
        binding.ivBack.setOnClickListener { onBackPressed() }
        // The guard stops a second tap from starting another slide while one is running.
        binding.ivSwipeUp.setOnClickListener { if (!swipeLocked) slideUp(binding) }
        binding.tvSwipeUp.setOnClickListener { if (!swipeLocked) slideUp(binding) }
        binding.ivGoToLock.setOnClickListener { viewModel.goToLock() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.locked.collect { locked ->
                binding.clLockScreen.translationY = if (locked) 0f else binding.clLockScreen.translationY
                val lockViews = if (locked) View.VISIBLE else View.GONE
                binding.clLockScreen.visibility = lockViews
                binding.tvTime.visibility = lockViews
                binding.tvDay.visibility = lockViews
                binding.ivLock.visibility = lockViews
                binding.ivSwipeUp.visibility = lockViews
                binding.tvSwipeUp.visibility = lockViews
                binding.ivIconList.visibility = if (locked) View.GONE else View.VISIBLE
                binding.flGoToLock.visibility = if (locked) View.GONE else View.VISIBLE
            }
        }
    }

    /** Slides the lock panel up by its height (ActionRunnable kind 16, which stays out). */
    private fun slideUp(binding: FragmentZoomWallpaperBinding) {
        swipeLocked = true
        binding.tvSwipeUp.visibility = View.GONE
        binding.ivSwipeUp.visibility = View.GONE
        // Runs from 0 to minus the panel's height over one second, which moves the panel exactly
        // off the top edge.
        ObjectAnimator.ofFloat(binding.clLockScreen, "translationY", 0f, -binding.clLockScreen.height.toFloat()).apply {
            duration = 1000L
            addListener(ViewAnimationListener(this@ZoomWallpaperFragment, 2))
            start()
        }
    }

    override fun onBackPressed(extra: Bundle?) {
        loadAd("scZoom_BACK", AdType.INTERSTITIAL, action = CallbackDispatcher(6, this, extra))
    }

    /**
     * Companion code cannot call super on the fragment, so this private wrapper gives
     * handleBackResult the base back handling.
     */
    private fun superOnBackPressed(extra: Bundle?) = super.onBackPressed(extra)

    override fun onDestroyView() {
        // Releases the player together with the view. Setting it to null means no released player
        // stays referenced.
        player?.release()
        player = null
        super.onDestroyView()
    }

    companion object {
        /** The back interstitial's result (CallbackDispatcher kind 6): the base back handling. */
        fun handleBackResult(fragment: ZoomWallpaperFragment, extra: Bundle?, session: AdSession) = fragment.superOnBackPressed(extra)

        /** The preview's zoom-in (PreviewClickListener kind 1, which stays out). */
        fun open(preview: PreviewFragment) {
            // Navigation waits for the ad to complete, and only then is the wallpaper read. A null
            // wallpaper or a missing nav controller skips navigation.
            showAd("scPreview_ZoomIn_CLICK", AdType.INTERSTITIAL, onComplete = { _ ->
                val wallpaper = preview.getCurrentWallpaper()
                if (wallpaper != null) {
                    preview.navController?.navigate(R.id.zoomWallpaperFragment, Bundle().apply { putSerializable("wallpaper", wallpaper) })
                }
            })
        }
    }
}
