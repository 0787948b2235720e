/*
 * Hosts the app's navigation graph and starts wallpaper loading through the shared
 * WallpaperViewModel. The nav controller is resolved lazily from the fragment container inflated
 * in onCreate. Two result launchers are registered while the activity is constructed. One handles
 * the notification permission request. The other passes settings results to ActivityCallback. On
 * API 33 and above, onCreate asks for notification permission whenever it is not yet granted.
 */
package com.wp5.screen

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.lifecycle.ActivityMonitor
import app.message.showToast
import app.wallpaper.ui.BaseActivity
import app.wallpaper.ui.WallpaperViewModel
import com.wp5.R
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.ActivityMainBinding
import timber.log.Timber

class MainActivity : BaseActivity() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    var wallpaper: WallpaperModel? = null
    /**
     * Delegates to wallpaper, so reads and writes through either name share one field.
     */
    var selectedWallpaper by ::wallpaper
    /**
     * Lazy, so the lookup runs only after setContentView has inflated R.id.fragment. The fallback
     * throws if no controller is found there.
     */
    val navController by lazy {
        supportFragmentManager.findFragmentById(R.id.fragment)
            ?.findNavController()
            ?: findNavController(R.id.fragment)
    }
    private val viewModel: WallpaperViewModel by viewModels()

    /**
     * Registered as a field initializer because launchers must exist before the activity reaches
     * STARTED.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            Timber.d("Notification permission granted")
        } else {
            Timber.d("Notification permission denied")
        }
    }

    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Timber.d("Settings result: ${result.resultCode}")
        app.wallpaper.ui.ActivityCallback(this, 1).onActivityResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is set to draw edge-to-edge before any
        // content is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        ActivityMonitor.registerActivity(this)

        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.loadWallpapers()

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                Timber.d("Notification permission already granted")
            } else {
                // Both branches launch the same request. The rationale case only adds a toast
                // first.
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                    showToast(
                        "Notifications help you stay updated with new wallpapers and features"
                    )
                    permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default up handling when the back stack has nothing left to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }
}
