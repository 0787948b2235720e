package ads.init

import com.android.haki.config.PlacementConfig

/**
 * Typed JSON converters of a placement's own remote key, over JsonMapper.
 */
object PlacementPrefAdapters {
    val decoder: (PlacementConfig?) -> String = { JsonMapper.toJsonMapper(it) as String }
    val encoder: (String) -> PlacementConfig? = { JsonMapper.fromJsonMapper(it) as PlacementConfig? }
    val validator: (PlacementConfig?) -> PlacementConfig? = { JsonMapper.identityMapper(it) as PlacementConfig? }
}
