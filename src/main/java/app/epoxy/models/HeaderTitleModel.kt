package app.epoxy.models

/** The header row under the name the search builders use. */
typealias HeaderTitleModel = HeaderTitleItem
