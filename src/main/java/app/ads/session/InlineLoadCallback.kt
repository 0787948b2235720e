/*
 * Handles the end of an inline ad load by binding the returned AdSession to the request and
 * listener and firing onStart before acting on the outcome. Failures go to onFailure, and
 * successes are rendered into the activity with a SessionCallback (id 2) that holds the same
 * failure callback.
 */
package app.ads.session

import android.app.Activity
import app.ads.listener.attach
import app.navigation.SessionCallback
import com.android.haki.ads.base.BaseAdPool
import com.android.haki.ads.base.HakiAdView
import com.android.haki.ads.base.InlineAd
import kotlin.jvm.internal.Ref

internal class InlineLoadCallback(
    private val slot: InlineAd,
    private val request: AdRequest2,
    private val listener: AdListener2,
    private val onFailure: AdResultCallback,
    private val container: Activity,
    private val holder: Ref.ObjectRef<PooledAd?>,
    private val parentView: HakiAdView?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val localRequest = p1 as AdSession
        slot.logger().v("[INLINE_LOAD] Load completed: success=${localRequest.success}")

        localRequest.request = request
        localRequest.rootListener.attach(listener)
        listener.onStart(localRequest)

        if (!localRequest.success) {
            // Only a native slot that timed out is recycled; holder.element is cast to a non-null
            // PooledAd, so it must be set by then.
            if (localRequest.state == AdFailureReason.TIMEOUT && slot.type().isNative) {
                BaseAdPool.recycleSlot(slot, holder.element as PooledAd)
            }
            slot.logger().v("[INLINE_LOAD_FAIL] errorCode=${localRequest.state}")
            onFailure(localRequest)
        } else {
            val renderCallback = SessionCallback(localRequest, slot, parentView, onFailure, holder, 2)
            slot.renderInline(container, localRequest, renderCallback)
        }

        return Unit
    }
}
