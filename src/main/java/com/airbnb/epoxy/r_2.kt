package com.airbnb.epoxy

import android.content.Context
import android.content.SharedPreferences

/**
 * The live wallpaper's saved source under the R8-merged name its callers use (built with kind 5):
 * d is the HAKI_WALLPAPER preferences file and e the key holding the video's path or URI.
 */
class r_2(context: Context, kind: Int) {

    val d: SharedPreferences = context.getSharedPreferences("HAKI_WALLPAPER", Context.MODE_PRIVATE)

    val e: String = "wallpaper_uri"
}
