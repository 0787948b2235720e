package app.core

import app.remoteconfig.BooleanPref
import app.remoteconfig.JsonPref
import app.remoteconfig.LongPref
import app.remoteconfig.StringPref
import com.wp5.data.remote.HomeSortData

/**
 * Stored values are read and written through the pref delegates, keyed by the constants in Prefs.
 */
object AppPreferences {

    val instance get() = this

    var cachedList: List<Int>? = null

    private val SYSTEM_LOW_MEMORY_MODE by BooleanPref(Prefs.SYSTEM_LOW_MEMORY_MODE, false)
    val SHOW_SWIPE_GUIDELINE by BooleanPref(Prefs.SHOW_SWIPE_GUIDELINE, true)

    private val pref_language by StringPref(Prefs.LANGUAGE, "en")

    private val pref_applyCount by LongPref(Prefs.APPLY_COUNT, 0L)
    fun getApplyCount() = pref_applyCount

    val pref_showLogicRating by BooleanPref(Prefs.SHOW_LOGIC_RATING, false)

    private val pref_lastTimeAutoChanger by LongPref(Prefs.LAST_TIME_AUTO_CHANGER, -1L)

    private val pref_autoChangerDuration by LongPref(Prefs.AUTO_CHANGER_DURATION, 0L)

    private var pref_autoChangerWallpaperId_ by StringPref(Prefs.AUTO_CHANGER_WALLPAPER_ID, "")
    /**
     * Ids are stored comma-joined, so "3,17" reads back as [3, 17]. The empty check is needed
     * because splitting an empty string gives one empty piece, and toInt would throw on it.
     */
    fun getAutoChangerWallpaperIds(): List<Int> =
        if (pref_autoChangerWallpaperId_.isEmpty()) listOf() else pref_autoChangerWallpaperId_.split(",")
            .map { it.toInt() }.toList()

    /**
     * An empty list is stored as an empty string, which reads back as an empty list. cachedList is
     * set to the same list as the stored string.
     */
    fun setAutoChangerWallpaperIds(value: List<Int>) {
        pref_autoChangerWallpaperId_ = value.joinToString(",")
        cachedList = value
    }


    private var scOnboardingCompleted by BooleanPref(Prefs.ONBOARDING_COMPLETED, false)


    private val pref_unlockedWallpaper_ by StringPref(Prefs.UNLOCKED_WALLPAPERS, "")
    /**
     * Splitting an empty string would yield a set with one empty entry, so that case returns an
     * empty set. Duplicate entries collapse into one.
     */
    fun getUnlockedWallpapers(): Set<String> {
        if (pref_unlockedWallpaper_.isEmpty()) return setOf()
        val split = pref_unlockedWallpaper_.split(",").toSet()
        return split
    }


    val pref_homeSort by JsonPref(Prefs.HOME_SORT, HomeSortData())
    fun getHomeSort(): HomeSortData {
        return pref_homeSort
    }

    /**
     * Changing a string here points its property at a different key, so the value already stored
     * under the old key is no longer read.
     */
    object Prefs {
        const val LANGUAGE = "pref_language"
        const val APPLY_COUNT = "pref_applyCount"
        const val SHOW_LOGIC_RATING = "pref_showLogicRating"
        const val LAST_TIME_AUTO_CHANGER = "pref_lastTimeAutoChanger"
        const val AUTO_CHANGER_DURATION = "pref_autoChangerDuration"
        const val ONBOARDING_COMPLETED = "scOnboardingCompleted"
        const val AUTO_CHANGER_WALLPAPER_ID = "pref_autoChangerWallpaperId"
        const val SHOW_SWIPE_GUIDELINE = "SHOW_SWIPE_GUIDELINE"
        const val UNLOCKED_WALLPAPERS = "pref_unlockedWallpaper2"
        const val SYSTEM_LOW_MEMORY_MODE = "LOW_MEMORY_MODE"
        const val HOME_SORT = "pref_homeSort"
    }
}
