/*
 * Gives catalog.FilterType a name inside the filter package, where FilterPopup uses it.
 */
package filter

typealias FilterType = catalog.FilterType
