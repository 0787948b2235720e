package app.ads.config

import app.support.GsonHolder
import app.utils.manifestMetaData
import com.android.haki.server.ServerConfig
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.from

/**
 * Reads this app's row of the Supabase table haki_config (matched on app_package_name) and returns
 * it as a ServerConfig, or null when the manifest names no Supabase project or the table has no
 * row for the package. The project comes from the manifest meta-data
 * com.android.haki.SUPABASE_URL / com.android.haki.SUPABASE_KEY.
 */
suspend fun fetchConfigCoroutine(packageName: String): ServerConfig? {
    val context = HakiContextProvider.getContext()
    val url = manifestMetaData(context, "com.android.haki.SUPABASE_URL", "")
    val key = manifestMetaData(context, "com.android.haki.SUPABASE_KEY", "")
    if (url.isBlank() || key.isBlank()) {
        HakiSettings.log.i("Không có cấu hình Supabase trong manifest")
        return null
    }
    val client = createSupabaseClient(url, key) { install(Postgrest) }
    try {
        val rows = client.from("haki_config").select {
            filter { eq("app_package_name", packageName) }
        }.data
        val list = GsonHolder.GSON.fromJson(rows, Array<ServerConfig>::class.java)
        return list?.firstOrNull()
    } finally {
        client.close()
    }
}
