package com.wp5

import app.ads.BaseAdApplication
import android.content.pm.PackageManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.Room
import app.data.gallery.GaleryRepository
import app.data.wallpaper.WallpaperRepository as WallpaperDao
import app.network.NetworkMonitor
import com.wp5.data.database.AppDatabase
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import wallpaper.data.remote.WallpaperRepository
import wallpaper.data.remote.WallpaperRepositoryImpl

/**
 * The app's Application: builds, on first use, what the view models take (the Supabase client and
 * the remote repository over it, the Room database and its DAO, the network monitor) and the
 * factory that hands those to the view models' constructors.
 */
class MyApplication : BaseAdApplication() {

    /** Built from the manifest meta-data SUPABASE_URL / SUPABASE_KEY. */
    val supabaseClient: SupabaseClient by lazy {
        createSupabaseClient(setting(SUPABASE_URL), setting(SUPABASE_KEY)) {
            install(Postgrest)
        }
    }
    val repository: WallpaperRepository by lazy { WallpaperRepositoryImpl(supabaseClient) }
    val database: AppDatabase by lazy { buildDatabase() }
    val wallpaperDao: WallpaperDao get() = database.wallpaperDao()
    val networkMonitor: NetworkMonitor by lazy { NetworkMonitor(this) }
    val galeryRepository: GaleryRepository by lazy { GaleryRepository(this) }

    fun buildDatabase(): AppDatabase =
        Room.databaseBuilder(this, AppDatabase::class.java, DATABASE_NAME).build()

    private fun setting(name: String): String {
        val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString(name) ?: error("meta-data $name missing from the manifest")
    }

    /**
     * Creates a view model through its longest constructor whose parameters are all among the
     * app's objects: the remote repository, the DAO, the network monitor, the gallery, this
     * Application, and a SavedStateHandle from the creation extras.
     */
    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            val objects: List<Pair<Class<*>, () -> Any>> = listOf(
                MyApplication::class.java to { this@MyApplication },
                WallpaperRepository::class.java to { repository },
                WallpaperDao::class.java to { wallpaperDao },
                NetworkMonitor::class.java to { networkMonitor },
                GaleryRepository::class.java to { galeryRepository },
                SavedStateHandle::class.java to { extras.createSavedStateHandle() },
            )
            fun supplier(type: Class<*>) = objects.firstOrNull { type.isAssignableFrom(it.first) }?.second
            val constructor = modelClass.constructors
                .filter { c -> c.parameterTypes.all { supplier(it) != null } }
                .maxByOrNull { it.parameterCount }
                ?: throw IllegalArgumentException("No constructor of ${modelClass.name} takes only the app's objects")
            @Suppress("UNCHECKED_CAST")
            return constructor.newInstance(*constructor.parameterTypes.map { supplier(it)!!() }.toTypedArray()) as T
        }
    }

    companion object {
        const val SUPABASE_URL = "com.wp5.SUPABASE_URL"
        const val SUPABASE_KEY = "com.wp5.SUPABASE_KEY"
        const val DATABASE_NAME = "wallpapers.db"
    }
}
