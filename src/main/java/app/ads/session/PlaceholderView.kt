package app.ads.session

import android.content.Context
import android.view.View

/**
 * Empty view standing for an ad that has nothing to show.
 */
class PlaceholderView(context: Context) : View(context)
