/*
 * Previews wallpapers in a pager backed by PreviewViewModel's randomWallpapers. The starting
 * wallpaper comes from the arguments or, failing that, is a random one from the activity-scoped
 * WallpaperViewModel. The favourite, download and apply buttons act on whichever page is current,
 * read through getCurrentWallpaper. The fragment holds one ExoPlayer: it is built in bindWallpaper
 * when none exists and released in onDestroy or after an I/O playback error. Applying downloads
 * the file first when needed and puts premium-locked wallpapers behind a rewarded ad. It then
 * either opens the system live-wallpaper chooser or saves a still image to the chosen target.
 */
package com.wp5.screen.preview

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.datasource.DefaultDataSource
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import ads.AdsManager
import ads.showAd
import app.ads.session.AdSession
import com.airbnb.epoxy.r_2
import com.android.haki.ads.base.AdType
import com.android.haki.wallpaper.GLWallpaperService
import com.wp5.R
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentPreviewWallpaperBinding
import com.wp5.screen.MainActivity
import app.download.DownloadProgressDialog
import app.download.SetWallpaperSheet
import extensions.setSafeClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.core.AppPreferences
import preview.BasePreviewFragment
import preview.PreviewViewModel
import preview.PreviewWallpaperAdapter
import utils.showToast
import viewmodel.WallpaperViewModel
import wallpaper.preview.PreviewPageChangeCallback
import wallpaper.preview.PreviewPlayerListener
import wallpaper.preview.observePreviewState
import wallpaper.WallpaperTarget
import app.wallpaper.WallpaperType

@SuppressLint("UnsafeOptInUsageError")
class PreviewFragment : BasePreviewFragment() {
    override val _screenName: String
        get() = "PreviewFragment"

    /**
     * Read from the arguments in onCreate; when absent, onBindingCreated fills it with a random
     * wallpaper before binding.
     */
    var wallpaper: WallpaperModel? = null

    /**
     * Back shows the interstitial first and runs the base back handling only after the ad closes.
     */
    override fun onBackPressed(bundle: Bundle?) {
        showAd("scPreview_BACK", AdType.INTERSTITIAL, onAdClosed = {
            super.onBackPressed(bundle)
        })
    }

    /**
     * Gives handleBackResult in the companion the base back handling, skipping this class's
     * ad-first override.
     */
    private fun superOnBackPressed(bundle: Bundle?) = super.onBackPressed(bundle)

    override fun inflate(inflater: LayoutInflater): FragmentPreviewWallpaperBinding {
        return FragmentPreviewWallpaperBinding.inflate(inflater)
    }

    var player: ExoPlayer? = null
    var wallpaperAdapter: PreviewWallpaperAdapter? = null
    /**
     * Time in epoch milliseconds of the last I/O playback error that was handled, used to handle
     * such errors at most once per second.
     */
    var lastUpdateTime: Long = 0
    private val previewViewModel: PreviewViewModel by viewModels()
    val mainViewModel: WallpaperViewModel by activityViewModels()

    /** The view model, the current wallpaper and the video source under the names the pager's handlers use. */
    @get:JvmName("viewModelOf") val viewModel: PreviewViewModel get() = previewViewModel
    @get:JvmName("currentWallpaperOf") val currentWallpaper: WallpaperModel? get() = getCurrentWallpaper()
    /**
     * Lazy, so requireContext() runs on first use rather than at construction, before the fragment
     * is attached.
     */
    val cacheDataSource by lazy { DefaultDataSource.Factory(requireContext()) }

