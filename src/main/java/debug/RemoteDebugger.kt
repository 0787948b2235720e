package debug

import zerobranch.androidremotedebugger.AndroidRemoteDebugger
import zerobranch.androidremotedebugger.source.local.LogLevel

/** Sends a log line to the on-device remote debugger. */
object RemoteDebugger {
    fun log(level: LogLevel, tag: String, message: String, t: Throwable?) =
        AndroidRemoteDebugger.Log.log(level, tag, message, t)
}
