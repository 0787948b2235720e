/*
 * Packs many small callbacks into one class: three captured values plus a case number, with invoke
 * switching on the number and casting the argument and captured values back to the types that case
 * needs. The cases register lifecycle observers, build Epoxy lists with inline ad slots, gate
 * rewarded ads on the ads-removed setting, clean up banners, show the consent form and start the
 * SDK, save wallpaper ids, and add an authorization header to requests. Several cases hand work on
 * to coroutines or to other callbacks; the consent path calls another DispatchLambda.
 */
package app.ads.render

import androidx.fragment.app.Fragment
import androidx.lifecycle.A_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.p_2
import androidx.lifecycle.y_2
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.N_2
import com.android.haki.ads.base.AdType
import com.google.android.gms.ads.BaseAdView
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.wp5.R
import com.wp5.base.BaseFragment
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentAutoChangerBinding
import com.wp5.screen.autochange.AutoChangerFragment
import app.autochange.StateUI
import autochange.WallpaperClickListener
import app.ads.DelayedLoadCoroutine
import app.ads.DelayedShowCoroutine
import app.ads.session.AdSession
import app.ads.session.CompositeAdVisitor
import app.epoxy.models.CategoryLargeModel
import app.epoxy.models.HeaderTitleModel
import app.epoxy.models.HomeCardModel
import app.epoxy.models.UploadItemModel
import app.epoxy.models.WallpaperItemModel
import app.home.CategoryNavAction
import app.home.HomeModelBuilder
import app.home.HomePageFragment
import app.ui.ActionHandler
import app.ui.LambdaTask
import app.ui.NavBackStackEntry
import ads.AdmobBannerAd
import ads.NoOpAdListener
import ads.applovin.ApplovinBannerAdapter
import ads.init.ConsentFormDismissListener
import ads.init.GdprConsent
import ads.init.GdprStatus
import ads.init.SdkManager
import slots.InlineAdSlotLarge
import slots.InlineAdSlotSmall
import slots.ResourceLayout
import network.AuthenticatedClient
import callbacks.AdResultCallback
import callbacks.VoidCallback
import headers.addHeader
import span.SpanSizeOverride
import grid.SpanCallback
import runner.CoroutineRunner
import http.RequestBuilder
import wallpaper.preview.SaveWallpaperIdsCoroutine
import coroutines.AdsSettings
import coroutines.Coroutines
import coroutines.Dispatchers
import coroutines.launch

/**
 * Runs one of several callbacks over three captured values; [caseIndex]
 * selects which one and [invoke] casts the values back for it.
 */
