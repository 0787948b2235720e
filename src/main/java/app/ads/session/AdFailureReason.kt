package app.ads.session

/**
 * Why a session ended without an ad; code and message go into the analytics error params.
 */
enum class AdFailureReason(val code: Int, val message: String) {
    ACTIVITY_KILLED(1, "Activity is null or destroyed"),
    NETWORK_NO_FILL(2, "Network has no ad to fill"),
    NETWORK_LOAD_FAILED(3, "Network failed to load the ad"),
    SHOW_FAILED(4, "Ad failed to show"),
    SHOW_IGNORED_BY_OTHER(5, "Another ad is showing"),
    SHOW_IGNORED_BY_STRATEGY(6, "Ad blocked by the frequency strategy"),
    SHOW_FAILED_NO_ADVIEW_CONTAINER(7, "No container for the inline ad"),
    TIMEOUT(8, "Ad load timed out");

    val errorCode: Int get() = code
}
