package app.data.gallery

import android.content.Context

/**
 * The user's own images for the auto-changer, read through the app's context.
 */
class GaleryRepository(val context: Context)
