package app.data.wallpaper;

import O1.u_2;
import O1.z_2;

import R9.x_2;

import U1.j;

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
        z_2 preparedStmtOfUpdateFavorite = wallpaperRepository.updateFavoriteStatement;
        u_2 appDatabase_Impl = wallpaperRepository.database;
        j statement = preparedStmtOfUpdateFavorite.a();
        statement.o(1, (long) (this.$enabled ? 1 : 0));
        statement.g(2, this.$wallpaperId);
        // The inner finally runs j() even if a() or p() throws; the outer finally always hands the
        // statement back through e().
        try {
            appDatabase_Impl.c();
            try {
                statement.a();
                appDatabase_Impl.p();
                return x_2.a;
            } finally {
                appDatabase_Impl.j();
            }
        } finally {
            preparedStmtOfUpdateFavorite.e(statement);
        }
    }
}
