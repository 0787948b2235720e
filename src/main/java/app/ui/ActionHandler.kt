/*
 * Implements a single one-argument callback that does one of many jobs depending on the integer
 * kind it was built with. Those jobs are setting up navigation options, mapping a navigator
 * back-stack entry, handing ad results to fragments, building Epoxy lists with inline ad cards
 * mixed in, opening detail screens with serialized arguments, filling analytics parameters, and
 * running post-processing after a wrapped ad-session callback. Each branch casts owner, payload
 * and input to fixed types, so building a handler with the wrong values for its kind fails with
 * ClassCastException only when it is invoked. Every branch except kind 1 returns Unit.
 */
package app.ui

import analytics.EventParams
import android.app.ActivityManager
import android.graphics.Color
import android.os.Bundle
import ads.applovin.AppLovinNativeAdapter
import ads.interceptor.AdGuardInterceptor
import ads.interceptor.AdLifecycleEventInterceptor
import ads.interceptor.AdReloadInterceptor
import ads.interceptor.AdTrackingInterceptor
import ads.interceptor.DebugInterceptor
import app.ads.AdsKt
import app.ads.config.HakiError
import app.ads.config.HakiSettings
import app.ads.factory.FallbackAdUnit
import app.ads.session.AdSession
import app.ads.session.SessionEventParams
import app.epoxy.models.CategoryItemSeeMoreModel
import app.epoxy.models.CategorySeeMoreModel
import app.epoxy.models.HomeCardModel
import app.epoxy.models.SwitchableBindingModel
import app.epoxy.models.WallpaperItemModel
import app.favourite.FavouriteUiState
import app.filter.FilterUiState
import app.home.HomePageFragment
import app.home.WallpaperClickListener
import app.lifecycle.ActivityMonitor
import app.popup.HakiAppCompatActivity
import app.strings.CommonUtils
import app.ui2.MultiTaskCallback
import app.util.AdErrorTracker
import app.wallpaper.download.DownloadUiState
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.TagModel
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.autochange.AutoChangerFragment
import com.wp5.screen.category.CategoryFragment
import com.wp5.screen.category.CategoryUiState
import com.wp5.screen.doublewallpaper.DoubleWallpaperFragment
import com.wp5.screen.download.DownloadFragment
import com.wp5.screen.favourite.FavouriteFragment
import com.wp5.screen.filter.FilterFragment
import com.wp5.screen.home.HomeFragment
import com.wp5.screen.item.ItemLanguage
import com.wp5.screen.language.LanguageFragment
import com.wp5.utils.LanguageUtils.LanguageModel
import language.LanguageCallback
import spans.WallpaperItemSpanSizeCallback
import types.FilterType
import types.InlineAdSlotLarge
import types.InlineAdSlotSmall

/**
 * Shared one-argument callback; [kind] selects the behaviour, [owner] and [payload] are its captured values.
 */
