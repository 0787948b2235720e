/*
 * Makes app.ads.session.AdDialog reachable under the app.future package.
 */
package app.future

typealias AdDialog = app.ads.session.AdDialog
