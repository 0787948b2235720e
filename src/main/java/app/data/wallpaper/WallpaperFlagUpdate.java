/*
 * Sets one stored wallpaper's favourite flag by running the repository's shared update statement
 * inside a database transaction, and returns Unit so it can be handed to CoroutinesRoom.execute as
 * a Callable. The statement is acquired and bound before the transaction opens, executed inside
 * it, and handed back to the shared statement in the outer finally.
 */
package app.data.wallpaper;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class WallpaperFlagUpdate implements Callable {
    public final String $wallpaperId;
    public final boolean $enabled;
    public final WallpaperRepository this$0;

    public WallpaperFlagUpdate(WallpaperRepository repository, boolean z10, String str) {
        this.this$0 = repository;
        this.$enabled = z10;
        this.$wallpaperId = str;
    }

    @Override
    public final Object call() {
        WallpaperRepository wallpaperRepository = this.this$0;
        SharedSQLiteStatement preparedStmtOfUpdateFavorite = wallpaperRepository.updateFavoriteStatement;
        RoomDatabase appDatabase_Impl = wallpaperRepository.database;
        SupportSQLiteStatement statement = preparedStmtOfUpdateFavorite.acquire();
        // The flag is stored as an integer, so true binds 1 and false binds 0.
        statement.bindLong(1, (long) (this.$enabled ? 1 : 0));
        statement.bindString(2, this.$wallpaperId);
        try {
            appDatabase_Impl.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // If executeUpdateDelete throws, this line is skipped, and endTransaction below
                // rolls the update back instead of committing it.
                appDatabase_Impl.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                appDatabase_Impl.endTransaction();
            }
        } finally {
            // Releasing lets the shared statement hand the same compiled statement to later
            // updates. It runs after endTransaction because of how the finally blocks are nested.
            preparedStmtOfUpdateFavorite.release(statement);
        }
    }
}
