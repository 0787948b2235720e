package app.support

/**
 * The device's connection as the ad tracking reports it.
 */
enum class ConnectionStatus {
    DISCONNECTED,
    CONNECTED_WIFI,
    CONNECTED_CELLULAR,
    CONNECTED,
}
