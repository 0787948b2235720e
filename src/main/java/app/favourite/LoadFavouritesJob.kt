/*
 * Loads the favourite wallpapers from the repository database into the view model's mutable state.
 * It sets the loading flag first, then replaces the whole state on success, which also clears any
 * earlier error.
 */
package app.favourite

import android.os.CancellationSignal
import app.data.wallpaper.WallpaperTask
import app.task.DatabaseTasks
import app.task.SqlQuery
import com.wp5.data.model.WallpaperModel

suspend fun LoadFavouritesJob(viewModel: FavouriteViewModel) {
    val state = viewModel.mutableState
    try {
        state.value = state.value.copy(isLoading = true)
        val repository = viewModel.repository
        val sql = SqlQuery.acquire(0, "SELECT * FROM wallpapers WHERE isFavourite = 1")
        val signal = CancellationSignal()
        val task = WallpaperTask(repository, sql, 0)
        val wallpapers = DatabaseTasks.execute(repository.database, signal, task) as List<WallpaperModel>
        state.value = FavouriteUiState(
            wallpapers = wallpapers,
            isLoading = false,
            error = null
        )
    } catch (e: Exception) {
        // On any exception the previously shown wallpapers stay, loading stops, and the exception
        // message, which may be null, becomes the error.
        state.value = state.value.copy(isLoading = false, error = e.message)
    }
}
