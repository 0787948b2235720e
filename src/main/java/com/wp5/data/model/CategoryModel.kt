/*
 * A wallpaper category that can be written both by kotlinx serialization and by Java Serializable,
 * plus fixed built-in categories.
 */
package com.wp5.data.model

import androidx.annotation.Keep
import app.ads.config.AppContextProvider
import com.wp5.R
import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
@Keep
data class CategoryModel(
    val id: Int, val name: String, val thumbnail: String, val thumbnailLarge: String, val order: Int,
    @SerialName("seeMorePriority")
    val categorySuggest: List<Int> = emptyList(),
) : Serializable {
    /**
     * Built-in entries use ids -1 to -6 and read their labels from resources through
     * AppContextProvider when the companion first loads, so that context must be set before first
     * access.
     */
    companion object {
        val HOT = CategoryModel(-1, "\uD83D\uDD25  ${AppContextProvider.context.getString(R.string.hot)}", "HOT", "",0)
        val LIVE = CategoryModel(-2, "\uD83D\uDC41  ${AppContextProvider.context.getString(R.string.live)}", "LIVE", "",1)
        val _4K = CategoryModel(-3, "✨  4K ", "_4K", "",2)
        val VIP = CategoryModel(-4, AppContextProvider.context.getString(R.string.vip), "VIP", "", 3)
        /**
         * Shares order 3 with VIP.
         */
        val DOUBLE = CategoryModel(-5, AppContextProvider.context.getString(R.string.double_wp), "double_wallpaper", "", 3)
        val COLLECTION = CategoryModel(-6, AppContextProvider.context.getString(R.string.collection), "", "", 4)
    }
}
