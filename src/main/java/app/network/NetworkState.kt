package app.network

/**
 * Connectivity as last seen by [NetworkMonitor]; UNKNOWN until the first check.
 */
enum class NetworkState {
    UNKNOWN,
    CONNECTED,
    OFFLINE
}
