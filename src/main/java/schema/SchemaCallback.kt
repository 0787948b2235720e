/*
 * Describes the wallpapers table to Room: it creates and drops the table, checks on open that the
 * table on disk has exactly the thirteen expected columns, and then passes the opened database to
 * AppDatabase_Impl. RoomOpenHelper drives the calls: createAllTables for a new file, dropAllTables
 * when it rebuilds, onValidateSchema before the database is used, and onOpen last. The CREATE
 * statement and the column list in onValidateSchema describe the same table, so a change to one
 * must be made in the other.
 */
package schema

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.wp5.data.database.AppDatabase_Impl

/**
 * Room's schema delegate for AppDatabase (version 1): one table, wallpapers, holding
 * WallpaperModel's columns plus isFavourite. RoomOpenHelper writes the identity hash that
 * AppDatabase_Impl passes it.
 */
class SchemaCallback(private val database: AppDatabase_Impl) : RoomOpenHelper.Delegate(1) {

    /**
     * Runs only for a new database file. The statement uses IF NOT EXISTS, so running it against
     * an existing table does nothing.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(CREATE_WALLPAPERS)
    }

    /**
     * Drops the one table this schema owns.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `wallpapers`")
    }

    /**
     * Nothing beyond table creation is needed for a new file.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {}

    /**
     * Hands the opened database to AppDatabase_Impl so that its own open handling runs.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        database.internalOpen(db)
    }

    /**
     * Builds the table shape the code expects and compares it with what SQLite reports. A mismatch
     * returns false along with both shapes, and Room's open helper then fails the open.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The capacity of 13 matches the thirteen columns added below.
        val columns = HashMap<String, TableInfo.Column>(13)
        // A primaryKey of 0 means the column is not part of the key. Only id passes 1, its
        // position in the primary key.
        fun column(name: String, type: String, notNull: Boolean, primaryKey: Int = 0) {
            columns[name] = TableInfo.Column(name, type, notNull, primaryKey, null, TableInfo.CREATED_FROM_ENTITY)
        }
        column("id", "INTEGER", true, 1)
        column("categoryId", "INTEGER", false)
        column("thumbnailUrl", "TEXT", false)
        column("primaryUrl", "TEXT", true)
        column("secondaryUrl", "TEXT", false)
        column("tags", "TEXT", false)
        column("views", "INTEGER", true)
        column("isLive", "INTEGER", true)
        column("isDouble", "INTEGER", true)
        column("isPremium", "INTEGER", true)
        column("downloads", "INTEGER", true)
        column("isTrending", "INTEGER", true)
        column("isFavourite", "INTEGER", true)
        // The empty sets mean the table is expected to have no foreign keys and no indices.
        val expected = TableInfo("wallpapers", columns, HashSet(), HashSet())
        val existing = TableInfo.read(db, "wallpapers")
        // TableInfo equality compares the table name, columns, foreign keys and indices. A column
        // added in the DDL but missing from the list above fails here.
        if (expected != existing) {
            return RoomOpenHelper.ValidationResult(false,
                "wallpapers(com.wp5.data.model.WallpaperModel).\n Expected:\n$expected\n Found:\n$existing")
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    companion object {
        /**
         * The nullability here must agree with onValidateSchema. For example, primaryUrl is NOT
         * NULL in both places and thumbnailUrl is nullable in both.
         */
        const val CREATE_WALLPAPERS = "CREATE TABLE IF NOT EXISTS `wallpapers` (`id` INTEGER NOT NULL, " +
            "`categoryId` INTEGER, `thumbnailUrl` TEXT, `primaryUrl` TEXT NOT NULL, `secondaryUrl` TEXT, " +
            "`tags` TEXT, `views` INTEGER NOT NULL, `isLive` INTEGER NOT NULL, `isDouble` INTEGER NOT NULL, " +
            "`isPremium` INTEGER NOT NULL, `downloads` INTEGER NOT NULL, `isTrending` INTEGER NOT NULL, " +
            "`isFavourite` INTEGER NOT NULL, PRIMARY KEY(`id`))"
    }
}
