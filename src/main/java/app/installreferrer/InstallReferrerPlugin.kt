/*
 * Starts the install referrer fetch on the IO dispatcher when tracking begins, unless a persisted
 * flag shows an earlier fetch already succeeded.
 */
package app.installreferrer

import app.ads.BaseAdApplication
import app.lifecycle.LifecycleObserver
import app.remoteconfig.BooleanPref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class InstallReferrerPlugin : LifecycleObserver {

    /**
     * Stored as a preference and false by default. Only ReferrerConnectionListener sets it, after
     * an OK response.
     */
    internal var isInstallReferrerStarted by BooleanPref("isInstallReferrerStarted", false)

    override fun startTracking(application: BaseAdApplication) {
        if (isInstallReferrerStarted) return
        Timber.d("InstallReferrerPlugin started")
        // The flag is set only when a fetch succeeds, so a call made while one is still running
        // starts another one.
        CoroutineScope(Dispatchers.IO).launch { application.installReferrerFetch(this@InstallReferrerPlugin) }
    }

}
