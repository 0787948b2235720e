/*
 * Posts a PageOffsetRunnable carrying each page's position to that page's view, so the change runs
 * later on the view's queue instead of inside transformPage.
 */
package app.ui3;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class OffsetPageTransformer implements ViewPager2.PageTransformer {
    public static final OffsetPageTransformer INSTANCE = new OffsetPageTransformer();

    @Override // androidx.viewpager2.widget.ViewPager2.PageTransformer
    public final void transformPage(View view, float position) {
        view.post(new PageOffsetRunnable(view, position));
    }
}
