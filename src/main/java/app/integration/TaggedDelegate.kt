/*
 * Lets one class serve many unrelated callback interfaces, with `tag` deciding what kind of object
 * `delegate` holds and so which methods can be used. Most methods cast `delegate` to the one type
 * they need, so calling a method whose type does not match the current delegate throws
 * ClassCastException. The tag-only constructor picks a default delegate for each tag.
 * `buildLoader` is the only method that reads `tag` itself.
 */
package app.integration

import android.content.ContentResolver
import android.content.res.Resources
import android.graphics.Matrix
import android.graphics.Path
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.widget.G0_2

import animation.FloatMapper

import boundary.BoundaryReflection

import chain.Stage
import chain.Step

import clock.TimeProvider

import com.android.haki.view.ShimmerLayout
import com.bumptech.glide.load.data.DataFetcher
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior

import combine.Combiner

import component.Capability

import core.Definition
import core.SettingsV3Transform

import crash.CrashController

import decode.CacheKeyUpdater
import decode.DecodeOptions

import delegation.PropertyDelegate

import descriptor.ClassDeclaration
import descriptor.Classifier

import drawable.LazyDrawableResource

import fallback.DefaultSettingsTransform

import graph.Neighbors

import hover.SubmenuOpener

import insets.InsetsListener
import insets.WindowInsetsData

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.CountDownLatch

import loader.Loader
import loader.LoaderFactory
import loader.LoaderOptions
import loader.ModelCacheStore
import loader.MultiLoaderFactory
import loader.TypedLoader
import loader.UriFetcherFactory
import loader.UriModelLoader

import mapping.JavaAnalogueMapper

import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuModel
import menu.ShownMenu

import modules.Module

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

import paths.PathUtils

import payload.Payload

import reflection.PropertyRef

import registration.Registrar

import resource.Resource

import settings.AppSettings
import settings.SettingsTransform

import sheet.EdgeInsetsCallback
import sheet.SheetDialog

import startup.ControllerRef

import text.TextViewDelegate

import transcode.Transcoder

import trim.TrimSegment

import types.TypeReference

