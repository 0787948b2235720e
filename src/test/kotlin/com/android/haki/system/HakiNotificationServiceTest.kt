/*
 * Delivers a Firebase message straight to the notification service's onMessageReceived and checks
 * what reaches the shadow NotificationManager: one notification on the "news" channel, with the
 * app icon, the message title and body, and a high-importance channel.
 */
package com.android.haki.system

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import org.robolectric.RuntimeEnvironment
import app.ads.SdkHost
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HakiNotificationServiceTest {
    /**
     * The getter fetches the manager again on each access.
     */
    private val manager get() =
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!

    @Test
    fun aReceivedMessageIsPostedOnTheNewsChannel() {
        SdkHost.start()
        val service = Robolectric.buildService(HakiNotificationService::class.java).create().get()
        // The keys gcm.n.title and gcm.n.body are the notification payload fields that
        // RemoteMessage reads its title and body from.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.title", "Fresh wallpapers")
            putString("gcm.n.body", "Ten new ones today")
        }))

        // single() fails on zero notifications or on more than one.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("news", posted.channelId)
        // Without a small icon the system refuses to post it.
        assertEquals(RuntimeEnvironment.getApplication().applicationInfo.icon, posted.smallIcon?.resId)
        assertEquals("Fresh wallpapers", posted.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("Ten new ones today", posted.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("news").importance)
    }

}
