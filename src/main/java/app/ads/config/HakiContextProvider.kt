/*
 * Holds the process-wide application context and returns it either as a plain Context or as
 * BaseAdApplication. setContext must run first; until then, getContext and getHakiApplication
 * throw IllegalStateException. Every other accessor here routes through one of these two getters.
 */
package app.ads.config

import android.content.Context
import app.ads.BaseAdApplication
import app.installreferrer.LogTagDelegate
import timber.log.Timber

object HakiContextProvider {
    var applicationContext: Context? = null
        private set
    val log: Timber.Tree by LogTagDelegate("HakiContextProvider")

    /**
     * Stores the application context of the given context.
     */
    fun setContext(context: Context) {
         log.i("Thiết lập HakiContextProvider với context: ${context.javaClass.simpleName}")

        // A second call replaces the stored context and only logs a warning.
        if (applicationContext != null) {
            log.w("ApplicationContext đã được thiết lập trước đó, ghi đè với context mới")
        }

        // Always store the application context, not the given one
        applicationContext = context.applicationContext

        log.i("Đã thiết lập ApplicationContext thành công: ${applicationContext?.packageName}")
        log.v("ApplicationContext class: ${applicationContext?.javaClass?.simpleName}")
    }

    /**
     * Returns the application (setContext() must be called first)
     */
    fun getHakiApplication(): BaseAdApplication {
        // A safe cast is used, so a context that is not a BaseAdApplication raises the same "not
        // initialized" error as a missing one.
        val haki = applicationContext as? BaseAdApplication


        if (haki == null) {
             log.e( "Haki chưa được khởi tạo khi yêu cầu truy cập HakiApplication")
            throw IllegalStateException("Haki has not been initialized.")
        }
        return haki
    }

    // Names the callers use for this object and its context.
    val instance: HakiContextProvider get() = this

    operator fun invoke(): HakiContextProvider = this

    val hakiApplication: BaseAdApplication @JvmName("hakiApplicationValue") get() = getHakiApplication()

    fun getApplication(): BaseAdApplication = getHakiApplication()

    fun getContext(): Context = applicationContext ?: throw IllegalStateException("Haki has not been initialized.")

    fun appContext(): Context = getContext()

    val context: Context @JvmName("contextValue") get() = getContext()
}
