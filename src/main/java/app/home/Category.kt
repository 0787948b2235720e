/*
 * Wraps a CategoryModel and an optional Int, ic, as a BaseCategoryItem.
 */
package app.home

import com.wp5.data.model.CategoryModel

data class Category(
    override val cate: CategoryModel,
    override val ic: Int? = null
) : BaseCategoryItem(cate, ic)
