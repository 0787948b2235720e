package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Watches the device's connectivity. The view model that owns it registers [networkCallback]
 * (once, guarded by [registered]) and the callback keeps [connectionState] current.
 */
class NetworkMonitor(val context: Context) {
    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val connectionState = MutableStateFlow(NetworkState.UNKNOWN)
    val state get() = connectionState
    var registered = false

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            connectionState.value = NetworkState.CONNECTED
        }

        override fun onLost(network: Network) {
            connectionState.value =
                if (isNetworkAvailable(context)) NetworkState.CONNECTED else NetworkState.OFFLINE
        }
    }

    companion object {
        /** True when the active network has internet capability. */
        fun isNetworkAvailable(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = manager.activeNetwork ?: return false
            val capabilities = manager.getNetworkCapabilities(network) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
