/*
 * Failure callback for update-info tasks. Mode 0, from startUpdateFlow, logs an error with the
 * exception and passes it to logException; any other mode, such as 1 from the periodic check, only
 * logs a warning.
 */
package app.update

import app.log.logException
import com.google.android.gms.tasks.OnFailureListener

class UpdateFailureListener(
    val observer: AppUpdateObserver,
    val mode: Int
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        when (mode) {
            0 -> {
                observer.log.e(e, "Failed to get app update info")
                e.logException()
            }

            else -> {
                observer.log.w("Failed to check for updates: ${e.message}")
            }
        }
    }
}
