/*
 * Exposes the SDK entry point app.ads.HakiSdk under the L2 package.
 */
package L2

typealias HakiSdk = app.ads.HakiSdk
