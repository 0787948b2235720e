package app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wp5.data.model.TagModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import wallpaper.data.remote.WallpaperRepository

class SearchViewModel(
    private val repository: WallpaperRepository
) : ViewModel() {
    private val state: MutableStateFlow<StateUI> = MutableStateFlow(StateUI("", emptyList(), emptyList()))
    val uiState: StateFlow<StateUI> = state.asStateFlow()
    private var searchJob: Job? = null

    fun search(key: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // An empty key with no tags clears the results without a request.
            if (key.length == 0 && state.value.tagSelect.isEmpty()) {
                state.value = state.value.copy(text = key, wallpaper = emptyList())
                return@launch
            }
            // Results are applied to the current state after the request.
            // The query is the key, a space, then the transformed tags joined by spaces.
            val query = "$key ${state.value.tagSelect.joinToString(" ") { (it as TagModel).name }}"
            val wallpapers = repository.searchWallpapers(query)
            state.value = state.value.copy(text = key, wallpaper = wallpapers)
        }
    }

    /** Selects the tag, or unselects it when selected, and searches again with the current text. */
    fun updateFilter(tag: TagModel) {
        val tags = state.value.tagSelect.toMutableList()
        if (!tags.remove(tag)) tags.add(tag)
        state.value = state.value.copy(tagSelect = tags)
        search(state.value.text)
    }
}
