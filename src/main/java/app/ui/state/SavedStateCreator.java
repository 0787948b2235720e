/*
 * One creator class serves five saved-state types, and the type fixed at construction selects what
 * every method builds. Types 0 to 3 each have their own case, and any other value falls through to
 * DrawerLayout's saved state. Both createFromParcel overloads follow the same switch, the
 * one-argument form passing a null class loader. newArray returns an array whose element type
 * matches the same selection.
 */
package app.ui.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.drawerlayout.widget.DrawerLayout$SavedState;
import androidx.viewpager.widget.ViewPager$SavedState;

import com.google.android.material.internal.ParcelableSparseArray;
import com.google.android.material.stateful.ExtendableSavedState;

// Parcelable creator shared by several saved-state classes, selected by type.
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int type;

    public SavedStateCreator(int i10) {
        this.type = i10;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.type) {
            case 0:
                return new ExtendableSavedState(parcel, classLoader);
            case 1:
                // Type 1 reads one parcelable and requires it to be null. It then returns the
                // shared EMPTY_STATE instance rather than a new object, and any non-null value
                // throws IllegalStateException.
                if (parcel.readParcelable(classLoader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            case 2:
                return new ViewPager$SavedState(parcel, classLoader);
            case 3:
                return new ParcelableSparseArray(parcel, classLoader);
            // The default case catches every type above 3 as well as any negative type.
            default:
                return new DrawerLayout$SavedState(parcel, classLoader);
        }
    }

    @Override
    public final Object[] newArray(int i10) {
        switch (this.type) {
            case 0:
                return new ExtendableSavedState[i10];
            case 1:
                return new AbsSavedState[i10];
            case 2:
                return new ViewPager$SavedState[i10];
            case 3:
                return new ParcelableSparseArray[i10];
            default:
                return new DrawerLayout$SavedState[i10];
        }
    }

    /**
     * Mirrors the two-argument form with a null class loader, so a change to one switch must be
     * made in both.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                return new ExtendableSavedState(parcel, null);
            case 1:
                if (parcel.readParcelable(null) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            case 2:
                return new ViewPager$SavedState(parcel, null);
            case 3:
                return new ParcelableSparseArray(parcel, null);
            default:
                return new DrawerLayout$SavedState(parcel, null);
        }
    }
}
