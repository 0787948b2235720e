/*
 * Two-stage callback for AdReloadInterceptor. Mode 0 receives the CompositeAdVisitor and sets its
 * onLoadCallback to a mode-1 copy of itself. Mode 1 runs on each load event and decides whether to
 * call the interceptor's load again.
 */
package ads.interceptor

import app.ads.session.CompositeAdVisitor
import com.android.haki.ads.base.AdType

class ReloadEligibilityHandler(
    private val target: AdReloadInterceptor,
    private val mode: Int
) : (Any) -> Any {
    override fun invoke(arg: Any): Any {
        when (mode) {
            0 -> {
                val visitor: CompositeAdVisitor = arg as CompositeAdVisitor
                visitor.onLoadCallback = ReloadEligibilityHandler(target, 1)
                return Unit
            }

            else -> {
                // The placement's current adType value is cast without a check, so a value that is
                // not an AdType throws here.
                val adType: AdType = target.placement.adType.value as AdType
                target.placement.log.v("Checking auto-reload eligibility - placement: ${target.placement.placementId}, adType: $adType")
                // The banner check comes before the empty check. Only a type that is neither, such
                // as an interstitial, leads to target.load(), so a new load follows each load
                // event for that placement.
                when {
                    adType.isBanner() -> {
                        target.placement.log.v("Auto-reload disabled for banner ad - placement: ${target.placement.placementId}")
                        return Unit
                    }

                    adType.isEmpty() -> {
                        target.placement.log.v("Auto-reload disabled for empty ad - placement: ${target.placement.placementId}")
                        return Unit
                    }

                    else -> {
                        target.placement.log.v("Auto-reload enabled for placement: ${target.placement.placementId}, adType: $adType")
                        target.log.d("Load sẵn preload ad mới cho " + target.placement)
                        target.load()
                        return Unit
                    }
                }
            }
        }
    }
}
