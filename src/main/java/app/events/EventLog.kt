/*
 * Lets app.events code refer to analytics.AnalyticsLogger by a shorter name.
 */
package app.events

typealias EventLog = analytics.AnalyticsLogger