// [tag] chọn vai trò của [delegate] trong các phương thức dùng chung.
class TaggedDelegate(@JvmField var delegate: Any?, @JvmField val tag: Int) :
    WebViewFactory,
    SuccessContinuation<AppSettings, Void>,
    Transcoder,
    InsetsListener,
    OnSuccessListener<Any>,
    OnFailureListener,
    OnCanceledListener,
    G0_2,
    PropertyDelegate,
    LoaderFactory,
    UriFetcherFactory,
    CacheKeyUpdater,
    Neighbors,
    Combiner,
    FloatMapper,
    Capability {

    /**
     * Wraps the TextView in a TextViewDelegate and fixes the tag at 6.
     */
    constructor(view: TextView) : this(TextViewDelegate(view), 6)

    /**
     * Tag 12 leaves `delegate` null. Any tag not listed here, such as 0, gets a one-count
     * CountDownLatch, which `onSuccess`, `onFailure` and `onCanceled` count down.
     */
    constructor(tag: Int) : this(
        when (tag) {
            12 -> null
            13 -> LoaderOptions(7)
            14 -> ModelCacheStore(500L)
            16 -> HashSet<Any?>()
            // Four bytes hold exactly the one Int that `updateDigest` writes into this buffer.
            17 -> ByteBuffer.allocate(4)
            20 -> ArrayList<Any?>()
            23 -> Module()
            else -> CountDownLatch(1)
        },
        tag
    )

    /**
     * Tag 13 wraps the LoaderOptions delegate in a TypedLoader. Every other tag builds a
     * UriModelLoader over this object, which also implements UriFetcherFactory.
     */
    override fun buildLoader(factory: MultiLoaderFactory): Loader {
        return when (tag) {
            13 -> TypedLoader(delegate as LoaderOptions, 1)
            else -> UriModelLoader(this)
        }
    }

    /**
     * Maps each supertype to a class declaration, preferring the mapper's Java analogue and
     * falling back to the declaration itself. Supertypes whose declaration is null or not a
     * ClassDeclaration are dropped. For supertypes [S1 with analogue A, S2 without one], the
     * result is [A, S2's declaration].
     */
    override fun collectSuperclasses(node: Any?): Iterable<Any> {
        val classDescriptor: Classifier = node as ClassDeclaration
        val mapper = delegate as JavaAnalogueMapper
        val supertypes: Collection<*> = classDescriptor.typeConstructor().supertypes()
        val handler = ArrayList<Any>()
        for (supertype in supertypes) {
            val declaration = (supertype as TypeReference).constructor().declaration()
            val original = declaration?.original()
            val candidate = original as? ClassDeclaration
            var mapped: ClassDeclaration? = null
            if (candidate != null) {
                mapped = mapper.javaAnalogue(candidate)
                if (mapped == null) {
                    mapped = candidate
                }
            }
            if (mapped != null) {
                handler.add(mapped)
            }
        }
        return handler
    }

    /**
     * Removes any previous edge-to-edge callback before adding one built from the new insets, so
     * only one stays registered. The insets are returned unchanged.
     */
    override fun applyWindowInsets(view: View, windowInsets: WindowInsetsData): WindowInsetsData {
        val dialog = (delegate as SheetDialog)
        val previousCallback = dialog.edgeToEdgeCallback
        if (previousCallback != null) {
            dialog.behavior.removeBottomSheetCallback(previousCallback)
        }
        dialog.edgeToEdgeCallback = EdgeInsetsCallback(dialog.sheetContainer, windowInsets)
        // Sets the window on the new callback before the behavior can call it.
        dialog.edgeToEdgeCallback!!.setWindow(dialog.window)
        val behavior: BottomSheetBehavior<*> = dialog.behavior
        behavior.addBottomSheetCallback(dialog.edgeToEdgeCallback!!)
        return windowInsets
    }

    override fun createLocalUriFetcher(uri: Uri): DataFetcher<*>? {
        return com.bumptech.glide.load.data.n_2(1, uri, (delegate as ContentResolver))
    }

    override fun createTranslationMatrix(f: Float): Any {
        val mat = Matrix()
        // The shift is (2f − 1) × shimmerWidth. With a width of 200, f = 0 gives −200, f = 0.25
        // gives −100, f = 0.5 gives 0 and f = 1 gives 200.
        mat.setTranslate((2 * f - 1) * (delegate as ShimmerLayout).shimmerWidth, 0f)
        return mat
    }

    /**
     * The factory delegate creates the provider object, and BoundaryReflection then casts it to
     * the boundary interface.
     */
    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface? {
        return BoundaryReflection.castTo(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        ) as WebViewProviderBoundaryInterface?
    }

    /**
     * The delegate Stage resolves `stage`, and the step handles the resolved stage together with
     * the payload.
     */
    override fun dispatch(stage: Stage, payload: Any?, step: Any?): Any? {
        val element = payload as Payload
        return (step as Step).handle((delegate as Stage).resolve(stage), element)
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        return BoundaryReflection.castTo(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface?
    }

    override fun getSupportedFeatures2(): Array<out String>? {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * Returns null when `delegate` is null or when the weak referent has already been collected.
     */
    override fun getValue(thisRef: Any?, property: PropertyRef): Any? {
        val weakRef: Reference<*>? = (delegate as WeakReference<*>?)
        return weakRef?.get()
    }

    /**
     * Assigning always throws, so the property can only be read.
     */
    override fun setValue(thisRef: Any?, property: PropertyRef, value: Any?) {
        throw NullPointerException()
    }

    /**
     * `onCanceled`, `onFailure` and `onSuccess` all count down the same latch. With the default
     * count of 1, whichever fires first releases the waiters, and later calls leave the count at
     * zero.
     */
    override fun onCanceled() {
        (delegate as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (delegate as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * Both branches return an already-completed Task with a null result. With null settings, it
     * only logs and sends nothing.
     */
    override fun then(settings: AppSettings?): Task<Void> {
        val task: Task<Void>
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            task = Tasks.forResult<Void>(null)
        } else {
            val holder = delegate as ControllerRef
            // The controller is prepared before its reporting coordinator sends reports on the
            // background executor.
            CrashController.prepareForReports(holder.controller as CrashController)
            val controller = holder.controller as CrashController
            controller.reportingCoordinator.sendReports(controller.backgroundWorker.executor, null)
            // `trySetResult` does not throw if the result was already set.
            controller.unsentReportsHandled.trySetResult(null)
            task = Tasks.forResult<Void>(null)
        }
        return task
    }

    /**
     * Only `settings_version` 3 gets SettingsV3Transform. Any other version, such as 2, logs an
     * error and uses the defaults. `getInt` throws JSONException when the key is missing or not a
     * number.
     */
    @Throws(JSONException::class)
    fun parseSettings(settingsJson: JSONObject): AppSettings {
        val builder: SettingsTransform
        val settingsVersion = settingsJson.getInt("settings_version")
        when (settingsVersion) {
            3 -> {
                builder = SettingsV3Transform()
            }
            else -> {
                Log.e("FirebaseCrashlytics",
                      "Could not determine SettingsJsonTransform for settings version $settingsVersion. Using default settings values.",
                      null
                )
                builder = DefaultSettingsTransform()
            }
        }
        return builder.buildFromJson(delegate as TimeProvider, settingsJson)
    }

    /**
     * Cancels only callbacks posted with this menu as the token, which is what `n` uses for its
     * delayed SubmenuOpener.
     */
    override fun f(menu: MenuModel, item: MenuEntry) {
        (delegate as CascadingPopup).hoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * Clears all pending hover callbacks, then finds `menu` among the showing menus by identity
     * and returns if it is not there. Otherwise, 200 ms from now it opens the menu that follows
     * it. For showing [A, B, C] and menu B, the match is at index 1 and the next menu is C. If the
     * match is the last menu, null is passed instead.
     */
    override fun n(menu: MenuModel, item: MenuEntry) {
        val popup = delegate as CascadingPopup
        popup.hoverHandler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val size = showingMenus.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            } else if (menu === (showingMenus[index] as ShownMenu).menu) {
                break
            }
            index += 1
        }
        if (index == -1) {
            return
        }
        index++
        val nextItem = if (index < showingMenus.size) showingMenus[index] as ShownMenu else null
        // Using `menu` as the token lets `f` cancel just this callback.
        popup.hoverHandler.postAtTime(
            SubmenuOpener(
                this,
                nextItem,
                item,
                menu
            ), menu,
            SystemClock.uptimeMillis() + 200L
        )
    }

    fun submitDefinition(definition: Definition) {
        // Adds the definition to the Module delegate and passes the result to Registrar.
        Registrar.submit((delegate as Module).add(definition))
    }

    /**
     * Walks the segments from last to first, skipping null and hidden ones. Start and end are
     * divided by 100 and offset by 360, so 25, 75 and 90 become 0.25, 0.75 and 0.25.
     */
    fun trimPath(path: Path) {
        val contents = delegate as ArrayList<*>
        var index = contents.size - 1
        while (index >= 0) {
            val node = contents[index] as TrimSegment?
            if (node != null && !node.hidden) {
                PathUtils.applyTrim(
                    path,
                    node.start.floatValue() / 100.0f,
                    node.end.floatValue() / 100.0f,
                    node.offset.floatValue() / 360.0f
                )
            }
            index--
        }
    }

    /**
     * A null value leaves the digest untouched. Otherwise the digest gets the data, then the Int
     * as four big-endian bytes, so 1 becomes 00 00 00 01.
     */
    override fun updateDigest(data: ByteArray, value: Any?, digest: MessageDigest) {
        var version = value as Int?
        if (version != null) {
            digest.update(data)
            // The one shared buffer is locked while it is written. Resetting the position to 0
            // lets `putInt` write from the start instead of overflowing on the second call.
            synchronized(delegate as ByteBuffer) {
                (delegate as Buffer).position(0)
                digest.update((delegate as ByteBuffer).putInt(version).array())
            }
        }
    }

    override fun wrapResources(resource: Resource?, options: DecodeOptions?): Resource? {
        // Null passes through, and any other resource is wrapped with the Resources delegate.
        return if (resource == null) null else LazyDrawableResource(delegate as Resources, resource)
    }
}
