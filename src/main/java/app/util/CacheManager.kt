package app.util

/** What a home double-wallpaper card was built with (its click handler); the card keeps it. */
typealias CacheManager = Any
