/*
 * ViewModel whose only content is a SavedStateHandle.
 */
package app.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(
    val handle: SavedStateHandle
) : ViewModel()
