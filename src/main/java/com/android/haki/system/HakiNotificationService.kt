/*
 * Turns each received push message into a high-priority local notification showing the app icon,
 * using the message's notification title and body or fixed fallbacks. On API 26+ it first makes
 * sure the channel exists, then builds and posts the notification. Any failure is printed and the
 * message is dropped.
 */
package com.android.haki.system

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat

import app.ads.config.NotificationChannels

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
open class HakiNotificationService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Both are null for data-only messages, which then show the fallback texts.
        val title = remoteMessage.notification?.title
        val body = remoteMessage.notification?.body

        try {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val iconBitmap: android.graphics.Bitmap

            // Notification channels exist only from API 26; creating one that already exists does
            // not duplicate it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.ensureInitialized()
                notificationManager.createNotificationChannel(NotificationChannels.newsChannel())
            }

            // Load the application icon as a bitmap
            val appInfo = applicationContext.packageManager.getApplicationIcon(applicationContext.applicationInfo)
            if (appInfo is android.graphics.drawable.BitmapDrawable) {
                iconBitmap = appInfo.bitmap
            } else {
                // Drawables that are not bitmaps, such as adaptive icons, are drawn into an
                // ARGB_8888 bitmap at their intrinsic size.
                iconBitmap = android.graphics.Bitmap.createBitmap(appInfo.intrinsicWidth, appInfo.intrinsicHeight, android.graphics.Bitmap.Config.ARGB_8888)
                val canvas = android.graphics.Canvas(iconBitmap)
                appInfo.setBounds(0, 0, canvas.width, canvas.height)
                appInfo.draw(canvas)
            }

            // Posted to channel id "news"; on API 26+ a notification whose channel was never
            // created is not shown.
            val notificationBuilder = NotificationCompat.Builder(this, "news")
            notificationBuilder.setSmallIcon(applicationContext.applicationInfo.icon)
            notificationBuilder.setLargeIcon(IconCompat.createWithBitmap(iconBitmap).toIcon(this))
            notificationBuilder.setContentTitle(title ?: "New Notification")
            notificationBuilder.setContentText(body ?: "You have a new message.")
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)

            // The fixed id 0 makes each new message replace the previous notification rather than
            // stack.
            notificationManager.notify(0, notificationBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
