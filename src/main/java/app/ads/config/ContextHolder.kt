package app.ads.config

import android.content.Context

/** Java's way to the SDK's application context. */
object ContextHolder {
    fun getContext(): Context = HakiContextProvider.getContext()
}
