/*
 * Concrete Room database that opens SQLite through a helper wrapped around SchemaCallback and
 * lazily builds one WallpaperRepository bound to itself. Only the wallpapers table is registered
 * with the invalidation tracker. Once the file opens, internalOpen stores the database and starts
 * tracking before the open callbacks run.
 */
package com.wp5.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.wallpaper.WallpaperRepository
import schema.SchemaCallback

class AppDatabase_Impl : AppDatabase() {
  /**
   * Lazy, so the repository is built at most once, on the first wallpaperDao call, and that
   * instance is shared by every caller.
   */
  private val _wallpaperDao: Lazy<WallpaperRepository> = lazy {
    WallpaperRepository(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Identity hash first, legacy hash second
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, SchemaCallback(this),
        "1b4068f6ac4417ae631c3788c2024568", "36f747cd30bcc58fc0b9504bae0f44a9")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // No shadow or view tables are mapped, so only direct changes to wallpapers are tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "wallpapers")
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> = mutableListOf()

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> =
      hashSetOf()

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = mutableMapOf(
      Pair(WallpaperRepository::class.java, emptyList()),
  )

  public override fun wallpaperDao(): WallpaperRepository = _wallpaperDao.value

  override fun clearAllTables() {
    // Must run off the main thread because it opens the writable database.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `wallpapers`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs in finally, after the transaction ends, so the checkpoint happens even if the delete
      // threw.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Called by SchemaCallback when the file is opened: starts the invalidation tracker and the
   * open callbacks, as Room's generated delegate does.
   */
  fun internalOpen(db: SupportSQLiteDatabase) {
    // Stored first so that later calls on this instance see the open database.
    mDatabase = db
    internalInitInvalidationTracker(db)
    // If no callbacks are registered, nothing is notified.
    mCallbacks?.forEach { it.onOpen(db) }
  }
}
