/*
 * Device checks: whether this app build is debuggable, whether the build fields look like an
 * emulator, and an MD5-hashed ANDROID_ID.
 */
package app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

object DeviceUtils {
    fun isDebuggable(context: Context): Boolean = context.isDebuggableApp()

    /**
     * True if any one of several emulator markers appears in the build fingerprint, model,
     * hardware or product. The context is never read, so null is accepted.
     */
    fun isEmulator(context: Context?): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
            Build.FINGERPRINT.contains("robolectric") || Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu") || Build.PRODUCT.contains("sdk")

    /** The consent SDK's test-device id: upper-case MD5 of the ANDROID_ID, or null without one. */
    @SuppressLint("HardwareIds")
    fun getHashedDeviceId(context: Context): String? {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: return null
        // The hash covers the UTF-8 bytes of the ANDROID_ID string.
        val digest = MessageDigest.getInstance("MD5").digest(androidId.toByteArray())
        // Each of the 16 digest bytes becomes two upper-case hex digits, giving a 32-character id.
        return digest.joinToString("") { "%02X".format(it) }
    }
}
