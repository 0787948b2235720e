/*
 * Wraps an owner callback so that, when an ad session ends, the owner gets the session first and
 * then a follow-up for the kind runs on the payload. Kind 22 logs a fallback unit's outcome and 25
 * logs the refilled placement. Any other kind casts the payload to a DebugInterceptor, which turns
 * session errors into warnings over the foreground activity. Every path returns Unit, whatever the
 * owner returned.
 */
package app.ads.session

import ads.interceptor.AdReloadInterceptor
import ads.interceptor.DebugInterceptor
import android.graphics.Color
import app.ads.factory.FallbackAdUnit
import app.ads.isDebugEnabled
import app.lifecycle.ActivityMonitor
import app.util.ContextUtils

/**
 * The SDK's completion wrappers of app.ui.ActionHandler (kinds 22, 25 and 26), which R8 had merged
 * into that class: each passes the session on to owner, then logs or hints for its payload.
 */
class InterceptorCompletion(val kind: Int, val owner: AdResultCallback, val payload: Any?) : (AdSession) -> Any? {
    override fun invoke(input: AdSession): Any? {
        when (kind) {
            22 -> {
                val session = input
                // The owner is invoked before the payload cast, so the session is still delivered
                // even if the cast below throws.
                owner.invoke(session)
                (payload as FallbackAdUnit).logger().v("[FALLBACK_SHOW] Fallback ad completed - successful=" + session.callbackInvoked + ", error=" + session.error)
            }
            25 -> {
                val session = input
                owner.invoke(session)
                val adReloadInterceptor = payload as AdReloadInterceptor
                adReloadInterceptor.logger().v("AdAutoRefillInterceptor completed for placement: " + adReloadInterceptor.placement.placementId)
            }
            else -> {
                val session = input
                owner.invoke(session)
                val debugInterceptor = payload as DebugInterceptor
                // A null error or a null message skips both text checks. Matching ignores case,
                // and one message can match both texts.
                val message = session.error?.message
                if (message != null && message.contains("Error while connecting to ad server", true)) {
                    val foregroundActivity = ActivityMonitor.foregroundActivity
                    // Without a foreground activity, this branch neither logs nor shows a warning.
                    if (foregroundActivity != null) {
                        debugInterceptor.logger().e("Error occurred - placement: " + debugInterceptor.placement.placementId + ", error: Connect internet and Disable VPN for best experience!")
                        debugInterceptor.showWarning(foregroundActivity, "Connect internet and Disable VPN for best experience!")
                    }
                }
                if (message != null && message.contains("Unable to obtain a JavascriptEngine", true)) {
                    val foregroundActivity = ActivityMonitor.foregroundActivity
                    if (foregroundActivity != null) {
                        debugInterceptor.showWarning(foregroundActivity, "Disable VPN/DNS for best experience!")
                    }
                }
                // With debug on, any failed session is shown as a hint too.
                if (isDebugEnabled() && session.state != null) {
                    // This depends only on debug mode and a non-null state. If both texts also
                    // matched, one session can raise three warnings.
                    debugInterceptor.logger().i("Ad session error - placement: " + debugInterceptor.placement.placementId + ", error: " + session.state + " - " + session.error)
                    val foregroundActivity = ActivityMonitor.foregroundActivity
                    if (foregroundActivity != null) {
                        debugInterceptor.showWarning(foregroundActivity, "${session.state} - ${session.error}")
                    }
                }
            }
        }
        return Unit
    }
}
