package app.data.wallpaper;

import O1.h_2;
import O1.v_2;

import X9.c_2;

import android.os.CancellationSignal;

import com.wp5.data.database.AppDatabase_Impl;

public final class WallpaperRepository {
    public final AppDatabase_Impl database;
    public final UpdateFavoriteStatement updateFavoriteStatement;
    public final WallpaperInsertionAdapter insertionAdapter;

    public WallpaperRepository(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertionAdapter = new WallpaperInsertionAdapter(appDatabase_Impl, 0);
        this.updateFavoriteStatement = new UpdateFavoriteStatement(appDatabase_Impl, 0);
    }

    /**
     * Each call builds its own query and CancellationSignal, and reads every wallpaper row through
     * WallpaperTask kind 1.
     */
    public final Object getWallpapers(c_2 continuation) {
        v_2 roomSQLiteQuery = v_2.a(0, "SELECT * FROM wallpapers");
        CancellationSignal newCancellationSignal = new CancellationSignal();
        return h_2.b(this.database, newCancellationSignal, new WallpaperTask(this, roomSQLiteQuery, 1), continuation);
    }
}
