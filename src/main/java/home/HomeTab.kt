package home

import com.wp5.data.model.CategoryModel

/** A tab of the home pager: its title and the category its page lists. */
sealed class HomeTab(val category: CategoryModel) {
    open val title: String get() = category.name
}

/** A tab per category from the repository. */
class CategoryTab(category: CategoryModel) : HomeTab(category)

// The fixed tabs after the categories: the built-in lists they show.
object TrendingTab : HomeTab(CategoryModel.HOT)
object LatestTab : HomeTab(CategoryModel._4K)
object RandomTab : HomeTab(CategoryModel.COLLECTION)
object PopularTab : HomeTab(CategoryModel.VIP)
object LiveTab : HomeTab(CategoryModel.LIVE)
