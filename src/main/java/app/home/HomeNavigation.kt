package app.home

import android.view.View
import androidx.core.os.bundleOf
import app.ads.session.AdSession
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.wp5.R
import app.ads.showAd
import com.android.haki.ads.base.AdType
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.TagModel
import com.wp5.screen.home.HomeFragment
import core.AdResult
import java.io.Serializable

/** The argument key of a home tab page's category. */
const val KEY_CATEGORY = "CATEGORY"

/** Builds the list's models with [builder] (EpoxyRecyclerView.withModels). */
fun EpoxyRecyclerView.m(builder: (EpoxyController) -> Unit) = withModels { builder(this) }

@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T : Serializable> android.os.Bundle.serializable(key: String): T? = getSerializable(key) as T?

/** The home top bar: kind 0 opens the menu, 1 the search. */
class NavClickListener(private val fragment: HomeFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val destination = if (kind == 0) R.id.menuFragment else R.id.searchFragment
        fragment.navController?.navigate(destination)
    }
}

/** What the home bottom banner reports when its show ends; the home screen keeps no state for it. */
class HomeCallback(private val fragment: HomeFragment, private val kind: Int) : (AdResult) -> Unit {
    override fun invoke(result: AdResult) {
        fragment.binding?.adViewBottom?.visibility = View.VISIBLE
    }
}

/** After the collections-tab interstitial: opens the category's detail grid. */
class CategoryNavAction(private val fragment: HomePageFragment, private val category: CategoryModel) : (AdSession) -> Unit {
    override fun invoke(session: AdSession) {
        fragment.navController?.navigate(R.id.categoryDetailFragment, bundleOf(KEY_CATEGORY to category))
    }
}

/** A HOT-tab hashtag (MultiCallback kind 1, then ActionHandler kind 20): after the interstitial, the search with that tag. */
class HomeTagClick(private val fragment: HomePageFragment) : (TagModel, Boolean) -> Unit {
    override fun invoke(tag: TagModel, selected: Boolean) {
        showAd("sctabHome_ListHashtag_CLICK", AdType.INTERSTITIAL, onComplete = { _: AdSession ->
            fragment.navController?.navigate(R.id.searchFragment, bundleOf("TAG" to tag))
        })
    }
}
