/*
 * Debug Timber tree that sends each line to the remote debugger when its priority matches a
 * LogLevel, and always to the standard debug output under a double-underscore tag.
 */
package app.installreferrer

import debug.RemoteDebugger
import timber.log.Timber
import zerobranch.androidremotedebugger.source.local.LogLevel

internal class RemoteDebugTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // With tag "Ads", the message "com.android.haki.Foo loaded" becomes "[Ads] Foo loaded" and
        // is sent under tag "_Ads".
        val cleanMessage = message.replace("com.android.haki.", "")
        val safeTag = "_$tag"
        val safeMessage = "[${tag}] $cleanMessage"

        // Priorities that match no LogLevel skip the remote debugger but still reach the debug
        // output.
        val level = LogLevel.values().firstOrNull { it.b == priority }
        if (level != null) {
            RemoteDebugger.log(level, safeTag, safeMessage, t)
        }
        super.log(priority, "__$tag", "[${tag}] $cleanMessage", t)
    }
}
