package app.analytics

typealias Analytics = analytics.AnalyticsLogger
