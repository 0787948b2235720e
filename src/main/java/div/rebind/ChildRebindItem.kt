/*
 * Builds the child items of a div item from the div model alone, without touching any views. For
 * each element kind that holds children, the child items are computed from the element's value and
 * the item's expression resolver, then wrapped with their positions. Leaf kinds such as text,
 * image or video have no children, and a state element contributes only its active state's div.
 * Calling collectChildren on each returned child walks the tree level by level.
 */
package div.rebind

import app.future.StateLookup
import divitem.DivItem
import divmodel.ContainerElement
import divmodel.CustomElement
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

class ChildRebindItem(
    item: DivItem,
    index: Int,
    var parent: RebindItem?
) : RebindBase(item, index) {

    /**
     * The branch is chosen by the runtime kind of item.div. Any kind that has no branch here
     * throws NoWhenBranchMatchedException rather than yielding an empty list.
     */
    fun collectChildren(): List<ChildRebindItem> {
        val resolver = item.expressionResolver

        return when (val div = item.div) {

            is TextElement,
            is ImageElement,
            is GifImageElement,
            is SeparatorElement,
            is IndicatorElement,
            is SliderElement,
            is InputElement,
            is SelectElement,
            is VideoElement -> return emptyList()

            is ContainerElement -> wrapItems(
                com.bumptech.glide.c_2.h(div.value, resolver)
            )

            is CustomElement -> wrapItems(
                com.bumptech.glide.c_2.G0(
                    com.bumptech.glide.c_2.Y(div.value),
                    resolver
                )
            )

            is GridElement -> wrapItems(
                com.bumptech.glide.c_2.m0(div.value, resolver)
            )

            is GalleryElement -> wrapItems(
                com.bumptech.glide.c_2.i(div.value, resolver)
            )

            is PagerElement -> wrapItems(
                com.bumptech.glide.c_2.j(div.value, resolver)
            )

            is TabsElement -> wrapItems(
                com.bumptech.glide.c_2.n0(div.value, resolver)
            )

            is StateElement -> {
                // If no active state is found, or that state has no div, the state element has no
                // children. Otherwise the single result is wrapped as a one-element list.
                val firstItem =
                    StateLookup.activeState(
                        div.value,
                        resolver
                    )?.div
                    ?: return emptyList()

                wrapItems(
                    listOf(
                        com.bumptech.glide.c_2.H0(
                            firstItem,
                            resolver
                        )
                    )
                )
            }


            else -> throw NoWhenBranchMatchedException()
        }
    }

     /**
      * Indexes are the positions in items. Every child receives the same parent reference this
      * item holds, because parent is typed as RebindItem and cannot point to a ChildRebindItem.
      */
     fun wrapItems(
        items: List<DivItem>
    ): List<ChildRebindItem> {
        return items.mapIndexed { index, it ->
            ChildRebindItem(
                it,
                index,
                parent
            )
        }
    }
}