class DispatchLambda(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val caseIndex: Int,
) : AdResultCallback {
    /**
     * p1 is ignored by cases 4, 5 and 9, may be null in cases 0 and 6, and must be non-null
     * elsewhere. In every case the captured values must hold exactly the types that case casts to,
     * or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Any caseIndex outside 0 to 9, negative ones included, falls to the else branch and is
        // handled as a request-header callback.
        when (caseIndex) {
            0 -> {
                val p1 = p1 as y_2?
                val config = primary as FragmentObserverConfig
                val currentFragment = secondary as Fragment
                val navStackEntry = tertiary as NavBackStackEntry
                // A fragment whose tag equals any configured tag is skipped; a null fragment tag
                // matches only entries whose tag is also null.
                val shouldExclude = config.tags.any { it.tag == currentFragment.tag }
                if (p1 != null && !shouldExclude) {
                    // This is reached only for a non-null p1 and a fragment that is not excluded;
                    // Fragment.viewLifecycleOwner throws if the fragment has no view at this
                    // point.
                    val lifecycle = currentFragment.viewLifecycleOwner.lifecycle
                    // The observer is added only when A_2's d compares at or above p_2.CREATED;
                    // otherwise nothing is registered and the call is not retried here.
                    if ((lifecycle as A_2).d.compareTo(p_2.CREATED) >= 0) {
                        lifecycle.a(config.observerFactory(navStackEntry))
                    }
                }
            }
            1 -> {
                val controller = p1 as EpoxyController
                val state = primary as StateUI
                val binding = secondary as FragmentAutoChangerBinding
                val fragment = tertiary as AutoChangerFragment
                state.wallpapers.forEachIndexed { i, wall ->
                    if (i == 0) {
                        controller.add(
                            HeaderTitleModel(
                                fragment.getString(R.string.choose_wallpaper),
                                icon = R.drawable.menu_circle_gray
                            )
                        )
                    }
                    // Inline ad after the third item, then every 54 items
                    if (i == 3 || (i > 4 && (i - 3) % 54 == 0)) {
                        // Each pass adds the header first, then any ad, then the wallpaper, so an
                        // ad sits in front of the wallpaper at its index. For 120 wallpapers ads
                        // appear at i = 3, 57 and 111; only the one at i = 3 uses the large slot.
                        HomeCardModel(
                            id = "scAutoChanger_INLINE_ItemList", index = i,
                            adType = if (i == 3) InlineAdSlotLarge.slot else InlineAdSlotSmall.slot
                        ).spanSizeOverride(SpanCallback(26)).addTo(controller)
                    }
                    controller.add(
                        WallpaperItemModel(
                            wall,
                            null,
                            state.idWallSelected.contains(wall.id),
                            WallpaperClickListener(fragment, 0)
                        )
                    )
                }
                // With no wallpapers the loop adds nothing, not even the header, so the bottom ad
                // container is shown instead; otherwise it is left as it was.
                if (state.wallpapers.isEmpty()) {
                    binding.llExplore.adsContainerBottom.run {
                        this.placementId = "scAutoChanger_INLINE_Bottom"
                        this.show()
                    }
                }
            }
            2 -> {
                val session = p1 as AdSession
                val ref = primary as kotlin.jvm.internal.x_2
                val removed = (ref.b as AdsSettings).isAdsRemoved
                val callback = secondary as AdResultCallback
                // If ads are removed or the ad is not rewarded, the callback runs at once with the
                // same session. Only rewarded ads go through DelayedLoadCoroutine on the io
                // dispatcher, which gets ref, the callback, the session and the activity.
                if (removed || session.hakiAd.type() != AdType.REWARDED) {
                    callback.invoke(session)
                } else {
                    CoroutineRunner.execute(
                        Coroutines.toContext(Dispatchers.io),
                        DelayedLoadCoroutine(
                            ref,
                            callback,
                            session,
                            tertiary as Activity,
                            null,
                        )
                    )
                }
            }
            3 -> {
                val session = p1 as AdSession
                val ref = primary as kotlin.jvm.internal.x_2
                val removed = (ref.b as AdsSettings).isAdsRemoved
                val handler = secondary as ActionHandler
                // This is the same gate as case 2, but the fallback is DelayedShowCoroutine and
                // the result goes to an ActionHandler.
                if (removed || session.hakiAd.type() != AdType.REWARDED) {
                    handler.invoke(session)
                } else {
                    CoroutineRunner.execute(
                        Coroutines.toContext(Dispatchers.io),
                        DelayedShowCoroutine(
                            ref,
                            handler,
                            session,
                            tertiary as Activity,
                            null,
                        )
                    )
                }
            }
            4 -> {
                val ad = primary as AdmobBannerAd
                val session = secondary as AdSession
                val adView = tertiary as BaseAdView
                // On detach the session's root listener is told first. Then the view's ad listener
                // is replaced and its paid-event listener removed, so later events from the view
                // no longer reach the old listeners, and only after that is destruction scheduled.
                ad.runFaulty {
                    ad.logger.v("Banner ad view detached, cleaning up resources")
                    session.rootListener?.onDetached(session)
                    adView.adListener = NoOpAdListener()
                    adView.setOnPaidEventListener(null)
                    ad.logger.v("Banner ad view scheduling destruction after delay")
                    // The destroy runs 2000 ms later on the main looper, after the outer block has
                    // returned, so it needs its own runFaulty; ad and adView stay referenced until
                    // then.
                    Handler(Looper.getMainLooper()).postDelayed({
                        ad.runFaulty { ad.destroy(adView) }
                    }, 2000L)
                }
            }
            // Logs the show and reports the session to the visitor's onLoad; p1 is unused.
            5 -> {
                (primary as ApplovinBannerAdapter).log.v("[APPLOVIN_BANNER_SHOW] Banner ad shown")
                (secondary as CompositeAdVisitor).onLoad(tertiary as AdSession)
            }
            6 -> {
                val p1 = p1 as FormError?
                val consent = primary as GdprConsent
                val callback = secondary as DispatchLambda
                // A null FormError is the success path. A non-null error skips the form and
                // reports GdprStatus(false, error) to callback, another DispatchLambda that must
                // accept a GdprStatus, as case 7 does.
                when (p1) {
                    null -> {
                        consent.logger.v("[GDPR_SHOW] Consent info retrieved successfully")
                        // initialized blocks a second form: a success that arrives while the flag
                        // is set reports GdprStatus(false, null) and leaves the form alone.
                        if (consent.initialized) {
                            consent.logger.w("[GDPR_SHOW] Form already showing, skipping duplicate request")
                            callback.invoke(GdprStatus(false, null))
                        } else {
                            consent.logger.i("[GDPR_SHOW] Displaying consent form")
                            // The flag is set before the load-and-show call, and nothing in this
                            // case clears it; the form's result is reported through
                            // ConsentFormDismissListener.
                            consent.initialized = true
                            val activity = tertiary as Activity
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                activity,
                                ConsentFormDismissListener(consent, callback, activity)
                            )
                        }
                    }
                    else -> {
                        consent.logger.w("[GDPR_SHOW] Failed to get latest consent info: ${p1.message}")
                        callback.invoke(GdprStatus(false, p1))
                    }
                }
            }
            7 -> {
                val status = p1 as GdprStatus
                val manager = primary as SdkManager
                manager.logger.i("[SDK_CONSENT] Consent form completed - canRequestAd: ${status.canRequestAd}, error: ${status.error}")
                val callback = tertiary as AdResultCallback
                // Start-up goes ahead whatever canRequestAd or error holds; the status is only
                // logged and passed into the LambdaTask along with the final callback.
                manager.initialize(secondary as Activity, LambdaTask(6, callback, status))
            }
            8 -> {
                val controller = p1 as EpoxyController
                // A fixed DOUBLE category is added ahead of the supplied list, with a different
                // click handler from the list entries.
                val category = CategoryModel.DOUBLE
                val fragment = secondary as HomePageFragment
                CategoryLargeModel(category, HomeModelBuilder(fragment, 5))
                    .spanSizeOverride(SpanSizeOverride(25))
                    .id(category.id)
                    .addTo(controller)
                val categories = primary as List<CategoryModel>
                categories.forEachIndexed { index, category ->
                    CategoryLargeModel(category, CategoryNavAction(fragment, category, 1))
                        .spanSizeOverride(SpanSizeOverride(25))
                        .id(category.id)
                        .addTo(controller)
                    // An ad follows the category at index 0, at each index divisible by 8, and at
                    // the last index. With 10 categories that is after indexes 0, 8 and 9. With 9
                    // categories, index 8 is both a multiple of 8 and the last, yet it still
                    // yields only one ad.
                    if (index == 0 || index > 0 && index % 8 == 0 || index == (categories.size - 1)) {
                        HomeCardModel(
                            id = "sctabCategory_INLINE_ItemList",
                            index = index,
                            adType = ResourceLayout(
                                R.layout.inline_nativead_full_media_item_list_no_bottom,
                                3
                            )
                        ).spanSizeOverride(SpanSizeOverride(25)).addTo(controller)
                    }
                }
                // The group holding the upload item is added last, after every category and ad.
                controller.add(
                    N_2().apply {
                        f()
                        h()
                        add(
                            UploadItemModel(
                                ui.DispatchLambda(tertiary as EpoxyRecyclerView, 13)
                            ).spanSizeOverride(SpanSizeOverride(25))
                        )
                    }
                )
            }
            // The save runs in the fragment's lifecycleScope, so it is cancelled if that lifecycle
            // is destroyed first.
            9 -> {
                (primary as BaseFragment)
                    .lifecycleScope
                    .launch(
                        block = SaveWallpaperIdsCoroutine(
                            secondary as WallpaperModel,
                            tertiary as VoidCallback,
                            null
                        )
                    )
            }
            else -> {
                val builder = p1 as RequestBuilder
                val token = primary as String
                val configure = secondary as AdResultCallback
                val client = tertiary as AuthenticatedClient
                // The bearer header is set first, so configure and then requestModifier, which is
                // skipped when null, both see it already on the builder.
                builder.addHeader("Authorization", "Bearer $token")
                configure.invoke(builder)
                client.requestModifier?.invoke(builder)
            }
        }
    }
}
