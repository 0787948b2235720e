/*
 * Packs many small zero-argument callbacks into one class. Each instance holds a target object c
 * and a case number b. invoke casts the target to the type that case expects and does that case's
 * work. The cases do several kinds of work: read fragment arguments, fire back presses and click
 * handlers, record tracked clicks, build serialization descriptors, look up view models, and build
 * a navigation controller for a host fragment with its saved state restored. Any number other than
 * 0 to 28 falls to the last branch, which cancels jobs and runs a shared statement.
 */
package D1

import Nb.Y_2
import Nb.b0
import actions.CardAction
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.ui3.DoubleWallpaperViewHolder
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.haki.ads.base.AdType
import com.android.haki.update.HakiAppUpdateActivity
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentOnboardingBinding
import com.wp5.screen.MainActivity
import com.wp5.screen.doublewallpaper.DoubleWallpaperFragment
import com.wp5.screen.language.LanguageFragment
import com.wp5.screen.onboarding.OnboardingFragment
import com.wp5.screen.preview.PreviewFragment
import com.wp5.screen.search.SearchFragment
import com.wp5.screen.zoom.ZoomWallpaperFragment
import ads.init.GdprStatus
import app.download.RewardedDialog
import app.home.HomePageFragment
import home.WallpaperClickAction
import listeners.ItemClickHandler
import app.epoxy.models.CategoryLargeModel
import app.epoxy.models.MenuItemModel
import app.epoxy.models.WallpaperItemModel
import app.home.WallpaperNavigation
import wallpaper.preview.PreviewLiveFragment
import wallpaper.preview.WallpaperViewModel
import tracking.Velocity

/**
 * Runs one of several captured actions, selected by [b], on the captured object [c].
 */
class i_2(@JvmField val c: Any?, @JvmField val b: Int) : Function0<Any?> {

