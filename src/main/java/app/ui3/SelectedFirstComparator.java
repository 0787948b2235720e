/*
 * Derives its result from CommonUtils.compareFlags on two booleans: first whether the second
 * model's id equals the selected model's id, then whether the first model's id does.
 */
package app.ui3;

import com.wp5.data.model.WallpaperModel;

import helpers.CommonUtils;

import java.util.Comparator;

// Orders the wallpaper whose id matches the given model ahead of the others.
public final class SelectedFirstComparator implements Comparator {
    public final int kind;
    public final WallpaperModel model;

    public SelectedFirstComparator(WallpaperModel wallpaperModel, int kind) {
        this.kind = kind;
        this.model = wallpaperModel;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Both kinds run the same comparison, so the kind value does not change the order.
        switch (this.kind) {
            case 0:
                WallpaperModel other = (WallpaperModel) second;
                WallpaperModel selected = this.model;
                // The arguments go second-then-first; for example, if only the first model
                // matches, the call is compareFlags(false, true).
                return CommonUtils.compareFlags(other.getId() == selected.getId(), ((WallpaperModel) first).getId() == selected.getId());
            default:
                WallpaperModel otherModel = (WallpaperModel) second;
                WallpaperModel selectedModel = this.model;
                return CommonUtils.compareFlags(otherModel.getId() == selectedModel.getId(), ((WallpaperModel) first).getId() == selectedModel.getId());
        }
    }
}
