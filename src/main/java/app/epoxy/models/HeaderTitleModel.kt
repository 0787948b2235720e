package app.epoxy.models

/** The header item under the name the search lists use. */
typealias HeaderTitleModel = HeaderTitleItem
