package app.report

typealias ReportError = app.crash.CrashReporter
