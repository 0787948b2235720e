/*
 * Analytics and EventTracker both alias the same analytics logger type.
 */
package app.analytics

typealias Analytics = analytics.AnalyticsLogger

typealias EventTracker = analytics.AnalyticsLogger
