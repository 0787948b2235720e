/*
 * Callback for the splash flow whose step is chosen by actionType. Step 0 takes a GdprStatus. It
 * preloads the language placement unless onboarding is complete, then loads the app-open splash ad
 * with a step-1 SplashAction as its callback. Any other step takes an AdSession and navigates
 * onward, so step 0 always leads to step 1.
 */
package app.splash

import app.ads.HakiSdk
import app.ads.loadAd
import app.ads.session.AdSession
import app.ads.session.AdRequest2
import app.ads.session.NoDialogStyle
import app.core.AppPreferences
import com.android.haki.ads.base.AdType
import com.wp5.screen.splash.SplashFragment
import ads.init.GdprStatus

class SplashAction(val fragment: SplashFragment, val actionType: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (actionType) {
            0 -> {
                // The argument must match the step, or this cast throws ClassCastException.
                p1 as GdprStatus
                if (!AppPreferences.onboardingCompleted) {
                    val placement = HakiSdk.createPlacement("scLanguage_INLINE_BOTTOM")
                    placement.load()
                }
                // The splash ad waits up to scSplashLoadingDuration and shows no loading dialog.
                loadAd(
                    "scSplash_NAVIGATE", AdType.APP_OPEN, AdRequest2(
                        timeout = SplashFragment.scSplashLoadingDuration,
                        dialog = NoDialogStyle
                    ),
                    SplashAction(fragment, 1),
                )
            }
            else -> {
                p1 as AdSession
                fragment.navigateToNext()
            }
        }
    }

}
