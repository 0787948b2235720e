/*
 * Re-exports the small inline slot and resource-layout slot types under this package.
 */
package app.ads.slot.layouts

typealias InlineAdSlotSmall = app.ads.slot.InlineAdSlotSmall
typealias ResourceLayout = app.ads.slot.ResourceLayout
