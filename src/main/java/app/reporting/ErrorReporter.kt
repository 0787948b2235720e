package app.reporting

typealias ErrorReporter = app.crash.CrashReporter
