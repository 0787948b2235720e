/*
 * Lets app.ads code refer to analytics.AnalyticsLogger as EventLogger.
 */
package app.ads

typealias EventLogger = analytics.AnalyticsLogger