    /**
     * Each branch casts c to its own type, so the pairing of b and c is fixed when the instance is
     * built, and a wrong pairing throws ClassCastException at the cast. Branches that only act
     * return Unit, so every case yields a value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // container id used when the hosting fragment has no usable view id
        val defaultContainerId = 2131362472
        // c is read once into a local, so every cast in a branch works on the same reference.
        val target = c
        return when (b) {
            0 -> {
                // Case 0 fetches the handle only after both guards pass: i must be true and the
                // state in j.d must not be DESTROYED, otherwise an IllegalStateException with the
                // matching message is thrown.
                val entryImpl = (target as j).i
                if (!entryImpl.i) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                }
                if (entryImpl.j.d == Lifecycle.State.DESTROYED) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                }
                // The factory comes from the lazy holder m. It is passed with the entry's a to
                // b6.b_2.h, and the returned value is field b of the G1.b_2 instance obtained
                // there.
                val factory = entryImpl.m.value as ViewModelProvider.Factory
                (b6.b_2.h(entryImpl.a, factory).a(G1.b_2::class) as G1.b_2).b
            }
            1 -> {
                // Case 1 needs an attached context. It then moves the lifecycle observer to this
                // fragment, sets the view-model store, registers two navigators, restores saved
                // state, registers savers for the same keys, and sets a graph only if a nonzero id
                // is found.
                val fragment = target as NavHostFragment
                val context = fragment.context
                if (context == null) {
                    throw IllegalStateException("NavController cannot be created before the fragment is attached")
                }
                val navController: q_2 = C_2(context)
                val controllerImpl = navController.b
                // Re-registering only when the owner changes keeps the observer from being added
                // twice, and removing it from the previous owner first stops it from following
                // that owner.
                if (fragment != controllerImpl.m) {
                    val previousOwner = controllerImpl.m
                    val lifecycleObserver = controllerImpl.q
                    if (previousOwner != null) {
                        val lifecycle = previousOwner.lifecycle
                        if (lifecycle != null) {
                            lifecycle.b(lifecycleObserver)
                        }
                    }
                    controllerImpl.m = fragment
                    fragment.lifecycle.a(lifecycleObserver)
                }
                val viewModelStore = fragment.viewModelStore
                // The store may only be replaced while f is empty; once f has entries, a different
                // store throws.
                if (controllerImpl.n != h2.u_2.x(viewModelStore)) {
                    if (!controllerImpl.f.isEmpty()) {
                        throw IllegalStateException("ViewModelStore should be set before setGraph call")
                    }
                    controllerImpl.n = h2.u_2.x(viewModelStore)
                }
                val navigatorProvider = controllerImpl.r
                navigatorProvider.a(F1.d_2(fragment.requireContext(), fragment.childFragmentManager))
                val id = fragment.id
                // A fragment id of 0 or -1 is not used as a container, so an id of 0 falls back to
                // defaultContainerId.
                val containerId = if (id != 0 && id != -1) id else defaultContainerId
                navigatorProvider.a(F1.o_2(fragment.requireContext(), fragment.childFragmentManager, containerId))
                // If nothing was stored under this key the result is null, the restore block is
                // skipped and the controller keeps its defaults.
                val savedState = fragment.savedStateRegistry.a("android-support-nav:fragment:navControllerState")
                if (savedState != null) {
                    // The class loader is set before nested bundles are read, so parcelled values
                    // unparcel with this context's loader.
                    savedState.classLoader = context.classLoader
                    val navigatorState: Bundle?
                    if (savedState.containsKey("android-support-nav:controller:navigatorState")) {
                        navigatorState = savedState.getBundle("android-support-nav:controller:navigatorState")
                        if (navigatorState == null) {
                            androidx.appcompat.app.a_2.O("android-support-nav:controller:navigatorState")
                            throw NullPointerException()
                        }
                    } else {
                        navigatorState = null
                    }
                    controllerImpl.d = navigatorState
                    controllerImpl.e = if (savedState.containsKey("android-support-nav:controller:backStack")) {
                        (android.support.v4.media.session.b_2.f0(savedState, "android-support-nav:controller:backStack") as List<Bundle>).toTypedArray()
                    } else {
                        null
                    }
                    val backStackStates = controllerImpl.l
                    // The map is cleared before it is refilled, so states from an earlier restore
                    // do not linger.
                    backStackStates.clear()
                    // Both arrays are required together and are paired by position: the n-th
                    // destination id goes with the n-th string.
                    if (savedState.containsKey("android-support-nav:controller:backStackDestIds")
                        && savedState.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        val destIds = savedState.getIntArray("android-support-nav:controller:backStackDestIds")
                        if (destIds == null) {
                            androidx.appcompat.app.a_2.O("android-support-nav:controller:backStackDestIds")
                            throw NullPointerException()
                        }
                        val backStackIds = savedState.getStringArrayList("android-support-nav:controller:backStackIds")
                        if (backStackIds == null) {
                            androidx.appcompat.app.a_2.O("android-support-nav:controller:backStackIds")
                            throw NullPointerException()
                        }
                        var index = 0
                        for (destId in destIds) {
                            // An empty string is stored as null. For example, destIds [5, 7] with
                            // ids ["a", ""] put 5 to "a" and 7 to null.
                            controllerImpl.k.put(destId, if (backStackIds[index] != "") backStackIds[index] else null)
                            index++
                        }
                    }
                    if (savedState.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = savedState.getStringArrayList("android-support-nav:controller:backStackStates")
                        if (stateIds == null) {
                            androidx.appcompat.app.a_2.O("android-support-nav:controller:backStackStates")
                            throw NullPointerException()
                        }
                        for (stateId in stateIds) {
                            // Each listed id has its own key, ending in that id. Ids whose key is
                            // missing are skipped rather than failing.
                            val stateKey = "android-support-nav:controller:backStackStates:" + stateId
                            if (savedState.containsKey(stateKey)) {
                                val states = android.support.v4.media.session.b_2.f0(savedState, "android-support-nav:controller:backStackStates:" + stateId)
                                // The deque keeps the saved order, with each stored bundle passed
                                // to the k constructor.
                                val entryStates = ArrayDeque<k>(states.size)
                                for (state in states) {
                                    entryStates.addLast(k(state as Bundle))
                                }
                                backStackStates.put(stateId, entryStates)
                            }
                        }
                    }
                    // The flag is read twice with opposite defaults to tell an absent key from a
                    // stored false. If the first read gives false and the second gives true, the
                    // key is missing and the result is null; any stored value is kept as it is.
                    val deepLinkHandled = savedState.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    val restoredDeepLinkHandled: Boolean? =
                        if (!deepLinkHandled && savedState.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            null
                        } else {
                            deepLinkHandled
                        }
                    // A null result is treated as false, so an absent key and a stored false end
                    // the same way.
                    navController.e = restoredDeepLinkHandled ?: false
                }
                val savedStateRegistry = fragment.savedStateRegistry
                var graphId = 0
                // The restore above must run before these registrations under the same keys.
                // F1.p_2 receives the controller here and the fragment for the graph-id key below.
                savedStateRegistry.c("android-support-nav:fragment:navControllerState", F1.p_2(navController, 0))
                val graphState = fragment.savedStateRegistry.a("android-support-nav:fragment:graphId")
                if (graphState != null) {
                    // A stored graph id overwrites the fragment's d before d is read below.
                    fragment.d = graphState.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry.c("android-support-nav:fragment:graphId", F1.p_2(fragment, 1))
                val restoredGraphId = fragment.d
                val navInflater = navController.h
                // A nonzero restored id wins, and that graph is set with no start arguments.
                // Otherwise the id comes from the fragment arguments; if there are no arguments,
                // or the id is 0, no graph is set.
                if (restoredGraphId != 0) {
                    controllerImpl.q((navInflater.value as D_2).b(restoredGraphId), null)
                } else {
                    var startDestinationArgs: Bundle? = null
                    val arguments = fragment.arguments
                    if (arguments != null) {
                        graphId = arguments.getInt("android-support-nav:fragment:graphId")
                    }
                    if (arguments != null) {
                        startDestinationArgs = arguments.getBundle("android-support-nav:fragment:startDestinationArgs")
                    }
                    if (graphId != 0) {
                        controllerImpl.q((navInflater.value as D_2).b(graphId), startDestinationArgs)
                    }
                }
                navController
            }
            2 -> {
                w_2(target as String, null, null)
            }
            3 -> {
                // Cases 3 and 27 look a fragment up by resource id in the activity's manager. If
                // nothing is found there, the non-null cast throws before e runs.
                val fragment = (target as MainActivity).supportFragmentManager.B(2131362471)
                (fragment as NavHostFragment).e()
            }
            4 -> {
                val serializer = target as Jb.c_2
                // Case 4 builds a descriptor named for polymorphic serialization with no type
                // parameters, using F1.f_2 case 2 over the serializer. It then wraps the
                // descriptor together with the serializer's a.
                val descriptor = O4.b_2.d("kotlinx.serialization.Polymorphic", Lb.c_2.b, arrayOf<Lb.g_2>(), F1.f_2(serializer, 2))
                Lb.b_2(descriptor, serializer.a)
            }
            5 -> {
                ((target as ArrayList<*>)[0] as la.u_2).e()
            }
            6 -> {
                (target as RewardedDialog).dismissAllowingStateLoss()
                Unit
            }
            7 -> {
                val descriptor = target as Lb.h_2
                b0.e(descriptor, descriptor.j)
            }
            8 -> {
                (target as DoubleWallpaperFragment).onBackPressed()
                Unit
            }
            9 -> {
                val holder = target as DoubleWallpaperViewHolder
                val binding = holder.binding
                // Both cards are animated with the same CardAction(5).
                holder.animateCards(binding.cvWallpaperFirst, binding.cvWallpaperSecond, CardAction(5), CardAction(5))
            }
            10 -> {
                // Case 10 builds a descriptor named "kotlin.Unit" with no type parameters, using
                // F1.f_2 case 5 over the target.
                O4.b_2.d("kotlin.Unit", Lb.k.e, arrayOf<Lb.g_2>(), F1.f_2(target as Y_2, 5))
            }
            11 -> {
                // Case 11 passes the callback a GdprStatus built from true and null. It returns
                // Unit whatever the callback returns.
                val status = GdprStatus(true, null)
                (target as Function1<Any?, Any?>).invoke(status)
                Unit
            }
            // Case 12 throws if the fragment has no arguments. The cast also throws if CATEGORY is
            // absent, because a null cannot be cast to the non-null CategoryModel.
            12 -> {
                (target as HomePageFragment).requireArguments().getSerializable("CATEGORY") as CategoryModel
            }
            13 -> {
                // The follow-up work is passed to trackClick as F1.f_2 case 11 instead of being
                // run here. The last argument is 6 here and 4 in cases 16 and 20, which also pass
                // an interstitial ad type.
                Velocity.trackClick("scCollections_Upload_CLICK", null, F1.f_2(target as EpoxyRecyclerView, 11), 6)
                Unit
            }
            14 -> {
                val owner = target as R1.g_2
                // Case 14 adds an observer built from the owner to the owner's own lifecycle.
                owner.lifecycle.a(R1.b_2(owner))
                Unit
            }
            15 -> {
                val model = target as CategoryLargeModel
                model.onItemClick.invoke(model.item)
                Unit
            }
            16 -> {
                val navigation = target as WallpaperNavigation
                // The casts require the handler's owner to be a HomePageFragment. The event name
                // embeds the category thumbnail: a thumbnail "abc" gives "sctababc_Item_CLICK".
                val clickHandler = navigation.clickHandler as ItemClickHandler
                val wallpaper = navigation.wallpaper as WallpaperModel
                val homePage = clickHandler.owner as HomePageFragment
                Velocity.trackClick(
                    "sctab" + homePage.category.thumbnail + "_Item_CLICK",
                    AdType.INTERSTITIAL,
                    WallpaperClickAction(homePage, wallpaper, 0),
                    4
                )
                Unit
            }
            17 -> {
                (target as MenuItemModel).onClick.invoke()
                Unit
            }
            18 -> {
                val model = target as WallpaperItemModel
                model.listener.onItemSelected(model.item)
                Unit
            }
            19 -> {
                (target as LanguageFragment).onBackPressed()
                Unit
            }
            20 -> {
                Velocity.trackClick("scOnboarding_GetStart_CLICK", AdType.INTERSTITIAL, F1.f_2(target as OnboardingFragment, 12), 4)
                Unit
            }
            21 -> {
                val binding = target as FragmentOnboardingBinding
                val vpOnboarding = binding.vpOnboarding
                // Moves the onboarding pager one page forward from its current position.
                vpOnboarding.currentItem = vpOnboarding.currentItem + 1
                Unit
            }
            22 -> {
                // Case 22 uses the parent fragment's store, factory and extras, so the view model
                // is shared with anything else that asks that store for the same key.
                val parentFragment = (target as PreviewLiveFragment).requireParentFragment()
                val viewModelStore = parentFragment.viewModelStore
                val factory = parentFragment.defaultViewModelProviderFactory
                val creationExtras = parentFragment.defaultViewModelCreationExtras
                val provider = p2.l_2(viewModelStore, factory, creationExtras)
                val modelClass = WallpaperViewModel::class.java.kotlin
                // The key is the default-key prefix plus the class name. A class without a name
                // yields null and is rejected before any lookup.
                val className = modelClass.j()
                if (className == null) {
                    throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                }
                provider.t("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass) as WallpaperViewModel
            }
            23 -> {
                (target as PreviewFragment).onBackPressed()
                Unit
            }
            24 -> {
                (target as SearchFragment).onBackPressed()
                Unit
            }
            // Case 25 reads the fragment arguments the same way as case 12, under the wallpaper
            // key, with the same throws.
            25 -> {
                (target as ZoomWallpaperFragment).requireArguments().getSerializable("wallpaper") as WallpaperModel
            }
            26 -> {
                androidx.lifecycle.d0_2.i(target as androidx.lifecycle.o0_2)
            }
            27 -> {
                val fragment = (target as HakiAppUpdateActivity).supportFragmentManager.B(2131362472)
                (fragment as NavHostFragment).e()
            }
            28 -> {
                q2.b_2.a(target as h2.p_2)
                Unit
            }
            else -> {
                // Any b above 28 reaches this branch. On API 34 and up, cancelAll runs first. Then
                // each job returned by k2.c_2.e has its id passed to k2.c_2.a; a null or empty
                // list skips the loop.
                val workManager = target as h2.s_2
                val sdkInt = Build.VERSION.SDK_INT
                val context = workManager.a
                if (sdkInt >= 34) {
                    k2.a_2.b(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val jobs = k2.c_2.e(context, jobScheduler)
                if (jobs != null && !jobs.isEmpty()) {
                    for (info in jobs) {
                        k2.c_2.a(jobScheduler, (info as JobInfo).id)
                    }
                }
                val database = workManager.c
                val workSpecDao = database.w()
                val roomDatabase = workSpecDao.a
                // The statement is taken from the shared holder and handed back in the outer
                // finally, even if running it throws. Inside, c runs first and p runs only after a
                // succeeds, while j runs in every case.
                roomDatabase.b()
                val sharedStatement = workSpecDao.n
                val statement = sharedStatement.a()
                try {
                    roomDatabase.c()
                    try {
                        statement.a()
                        roomDatabase.p()
                    } finally {
                        roomDatabase.j()
                    }
                } finally {
                    sharedStatement.e(statement)
                }
                // This call runs only after the statement has completed, since an exception above
                // skips it.
                h2.j.b(workManager.b, database, workManager.e)
                Unit
            }
        }
    }
}
