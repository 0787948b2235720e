/*
 * Holds an EntryStateData taken from a live back-stack entry or restored from a Bundle.
 */
package app.ui

import android.os.Bundle
import navstate.EntryStateData

class EntryState {

    val entry: EntryStateData

    constructor(entry: NavBackStackEntry) {
        this.entry = EntryStateData(entry, entry.destination.nav.destId)
    }

    constructor(state: Bundle) {
        // Set before reading, so parcelables inside the bundle resolve with this class's loader.
        state.classLoader = EntryState::class.java.classLoader
        this.entry = EntryStateData(state)
    }
}
