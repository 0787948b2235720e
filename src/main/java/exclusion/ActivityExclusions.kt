package exclusion

import android.app.Activity

/**
 * Activities over which no app-open ad is shown: the ad networks' own fullscreen activities and
 * the SDK's crash, debugger and update screens.
 */
class ActivityExclusions(private val kind: Int = 0) {
    private val excludedNames = listOf(
        "com.google.android.gms.ads.AdActivity",
        "com.applovin.adview.AppLovinFullscreenActivity",
        "com.applovin.mediation.MaxDebuggerActivity",
        "com.android.haki.system.HakiCrashHandlerActivity",
        "com.android.haki.debugger.HakiDebuggerActivity",
        "com.android.haki.debugger.DebugPlacementActivity",
        "com.android.haki.update.HakiAppUpdateActivity",
    )

    fun contains(activity: Activity): Boolean = activity.javaClass.name in excludedNames
}
