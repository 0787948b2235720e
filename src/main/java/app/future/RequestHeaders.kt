/*
 * Makes app.ads.session.RequestHeaders reachable under the app.future package.
 */
package app.future

typealias RequestHeaders = app.ads.session.RequestHeaders
