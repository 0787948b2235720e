/*
 * A single scroll listener that works in one of two modes, chosen by kind. The target is cast to
 * PagerHost for kind 0 and to FastScroller otherwise, so a mismatched pairing fails on the first
 * scroll. The scroller mode derives visibility and thumb geometry from the RecyclerView's scroll
 * offsets and ranges. The loop mode jumps between edge copies by position.
 */
package app.viewpager

import androidx.recyclerview.widget.FastScroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

// kind 0 wraps a looping pager around its edge items; any other kind updates a fast scroller's thumbs.
class LoopScrollListener(
    val target: Any,
    val kind: Int
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (kind != 0) {
            val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
            val verticalOffset = recyclerView.computeVerticalScrollOffset()
            val indicator = target as FastScroller
            val scrollRange = indicator.mRecyclerView.computeVerticalScrollRange()
            val totalHeight = indicator.mRecyclerViewHeight
            val minRange = indicator.mScrollbarMinimumRange
            // A bar is needed only when the content exceeds the view on that axis and the view
            // size reaches the scrollbar minimum range.
            indicator.mNeedVerticalScrollbar = scrollRange - totalHeight > 0 && totalHeight >= minRange
            val horizontalRange = indicator.mRecyclerView.computeHorizontalScrollRange()
            val totalWidth = indicator.mRecyclerViewWidth
            indicator.mNeedHorizontalScrollbar = horizontalRange - totalWidth > 0 && totalWidth >= minRange
            // With neither bar needed, any nonzero state is reset to 0.
            if (!indicator.mNeedVerticalScrollbar && !indicator.mNeedHorizontalScrollbar) {
                if (indicator.mState != 0) {
                    indicator.setState(0)
                }
            } else {
                if (indicator.mNeedVerticalScrollbar) {
                    // With offset 500, height 1000 and range 4000, the centre is (500 + 500) ×
                    // 1000 / 4000 = 250 and the thumb height is min(1000, 1000000 / 4000) = 250.
                    indicator.mVerticalThumbCenterY = ((verticalOffset + totalHeight.toFloat() / 2.0f) * totalHeight.toFloat() / scrollRange).toInt()
                    indicator.mVerticalThumbHeight = min(totalHeight, totalHeight * totalHeight / scrollRange)
                }
                if (indicator.mNeedHorizontalScrollbar) {
                    indicator.mHorizontalThumbCenterX = ((totalWidth.toFloat() / 2.0f + horizontalOffset) * totalWidth.toFloat() / horizontalRange).toInt()
                    indicator.mHorizontalThumbWidth = min(totalWidth, totalWidth * totalWidth / horizontalRange)
                }
                val currentState = indicator.mState
                // Only states 0 and 1 move to 1; other states are left alone.
                if (currentState == 0 || currentState == 1) {
                    indicator.setState(1)
                }
            }
        } else {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val pagerHost = target as PagerHost
            val adapter = pagerHost.viewPager.adapter
            val itemCount = adapter?.itemCount ?: 0
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            // Only dx is checked, so the wrap applies to horizontal scrolling. With 7 items,
            // reaching first position 5 while moving forward jumps to 2, and reaching last
            // position 1 while moving back jumps to 4.
            if (firstPosition == itemCount - 2 && dx > 0) {
                recyclerView.scrollToPosition(2)
                return
            }
            if (lastPosition == 1 && dx < 0) {
                recyclerView.scrollToPosition(itemCount - 3)
            }
        }
    }
}
