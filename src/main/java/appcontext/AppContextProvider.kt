/*
 * Names HakiContextProvider in the appcontext package for its callers.
 */
package appcontext

typealias AppContextProvider = app.ads.config.HakiContextProvider
