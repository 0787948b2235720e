/*
 * Makes app.crash.CrashReporter reachable under the crash package's name.
 */
package crash

typealias CrashReporter = app.crash.CrashReporter
