package app.timing

import android.content.Context
import android.os.SystemClock

/**
 * Remembers when the SDK first started in this process.
 */
object TimestampRecorder {
    var startedAt = 0L
        private set

    fun record(context: Context) {
        if (startedAt == 0L) startedAt = SystemClock.elapsedRealtime()
    }
}
