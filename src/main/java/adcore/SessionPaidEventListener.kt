/*
 * Lets the adcore package name the session's AdRevenueListener as SessionPaidEventListener.
 */
package adcore

typealias SessionPaidEventListener = app.ads.session.AdRevenueListener
