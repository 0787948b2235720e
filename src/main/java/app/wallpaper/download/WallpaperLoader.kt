package app.wallpaper.download

import kotlin.coroutines.cancellation.CancellationException

internal class WallpaperLoader(
    private val owner: DownloadViewModel
) {

    /**
     * Loads the list of wallpapers from the repository and filters them to include only those marked for download.
     *
     * This method updates the UI state to reflect loading status and any errors encountered during the fetching and filtering process.
     *
     * Steps performed:
     * 1. Updates the UI state to indicate that data is being loaded.
     * 2. Fetches the list of all wallpapers from the repository.
     * 3. Filters the retrieved wallpapers to include only those that are eligible for download based on their `isDownload` flag.
     * 4. Updates the UI state with the filtered list of wallpapers.
     * 5. Catches and handles any exceptions that occur during the loading process by updating the UI state.
     *
     * State Updates:
     * - Sets `isLoading` to `true` at the beginning.
     * - On success:
     *   - Populates the `wallpapers` list with downloadable wallpapers.
     *   - Sets `isLoading` to `false` and `error` to `null`.
     * - On failure:
     *   - Sets `isLoading` to `false` and updates the `error` field with the exception message.
     */
    internal suspend fun load() {
        try {
            // copy keeps the previous wallpapers and error visible while the new load runs.
            owner.state.value = owner.state.value.copy(isLoading = true)
            
            val allWallpapers = owner.repository.getWallpapers()
            
            val downloadWallpapers =  allWallpapers.filter {
                it.isDownload()
            }
            // This replaces the whole state, which also clears any earlier error.
            owner.state.value = DownloadUiState(
                isLoading = false,
                error = null,
                wallpapers = downloadWallpapers
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // The previously shown list is kept. e.message may be null, which leaves error null
            // here.
            owner.state.value = owner.state.value.copy(
                error = e.message,
                isLoading = false
            )
        }
    }
}
