/*
 * Makes HakiContextProvider reachable under the name AppContextProvider in this package.
 */
package app.ads.config

typealias AppContextProvider = HakiContextProvider
