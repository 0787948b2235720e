/*
 * Creates the news channel object on first request and then hands out that same instance;
 * ensureInitialized must run before newsChannel.
 */
package app.ads.config

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.annotation.RequiresApi

/**
 * The SDK's notification channels: "news" carries the pushed messages (HakiNotificationService).
 */
@RequiresApi(26)
object NotificationChannels {
    private var news: NotificationChannel? = null

    fun ensureInitialized() {
        if (news == null) {
            news = NotificationChannel("news", "News", NotificationManager.IMPORTANCE_HIGH)
        }
    }

    /**
     * Throws a NullPointerException if ensureInitialized has not run yet.
     */
    fun newsChannel(): NotificationChannel = news!!
}