    /**
     * Registered in onResume and unregistered in onPause, so page changes are reported only while
     * the fragment is resumed.
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = PreviewPageChangeCallback(this)


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // as? gives null for a missing key or a value of another type, which sends
        // onBindingCreated to its fallback.
        wallpaper = arguments?.getSerializable("wallpaper") as? WallpaperModel
    }

    fun showRatingDialog() {
        if (!isAdded || isDetached || lifecycle.currentState != Lifecycle.State.RESUMED) {
            // Fragment is not in a valid state to show a dialog
            return
        }
        // The picked screen goes straight to onApplyClicked, so the download and premium checks
        // run after the user chooses a target.
        val dialog = SetWallpaperSheet().apply {
            onScreenSelected = { screen ->
                onApplyClicked(screen)
            }
        }
        showDialog(dialog)
    }

    fun getCurrentWallpaper(): WallpaperModel? {
        val vpWallpaper = binding?.vpWallpaper ?: return null
        // Indexes randomWallpapers by the pager position; getOrNull gives null while the list is
        // shorter than that position, for example before data loads.
        return getViewModel().data.value.randomWallpapers.getOrNull(vpWallpaper.currentItem)
    }

    fun getViewModel(): PreviewViewModel = previewViewModel

    fun downloadWallpaper(callback: () -> Unit) {
        // The download and the flag updates apply to the page that was current when the call
        // started, even if the user swipes meanwhile.
        val wallpaper = getCurrentWallpaper() ?: return

        if (!wallpaper.isDownload) {
            val dialog = DownloadProgressDialog()
            if (!isAdded || isDetached || lifecycle.currentState != Lifecycle.State.RESUMED) {
                // Fragment is not in a valid state to show a dialog
                return
            }
            showDialog(dialog)

            // The coroutine belongs to the view lifecycle, so it is cancelled when the view is
            // destroyed. The dialog is dismissed whether or not a file came back. The callback,
            // the selected icon and isDownload follow only for a non-null file.
            viewLifecycleOwner.lifecycleScope.launch {
                val file = SetsHelper.downloadWallpaperWithProgress(requireContext(), wallpaper) { progress ->
                    dialog.updateProgress(progress)
                }
                dialog.dismissAllowingStateLoss()
                file?.let {
                    callback.invoke()
                    binding?.ivDownload?.isSelected = true
                    wallpaper.isDownload = true
                }
            }
        } else {
            // An already downloaded wallpaper only gets a toast, and only while resumed; the
            // callback is not run.
            if (isResumed) {
                context?.let {
                    it.showToast(getString(R.string.completed))
                }
            }
        }
    }


    private fun bindWallpaper(wallpaper: WallpaperModel) {
        // Fetching and the first button state run only while no list is loaded, so a re-created
        // view keeps the list it already has.
        if (getViewModel().data.value.randomWallpapers.isEmpty()) {
            getViewModel().fetchDataForWallpaper(wallpaper)
            updateButtons(wallpaper)
        }
        binding?.let { binding ->
            binding.flBack.setSafeClickListener(withAnimation = true) {
                // popBackStack returns false when nothing can be popped, so the activity is closed
                // instead.
                if (!findNavController().popBackStack()) {
                    requireActivity().finish()
                }
            }
            binding.ivFavorite.setOnClickListener {
                getCurrentWallpaper()?.let {
                    getViewModel().toggleFavourite(it)
                    updateButtons(it)
                }
            }
            binding.ivExpand.setOnClickListener {
                com.wp5.screen.zoom.ZoomWallpaperFragment.open(this)
            }
            binding.cvApply.setOnClickListener {
                showRatingDialog()
            }
            binding.ivCrop.setOnClickListener {
                setApplyHidden(false)
            }
            binding.ivDownload.setOnClickListener {
                downloadWallpaper {
                    getCurrentWallpaper()?.let { updateButtons(it) }
                }
            }
            // Any touch hides the guide; returning false leaves the event unconsumed by this
            // listener.
            binding.cvSwipeUp.setOnTouchListener { _, _ ->
                binding.cvSwipeUp.visibility = View.GONE
                false
            }
            // Exactly one hint shows: when showSwipeGuideline is true the swipe guide is visible
            // and the slide-up hint is gone, and the other way round.
            binding.cvSwipeUp.isGone = !AppPreferences.showSwipeGuideline
            binding.cvSlideUp.isGone = AppPreferences.showSwipeGuideline
        }

        // The player outlives onDestroyView, so a re-created view reuses it.
        if (player == null) {
            player = ExoPlayer.Builder(requireContext())
                .setRenderersFactory(DefaultRenderersFactory(requireContext()).apply {
                    // Decoder fallback lets playback try another decoder when the first one fails
                    // to initialise.
                    setEnableDecoderFallback(true)
                })
                .setLoadControl(DefaultLoadControl())
                .build()
                .apply {
                    // Muted, starts as soon as it is ready, and loops the current item.
                    playWhenReady = true
                    repeatMode = Player.REPEAT_MODE_ONE
                    volume = 0f
                    addListener(PreviewPlayerListener(this@PreviewFragment))
                    addListener(object : Player.Listener {
                        override fun onPlayerError(error: PlaybackException) {
                            when (error.errorCode) {
                                PlaybackException.ERROR_CODE_IO_UNSPECIFIED -> {
                                    // Handles I/O errors at most once per second: errors at 0 ms
                                    // and 400 ms handle only the first, and one at 1,200 ms is
                                    // handled again. Each handling pauses the adapter's players,
                                    // releases and clears the player, and rebinds all pages.
                                    // isOverLimit is true only around notifyDataSetChanged. Other
                                    // error codes are ignored.
                                    if (System.currentTimeMillis() - lastUpdateTime > 1_000) {
                                        lastUpdateTime = System.currentTimeMillis()
                                        wallpaperAdapter?.pauseAllPlayers()
                                        getCurrentWallpaper()?.isOverLimit = true
                                        player?.release()
                                        player = null
                                        wallpaperAdapter?.notifyDataSetChanged()
                                        getCurrentWallpaper()?.isOverLimit = false
                                    }
                                }
                            }
                        }

                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                            binding?.ivPlayPause?.isSelected = isPlaying
                            super.onIsPlayingChanged(isPlaying)
                        }
                    })
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observePreviewState(this@PreviewFragment)
        }

        // A new adapter is set on every bind. An offscreen limit of 2 keeps two pages on each side
        // of the current one.
        wallpaperAdapter = PreviewWallpaperAdapter(this) {}
        binding?.let { binding ->
            binding.vpWallpaper.setOffscreenPageLimit(2)
            binding.vpWallpaper.adapter = wallpaperAdapter
        }
    }

    fun onApplyClicked(target: WallpaperTarget) {
        val wallpaper = getCurrentWallpaper() ?: return
        val prefs = r_2(requireContext(), 5)
        // Local helper so every branch saves the same wallpaper, prefs and target.
        fun saveWallpaper() = PreviewFragment.saveWallpaper(wallpaper, prefs, this, target)

        // Locked wallpapers need the rewarded ad first. In both branches a wallpaper that is not
        // downloaded is saved from the download callback, so nothing is saved if the download
        // returns no file or the fragment is not resumed.
        if (isPremiumLocked(wallpaper)) {
            showRewardedDialog(
                wallpaper,
                onEarnedFn = { _, _ ->
                    if (wallpaper.isDownload) {
                        saveWallpaper()
                    } else {
                        downloadWallpaper {
                            saveWallpaper()
                        }
                    }
                },
                adName = "scPreview_Download_CLICK_Rewarded"
            )
        } else {
            if (wallpaper.isDownload) {
                saveWallpaper()
            } else {
                downloadWallpaper {
                    saveWallpaper()
                }
            }
        }
    }

    companion object {
        /** The back interstitial's result (CallbackDispatcher kind 1): the base back handling. */
        fun handleBackResult(fragment: PreviewFragment, bundle: Bundle?, session: AdSession) = fragment.superOnBackPressed(bundle)

