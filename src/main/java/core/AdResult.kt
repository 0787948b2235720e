/*
 * Exposes the ad SDK's AdSession under the core package name.
 */
package core

typealias AdResult = app.ads.session.AdSession
