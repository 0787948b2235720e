/*
 * Wraps the Room database for wallpaper rows. Each method hands a Callable to
 * CoroutinesRoom.execute: a read of every row through WallpaperTask kind 1, an insert through
 * WallpaperTask kind 2, and a favourite-flag update through WallpaperFlagUpdate. The insertion
 * adapter and the update statement are built once in the constructor, and those callables reach
 * them through this repository's public fields.
 */
package app.data.wallpaper;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import com.wp5.data.database.AppDatabase_Impl;
import com.wp5.data.model.WallpaperModel;

import java.util.List;

import kotlin.Unit;

public final class WallpaperRepository {
    public final AppDatabase_Impl database;
    public final UpdateFavoriteStatement updateFavoriteStatement;
    public final WallpaperInsertionAdapter insertionAdapter;

    public WallpaperRepository(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertionAdapter = new WallpaperInsertionAdapter(appDatabase_Impl, 0);
        this.updateFavoriteStatement = new UpdateFavoriteStatement(appDatabase_Impl, 0);
    }

    public final Object getWallpapers(Continuation<? super List<WallpaperModel>> continuation) {
        // The query takes zero bind arguments. WallpaperTask releases it after reading, on both
        // the success path and the failure path, so it is not released here.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM wallpapers", 0);
        CancellationSignal newCancellationSignal = new CancellationSignal();
        // false means the read is not run in a transaction, and the signal lets Room cancel the
        // query if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, newCancellationSignal, new WallpaperTask(this, roomSQLiteQuery, 1), continuation);
    }

    /**
     * Stores the wallpaper (a row with the same id is kept) through WallpaperTask kind 2.
     */
    public final Object enqueueWallpaper(WallpaperModel wallpaper, Continuation<? super Unit> continuation) {
        // true asks Room to run the insert as a transactional operation; the callable also opens
        // its own transaction around the insert.
        return CoroutinesRoom.execute(this.database, true, new WallpaperTask(this, wallpaper, 2), continuation);
    }

    /**
     * Sets the favourite flag of the stored wallpaper with this id through WallpaperFlagUpdate.
     */
    public final Object enqueueFavoriteUpdate(String wallpaperId, boolean isFavourite, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new WallpaperFlagUpdate(this, isFavourite, wallpaperId), continuation);
    }
}
