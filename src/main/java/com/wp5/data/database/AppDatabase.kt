/*
 * Abstract Room database whose one accessor returns the wallpaper repository.
 */
package com.wp5.data.database

import androidx.room.RoomDatabase
import app.data.wallpaper.WallpaperRepository

abstract class AppDatabase : RoomDatabase() {
    abstract fun wallpaperDao(): WallpaperRepository
}
