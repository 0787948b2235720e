/*
 * Inserts WallpaperModel rows through Room. createQuery supplies the SQL, and bind fills its
 * thirteen placeholders from one entity for each inserted row, in the column order the query
 * lists.
 */
package app.data.wallpaper;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.wp5.data.model.WallpaperModel;

/**
 * Inserts a wallpaper row; a row with the same id is kept as it is, so storing a wallpaper again
 * never resets its favourite flag.
 */
public final class WallpaperInsertionAdapter extends EntityInsertionAdapter<WallpaperModel> {
    public final int kind;

    public WallpaperInsertionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR IGNORE INTO `wallpapers` (`id`,`categoryId`,`thumbnailUrl`,`primaryUrl`,`secondaryUrl`,`tags`,`views`,`isLive`,`isDouble`,`isPremium`,`downloads`,`isTrending`,`isFavourite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, WallpaperModel entity) {
        // Placeholder indexes start at 1 and follow the column list in createQuery. Reordering one
        // side without the other writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        // Nullable fields are bound with bindNull when absent, so SQL NULL is stored. Here that
        // applies to categoryId, thumbnailUrl, secondaryUrl and tags.
        if (entity.getCategoryId() == null) statement.bindNull(2); else statement.bindLong(2, entity.getCategoryId());
        if (entity.getThumbnailUrl() == null) statement.bindNull(3); else statement.bindString(3, entity.getThumbnailUrl());
        statement.bindString(4, entity.getPrimaryUrl());
        if (entity.getSecondaryUrl() == null) statement.bindNull(5); else statement.bindString(5, entity.getSecondaryUrl());
        if (entity.getTags() == null) statement.bindNull(6); else statement.bindString(6, entity.getTags());
        statement.bindLong(7, entity.getViews());
        // SQLite has no boolean type, so each flag is stored as an integer. For example, isLive
        // true binds 1 and false binds 0.
        statement.bindLong(8, entity.isLive() ? 1 : 0);
        statement.bindLong(9, entity.isDouble() ? 1 : 0);
        statement.bindLong(10, entity.isPremium() ? 1 : 0);
        statement.bindLong(11, entity.getDownloads());
        statement.bindLong(12, entity.isTrending() ? 1 : 0);
        statement.bindLong(13, entity.isFavourite() ? 1 : 0);
    }
}
