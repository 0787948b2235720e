package app.core

/** Reports a caught error (the app's CrashReporter). */
object ErrorReporter {
    fun report(e: Throwable) = app.crash.CrashReporter.report(e)
}
