/*
 * Makes analytics.AnalyticsLogger usable under the name EventLogger in app.tracking, with no new
 * type.
 */
package app.tracking

typealias EventLogger = analytics.AnalyticsLogger