        fun saveWallpaper(wallpaper: WallpaperModel, prefs: r_2, fragment: PreviewFragment, target: WallpaperTarget) = with(fragment) {
            // Both branches use this file URI, so the wallpaper must already be downloaded, which
            // onApplyClicked arranges.
            val result = Uri.fromFile(wallpaper.fileDownloaded)

            if (wallpaper.isLive) {
                // The wallpaper picker sends the app to the background, so the next app open ad is skipped
                val appOpenManager = AdsManager.getAds().appOpenManager
                appOpenManager.getLogger().i("[APP_OPEN_SKIP] Setting skip flag to true - next app open will be skipped")
                appOpenManager.skipNextOpen = true

                val wallpaperType = WallpaperType.LIVE_WALLPAPER

                var uriString: String? = result.toString()
                if (result.scheme == "file") {
                    uriString = result.path
                }
                println("Saved URI: $uriString")

                (prefs.d as SharedPreferences).edit().putString(prefs.e as String, uriString).apply()

                val mainActivity = activity as? MainActivity
                // The chooser opens only when the activity's current wallpaper differs from this
                // one. Applying the same live wallpaper again stores the path but opens nothing.
                if (mainActivity != null && mainActivity.wallpaper != wallpaper) {
                    mainActivity.wallpaper = wallpaper

                    try {
                        // Asks the system to preview this app's GLWallpaperService as the live
                        // wallpaper; a missing handler only produces a stack trace and a toast.
                        val settingsIntent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                            putExtra(
                                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                ComponentName(mainActivity, GLWallpaperService::class.java)
                            )
                        }

                        mainActivity.settingsLauncher.launch(settingsIntent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()

                        mainActivity.showToast("Error: ${e.message}")
                    }
                }

            } else {
                // The view model saves the still image to the target. Half a second later the
                // activity-scoped model is flagged to reload history; this runs in the view
                // lifecycle scope, so the flag is skipped if the view is destroyed first.
                getViewModel().savePreviewToTarget(result, prefs, target)
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    delay(500L)
                    mainViewModel.isReloadHistory = true
                }
            }
        }
    }

    fun updateButtons(wallpaper: WallpaperModel) {
        // Locked wallpapers get an unselected Apply, the watch-ads badge and no download button;
        // unlocked ones get a selected Apply and no badge.
        binding?.cvApply?.visibility = View.VISIBLE
        binding?.ivFavorite?.isSelected = wallpaper.isFavourite
        when {
            isPremiumLocked(wallpaper) -> {
                binding?.cvApply?.isSelected = false
                binding?.ivWatchAds?.visibility = View.VISIBLE
            }

            else -> {
                binding?.cvApply?.isSelected = true
                binding?.ivWatchAds?.visibility = View.GONE
            }
        }
        binding?.ivDownload?.isVisible = !isPremiumLocked(wallpaper)
        binding?.ivDownload?.isSelected = wallpaper.isDownload
    }

    fun setApplyHidden(showApply: Boolean) {
        // true hides both Apply and the button row; false, as the crop button passes, shows both.
        binding?.cvApply?.visibility = if (showApply) View.GONE else View.VISIBLE
        binding?.llButton?.isVisible = !showApply
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the pager's adapter is detached; the player is kept for the next view and released
        // in onDestroy.
        binding?.vpWallpaper?.adapter = null
    }

    override fun onPause() {
        super.onPause()
        binding?.vpWallpaper?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
    }

    override fun onResume() {
        super.onResume()
        // Apply starts hidden on every resume; updateButtons shows it again when the view model
        // already holds a wallpaper.
        binding?.cvApply?.visibility = View.GONE
        getViewModel().data.value.wallpaper?.let(::updateButtons)
        binding?.vpWallpaper?.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onBindingCreated(binding: FragmentPreviewWallpaperBinding, bundle: Bundle?) {
        // Binds the argument wallpaper, else a random one from the activity's list; with neither,
        // it shows an error toast and pops the back stack.
        val getFile = wallpaper
        if (getFile != null) {
            bindWallpaper(getFile)
        } else {
            val wallpapers = mainViewModel.wallpapers.value
            if (wallpapers.isNotEmpty()) {
                wallpapers.random().also {
                    wallpaper = it
                    bindWallpaper(it)
                }
            } else {
                context?.let {
                    it.showToast(getString(R.string.something_went_wrong_please_retry))
                }
                parentFragmentManager.popBackStack()
            }
        }
    }
}
