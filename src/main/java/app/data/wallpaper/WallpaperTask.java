/*
 * One Callable type serves both reads and writes against the repository's database. The kind,
 * fixed at construction, picks the branch and also fixes what the single payload field must hold:
 * a RoomSQLiteQuery for the read branches, or a WallpaperModel for the insert branch. The read
 * branches map each cursor row to a WallpaperModel by column name and return an ArrayList. The
 * insert branch runs the repository's insertion adapter inside a transaction and returns Unit.
 */
package app.data.wallpaper;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.Unit;

import android.database.Cursor;

import com.wp5.data.database.AppDatabase_Impl;
import com.wp5.data.model.WallpaperModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Kinds 0 and 1 read all wallpapers for the given query; any other kind inserts the given wallpaper.
public final class WallpaperTask implements Callable {
    /**
     * The payload is cast in call according to kind, so a payload whose type does not match its
     * kind fails there with ClassCastException.
     */
    public final Object $query;
    public final int kind;
    public final WallpaperRepository this$0;

    public WallpaperTask(WallpaperRepository repository, Object obj, int i10) {
        this.kind = i10;
        this.this$0 = repository;
        this.$query = obj;
    }

    @Override
    public final Object call() {
        int i12 = this.kind;
        // Only the insert branch returns this, which matches the Unit result that the repository's
        // insert method expects.
        Unit unit = Unit.INSTANCE;
        switch (i12) {
            case 0:
                AppDatabase_Impl appDatabase_Impl = this.this$0.database;
                RoomSQLiteQuery roomSQLiteQuery = (RoomSQLiteQuery) this.$query;
                // The cursor is not copied and no cancellation signal is given, so it stays open
                // until it is closed below.
                Cursor cursorW = DBUtil.query(appDatabase_Impl, roomSQLiteQuery, false, null);
                try {
                    // Indexes are looked up by name, so the table's column order does not matter.
                    // A missing column throws IllegalArgumentException before any row is read.
                    int iQ = CursorUtil.getColumnIndexOrThrow(cursorW, "id");
                    int iQ2 = CursorUtil.getColumnIndexOrThrow(cursorW, "categoryId");
                    int iQ3 = CursorUtil.getColumnIndexOrThrow(cursorW, "thumbnailUrl");
                    int iQ4 = CursorUtil.getColumnIndexOrThrow(cursorW, "primaryUrl");
                    int iQ5 = CursorUtil.getColumnIndexOrThrow(cursorW, "secondaryUrl");
                    int iQ6 = CursorUtil.getColumnIndexOrThrow(cursorW, "tags");
                    int iQ7 = CursorUtil.getColumnIndexOrThrow(cursorW, "views");
                    int iQ8 = CursorUtil.getColumnIndexOrThrow(cursorW, "isLive");
                    int iQ9 = CursorUtil.getColumnIndexOrThrow(cursorW, "isDouble");
                    int iQ10 = CursorUtil.getColumnIndexOrThrow(cursorW, "isPremium");
                    int iQ11 = CursorUtil.getColumnIndexOrThrow(cursorW, "downloads");
                    int iQ12 = CursorUtil.getColumnIndexOrThrow(cursorW, "isTrending");
                    int iQ13 = CursorUtil.getColumnIndexOrThrow(cursorW, "isFavourite");
                    // The row count sizes the list up front. An empty table yields an empty list,
                    // not null.
                    ArrayList arrayList = new ArrayList(cursorW.getCount());
                    while (cursorW.moveToNext()) {
                        // categoryId, thumbnailUrl, secondaryUrl and tags are checked with isNull
                        // and become Java null. primaryUrl is read without a check. Integer flags
                        // become booleans by comparing with 0, so a stored 1 gives true and 0
                        // gives false. views and downloads are read as long.
                        arrayList.add(new WallpaperModel(cursorW.getInt(iQ), cursorW.isNull(iQ2) ? null : Integer.valueOf(cursorW.getInt(iQ2)), cursorW.isNull(iQ3) ? null : cursorW.getString(iQ3), cursorW.getString(iQ4), cursorW.isNull(iQ5) ? null : cursorW.getString(iQ5), cursorW.isNull(iQ6) ? null : cursorW.getString(iQ6), cursorW.getLong(iQ7), cursorW.getInt(iQ8) != 0, cursorW.getInt(iQ9) != 0, cursorW.getInt(iQ10) != 0, cursorW.getLong(iQ11), cursorW.getInt(iQ12) != 0, cursorW.getInt(iQ13) != 0));
                    }
                    // On success, the cursor is closed and the pooled query released before the
                    // list is returned.
                    cursorW.close();
                    roomSQLiteQuery.release();
                    return arrayList;
                } catch (Throwable th) {
                    // The same cleanup runs when mapping throws, so neither the cursor nor the
                    // query is left open, and the original exception is then rethrown to the
                    // caller.
                    cursorW.close();
                    roomSQLiteQuery.release();
                    throw th;
                }
            // Case 1 repeats case 0 exactly, and the repository's read method builds tasks of this
            // kind.
            case 1:
                AppDatabase_Impl appDatabase_Impl2 = this.this$0.database;
                RoomSQLiteQuery roomSQLiteQuery2 = (RoomSQLiteQuery) this.$query;
                Cursor cursorW2 = DBUtil.query(appDatabase_Impl2, roomSQLiteQuery2, false, null);
                try {
                    int iQ14 = CursorUtil.getColumnIndexOrThrow(cursorW2, "id");
                    int iQ15 = CursorUtil.getColumnIndexOrThrow(cursorW2, "categoryId");
                    int iQ16 = CursorUtil.getColumnIndexOrThrow(cursorW2, "thumbnailUrl");
                    int iQ17 = CursorUtil.getColumnIndexOrThrow(cursorW2, "primaryUrl");
                    int iQ18 = CursorUtil.getColumnIndexOrThrow(cursorW2, "secondaryUrl");
                    int iQ19 = CursorUtil.getColumnIndexOrThrow(cursorW2, "tags");
                    int iQ20 = CursorUtil.getColumnIndexOrThrow(cursorW2, "views");
                    int iQ21 = CursorUtil.getColumnIndexOrThrow(cursorW2, "isLive");
                    int iQ22 = CursorUtil.getColumnIndexOrThrow(cursorW2, "isDouble");
                    int iQ23 = CursorUtil.getColumnIndexOrThrow(cursorW2, "isPremium");
                    int iQ24 = CursorUtil.getColumnIndexOrThrow(cursorW2, "downloads");
                    int iQ25 = CursorUtil.getColumnIndexOrThrow(cursorW2, "isTrending");
                    int iQ26 = CursorUtil.getColumnIndexOrThrow(cursorW2, "isFavourite");
                    ArrayList arrayList2 = new ArrayList(cursorW2.getCount());
                    while (cursorW2.moveToNext()) {
                        arrayList2.add(new WallpaperModel(cursorW2.getInt(iQ14), cursorW2.isNull(iQ15) ? null : Integer.valueOf(cursorW2.getInt(iQ15)), cursorW2.isNull(iQ16) ? null : cursorW2.getString(iQ16), cursorW2.getString(iQ17), cursorW2.isNull(iQ18) ? null : cursorW2.getString(iQ18), cursorW2.isNull(iQ19) ? null : cursorW2.getString(iQ19), cursorW2.getLong(iQ20), cursorW2.getInt(iQ21) != 0, cursorW2.getInt(iQ22) != 0, cursorW2.getInt(iQ23) != 0, cursorW2.getLong(iQ24), cursorW2.getInt(iQ25) != 0, cursorW2.getInt(iQ26) != 0));
                    }
                    cursorW2.close();
                    roomSQLiteQuery2.release();
                    return arrayList2;
                } catch (Throwable th2) {
                    cursorW2.close();
                    roomSQLiteQuery2.release();
                    throw th2;
                }
            default:
                WallpaperRepository wallpaperRepository = this.this$0;
                AppDatabase_Impl appDatabase_Impl3 = wallpaperRepository.database;
                // The insert gets its own transaction. setTransactionSuccessful is reached only if
                // insert returns normally, so endTransaction commits on success and rolls back on
                // any exception.
                appDatabase_Impl3.beginTransaction();
                try {
                    wallpaperRepository.insertionAdapter.insert((WallpaperModel) this.$query);
                    appDatabase_Impl3.setTransactionSuccessful();
                    return unit;
                } finally {
                    appDatabase_Impl3.endTransaction();
                }
        }
    }
}
