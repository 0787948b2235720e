package ads.init

/**
 * Where the SDK's remote configuration load stands.
 */
enum class AdConfigState {
    LOADING,
    LOADED,
    FAILED,
}
