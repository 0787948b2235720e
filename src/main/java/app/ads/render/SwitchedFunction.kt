/*
 * Dispatches one argument to a behaviour picked by mode: building a navigation callback, matching
 * tags, adding serial descriptor elements, handling dialog results, reacting to ad sessions,
 * toggling category selection, updating search icons, parsing JSON, recording update-check results
 * or filling in an HTTP request. Each branch casts target and value to the types it expects, so a
 * mismatched pair throws ClassCastException. Branches without their own return fall through to
 * Unit.
 */
package app.ads.render

import analytics.EventParams
import app.core.AppPreferences
import app.update.AppUpdateObserver
import app.update.UpdatePreferences
import app.ads.session.AdSession
import app.navigation.SessionCallback
import app.support.GsonHolder
import app.ui.DialogController
import app.ui.callbacks.CategoryCallback
import app.ads.config.RequestBuilder
import app.future.RequestHeaders
import app.common.FragmentTag
import app.filter.FilterType
import app.http.ContentTypes
import app.http.HeaderValues
import app.http.ParamsBuilder
import app.http.ParamsMap
import app.http.RequestProfile
import app.http.util.RequestUtils
import app.request.RequestConfig
import app.serial.ContextualKind
import app.serial.SerialBuilder
import app.serial.SerialClassDescriptor
import app.serial.build.DescriptorBuilders
import app.serial.internal.GeneratedDescriptor
import app.serial.internal.TextSerializer
import app.serial.internal.TripleCodec
import app.serial.poly.PolyClass
import app.ui.FragmentConfig
import app.ui.NavBackStackEntry
import com.google.android.play.core.appupdate.a_2
import com.google.android.play.core.appupdate.b_2
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.SimpleEpoxyController
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.databinding.FragmentSearchBinding
import com.wp5.screen.onboarding.OnboardingFragment
import android.view.View
import androidx.recyclerview.widget.B0_2

/**
 * Function that runs one of several callbacks, selected by [mode].
 */
