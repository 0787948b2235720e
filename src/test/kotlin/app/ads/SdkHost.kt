package app.ads

import androidx.startup.InitializationProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * The host's part of the app's start that Robolectric leaves out: creating the manifest's content
 * providers (Firebase's, then androidx.startup's, which runs HakiInitializer).
 */
object SdkHost {
    fun start() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.wp5.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.wp5.androidx-startup")
        shadowOf(Looper.getMainLooper()).idle()
    }
}
