/*
 * Converts a value according to mode: 0 serializes any value to JSON with the shared Gson, 1
 * parses a String into a PlacementConfig, and any other mode returns the value unchanged. Mode 1
 * needs a String; any other type fails the cast.
 */
package ads.init

import com.android.haki.config.PlacementConfig
import app.support.GsonHolder

class JsonMapper(private val mode: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> GsonHolder.GSON.toJson(value)
            1 -> GsonHolder.GSON.fromJson(
                value as String,
                PlacementConfig::class.java,
            )

            else -> value
        }
    }

    companion object {
        val toJsonMapper = JsonMapper(0)
        val fromJsonMapper = JsonMapper(1)
        val identityMapper = JsonMapper(2)
    }
}
