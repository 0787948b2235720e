package com.android.haki.update

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.haki.R

/**
 * The SDK's update screen: a nav host (nav_host_fragment_container) whose start destination is
 * HakiAppUpdateSplashFragment.
 */
class HakiAppUpdateActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.haki_activity_app_update)
    }
}
