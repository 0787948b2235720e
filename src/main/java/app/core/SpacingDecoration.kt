package app.core

/** The category grid's spacing under the name it imports. */
typealias SpacingDecoration = SpacingItemDecoration
