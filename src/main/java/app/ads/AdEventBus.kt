/*
 * Each method forwards one ad event, with its placement (which may be null) and its session, to
 * the matching callback of ActivityMonitor.fanOut. Nothing is filtered or stored here.
 */
package app.ads

import app.ads.session.AdSession
import app.lifecycle.ActivityMonitor
import app.placement.Placement

/**
 * Passes a placement's ad events to the lifecycle fan-out, which tells every registered plugin.
 */
object AdEventBus {
    fun onShow(placement: Placement?, session: AdSession) = ActivityMonitor.fanOut.onAdShowed(placement, session)
    /**
     * Revenue events go through the same fan-out as the display events.
     */
    fun onRevenue(placement: Placement?, session: AdSession) = ActivityMonitor.fanOut.onAdRevenueEvent(placement, session)
    fun onClick(placement: Placement?, session: AdSession) = ActivityMonitor.fanOut.onAdClicked(placement, session)
    fun onDismiss(placement: Placement?, session: AdSession) = ActivityMonitor.fanOut.onAdDismissed(placement, session)
    fun onShowFailed(placement: Placement?, session: AdSession) = ActivityMonitor.fanOut.onAdShowFailed(placement, session)
    fun onRewarded(placement: Placement?, session: AdSession) = ActivityMonitor.fanOut.onAdRewarded(placement, session)
}
