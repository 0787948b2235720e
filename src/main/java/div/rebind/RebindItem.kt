/*
 * Pairs each node of a div tree with the Android view currently bound to it, so a rebind can walk
 * the model and its views together. collectChildren reads the child divs for the element kind and
 * finds each one's view inside this item's view. Containers, grids, state layouts and custom views
 * are matched by child position. Gallery and pager children are matched by their div hashes
 * against the adapter's items. Each child's parent is the root passed in, or this item when root
 * is null, and tabs are refused outright.
 */
package div.rebind

import android.view.View
import android.view.ViewGroup
import app.viewpager.DivPagerAdapter
import com.yandex.div.core.view2.reuse.RebindTask.UnsupportedElementException
import divgallery.GalleryAdapter
import divitem.DivItem
import divmodel.ContainerElement
import divmodel.CustomElement
import divmodel.DivElement
import divmodel.GalleryElement
import divmodel.GifImageElement
import divmodel.GridElement
import divmodel.ImageElement
import divmodel.IndicatorElement
import divmodel.InputElement
import divmodel.PagerElement
import divmodel.SelectElement
import divmodel.SeparatorElement
import divmodel.SliderElement
import divmodel.StateElement
import divmodel.TabsElement
import divmodel.TextElement
import divmodel.VideoElement
import divwidget.CustomWrapperView
import divwidget.GalleryRecyclerView
import divwidget.PagerView
import divwidget.StateLayout

class RebindItem(
    item: DivItem,
    index: Int,
    val view: View,
    val parent: RebindItem?
) : RebindBase(item, index) {

    // Pairs each child div with the view currently bound to it
    fun collectChildren(root: RebindItem?): List<RebindItem> {
        val div = this.div
        val resolver = item.expressionResolver

        return when (div) {
            is TextElement,
            is ImageElement,
            is GifImageElement,
            is SeparatorElement,
            is IndicatorElement,
            is SliderElement,
            is InputElement,
            is SelectElement,
            is VideoElement -> return emptyList()

            is ContainerElement -> {
                val items = com.bumptech.glide.c_2.h(div.value, resolver)
                wrapItems(items, root)
            }


            is CustomElement -> {
                // Custom children live inside the wrapper's custom view. If the view is not a
                // CustomWrapperView, or its custom view is not a ViewGroup, no children are
                // reported.
                val host = (view as? CustomWrapperView)?.customView as? ViewGroup
                    ?: return emptyList()

                val childItems = com.bumptech.glide.c_2.Y(div.value)
                    .map { com.bumptech.glide.c_2.H0(it as DivElement, resolver) }


                // A missing child view at any index returns from collectChildren itself, dropping
                // children already paired. For example, three child divs over two child views give
                // no children at all.
                childItems.mapIndexedNotNull { index, it ->

                    val viewItem = host.getChildAt(index)
                        ?: return emptyList()


                    RebindItem(
                        it,
                        index,
                        viewItem,
                        root ?: this
                    )
                }
            }

            is GridElement -> {
                val items = com.bumptech.glide.c_2.m0(div.value, resolver)
                wrapItems(items, root)
            }

            is GalleryElement -> {
                val host = view as? GalleryRecyclerView
                    ?: return emptyList()
                val adapter = host.adapter
                            as? GalleryAdapter
                    ?: return emptyList()

                // Gallery children are kept only if their hash is in the adapter. The view is the
                // first child of the recycler child at the item's adapter position, and missing
                // views are skipped.
                val adapterIds = adapter.items.map { it.div.hash() }

                // index stays the child's position in the full div list, while its view comes from
                // the position in the adapter list, so the two can differ. With divs [A, B, C] and
                // adapter items [A, C], C gets index 2 but is paired with the recycler child at
                // position 1.
                com.bumptech.glide.c_2.i(div.value, resolver)
                    .mapIndexedNotNull { index, childItem ->
                        if (childItem.div.hash() in adapterIds) {
                            (view as GalleryRecyclerView)
                                .getChildAt(adapterIds.indexOf(childItem.div.hash()))
                                ?.let { it as? ViewGroup }
                                ?.getChildAt(0)
                                ?.let { childView ->
                                    RebindItem(
                                        childItem,
                                        index,
                                        childView,
                                        root ?: this
                                    )
                                }
                        } else null
                    }
            }

            is TabsElement -> {
                // Tabs are never walked. The exception carries the runtime class of the tabs
                // element.
                throw UnsupportedElementException(
                    div::class.java
                )
            }

            is StateElement -> {
                val host = view as? StateLayout
                    ?: return emptyList()
                // The active state's div goes through the same index matching as containers,
                // against the StateLayout's own children. If there is no active state, there are
                // no children.
                val state = host.activeStateDiv
                    ?: return emptyList()
                wrapItems(
                    com.bumptech.glide.c_2.G0(listOf(state), resolver),
                    root
                )
            }

            is PagerElement -> {

                val host = view as? PagerView
                    ?: return emptyList()

                val pageAdapter = host.viewPager?.adapter
                            as? DivPagerAdapter
                            ?: return emptyList()

                // A page whose hash the adapter lacks is skipped on its own. This differs from the
                // container and custom branches, where one missing view empties the whole result.
                val adapterIds = pageAdapter.items.map { it.div.hash() }

                com.bumptech.glide.c_2.j(
                    div.value,
                    resolver
                ).mapIndexedNotNull { index, it ->

                    if (it.div.hash() !in adapterIds)
                        return@mapIndexedNotNull null

                    val position = adapterIds.indexOf(it.div.hash())


                    // The page's view is the first child of the recycler child at the hash's
                    // adapter position. If the recycler, that child, or its first child is absent,
                    // the page is skipped.
                    val viewItem = host.recyclerView?.getChildAt(position)
                        ?.let { child -> child as? ViewGroup }
                        ?.getChildAt(0)
                        ?: return@mapIndexedNotNull null


                    RebindItem(
                        it,
                        index,
                        viewItem,
                        root ?: this
                    )
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Matches item i to child i of this item's view. If the view is not a ViewGroup or lacks child
     * i, the non-local return makes the whole result empty; for example, four items over three
     * child views yield nothing.
     */
    fun wrapItems(
        items: List<DivItem>,
        root: RebindItem?
    ): List<RebindItem> {
        return items.mapIndexedNotNull { index, it ->
            val viewItem = (view as? ViewGroup)
                ?.getChildAt(index)
                ?: return emptyList()

            RebindItem(
                it,
                index,
                viewItem,
                root ?: this
            )
        }
    }
}
