/*
 * Holds one shared Gson that skips the fields ReflectionExclusionStrategy rejects. `gson` returns
 * that same instance.
 */
package app.support

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Singleton [Gson] đã đăng ký [ReflectionExclusionStrategy].
 */
object GsonHolder {
    @JvmField
    val GSON: Gson = GsonBuilder()
        .setExclusionStrategies(ReflectionExclusionStrategy())
        .create()

    val gson: Gson get() = GSON
}
