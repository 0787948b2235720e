package com.android.haki.ads.base

import android.content.Context
import android.view.View
import app.ads.currentNetwork
import app.ads.session.AdAdapter
import app.ads.session.AdListener2
import app.ads.session.AdLoadable
import app.ads.session.AdRequest2
import app.ads.session.AdSession
import app.ads.session.PlaceholderView
import app.ads.session.AdResultCallback

/**
 * Sentinel đại diện cho "không có ad để hiển thị".
 *
 * ## Các exception subclass để debug/log:
 * - [LocalDisabled]     — ad bị tắt ở local
 * - [MemoryConstrained] — ad bị chặn do thiếu memory
 * - [PlacementDisabled] — ad bị tắt bằng placement hoặc trên remote
 * - [RemoteDisabled]    — ad bị tắt trên remote
 */
open class EmptyAd(message: String = "Empty Ad") : AdapterError(message), AdAdapter, AdLoadable {

    class LocalDisabled(message: String = "Ad bị tắt ở local") : EmptyAd(message)

    class MemoryConstrained() : EmptyAd("Ad bị chặn do thiếu memory") {
        constructor(code: Int) : this()
    }

    class PlacementDisabled(message: String = "Ad bị tắt bằng placement placements.json hoặc trên remote") : EmptyAd(message)

    class RemoteDisabled(message: String = "Ad bị tắt trên remote") : EmptyAd(message)

    override fun adUnitId(): String = ""
    override fun type(): AdType = AdType.EMPTY
    final override fun release() {}
    /**
     * Read from currentNetwork() on every call; subclasses cannot override it.
     */
    final override val network: Network get() = currentNetwork()

    /**
     * Runs synchronously: onStart, onLoaded, onResult and onComplete, then callback, all fire
     * before load returns.
     */
    final override fun load(
        context: Context?,
        request: AdRequest2,
        listener: AdListener2,
        callback: AdResultCallback,
    ) {
        // Session trả về ngay, mang chính exception này làm lỗi và một view ẩn
        val session = AdSession(adapter = this, listener = listener).apply {
            // The adapter is itself the exception, so the session carries this subclass's message
            // as its error.
            error = this@EmptyAd
            this.request = request
            // A null context leaves view null; otherwise a GONE view takes no layout space.
            this.view = context?.let { ctx ->
                PlaceholderView(ctx).apply { visibility = View.GONE }
            }
        }

        listener.onStart(session)
        listener.onLoaded(session)
        listener.onResult(session)
        listener.onComplete(session)
        callback(session)
    }

    constructor(code: Int) : this()

    override val unitId: String get() = adUnitId()

    // Showing an empty ad ends at once, as loading it does.
    override fun show(context: Context?, request: AdRequest2, listener: AdListener2, callback: AdResultCallback) =
        load(context, request, listener, callback)

    override fun showFullscreen(context: Context?, request: AdRequest2, listener: AdListener2, callback: AdResultCallback) =
        load(context, request, listener, callback)

    override fun showInline(context: Context?, request: AdRequest2, listener: AdListener2, callback: AdResultCallback) =
        load(context, request, listener, callback)
}
