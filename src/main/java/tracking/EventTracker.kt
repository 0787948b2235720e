package tracking

/** The app's analytics event logger (the SDK's EventLogger). */
typealias EventTracker = app.tracking.EventLogger
