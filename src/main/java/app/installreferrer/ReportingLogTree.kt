/*
 * Timber tree that adds every message to the Crashlytics log. Only when LogConfig.LOG_ENABLED is
 * set does it also send the message to the remote debugger. Messages lose the package prefix and,
 * when a throwable is given, end with its string form.
 */
package app.installreferrer

import com.google.firebase.crashlytics.FirebaseCrashlytics
import debug.RemoteDebugger
import logging.LogConfig
import timber.log.Timber
import zerobranch.androidremotedebugger.source.local.LogLevel

internal class ReportingLogTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val cleanMessage = message.replace("com.android.haki.", "")
        // A null tag shows up as "[null]" because of the string template.
        FirebaseCrashlytics.getInstance().log(
            "[${tag}]: $cleanMessage " + (t?.let { "\t|\t -- throwable -->: $it" } ?: "")
        )

        // Crashlytics has already received the message, so disabling logging stops only the remote
        // debugger output.
        if (!LogConfig.LOG_ENABLED) return

        val safeTag = "_$tag"
        val safeMessage = "[${tag}] $cleanMessage " + (t?.let { "\t|\t -- throwable -->: $it" } ?: "")

        // Priorities are matched to LogLevel the same way as in RemoteDebugTree, and unmatched
        // ones are dropped.
        val level = LogLevel.values().firstOrNull { it.b == priority }
        if (level != null) {
            RemoteDebugger.log(level, safeTag, safeMessage, t)
        }
    }
}
