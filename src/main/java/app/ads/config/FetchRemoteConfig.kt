package app.ads.config

import android.content.Context
import com.android.haki.server.ServerConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Remote values apply only when the config exists and enable is true. Each field is written only
 * when non-null, so absent fields keep their stored values. Any exception other than cancellation
 * is logged and not rethrown.
 */
suspend fun fetchRemoteConfig(context: Context) {
    try {
        val appPackageName = context.packageName
        // The network fetch runs on Dispatchers.IO; the caller's dispatcher resumes afterwards.
        val supabaseConfig: ServerConfig? = withContext(Dispatchers.IO) {
            fetchConfigCoroutine(appPackageName)
        }

         HakiSettings.log.i("Đã lấy được cấu hình từ Supabase: $supabaseConfig")

        if (supabaseConfig?.enable == true) {
             HakiSettings.log.i("Cấu hình từ Supabase được kích hoạt, áp dụng các thay đổi")

            // Update "country" if available
            supabaseConfig.country?.let { newCountry ->
                 HakiSettings.haki_country = newCountry
            }

            // Update "haki_mediation" if available
            supabaseConfig.haki_mediation?.let { mediationConfig ->
                 AdUnitConfig.setHakiMediation(mediationConfig)
            }


            // Update "haki_enable" if available
            supabaseConfig.haki_enable?.let { isEnabled ->
                 HakiSettings.haki_enable = isEnabled
            }
        } else {
             HakiSettings.log.i("Cấu hình từ Supabase không được kích hoạt hoặc không tồn tại, sử dụng cấu hình cục bộ")
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
         HakiSettings.log.e("Lỗi khi fetch cấu hình từ Supabase: ${e.message}" )
    }
}
