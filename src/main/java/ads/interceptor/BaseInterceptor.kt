package ads.interceptor

import android.content.Context
import app.ads.session.Ad
import app.ads.session.AdAdapter
import app.ads.session.AdListener2
import app.ads.session.AdLoadable
import app.ads.session.AdRequest2
import app.ads.session.AdResultCallback
import app.placement.Placement
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network
import timber.log.Timber

/**
 * Base interceptor that delegates all operations to the underlying ad implementation.
 * Each interceptor can add specific behavior before/after delegation.
 */
abstract class BaseInterceptor(
    val placement: Placement,
    val ad: Ad
) : AdAdapter,
    AdLoadable {

    /**
     * Each subclass supplies its own tagged logger for the shared load and show messages.
     */
    abstract val log: Timber.Tree

    /**
     * Returns the underlying (non-interceptor) ad instance.
     */
    fun getRootAd(): Ad {
        // Recurses through nested interceptors until it reaches an ad that is not one, one call
        // per wrapping layer.
        return when (ad) {
            is BaseInterceptor -> ad.getRootAd()

            else -> ad
        }
    }

    /**
     * unitId, network and type delegate down the chain, so every layer reports the root ad's
     * values.
     */
    override val unitId: String
        get() = ad.unitId

    override fun load() {
        log.v("[INTERCEPTOR_LOAD] ${this::class.java.simpleName} loading ad for placement ${placement.placementId}")
        ad.load()
    }

    override val network: Network
        get() = ad.network

    override fun type(): AdType {
        return ad.type()
    }

    /**
     * Allows to easily check if base ad instance is EMPTY type or not
     */
    fun isEmpty(): Boolean = ad.type() == AdType.EMPTY

    /**
     * Allows to easily check if base ad instance is a fullscreen type or not
     */
    fun isFullscreen(): Boolean = ad.type().isFullscreen

    override fun show(
        context: Context?,
        request: AdRequest2,
        listener: AdListener2,
        callback: AdResultCallback
    ) {
        log.v("[INTERCEPTOR_SHOW] ${this::class.java.simpleName} showing ad: " +
                "placement=${placement.placementId}, " +
                "activity=$context, " +
                "adType=${ad.type()}, " +
                "unitId=${ad.unitId}")

        // listener and callback are passed on unchanged, so subclasses wrap them before calling
        // super.show.
        ad.show(context, request, listener, callback)
    }

    override fun preload() = ad.preload()

    override fun refillPool() = ad.refillPool()

    override fun showFullscreen(context: Context?, request: AdRequest2, listener: AdListener2, callback: AdResultCallback) =
        show(context, request, listener, callback)

    override fun showInline(context: Context?, request: AdRequest2, listener: AdListener2, callback: AdResultCallback) =
        show(context, request, listener, callback)

    override fun logger(): Timber.Tree = log

    fun logTree(): Timber.Tree = log
}
