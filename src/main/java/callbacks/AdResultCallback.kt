package callbacks

import analytics.EventParams

/** Fills the params of an analytics event. */
typealias AdResultCallback = (EventParams) -> Unit
