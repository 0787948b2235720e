package app.ui3

import app.data.wallpaper.WallpaperTask
import app.task.DatabaseTasks as TaskExecutor
import com.wp5.data.model.WallpaperModel

/**
 * Runs a [WallpaperTask] for the wallpaper on the store's database.
 */
class ApplyWallpaperContinuation(private val viewModel: WallpaperViewModel, private val wallpaper: WallpaperModel) {

    /**
     * Runs the task on the store's database through TaskExecutor and suspends until the call
     * returns.
     */
    suspend operator fun invoke() {
        val repo = viewModel.fetchUseCase
        TaskExecutor.perform(repo.database, WallpaperTask(repo, wallpaper, 2))
    }
}
