/*
 * Loads up to pageSize wallpapers related to the given one from the repository and publishes them
 * through the view model's state flow.
 */
package success

import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel
import kotlinx.coroutines.CoroutineScope

class LoadRelatedCoroutine(
    private val model: WallpaperModel,
    private val viewModel: SuccessViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pageSize = viewModel.pageSize
        val repository = viewModel.repository
        val state = viewModel.privateState
        if (model.isDouble) {
            val list =
                repository.getWallpapersForCategory(CategoryModel.DOUBLE.id.toLong())
            // Leaves out the current wallpaper so it is not suggested next to itself.
            val filtered = list.filter { model.id != it.id }
            // takeLast keeps the final pageSize items, so 25 remaining items with pageSize 18 keep
            // items 8 to 25, which are then ordered by ascending downloads.
            val result = filtered.takeLast(pageSize).sortedBy { it.downloads }
            state.value = result
        } else {
            val id = model.categoryId
            // A null categoryId falls back to category 0, and shuffling first makes the kept items
            // a random pick.
            state.value =
                repository.getWallpapersForCategory(id?.toLong() ?: 0L)
                    .shuffled()
                    .takeLast(pageSize)
        }
    }
}
