package app.category

/** The category screen's view model is the home pages' one. */
typealias CategoryViewModel = app.home.CategoryViewModel
