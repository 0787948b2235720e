/*
 * Builds an install referrer client for this application and suspends until
 * ReferrerConnectionListener resumes the continuation once setup has finished.
 */
package app.installreferrer

import app.ads.BaseAdApplication
import com.android.installreferrer.api.InstallReferrerClient
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun BaseAdApplication.installReferrerFetch(plugin: InstallReferrerPlugin): Unit = suspendCancellableCoroutine<Unit> { continuation ->
    val client = InstallReferrerClient.newBuilder(this).build()
    client.startConnection(ReferrerConnectionListener(client, plugin, continuation))
}
