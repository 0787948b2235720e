package types

/** The filter type under the package the home screen's filter navigation imports it from. */
typealias FilterType = catalog.FilterType
