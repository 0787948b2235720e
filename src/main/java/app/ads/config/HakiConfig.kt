/*
 * Exposes HakiSettings under the alias HakiConfig within app.ads.config.
 */
package app.ads.config

typealias HakiConfig = HakiSettings
