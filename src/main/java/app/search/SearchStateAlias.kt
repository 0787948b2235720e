package app.search

/** The search state under the spelling the list builders use. */
typealias StateUi = StateUI
