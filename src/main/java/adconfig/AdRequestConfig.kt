/*
 * Names the placement settings type app.placement.Placement as AdRequestConfig.
 */
package adconfig

typealias AdRequestConfig = app.placement.Placement
