/*
 * Holds the auto-changer screen's state and applies and schedules wallpapers. On creation it loads
 * the downloaded wallpapers into selectionState, and the UI then updates the timer and selected
 * ids there. scheduleAutoChange stores the selection and interval in AppPreferences and enqueues
 * one unique periodic AutoChangerWorker job. It reports success or failure through saveInProgress,
 * and saveResult reacts to that. The save helpers write a file to the lock or home screen through
 * WallpaperManager.
 */
package app.autochange

import android.app.WallpaperManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.core.AppPreferences
import app.data.gallery.GaleryRepository
import app.data.wallpaper.WallpaperRepository
import com.wp5.MyApplication
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.preview.isDownload
import com.wp5.workers.AutoChangerWorker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class AutoChangerViewModel(
    private val wallpaperRepository: WallpaperRepository,
    repository: GaleryRepository,
    private val context: MyApplication,
) : ViewModel() {
    /**
     * Starts with the one-hour timer and with empty wallpaper and selection lists until the init
     * load finishes.
     */
    val selectionState = MutableStateFlow(StateUI(CountdownTimer._1_HOUR, emptyList(), emptyList()))
    val selectionStateFlow = selectionState.asStateFlow()

    private val wallpaperManager = WallpaperManager.getInstance(context)
    /**
     * Null means idle, true means the work was enqueued, and false means scheduling failed;
     * saveResult sets it back to null after each result.
     */
    val saveInProgress = MutableStateFlow<Boolean?>(null)

    /**
     * The LiveData and observer currently registered with observeForever, kept so the observer can
     * be removed on reschedule or in onCleared.
     */
    private var observedWorkInfo: Pair<LiveData<List<WorkInfo>>, Observer<List<WorkInfo>>>? = null

    init {
        viewModelScope.launch {
            // Only wallpapers already on the device are offered, since the worker and setStream
            // need local files.
            val wallpapers =
                wallpaperRepository.getWallpapers().filter {
                    it.isDownload
                }
            println("Wallpapers: $wallpapers")
            selectionState.update { current ->
                current.copy(wallpapers = wallpapers)
            }
        }
    }

    internal fun scheduleAutoChange(isUsingLiveWallpaper: Boolean) {
        val appContext = context
        // The value is in milliseconds despite the name.
        val minutes = selectionState.value.timer.millis
        AppPreferences.autoChangerDuration = minutes
        AppPreferences.lastTimeAutoChanger = System.currentTimeMillis()

        Timber.d("Creating work request with duration: ${minutes}ms (${minutes / 1000 / 60} minutes)")

        // WorkManager's periodic minimum is 15 minutes. A 10-minute timer (600000 ms) is raised to
        // 15, while 1 hour (3600000 ms) becomes 60.
        val effectiveDuration =
            if (minutes < TimeUnit.MINUTES.toMillis(15)) {
                Timber.w("Duration ${minutes}ms is less than minimum 15 minutes, using 15 minutes")
                15L
            } else {
                TimeUnit.MILLISECONDS.toMinutes(minutes)
            }
        val workRequest =
            PeriodicWorkRequest.Builder(
                AutoChangerWorker::class.java,
                effectiveDuration,
                TimeUnit.MINUTES,
            ).setInputData(
                workDataOf("is_using_live_wallpaper" to isUsingLiveWallpaper),
            ).setInitialDelay(
                0,
                TimeUnit.MILLISECONDS,
            ).setBackoffCriteria(
                BackoffPolicy.LINEAR,
                300000,
                TimeUnit.MILLISECONDS,
            ).build()

        // This check comes after the duration and time are already written to AppPreferences, but
        // before the ids are stored or any work is enqueued.
        if (!wallpaperManager.isWallpaperSupported || !wallpaperManager.isSetWallpaperAllowed) {
            Timber.e("Wallpaper not supported or not allowed")
            saveInProgress.update { false }
            return
        }

        AppPreferences.autoChangerWallpaperIds = selectionState.value.idWallSelected
        Timber.d("Saving selected wallpaper IDs: ${selectionState.value.idWallSelected}")

        try {
            // Cancelling first and then enqueueing with CANCEL_AND_REENQUEUE leaves exactly one
            // schedule under the worker's class name, restarted with the new interval.
            WorkManager
                .getInstance(appContext)
                .cancelUniqueWork(AutoChangerWorker::class.java.name)
            WorkManager
                .getInstance(appContext)
                .enqueueUniquePeriodicWork(
                    AutoChangerWorker::class.java.name,
                    ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                    workRequest,
                )

            Timber.d("Work request enqueued successfully")

            saveInProgress.update { true }
            val enqueuedWorkObserver =
                WorkManager.getInstance(appContext).getWorkInfosForUniqueWorkLiveData(AutoChangerWorker::class.java.name)
            val observer =
                Observer<List<WorkInfo>> {
                }
            // Removes the previous observer before adding a new one, so repeated saves do not pile
            // up forever-observers.
            observedWorkInfo?.let { (liveData, old) -> liveData.removeObserver(old) }
            enqueuedWorkObserver.observeForever(observer)
            observedWorkInfo = enqueuedWorkObserver to observer
        } catch (e: Exception) {
            Timber.e(e, "Failed to enqueue work request")
            saveInProgress.update { false }
        }
    }

    val selectedWallpapers: ArrayList<WallpaperModel>
        get() {
            val list = selectionState.value.wallpapers
            // Keeps the loaded wallpapers whose id is in the selected ids, in load order.
            return list.filter { it.id in selectionState.value.idWallSelected } as ArrayList<WallpaperModel>
        }

    /** The screen's state under the name the fragment reads. */
    val state get() = selectionState

    /** Sets file as the lock screen's wallpaper (the first of the selection, applied at once). */
    fun saveDownloadedFile(file: java.io.File) = setStream(file, WallpaperManager.FLAG_LOCK)

    /** Sets file as the home screen's wallpaper (a double wallpaper's second image, else the same one). */
    fun saveSecondaryFile(file: java.io.File) = setStream(file, WallpaperManager.FLAG_SYSTEM)

    /**
     * Writes the file to the screens named by which, with allowBackup set to true; any error is
     * logged and swallowed, so callers get no failure signal.
     */
    private fun setStream(file: java.io.File, which: Int) {
        try {
            file.inputStream().use { wallpaperManager.setStream(it, null, true, which) }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onCleared() {
        // Removes the forever-observer, which would otherwise outlive this view model.
        observedWorkInfo?.let { (liveData, old) -> liveData.removeObserver(old) }
        observedWorkInfo = null
        super.onCleared()
    }
}