class SwitchedFunction(val target: Any?, val mode: Int) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val entry = value as NavBackStackEntry
                // Returns a new FragmentCallback built with mode 0, the navigator and the entry.
                return FragmentCallback(
                    0,
                    target as FragmentEntryNavigator,
                    entry,
                )

            }
            1 -> {
                // Returns a Boolean that is true only when the tag equals the target string
                // exactly, so "Home" and "home" do not match.
                return (value as FragmentTag).tag == target as String
            }
            2 -> {
                (value as SerialBuilder).let {
                    serializersModuleBuilder ->
                    SerialBuilder.element(serializersModuleBuilder, "type", TextSerializer.descriptor)
                    // The "value" element is a contextual descriptor whose name embeds
                    // baseClass.typeName(); "type" is added first as a plain string.
                    SerialBuilder.element(
                        serializersModuleBuilder,
                        "value",
                        DescriptorBuilders.build(
                            "kotlinx.serialization.Polymorphic<" + (target as PolyClass).baseClass.typeName() + ">",
                            ContextualKind.INSTANCE,
                            arrayOf()
                        )
                    )
                }
            }
            3 -> {
                (value as Int).let {

                    val controller = target as DialogController
                    // 5 is the one value that submits. The current selection goes to onResult,
                    // then onSubmit runs and the dialog is dismissed even if state was already
                    // saved. Any other value is passed to state.compareAndUpdate with null as the
                    // expected value.
                    if (it == 5) {
                        val selection = controller.selection.value
                        controller.onResult.invoke(
                            it,
                            selection
                        )
                        controller.onSubmit()
                        controller.dismissAllowingStateLoss()
                    } else {
                        controller.state.compareAndUpdate(null, it)
                    }

                }

            }
            4 -> return (value as Int).let {
                val descriptor = target as SerialClassDescriptor
                // Builds a label from the element name and its descriptor's serial name; for
                // example, element "id" with serial name "kotlin.Int" gives "id: kotlin.Int".
                val value1 = descriptor.elementNames[it] + ": " + descriptor.elementDescriptors[it].serialName()
                return@let value1
            }
            5-> {
                value as SerialBuilder
            }
            6 -> return (value as Int).let {
                // Uses the same label format as mode 4, but takes the nested descriptor from
                // elementDescriptor(it).
                val value1 = (target as GeneratedDescriptor).elementNames[it] + ": " + (target as GeneratedDescriptor).elementDescriptor(
                    it
                ).serialName()
                return@let value1
            }
            7 -> (value as SerialBuilder).let {
                val serializer = target as TripleCodec
                // The three component descriptors are added as "first", "second" and "third", in
                // that order.
                SerialBuilder.element(it, "first", serializer.first.descriptor)
                SerialBuilder.element(it, "second",
                    serializer.second.descriptor
                )
                SerialBuilder.element(
                    it,
                    "third",
                    serializer.third.descriptor
                )
            }
            8 -> {
                val ad = value as AdSession
                (target as (AdSession) -> Any?).invoke(ad)
            }
            9 -> (target as SessionCallback).invoke(
                (value as View)
            )
            10 -> (target as FilterType).let { (value as EventParams).putString("filter", it.name) }

            11 -> {
                value as AdSession
                val context = (target as EpoxyRecyclerView).context
                if (context != null) {
                    // This runs only when the view has a context; the session value is cast but
                    // not otherwise used.
                    b_2.Y0(context, 2132017235)
                }
            }
            12-> {
                value as AdSession
                val fragment = target as OnboardingFragment
                // The flag is set before navigating, so it stays set even when navController is
                // null and no navigation happens.
                AppPreferences.onboardingCompleted = true
                fragment.navController?.navigate(
                    R.id.dashboard,
                    null,
                    FragmentConfig(false, false, R.id.onbording_graph, true, false, -1, -1, -1, -1)
                )

            }
            13-> {
                val model = value as CategoryModel
                return (target as B0_2).let {
                    val categoryHolder = it as CategoryCallback

                    // Toggles membership: an id already selected is removed, otherwise it is
                    // added, so two taps restore the original selection.
                    if (categoryHolder.selectedIds.contains(model.id)) {
                        categoryHolder.selectedIds.remove(model.id)
                    } else {
                        categoryHolder.selectedIds.add(model.id)
                    }

                    // A rebuild needs a controller that builds its own models. No controller, or a
                    // SimpleEpoxyController, throws IllegalStateException after the selection has
                    // already changed.
                    val epoxyController = categoryHolder.binding.rvCategories.c
                        ?: throw IllegalStateException("A controller must be set before requesting a model build.")
                    if (epoxyController is SimpleEpoxyController)
                        throw IllegalStateException("Models were set with #setModels, they can not be rebuilt.")

                    epoxyController.requestModelBuild()
                }
            }
            14 -> {
                val query = value as String
                val fragmentSearchBinding = target as FragmentSearchBinding



                // Exactly one icon is visible. An empty query shows the search icon and hides the
                // clear icon, while "a" shows the clear icon and hides the search icon.
                fragmentSearchBinding.ivClear.visibility =
                    if (query.isNotEmpty()) View.VISIBLE else View.GONE
                fragmentSearchBinding.ivSearch.visibility =
                    if (query.isEmpty()) View.VISIBLE else View.GONE

            }
            15 -> {
                val other = value as String
                // Parses the JSON into the runtime class of target, so a target whose class is a
                // subclass yields that subclass. A null target throws NullPointerException.
                return GsonHolder.GSON.fromJson(other,(target!!).javaClass)

            }
            16 -> {
                val appInstance = (target as AppUpdateObserver)
                val appUpdateResult = value as a_2
                // When a is 3, both the available and active flags are set. When a is 2, only
                // available is set, and any other value clears both.
                val isReadyToInstall = appUpdateResult.a == 2 || appUpdateResult.a == 3
                UpdatePreferences.isNewUpdateAvailable = isReadyToInstall
                AppUpdateObserver.updateFlowActive = appUpdateResult.a == 3

                appInstance.log.v(
                    "Update check result: available=${
                        UpdatePreferences.isNewUpdateAvailable
                    }, active=${AppUpdateObserver.updateFlowActive}"
                )

            }
            else -> {
                (value as RequestBuilder).let {
                    val config = target as RequestConfig
                    // The method is set first because the schema branch below chooses its profile
                    // header from it.
                    it.method = config.method as RequestProfile
                    val other = it.headers
                    // Content-Type is set to JSON before the config headers are appended.
                    other.set(
                        "Content-Type",
                        ContentTypes.JSON.toString()
                    )
                    other.appendAll(config.headers as HeaderValues)
                    // Prefer joins the preferences with commas; for example, ["return=minimal",
                    // "count=exact"] becomes "return=minimal,count=exact".
                    other.set("Prefer", (config.preferences as List<*>).joinToString(","))
                    // Each query parameter value passes through RequestUtils.wrapValue before it
                    // is appended to the URL's query.
                    RequestUtils.appendAll(it.url.query.builder as ParamsBuilder,
                        ParamsMap(
                            (config.params as LinkedHashMap<*, *>).mapValues { value ->
                                RequestUtils.wrapValue(value.value as String)
                            },
                            0
                        ))
                    val schemaName = config.schema as String
                    // A blank schema adds no profile header. Otherwise GET and HEAD name the
                    // schema in Accept-Profile, and every other method names it in
                    // Content-Profile.
                    if (!schemaName.isBlank()) {
                        when (it.method) {
                            RequestProfile.GET, RequestProfile.HEAD ->
                                RequestHeaders.header(it, "Accept-Profile", schemaName)
                            else ->
                                RequestHeaders.header(it, "Content-Profile", schemaName)
                        }

                    }
                }
            }
        }
        return Unit
    }
}
