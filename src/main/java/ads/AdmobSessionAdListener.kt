/*
 * Gives InlineAdListener the alias AdmobSessionAdListener within the ads package.
 */
package ads

typealias AdmobSessionAdListener = InlineAdListener
