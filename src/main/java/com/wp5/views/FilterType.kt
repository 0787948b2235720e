package com.wp5.views

/** The filter screen's type under the package the filter's view-model code imports it from. */
typealias FilterType = catalog.FilterType
