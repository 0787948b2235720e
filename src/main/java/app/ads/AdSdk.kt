/*
 * Gives HakiSdk the second name AdSdk inside the app.ads package.
 */
package app.ads

typealias AdSdk = HakiSdk
