/*
 * Holds update state through BooleanPref and LongPref delegates under fixed keys: the availability
 * flag checked before the dialog, the last dialog time that throttles it, and the dialog frequency
 * in days.
 */
package app.update

import app.remoteconfig.BooleanPref
import app.remoteconfig.LongPref

/**
 * Update preferences
 */
object UpdatePreferences {
    internal var isNewUpdateAvailable by BooleanPref(
        key = "HakiAppUpdate_isNewUpdateAvailable",
        defaultValue = false
    )

    val lastNotificationTime by LongPref(
        key = "HakiAppUpdate_lastNotificationTime",
        defaultValue = 0
    )

    var lastDialogTime by LongPref(
        key = "HakiAppUpdate_lastDialogTime",
        defaultValue = 0
    )

    /**
     * Read as a whole-day threshold: 0 lets the dialog show on every eligible post-resume while an
     * update is flagged.
     */
    val haki_app_update_notification_frequency by LongPref(
        key = "haki_app_update_notification_frequency",
        defaultValue = 7 // Default: 7 days
    )

    /**
     * Get update notification frequency in days
     */
    fun getNotificationFrequency(): Long {
        return haki_app_update_notification_frequency
    }
}
