/*
 * Queues page positions as ViewPager2 selects them and handles them in order once scrolling is
 * idle; the first selection is handled at once. Handling one position looks up the item at that
 * index in host.items, reads a list from it and, when the list is not null, hands a B8.c_2 built
 * from it to host.runner.
 */
package app.viewpager;

import java.util.List;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Queues selected page positions and handles them once scrolling stops.
 */
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {

    public final PagerHost host;
    public final S9.i_2 pendingPages = new S9.i_2();

    /**
     * -1 means no page has been selected yet.
     */
    public int currentPage = -1;

    public PageChangeDispatcher(PagerHost host) {
        this.host = host;
    }

    @Override
    public final void onPageSelected(int position) {
        int unused = j8.b_2.a;
        // Selecting the page that is already current queues nothing.
        if (currentPage == position) return;
        pendingPages.add(position);
        // Only the very first selection is handled at once; later ones wait for idle, e.g.
        // selecting 2 then 3 during one swipe handles 2 then 3 at idle.
        if (currentPage == -1) dispatchPending();
        currentPage = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // 0 is ViewPager2.SCROLL_STATE_IDLE.
        if (state == 0) dispatchPending();
    }

    public final void dispatchPending() {
        while (true) {
            S9.i_2 pending = pendingPages;
            if (pending.isEmpty()) {
                return;
            }
            // Positions leave from the front, so they are handled in the order they were selected.
            int position = ((Number) pending.removeFirst()).intValue();
            int unused = j8.b_2.a;
            PagerHost host = this.host;
            k8.b_2 resolver = (k8.b_2) host.items.get(position);
            List list = resolver.a.c().m();
            if (list != null) {
                B8.c_2 callback = new B8.c_2(host, resolver, list, 3);
                host.runner.n(callback);
            }
        }
    }
}
