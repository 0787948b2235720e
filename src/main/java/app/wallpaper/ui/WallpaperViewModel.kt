package app.wallpaper.ui

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.NetworkMonitor
import app.network.NetworkState
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import wallpaper.data.remote.WallpaperRepository

class WallpaperViewModel(
    val repository: WallpaperRepository,
    val internet: NetworkMonitor
) : ViewModel() {
    val trendingState = MutableStateFlow<List<CategoryModel>>(emptyList())
    val wallpapersState = MutableStateFlow<List<WallpaperModel>>(emptyList())
    val filteredWallpapers = MutableStateFlow<List<WallpaperModel>>(emptyList())
    val categoriesState = MutableStateFlow<List<Any>>(emptyList())

    // Names the screens read: the ordered categories, the ordered trending wallpapers, and a flag
    // the preview raises after applying.
    val categories get() = trendingState
    val itemCategoryCollection get() = trendingState
    val wallpapers get() = filteredWallpapers
    var isReloadHistory = false

    /** Fills the lists from the repository (LoadWallpapersAction) in the view model's scope. */
    fun loadWallpapers() {
        viewModelScope.launch { app.wallpaper.ui.loadWallpapers(this@WallpaperViewModel) }
    }

    init {
        var connState: NetworkState = NetworkState.UNKNOWN
        // The flag keeps the callback registered once on a shared monitor. The last view model to
        // clear resets it so a later view model registers again.
        if (!internet.registered) {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            // If the availability check throws, the state stays UNKNOWN instead of failing
            // construction.
            try {
                if (NetworkMonitor.isNetworkAvailable(internet.context)) {
                    connState = NetworkState.CONNECTED
                }
            } catch (e: Exception) {
            }
            // The initial state is set before registering, so collectors have a value before the
            // first callback.
            internet.connectionState.value = connState
            internet.connectivityManager.registerNetworkCallback(request, internet.networkCallback)
            internet.registered = true
        }
        monitorUsers[internet] = (monitorUsers[internet] ?: 0) + 1
    }

    override fun onCleared() {
        val users = (monitorUsers[internet] ?: 1) - 1
        if (users > 0) {
            monitorUsers[internet] = users
            return
        }
        monitorUsers.remove(internet)
        if (internet.registered) {
            try {
                internet.connectivityManager.unregisterNetworkCallback(internet.networkCallback)
            } catch (e: Exception) {
            } finally {
                // The flag is cleared even if unregistering throws, so the next init registers
                // again.
                internet.registered = false
            }
        }
    }

    private companion object {
        // Counts the live view models using each shared monitor.
        private val monitorUsers = java.util.IdentityHashMap<NetworkMonitor, Int>()
    }
}