class ActionHandler(val kind: Int, val owner: Any?, val payload: Any?) : (Any?) -> Any? {
    /**
     * Dispatches on kind. The unchecked-cast suppression covers the casts of owner to a List or to
     * an (AdSession) -> Any? callback, whose generic types cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Kinds 0 to 28 have their own branches. Any other value, including negatives, falls into
        // the else branch and is treated as an AdTrackingInterceptor wrapper.
        when (this.kind) {
            0 -> {
                // Here input is the options builder being configured, and the enter and exit
                // animations are set on its spec before any pop-up decision. A return from the
                // loop below still leaves these animation values in place.
                val navOptionsBuilder = input as NavOptionsBuilder
                val spec = navOptionsBuilder.builder
                spec.enterAnim = 0
                spec.exitAnim = 0
                spec.popEnterAnim = -1
                spec.popExitAnim = -1
                // Owner is the destination being navigated to. Only a NavGraph target gets pop-up
                // handling, while plain destinations keep just the animation settings.
                val navDestination = this.owner as NavDestination
                if (navDestination is NavGraph) {
                    val navController = this.payload as NavController
                    // Only pop up to the start destination when switching to a graph outside the current hierarchy.
                    for (ancestor in generateSequence<Any>(navDestination, DestinationStep(5))) {
                        // If any element of the sequence from the target matches the current
                        // destination's parent, the target is already in the current hierarchy.
                        // The branch then returns without setting popUpToId.
                        if (ancestor == navController.state.currentDestination()?.parent) {
                            return Unit
                        }
                    }
                    // The last element of the sequence starting at the controller's graph becomes
                    // the pop-up target. With inclusive set to true, navigating pops everything up
                    // to and including it.
                    val startDestination =
                        generateSequence<Any>(navController.state.graph(), DestinationStep(6)).last() as NavDestination
                    navOptionsBuilder.popUpToId = startDestination.info.id
                    navOptionsBuilder.inclusive = true
                }
                return Unit
            }
            1 -> {
                // Maps one back-stack entry through the owner navigator with the payload options.
                // It yields null when the entry has no destination or when the navigator returns
                // no target.
                val backStackEntry = input as NavBackStackEntry
                val navDestination = backStackEntry.destination
                if (navDestination != null) {
                    val entryState = backStackEntry.entryState
                    val arguments = entryState.copyArguments()
                    val navOptions = this.payload as NavOptions
                    val navigator = this.owner as Navigator
                    val target = navigator.navigate(navDestination, arguments, navOptions)
                    if (target != null) {
                        // When the navigator resolves to the same destination, the existing entry
                        // is returned unchanged. A different target gets a new entry whose
                        // arguments come from a second copyArguments call with the target's
                        // defaults added.
                        return if (target == navDestination) {
                            backStackEntry
                        } else {
                            navigator.state().createBackStackEntry(target, target.addInDefaultArgs(entryState.copyArguments()))
                        }
                    }
                }
                return null
            }
            2 -> {
                // Ad-result kinds 2, 3, 7, 10, 13, 16 and 23 all use this shape: the fragment's
                // static handler gets the fragment, the saved Bundle payload and the finished
                // AdSession input.
                AutoChangerFragment.onAdResult(this.owner as AutoChangerFragment, this.payload as Bundle, input as AdSession)
                return Unit
            }
            3 -> {
                CategoryFragment.handleBackResult(this.owner as CategoryFragment, this.payload as Bundle, input as AdSession)
                return Unit
            }
            4 -> {
                val epoxyController = input as EpoxyController
                val state = this.owner as CategoryUiState
                val categoryFragment = this.payload as CategoryFragment
                // Builds the category screen. Wallpaper tiles use span callback 27, while ad
                // cards, headers and the carousel use 26.
                state.wallpapers.forEachIndexed { index, wallpaperModel ->
                    val wallpaperItemModel = WallpaperItemModel(wallpaperModel, null, null, categoryFragment.onWallpaperClick)
                    wallpaperItemModel.spanSizeOverride(WallpaperItemSpanSizeCallback(27))
                    wallpaperItemModel.addTo(epoxyController)
                    // The small ad card goes after the tile at index 1, at 21, 41 and so on, and
                    // after the last tile. For 50 wallpapers, ads follow indices 1, 21, 41 and 49.
                    // A single-item list gets one ad after index 0, and a two-item list gets only
                    // one ad at index 1 because both tests meet in the same condition.
                    if (index == 1 || index > 2 && index % 20 == 1 || index == state.wallpapers.size - 1) {
                        val inlineAdSlotSmall = HomeCardModel("scCategoryDetail_INLINE_List", index, InlineAdSlotSmall)
                        inlineAdSlotSmall.spanSizeOverride(WallpaperItemSpanSizeCallback(26))
                        inlineAdSlotSmall.addTo(epoxyController)
                    }
                }

                val categories = state.categories
                // The related-categories section is added only when the state holds at least one
                // category. It has one header, then for each category a see-more row followed by a
                // carousel.
                if (categories.isNotEmpty()) {
                    val switchableBindingModel = SwitchableBindingModel("Great fit", 2131558676, 1)
                    switchableBindingModel.spanSizeOverride(WallpaperItemSpanSizeCallback(26))
                    epoxyController.add(switchableBindingModel)
                    for ((categoryModel, wallpapers) in categories) {
                        val categorySeeMoreModel = CategorySeeMoreModel(categoryModel, categoryFragment::onSeeMore)
                        categorySeeMoreModel.spanSizeOverride(WallpaperItemSpanSizeCallback(26))
                        epoxyController.add(categorySeeMoreModel)
                        val carouselModel = CarouselModel_()
                        // The carousel id is prefixed with the category id, so each category's
                        // carousel gets its own id within the controller.
                        carouselModel.id("more_" + categoryModel.id)
                        carouselModel.spanSizeOverride(WallpaperItemSpanSizeCallback(26))
                        // Sizes each carousel item so three fit across the visible width.
                        carouselModel.numViewsToShowOnScreen(3.0f)
                        carouselModel.paddingDp(0)
                        val wallpaperItemModels = wallpapers.map {
                            WallpaperItemModel(it, null, null, categoryFragment.onWallpaperClick)
                        }
                        val categoryItemSeeMoreModel =
                            CategoryItemSeeMoreModel(categoryModel, categoryFragment::onSeeMore)
                        categoryItemSeeMoreModel.spanSizeOverride(WallpaperItemSpanSizeCallback(26))
                        // The see-more tile is placed after all of the category's wallpaper tiles,
                        // so it is always the last item in the carousel.
                        carouselModel.models(listOf(*wallpaperItemModels.toTypedArray(), categoryItemSeeMoreModel))
                        epoxyController.add(carouselModel)
                    }
                }

                return Unit
            }
            5 -> {
                val categoryFragment = this.owner as CategoryFragment
                val wallpaperModel = this.payload as WallpaperModel
                // Opens the wallpaper detail destination with the wallpaper serialized under
                // "wallpaper". If the fragment has no navController, nothing happens. Kinds 12, 15
                // and 18 use the same destination id and key.
                val navController = categoryFragment.navController
                if (navController != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("wallpaper", wallpaperModel)
                    navController.navigate(2131362552, bundle, null)
                }

                return Unit
            }
            6 -> {
                val eventParams = input as EventParams
                // Input is the analytics parameter map. It gets the error message from owner and
                // memory figures from the payload MemoryInfo.
                eventParams.put("error_message", (this.owner as HakiError).message.toString())
                val memoryInfo = this.payload as ActivityManager.MemoryInfo
                val availMem = memoryInfo.availMem
                // Bytes are converted to MB by two integer divisions by 1024, so remainders are
                // dropped. For example, 3221225472 bytes becomes 3145728 and then 3072, giving
                // "availableMemoryMB: 3072MB".
                eventParams.put("custom_value_02", "availableMemoryMB: " + availMem / 1024L / 1024L + "MB")
                eventParams.put("custom_value_03", "totalMemoryMB: " + memoryInfo.totalMem / 1024L / 1024L + "MB")
                return Unit
            }
            7 -> {
                DoubleWallpaperFragment.onBackResult(this.owner as DoubleWallpaperFragment, this.payload as Bundle, input as AdSession)
                return Unit
            }
            8 -> {
                val doubleWallpaperFragment = this.owner as DoubleWallpaperFragment
                val navController = doubleWallpaperFragment.navController
                if (navController != null) {
                    val bundle = Bundle()
                    // The wallpaper passed on is a copy with its categoryId replaced by the DOUBLE
                    // category's id. It is stored under "KEY_WALLPAPER", not "wallpaper" as in the
                    // other detail navigations.
                    val categoryId = CategoryModel.DOUBLE.id
                    bundle.putSerializable("KEY_WALLPAPER", (this.payload as WallpaperModel).copy(categoryId = categoryId))
                    navController.navigate(2131362680, bundle, null)
                }

                return Unit
            }
            9 -> {
                val appLovinNativeAdapter = this.owner as AppLovinNativeAdapter
                // Input is ignored here. The branch logs the show event and forwards the session
                // to its root listener, skipping the listener call when none is set.
                appLovinNativeAdapter.log().v("[APPLOVIN_NATIVE_SHOW] Native ad shown")
                val session = this.payload as AdSession
                val rootListener = session.rootListener
                if (rootListener != null) {
                    rootListener.onAdShown(session)
                }

                return Unit
            }
            10 -> {
                DownloadFragment.onBackResult(this.owner as DownloadFragment, this.payload as Bundle, input as AdSession)
                return Unit
            }
            11 -> {
                val epoxyController = input as EpoxyController
                val downloadUiState = this.owner as DownloadUiState
                // Builds the downloads grid. The ad card is added before the tile at the same
                // index and, unlike in kinds 4 and 17, each tile takes the wallpaper's id as its
                // Epoxy id.
                downloadUiState.wallpapers.forEachIndexed { index, wallpaperModel ->
                    if (index == 3 || index > 4 && (index - 3) % 54 == 0) {
                        val adType = if (index == 3) InlineAdSlotLarge else InlineAdSlotSmall
                        val inlineAdSlot = HomeCardModel("scDownload_INLINE_ItemList", index, adType)
                        inlineAdSlot.spanSizeOverride(WallpaperItemSpanSizeCallback(26))
                        inlineAdSlot.addTo(epoxyController)
                    }

                    // The payload is cast again on each iteration, so a payload that is not a
                    // DownloadFragment fails on the first wallpaper, not on an empty list.
                    val wallpaperItemModel = WallpaperItemModel(wallpaperModel, null, null, (this.payload as DownloadFragment).controller)
                    wallpaperItemModel.spanSizeOverride(WallpaperItemSpanSizeCallback(27))
                    wallpaperItemModel.id(wallpaperModel.id).addTo(epoxyController)
                }

                return Unit
            }
            12 -> {
                val downloadFragment = this.owner as DownloadFragment
                val wallpaperModel = this.payload as WallpaperModel
                val navController = downloadFragment.navController
                if (navController != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("wallpaper", wallpaperModel)
                    navController.navigate(2131362552, bundle, null)
                }

                return Unit
            }
            13 -> {
                FavouriteFragment.onBackResult(this.owner as FavouriteFragment, this.payload as Bundle, input as AdSession)
                return Unit
            }
            14 -> {
                val epoxyController = input as EpoxyController
                val favouriteUiState = this.owner as FavouriteUiState
                // Uses the same ad positions as the downloads grid, with its own placement name.
                favouriteUiState.wallpapers.forEachIndexed { index, wallpaperModel ->
                    if (index == 3 || index > 4 && (index - 3) % 54 == 0) {
                        val adType = if (index == 3) InlineAdSlotLarge else InlineAdSlotSmall
                        val inlineAdSlot = HomeCardModel("scFavourite_INLINE_ItemList", index, adType)
                        inlineAdSlot.spanSizeOverride(WallpaperItemSpanSizeCallback(26))
                        inlineAdSlot.addTo(epoxyController)
                    }

                    // Unlike the other grids, this tile also gets the wallpaper's isFavourite
                    // value as its second argument.
                    val wallpaperItemModel = WallpaperItemModel(wallpaperModel, wallpaperModel.isFavourite, null, (this.payload as FavouriteFragment).controller)
                    wallpaperItemModel.spanSizeOverride(WallpaperItemSpanSizeCallback(27))
                    wallpaperItemModel.id(wallpaperModel.id).addTo(epoxyController)
                }

                return Unit
            }
            15 -> {
                val favouriteFragment = this.owner as FavouriteFragment
                val wallpaperModel = this.payload as WallpaperModel
                val navController = favouriteFragment.navController
                if (navController != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("wallpaper", wallpaperModel)
                    navController.navigate(2131362552, bundle, null)
                }

                return Unit
            }
            16 -> {
                FilterFragment.onResult(this.owner as FilterFragment, this.payload as Bundle, input as AdSession)
                return Unit
            }
            17 -> {
                val epoxyController = input as EpoxyController
                (this.owner as FilterUiState).wallpapers.forEachIndexed { index, wallpaperModel ->
                    if (index == 2 || index > 4 && index % 20 == 0) {
                        val inlineAdSlotSmall = HomeCardModel("scFilterDetail_INLINE_ItemList", index, InlineAdSlotSmall)
                        inlineAdSlotSmall.spanSizeOverride(WallpaperItemSpanSizeCallback(26))
                        inlineAdSlotSmall.addTo(epoxyController)
                    }

                    val wallpaperItemModel = WallpaperItemModel(wallpaperModel, null, null, (this.payload as FilterFragment).onWallpaperClick)
                    wallpaperItemModel.spanSizeOverride(WallpaperItemSpanSizeCallback(27))
                    wallpaperItemModel.addTo(epoxyController)
                }

                return Unit
            }
            18 -> {
                val filterFragment = this.owner as FilterFragment
                val wallpaperModel = this.payload as WallpaperModel
                val navController = filterFragment.navController
                if (navController != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("wallpaper", wallpaperModel)
                    navController.navigate(2131362552, bundle, null)
                }

                return Unit
            }
            19 -> {
                // Opens a filter screen with the payload FilterType under "FILTER_TYPE". It does
                // nothing when the home fragment has no navController.
                val homeFragment = this.owner as HomeFragment
                val filterType = this.payload as FilterType
                val navController = homeFragment.navController
                if (navController != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("FILTER_TYPE", filterType)
                    navController.navigate(2131362190, bundle, null)
                }

                return Unit
            }
            20 -> {
                // Opens a tag screen with the payload TagModel under "TAG". It does nothing when
                // the fragment has no navController.
                val homePageFragment = this.owner as HomePageFragment
                val tagModel = this.payload as TagModel
                val navController = homePageFragment.navController
                if (navController != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("TAG", tagModel)
                    navController.navigate(2131362610, bundle, null)
                }

                return Unit
            }
            21 -> {
                val epoxyController = input as EpoxyController
                (this.owner as List<WallpaperModel>).forEachIndexed { index, wallpaperModel ->
                    val homePageFragment = this.payload as HomePageFragment
                    // Small ad cards go before index 2 and then every 18 items after it: 20, 38,
                    // 56 and so on. The placement name includes the fragment tab's thumbnail
                    // value.
                    if (index == 2 || index > 4 && (index - 2) % 18 == 0) {
                        val inlineAdSlotSmall = HomeCardModel("sctab" + homePageFragment.tab.thumbnail + "_INLINE_ItemList", index, InlineAdSlotSmall)
                        inlineAdSlotSmall.spanSizeOverride(WallpaperItemSpanSizeCallback(26))
                        inlineAdSlotSmall.addTo(epoxyController)
                    }
                    // Double wallpapers are drawn as a HomeCardModel with a MultiTaskCallback, and
                    // all others as a regular wallpaper tile. Both use span callback 27 and the
                    // wallpaper id as the Epoxy id.
                    if (wallpaperModel.isDouble) {
                        val doubleCardModel = HomeCardModel(wallpaperModel, MultiTaskCallback(homePageFragment, 7))
                        doubleCardModel.spanSizeOverride(WallpaperItemSpanSizeCallback(27))
                        doubleCardModel.id(wallpaperModel.id).addTo(epoxyController)
                    } else {
                        val wallpaperItemModel = WallpaperItemModel(wallpaperModel, null, null, WallpaperClickListener(homePageFragment, 0))
                        wallpaperItemModel.spanSizeOverride(WallpaperItemSpanSizeCallback(27))
                        wallpaperItemModel.id(wallpaperModel.id).addTo(epoxyController)
                    }
                }

                return Unit
            }
            22 -> {
                // Interceptor kinds 22 and 25 to 28, plus else, share one order: the wrapped owner
                // callback runs first with the session, then the payload interceptor does its own
                // work. Logging therefore reflects the state after the downstream callback has
                // finished.
                val session = input as AdSession
                (this.owner as (AdSession) -> Any?).invoke(session)
                (this.payload as FallbackAdUnit).log().v("[FALLBACK_SHOW] Fallback ad completed - successful=" + session.successful + ", error=" + session.error)
                return Unit
            }
            23 -> {
                LanguageFragment.onBackResult(this.owner as LanguageFragment, this.payload as Bundle, input as AdSession)
                return Unit
            }
            24 -> {
                val epoxyController = input as EpoxyController
                val languages = this.owner as List<LanguageModel>
                // Adds one ItemLanguage row per language, each with a LanguageCallback bound to
                // the payload fragment. The list returned by map is discarded, and the side effect
                // on the controller is what matters.
                languages.map { languageModel ->
                    val itemLanguage = ItemLanguage(languageModel, LanguageCallback(this.payload as LanguageFragment, 2))
                    epoxyController.add(itemLanguage)
                    itemLanguage
                }

                return Unit
            }
            25 -> {
                val session = input as AdSession
                (this.owner as (AdSession) -> Any?).invoke(session)
                val adReloadInterceptor = this.payload as AdReloadInterceptor
                adReloadInterceptor.logger().v("AdAutoRefillInterceptor completed for placement: " + adReloadInterceptor.tracker.adUnitId)
                return Unit
            }
            26 -> {
                val session = input as AdSession
                (this.owner as (AdSession) -> Any?).invoke(session)
                // The connection-failure hint needs a non-null error whose message contains the
                // phrase, ignoring case, and a foreground activity. An app activity of the
                // HakiAppCompatActivity type gets a red snackbar, and any other activity gets a
                // toast.
                val error = session.error
                val debugInterceptor = this.payload as DebugInterceptor
                if (error != null) {
                    val message = error.message
                    if (message != null && message.contains("Error while connecting to ad server", true)) {
                        val foregroundActivity = ActivityMonitor.getForegroundActivity()
                        if (foregroundActivity != null) {
                            debugInterceptor.logger().e("Error occurred - placement: " + debugInterceptor.tracker.adUnitId + ", error: Connect internet and Disable VPN for best experience!")
                            if (foregroundActivity is HakiAppCompatActivity) {
                                foregroundActivity.showSnackbar("Connect internet and Disable VPN for best experience!", Color.RED)
                            } else {
                                CommonUtils.showToast(foregroundActivity, "Connect internet and Disable VPN for best experience!")
                            }
                        }
                    }
                }

                // This check is separate from the one above, so one message containing both
                // phrases produces both hints.
                val error2 = session.error
                if (error2 != null) {
                    val message = error2.message
                    if (message != null && message.contains("Unable to obtain a JavascriptEngine", true)) {
                        val foregroundActivity = ActivityMonitor.getForegroundActivity()
                        if (foregroundActivity != null) {
                            debugInterceptor.showDebugMessage(foregroundActivity, "Disable VPN/DNS for best experience!")
                        }
                    }
                }

                // This runs whenever debug mode is on and state is set, even without an error.
                // It can add a third message on top of the hints above.
                if (AdsKt.isDebugEnabled() && session.state != null) {
                    debugInterceptor.logger().i("Ad session error - placement: " + debugInterceptor.tracker.adUnitId + ", error: " + session.state + " - " + session.error)
                    val foregroundActivity = ActivityMonitor.getForegroundActivity()
                    if (foregroundActivity != null) {
                        debugInterceptor.showDebugMessage(foregroundActivity, "${session.state} - ${session.error}")
                    }
                }

                return Unit
            }
            27 -> {
                val session = input as AdSession
                (this.owner as (AdSession) -> Any?).invoke(session)
                val adGuardInterceptor = this.payload as AdGuardInterceptor
                adGuardInterceptor.logger().v(
                    "AdGuardInterceptor completed for placement: " + adGuardInterceptor.tracker.adUnitId +
                        ", testAdDetectedCount: " + AdGuardInterceptor.testAdDetectedCount() +
                        ", haki_ad_guard_enabled: " + HakiSettings.isAdGuardEnabled()
                )
                return Unit
            }
            28 -> {
                val session = input as AdSession
                (this.owner as (AdSession) -> Any?).invoke(session)
                val adLifecycleEventInterceptor = this.payload as AdLifecycleEventInterceptor
                adLifecycleEventInterceptor.logger().v("AdLifecycleEventInterceptor completed for placement: " + adLifecycleEventInterceptor.tracker.adUnitId)
                return Unit
            }
            else -> {
                val session = input as AdSession
                (this.owner as (AdSession) -> Any?).invoke(session)
                val adTrackingInterceptor = this.payload as AdTrackingInterceptor
                // A backup tracking event is scheduled 5000 ms ahead when either shouldTrackBackup
                // or hasPendingTracking reports true. The backup check is evaluated before the
                // pending check.
                val backupNeeded = adTrackingInterceptor.shouldTrackBackup()
                val adUnitId = adTrackingInterceptor.tracker.adUnitId
                if (backupNeeded || adTrackingInterceptor.hasPendingTracking()) {
                    adTrackingInterceptor.logger().v("Scheduling backup tracking event for placement: $adUnitId (delay: 5000ms)")
                    adTrackingInterceptor.backupScheduler.schedule(5000L)
                }

                // Error handling runs after the backup decision. It logs the state's error code,
                // which may print null when state is null, sends the "hk_ad_error" event, and
                // passes the error to AdErrorTracker.
                if (session.error != null) {
                    adTrackingInterceptor.logger().w("Tracking ad error - placement: " + adUnitId + ", errorCode: " + session.state?.errorCode + ", error: " + session.error!!)
                    adTrackingInterceptor.logEvent("hk_ad_error", SessionEventParams(5))
                    AdErrorTracker.track(session.error!!)
                }

                // The completion log is written on every path through this branch, whether or not
                // an error was handled.
                adTrackingInterceptor.logger().v("AdTrackingInterceptor completed for placement: $adUnitId")
                return Unit
            }
        }
    }
}
