package app.ads.config

import app.support.GsonHolder
import com.android.haki.config.PlacementListConfig

/**
 * JSON converters used by the stored config preferences.
 */
object ConfigJsonMapper {

    /**
     * Converts a config object to a JSON string for storage.
     */
    val toJson: (Any?) -> String = { GsonHolder.GSON.toJson(it) }

    /**
     * Parses a stored JSON string back into a placement list config.
     */
    val fromJson: (String) -> PlacementListConfig? = {
        GsonHolder.GSON.fromJson(it, PlacementListConfig::class.java)
    }

    /**
     * Identity mapper - returns the value unchanged.
     */
    fun <T> identity(): (T) -> T = { it }
}
