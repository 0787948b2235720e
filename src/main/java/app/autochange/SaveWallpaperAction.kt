/*
 * Runs after the save ad: it stores the selection and timer, then applies the first selected
 * wallpaper and schedules auto-change. Static wallpapers are set directly on the lock and home
 * screens. For a live wallpaper, the file path is stored for GLWallpaperService, and the system
 * live-wallpaper picker intent is handed to onComplete. scheduleAutoChange writes the same
 * preferences again.
 */
package app.autochange

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.ads.HakiSdk
import app.ads.config.HakiContextProvider
import app.ads.session.AdSession
import app.core.AppPreferences
import app.core.ErrorReporter
import app.wallpaper.WallpaperType
import com.android.haki.wallpaper.GLWallpaperService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SaveWallpaperAction(
    private val viewModel: AutoChangerViewModel,
    private val useLiveWallpaper: Boolean,
    private val onComplete: ((Intent) -> Unit)?,
) : (AdSession) -> Unit {
    override fun invoke(adSession: AdSession) {
        AppPreferences.autoChangerWallpaperIds = viewModel.selectionState.value.idWallSelected.map { it.toInt() }
        AppPreferences.lastTimeAutoChanger = System.currentTimeMillis()
        AppPreferences.autoChangerDuration = viewModel.selectionState.value.timer.millis

        // first() throws on an empty selection; AutoChangerClickAction returns before this when
        // nothing is selected.
        val fileDownloaded = viewModel.selectedWallpapers.first()
        if (!useLiveWallpaper) {
            fileDownloaded.isDouble
            val screen1 = fileDownloaded.fileDownloaded
            // A double wallpaper puts its second image on the home screen; otherwise both screens
            // get the same file.
            val screen2 =
                if (fileDownloaded.isDouble) {
                    fileDownloaded.fileSecondaryDownloaded
                } else {
                    fileDownloaded.fileDownloaded
                }

            try {
                // The two writes run as separate IO coroutines with no set order, and scheduling
                // below does not wait for them.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.saveDownloadedFile(
                        screen1,
                    )
                }
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.saveSecondaryFile(
                        screen2,
                    )
                }
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
            viewModel.scheduleAutoChange(false)
        } else {
            val context = HakiContextProvider.getHakiApplication()
            val wallpaperManager = WallpaperManager.getInstance(context)
            val prefs = context.getSharedPreferences("HAKI_WALLPAPER", Context.MODE_PRIVATE)
            val fileUri = Uri.fromFile(fileDownloaded.fileDownloaded)
            val category = WallpaperType.LIVE_WALLPAPER
            val uriToSave = if (fileUri.scheme == "file") fileUri.path else fileUri.toString()
            System.out.println("Saved URI: $uriToSave")
            prefs.edit().putString("wallpaper_uri", uriToSave).apply()

            try {
                val manager =
                    HakiSdk.getAds()
                        .appOpenManager
                manager.log.i("[APP_OPEN_SKIP] Setting skip flag to true - next app open will be skipped")
                // Opening the system picker leaves the app, so the app-open ad on return is
                // skipped.
                manager.skipNextOpen = true
                // Asks the system to preview GLWallpaperService as the live wallpaper; onComplete,
                // the fragment's result launcher, starts it.
                val intent = Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
                intent.putExtra(
                    "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    ComponentName(HakiContextProvider.getHakiApplication(), GLWallpaperService::class.java),
                )
                onComplete?.invoke(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
                ErrorReporter
                    .report(ex)
            }
            // Runs even if building or launching the intent failed, since that exception is only
            // reported.
            viewModel.scheduleAutoChange(true)
        }
    }
}
