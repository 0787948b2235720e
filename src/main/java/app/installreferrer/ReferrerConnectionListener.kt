/*
 * Handles the install referrer connection result. On OK it reports the referrer string as an event
 * and marks the plugin as done. For every response code that returns normally, it ends the
 * connection and resumes the coroutine waiting in installReferrerFetch.
 */
package app.installreferrer

import android.os.Bundle
import android.os.DeadObjectException
import app.ads.AdSdk
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import timber.log.Timber

class ReferrerConnectionListener(
    private val client: InstallReferrerClient,
    private val plugin: InstallReferrerPlugin,
    private val continuation: Continuation<Unit>
) : InstallReferrerStateListener {

    /**
     * A disconnect only logs. It does not resume the continuation, so the waiting coroutine is
     * released only by setup finishing.
     */
    override fun onInstallReferrerServiceDisconnected() {
        Timber.d("InstallReferrerPlugin discontected")
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    // Reading the referrer can fail with DeadObjectException. That case is
                    // reported as an error event and leaves the flag false, so the next
                    // startTracking tries again.
                    val response = client.installReferrer
                    AdSdk.report {
                        logEvent(
                            "hk_install_referrer",
                            null,
                            Bundle().apply { putString("page_location", response.installReferrer) }
                        )
                    }

                    // The flag is set only after the event has been reported.
                    plugin.isInstallReferrerStarted = true
                } catch (error: DeadObjectException) {
                    AdSdk.report {
                        logEvent(
                            "hk_install_referrer",
                            null,
                            Bundle().apply { putString("error", error.message.toString()) }
                        )
                    }
                }
            }
            else -> Unit
        }
        // Other exceptions thrown inside the OK branch leave this method before reaching these
        // calls.
        client.endConnection()
        continuation.resume(Unit)
    }

}
