/*
 * Holds app settings as properties of one object, each read and written through a BooleanPref,
 * StringPref, LongPref or JsonPref delegate given a key from Prefs and a default value. Several
 * public properties forward through a property reference to a private or prefixed one, so both
 * names share one stored value. List and set settings are kept as one comma-joined string and
 * parsed again on each read.
 */
package app.core

import app.remoteconfig.BooleanPref
import app.remoteconfig.JsonPref
import app.remoteconfig.LongPref
import app.remoteconfig.StringPref
import com.wp5.data.remote.HomeSortData
import kotlinx.coroutines.flow.MutableStateFlow

object AppPreferences {

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance get() = this

    var cachedList: List<Int>? = null

    private val SYSTEM_LOW_MEMORY_MODE by BooleanPref(Prefs.SYSTEM_LOW_MEMORY_MODE, false)
    var SHOW_SWIPE_GUIDELINE by BooleanPref(Prefs.SHOW_SWIPE_GUIDELINE, true)
    var showSwipeGuideline by ::SHOW_SWIPE_GUIDELINE

    private var pref_language by StringPref(Prefs.LANGUAGE, "en")
    var language by ::pref_language

    private val pref_applyCount by LongPref(Prefs.APPLY_COUNT, 0L)
    fun getApplyCount() = pref_applyCount

    var pref_showLogicRating by BooleanPref(Prefs.SHOW_LOGIC_RATING, false)
    var showLogicRating by ::pref_showLogicRating

    var isRated by BooleanPref(Prefs.IS_RATED, false)

    private var pref_lastTimeAutoChanger by LongPref(Prefs.LAST_TIME_AUTO_CHANGER, -1L)
    var lastTimeAutoChanger by ::pref_lastTimeAutoChanger

    private var pref_autoChangerDuration by LongPref(Prefs.AUTO_CHANGER_DURATION, 0L)
    var autoChangerDuration by ::pref_autoChangerDuration

    private var pref_autoChangerWallpaperId_ by StringPref(Prefs.AUTO_CHANGER_WALLPAPER_ID, "")
    /**
     * Splits the stored string on commas and parses each part, so "3,7" gives [3, 7]; the empty
     * check is needed because splitting "" yields one empty part that toInt would reject, and any
     * non-numeric part makes toInt throw NumberFormatException.
     */
    fun getAutoChangerWallpaperIds(): List<Int> =
        if (pref_autoChangerWallpaperId_.isEmpty()) listOf() else pref_autoChangerWallpaperId_.split(",")
            .map { it.toInt() }.toList()

    fun setAutoChangerWallpaperIds(value: List<Int>) {
        pref_autoChangerWallpaperId_ = value.joinToString(",")
        // The list is also kept in cachedList, though the getter above always reparses the stored
        // string.
        cachedList = value
    }

    var autoChangerWallpaperIds: List<Int>
        /**
         * The JVM names drop the get/set prefix because the default accessor names would clash
         * with the explicit getAutoChangerWallpaperIds and setAutoChangerWallpaperIds above.
         */
        @JvmName("autoChangerWallpaperIds") get() = getAutoChangerWallpaperIds()
        @JvmName("autoChangerWallpaperIds") set(value) = setAutoChangerWallpaperIds(value)


    private var scOnboardingCompleted by BooleanPref(Prefs.ONBOARDING_COMPLETED, false)
    var onboardingCompleted by ::scOnboardingCompleted

    /** True for the whole first run of the app: onboarding was not completed when it started. */
    val firstOpenFlow = MutableStateFlow(!scOnboardingCompleted)


    private var pref_unlockedWallpaper_ by StringPref(Prefs.UNLOCKED_WALLPAPERS, "")
    var unlockedWallpapers by ::pref_unlockedWallpaper_
    fun getUnlockedWallpapers(): Set<String> {
        // Without this check "" would split into one empty id; duplicates collapse in the set, so
        // "a,b,a" gives {a, b}.
        if (pref_unlockedWallpaper_.isEmpty()) return setOf()
        val split = pref_unlockedWallpaper_.split(",").toSet()
        return split
    }
    fun unlockedWallpaperIds() = getUnlockedWallpapers()


    val pref_homeSort by JsonPref(Prefs.HOME_SORT, HomeSortData())
    fun getHomeSort(): HomeSortData {
        return pref_homeSort
    }

    /**
     * Keys passed to the delegates; changing one points that setting at a different stored key.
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
        const val IS_RATED = "isRated"
    }
}
