package testsupport

import com.wp5.MyApplication
import org.robolectric.Shadows.shadowOf
import stubs.server.SupabaseStandIn
import java.io.File

/**
 * Starts the Supabase stand-in (stubs/server) on a free loopback port over stubs/supabase-data.json
 * and points the app's and the ad SDK's server settings (manifest meta-data) at it.
 */
object StandInSupabase {
    fun start(app: MyApplication): SupabaseStandIn {
        val server = SupabaseStandIn(File("stubs/supabase-data.json"), File("stubs/files")).start(0)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.apply {
                putString(MyApplication.SUPABASE_URL, server.url)
                putString("com.android.haki.SUPABASE_URL", server.url)
            }
        return server
    }
}
