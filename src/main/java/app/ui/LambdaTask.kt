/*
 * Packs many unrelated actions into one no-argument function: kind picks the action, and target
 * and arg are cast to whatever that action needs. A wrong pairing therefore fails with
 * ClassCastException when the task is invoked, not when it is built. Kinds 3 and 4 return a
 * descriptor and a name map, and every other kind returns Unit. Any kind outside 0 to 10,
 * negatives included, starts target's update flow on the activity in arg.
 */
package app.ui

import app.ads.session.Ad
import ads.init.GdprStatus
import ads.interceptor.AdTrackingInterceptor
import ads.interceptor.GuardSessionBlock
import ads.interceptor.TestAdGuardInterceptor
import app.ads.loader.AdLoader
import app.ads.session.AdRequest
import app.ads.session.AdSession
import app.ads.session.AdUnit
import app.download.StarAdapter
import app.download.StarRating
import app.download.StarRatingDialog
import app.update.AppUpdateObserver
import app.wallpaper.WallpaperTarget
import concurrency.Dispatching
import concurrency.Scopes
import descriptors.ElementKind
import descriptors.TypeDescriptor
import json.AlternativeNames
import json.JsonFormat
import jsonmapping.NameMapping
import serializers.EnumTypeDescriptor
import serializers.EnumTypeSerializer
import tasks.TaskLauncher
import com.wp5.R
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.doublewallpaper.DoubleWallpaperFragment
import com.wp5.screen.preview.PreviewFragment
import android.app.Activity
import java.util.Locale

class LambdaTask(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : () -> Any? {

    constructor(tracker: SessionTracker, entry: NavBackStackEntry, flag: Boolean) : this(0, tracker, entry)

    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val tracker = target as SessionTracker
                val entry = arg as NavBackStackEntry
                // Keep only the entries that come before the given one.
                synchronized(tracker.lock) {
                    // The read and the write share tracker.lock, so no other holder of that lock
                    // can change the path between them. For example, path [A, B, C] with entry B
                    // leaves [A], and an entry that is not in the path keeps the whole path.
                    val trimmed = tracker.sessionPath.value.takeWhile { it != entry }
                    tracker.sessionPath.value = trimmed
                }
                Unit
            }
            1 -> {
                val adapter = target as StarAdapter
                val rating = arg as StarRating
                adapter.onStarClick(rating.value)
                Unit
            }
            2 -> {
                val fragment = target as DoubleWallpaperFragment
                val wallpaper = arg as WallpaperModel
                fragment.updateSetButton(wallpaper)
                fragment.onSetWallpaper(wallpaper)
                Unit
            }
            3 -> {
                val serializer = target as EnumTypeSerializer
                // A custom descriptor wins when set. Otherwise one is built, named by arg and
                // sized to the entry count, with each entry's name added in entries order; three
                // entries give elements 0 to 2.
                serializer.customDescriptor ?: EnumTypeDescriptor(arg as String, serializer.entries.size).also { built ->
                    serializer.entries.forEach { built.addElement(it.name, false) }
                }
            }
            4 -> {
                val json = arg as JsonFormat
                val caseInsensitive = json.config.caseInsensitiveEnums
                val descriptor = target as TypeDescriptor
                // Lowercasing applies only when the format ignores enum case and the descriptor is
                // an enum; every other descriptor keeps its names as written.
                val lowercase = caseInsensitive && descriptor.kind() == ElementKind.ENUM
                val out = mutableMapOf<String, Int>()
                val strategy = NameMapping.namingStrategy(descriptor, json)
                for (i in 0 until descriptor.elementCount()) {
                    // singleOrNull yields null when an element has no AlternativeNames annotation
                    // or has more than one, so such an element registers no alternatives.
                    val alternatives = descriptor.elementAnnotations(i).filterIsInstance<AlternativeNames>().singleOrNull()
                    alternatives?.names?.forEach { nm ->
                        NameMapping.putOrThrow(out, descriptor, if (lowercase) nm.lowercase(Locale.ROOT) else nm, i)
                    }
                    // The element's own name is registered lowercased when matching ignores case,
                    // else under the naming strategy's name when the format has one.
                    val pos = if (lowercase) descriptor.elementName(i).lowercase(Locale.ROOT)
                        else strategy?.serialNameForJson(descriptor, i, descriptor.elementName(i))
                    // pos is null when names are not lowercased and the format has no naming
                    // strategy, and then the element's own name is left out. For example, a
                    // case-insensitive enum element 0 named Red with alternative CRIMSON maps both
                    // crimson and red to 0.
                    pos?.let { NameMapping.putOrThrow(out, descriptor, it, i) }
                }
                // An empty result is replaced by the shared empty map.
                if (out.isEmpty()) emptyMap<String, Int>() else out
            }
            5 -> {
                val ad = arg as Ad
                // Needs ad.activity to be set; a null activity throws before any request is built.
                val activity = ad.activity!!
                val request = AdRequest()
                // The session callback fills the request before it reaches the loader, whose
                // completion lambda does nothing.
                ad.sessionCallback(request)
                AdLoader.load(target as AdUnit, activity, request) { }
                Unit
            }
            6 -> {
                // The callback held in target receives a new GdprStatus that copies canRequestAd
                // and error, not the instance passed in.
                val status = arg as GdprStatus
                (target as (GdprStatus) -> Any?)(GdprStatus(status.canRequestAd, status.error))
                Unit
            }
            7 -> {
                val scope = Scopes.scopeOf(Dispatching.background)
                val guard = target as TestAdGuardInterceptor
                val session = arg as AdSession
                // The guard block is launched on a scope built from the background dispatcher.
                TaskLauncher.launch(scope, GuardSessionBlock(guard, session, null))
                Unit
            }
            8 -> {
                val interceptor = target as AdTrackingInterceptor
                interceptor.logTree().v("Executing placement tracking event for placement: ${interceptor.placement.placementId}")
                // The event carries the placement id that was just logged and the request's
                // tracking callback.
                interceptor.sendTrackingEvent(interceptor.placement.placementId, (arg as AdRequest).trackingCallback)
                Unit
            }
            9 -> {
                val fragment = target as PreviewFragment
                val sourceFragment = arg as StarRatingDialog
                // The buttons refresh only when the fragment has a current wallpaper.
                fragment.currentWallpaper?.let { current ->
                    fragment.updateButtons(current)
                }
                // The message is passed on only while the dialog still has a context, so a
                // detached dialog skips it.
                sourceFragment.context?.let {
                    com.google.android.play.core.appupdate.b_2.Z0(
                        it,
                        sourceFragment.getString(R.string.app_snack_daily_enhausted),
                    )
                }
                Unit
            }
            10 -> {
                val fragment = target as PreviewFragment
                val wallpaper = arg as WallpaperModel
                fragment.updateButtons(wallpaper)
                // Live wallpapers are applied straight to the HOME target, and all others open the
                // rating dialog instead.
                if (wallpaper.isLive) fragment.onApplyClicked(WallpaperTarget.HOME) else fragment.showRatingDialog()
                Unit
            }
            else -> {
                (target as AppUpdateObserver).startUpdateFlow(arg as Activity)
                Unit
            }
        }
}
