package app.data.wallpaper;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets the favourite flag of one stored wallpaper: binds 1 = flag (0/1), 2 = wallpaper id.
 */
public final class UpdateFavoriteStatement extends SharedSQLiteStatement {
    public final int kind;

    public UpdateFavoriteStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "UPDATE wallpapers SET isFavourite=? WHERE id=?";
    }
}
