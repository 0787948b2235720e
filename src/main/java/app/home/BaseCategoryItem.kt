package app.home

import com.wp5.data.model.CategoryModel

/** A category entry of a list, with an optional icon. */
abstract class BaseCategoryItem(open val cate: CategoryModel, open val ic: Int? = null)
