package app.ads.render

import android.view.View

/**
 * Receives the view an inline ad rendered into.
 */
typealias InlineRenderer = (View) -> Any?
