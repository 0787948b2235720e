/*
 * Flips a wallpaper's favourite flag in the database, then reloads the favourites list in a new
 * coroutine on the view model scope.
 */
package app.favourite

import androidx.lifecycle.viewModelScope
import app.data.wallpaper.WallpaperFlagUpdate
import app.task.DatabaseTasks
import com.wp5.data.model.WallpaperModel
import kotlinx.coroutines.launch

suspend fun ToggleFavouriteJob(viewModel: FavouriteViewModel, wallpaper: WallpaperModel) {
    val state = viewModel.mutableState
    try {
        val repository = viewModel.repository
        val id = wallpaper.id.toString()
        val favValue = !wallpaper.isFavourite
        val task = WallpaperFlagUpdate(repository, favValue, id)
        DatabaseTasks.perform(repository.database, task)
        // The reload runs as its own coroutine, so this try block does not see its failures;
        // LoadFavouritesJob records those in state itself.
        viewModel.viewModelScope.launch {
            LoadFavouritesJob(viewModel)
        }
    } catch (e: Exception) {
        // A failed update leaves the list unchanged and only sets the error.
        state.value = state.value.copy(error = e.message)
    }
}
