package com.wp5.screen

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ads.SdkHost
import app.home.HomePageFragment
import com.google.android.gms.ads.StandInAds
import com.wp5.R
import com.wp5.MyApplication
import com.wp5.data.model.CategoryModel
import com.wp5.screen.home.HomeFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import testsupport.StandInSupabase
import java.time.Duration

/**
 * The app started from its start for a screen test: the Supabase stand-in serving the data file,
 * the SDK's start and MainActivity ([beforeStart] runs just before it). [settle] lets the main looper and real time run and closes
 * every full-screen ad the stand-in networks show on the way (unless told not to).
 */
class ScreenHost(beforeStart: () -> Unit = {}) : AutoCloseable {
    // On a free port, the app's server setting pointed at it, so that test runs side by side don't collide.
    private val server = StandInSupabase.start(RuntimeEnvironment.getApplication() as MyApplication)
    val activity: MainActivity

    init {
        SdkHost.start()
        // Frames run only as settle() moves the clock, so an endless animation (the double wallpaper's card swap) can't hold the looper.
        ShadowChoreographer.setPaused(true)
        beforeStart()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
    }

    val host get() = activity.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
    val nav: NavController get() = host.navController
    val screen: Fragment? get() = host.childFragmentManager.primaryNavigationFragment

    /** Home's tab page of [category], found by moving the tab pager over the fixed tabs (after the categories' 4). */
    fun homePage(category: CategoryModel): HomePageFragment {
        val home = screen as HomeFragment
        return (4 until home.binding!!.tabHome.tabCount).firstNotNullOf { tab ->
            home.binding!!.vpHomeSubpages.setCurrentItem(tab, false)
            settle()
            home.childFragmentManager.fragments.filterIsInstance<HomePageFragment>().firstOrNull { it.category == category }
        }
    }

    fun settle(rounds: Int = 12, closeAds: Boolean = true) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(300)
        if (closeAds) StandInAds.closeFullScreen(activity)
    }

    override fun close() = server.stop()
}
