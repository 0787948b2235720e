package app.analytics

/** The app's analytics event logger (the SDK's AnalyticsLogger). */
typealias EventTracker = analytics.AnalyticsLogger
