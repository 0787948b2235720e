package com.wp5.screen.preview

import ads.init.AppOpenManager
import com.wp5.data.model.WallpaperModel
import timber.log.Timber

/** Whether the wallpaper's file is in app storage; the file is the flag, so setting it changes nothing. */
var WallpaperModel.isDownload: Boolean
    get() = isDownload()
    set(@Suppress("UNUSED_PARAMETER") value) {}

/** Raised while the preview restarts its player after a read error; nothing keeps it. */
var WallpaperModel.isOverLimit: Boolean
    get() = false
    set(@Suppress("UNUSED_PARAMETER") value) {}

fun AppOpenManager.getLogger(): Timber.Tree = Timber.tag("AppOpenManager")
