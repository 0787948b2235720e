/*
 * Exposes the project's spacing item decoration under the decoration package.
 */
package decoration

typealias SpacingItemDecoration = app.core.SpacingItemDecoration
