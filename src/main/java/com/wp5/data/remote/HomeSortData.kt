/*
 * Gson-mapped home layout ordering: string banner entries plus integer category and trending
 * lists, each defaulting to empty.
 */
package com.wp5.data.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeSortData(
    @SerializedName("banner") val banner: List<String> = emptyList(),
    @SerializedName("category") val category: List<Int> = emptyList(),
    @SerializedName("trending") val trending: List<Int> = emptyList()
)
