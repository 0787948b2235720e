/*
 * Inflates every generated view binding through its own static inflate method, under the app theme
 * and a FrameLayout parent. A layout that lacks a view the binding requires, or has one of the
 * wrong class, makes inflate throw, and the loop turns that into a failure named after the
 * binding. The Application is replaced with the plain platform class, so the app's own startup
 * does not run for this test.
 */
package com.wp5.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.wp5.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Each binding's own inflate() must find every view it requires in its layout, with the class it
 * casts to (a missing view or a wrong class throws).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {
    /**
     * Classes of the generated bindings under test; a new layout with a binding needs its class
     * added here to be checked.
     */
    private val bindings = listOf(
        BottomSheetDownloadBinding::class.java,
        BottomSheetSetWallpaperBinding::class.java,
        DialogDownloadBinding::class.java,
        DialogInternetBinding::class.java,
        DialogRatingBinding::class.java,
        DialogRewardedBinding::class.java,
        FragmentAutoChangerBinding::class.java,
        FragmentCategoryBinding::class.java,
        FragmentDoubleWallpaperBinding::class.java,
        FragmentDownloadBinding::class.java,
        FragmentFavouriteBinding::class.java,
        FragmentFilterBinding::class.java,
        FragmentHomeBinding::class.java,
        FragmentHomePageBinding::class.java,
        FragmentLanguageBinding::class.java,
        FragmentMenuBinding::class.java,
        FragmentOnboardingBinding::class.java,
        FragmentPreviewItemImageBinding::class.java,
        FragmentPreviewItemLastPageBinding::class.java,
        FragmentPreviewItemLiveBinding::class.java,
        FragmentPreviewPageBinding::class.java,
        FragmentPreviewWallpaperBinding::class.java,
        FragmentSearchBinding::class.java,
        FragmentSplashBinding::class.java,
        FragmentSuccessBinding::class.java,
        FragmentZoomWallpaperBinding::class.java,
        ItemAdCollectionBinding::class.java,
        ItemAutochangeExploreBinding::class.java,
        ItemBannerBinding::class.java,
        ItemCategoryBinding::class.java,
        ItemCategoryLargeBinding::class.java,
        ItemDoubleWallpaperBinding::class.java,
        ItemHeaderTitleBinding::class.java,
        ItemHomeTagBinding::class.java,
        ItemLanguageBinding::class.java,
        ItemMenuBinding::class.java,
        ItemOnboardingBinding::class.java,
        ItemSpinnerBinding::class.java,
        ItemStarBinding::class.java,
        ItemSurveyBinding::class.java,
        ItemSurveyCategoryBinding::class.java,
        ItemWallpaperBinding::class.java,
        LayoutAutoChangerNoDataBinding::class.java,
        LayoutItemDoubleWallpaperBinding::class.java,
        LayoutNoDataMyFavoriteBinding::class.java,
        LayoutSearchNoItemBinding::class.java,
        LayoutSuccessHeaderBinding::class.java,
        ViewItemCategoryItemSeeMoreBinding::class.java,
        ViewItemCategorySeeMoreBinding::class.java,
        ViewItemGreatFitBinding::class.java,
        ViewItemHomeCategoriesUploadBinding::class.java,
        ViewItemSuccessSeeAllBinding::class.java,
    )

    @Test
    fun everyBindingInflatesItsLayout() {
        // The theme wrapper lets theme attributes in the layouts resolve; without it, inflation
        // can fail on attributes the plain application context lacks.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Wp5)
        val inflater = LayoutInflater.from(context)
        // The parent only supplies layout params, since attachToParent is false.
        val parent = FrameLayout(context)
        for (type in bindings) {
            // The generated inflate takes a primitive boolean, so javaPrimitiveType is needed;
            // Boolean::class.java would name java.lang.Boolean, and getMethod would throw
            // NoSuchMethodException.
            val inflate = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            val binding = try {
                // The method is static, so the receiver is null.
                inflate.invoke(null, inflater, parent, false) as ViewBinding
            } catch (e: java.lang.reflect.InvocationTargetException) {
                // Reflection wraps the inflate error in InvocationTargetException; it is rethrown
                // with the binding's name as the message and the real cause attached.
                throw AssertionError(type.simpleName, e.targetException)
            }
            assertNotNull(type.simpleName, binding.root)
        }
        // The native-ad list layout has no binding; the SDK's native views check their own ids.
        inflater.inflate(R.layout.inline_nativead_full_media_item_list_no_bottom, parent, false)
    }
}
