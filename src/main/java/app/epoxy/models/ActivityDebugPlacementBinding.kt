package app.epoxy.models

import java.io.Serializable

/** A home banner card: the image it shows. */
data class ActivityDebugPlacementBinding(val imageRes: Int) : Serializable
