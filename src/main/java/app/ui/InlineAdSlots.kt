/*
 * Lets app.ui code name app.ads.slot's small and large inline slot types without importing that
 * package.
 */
package app.ui

typealias InlineAdSlotSmall = app.ads.slot.InlineAdSlotSmall
typealias InlineAdSlotLarge = app.ads.slot.InlineAdSlotLarge
