/*
 * Packs several two-argument callbacks into one function object chosen by kind. 0 logs an AdMob
 * adapter status for an SdkManager, 1 shows a hashtag-click interstitial for a HomePageFragment, 2
 * shows a fixed toast on a DebugPlacementActivity, and any other value toggles a tag in a
 * SearchFragment's selection and reruns its search. Each branch casts target and its arguments
 * without checks, so a mismatch with kind throws ClassCastException.
 */
package ads.init

import app.ads.showAd
import app.callbacks.MultiAction
import app.home.HomePageFragment
import app.ui.showToast
import com.android.haki.ads.base.AdType
import com.android.haki.debugger.DebugPlacementActivity
import com.google.android.gms.ads.initialization.AdapterStatus
import com.wp5.data.model.TagModel
import com.wp5.screen.search.SearchFragment

class MultiCallback(
    private val target: Any,
    private val kind: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val adapter = first as String
                val status = second as AdapterStatus
                (target as SdkManager).log.v("[SDK_ADMOB] Mediation adapter: $adapter, State: ${status.initializationState}, Description: ${status.description}, Latency: ${status.latency}")
            }
            1 -> {
                val tag = first as TagModel
                val fragment = target as HomePageFragment
                // The interstitial is requested under a fixed placement id, with the fragment and
                // the clicked tag passed on to the completion action.
                showAd("sctabHome_ListHashtag_CLICK", AdType.INTERSTITIAL, onComplete = MultiAction(20, fragment, tag))
            }
            2 -> {
                showToast(
                    target as DebugPlacementActivity,
                    "Ch\u1ee9c n\u0103ng n\u00e0y ch\u01b0a code xong, vui l\u00f2ng th\u1eed l\u1ea1i sau!"
                )
            }
            else -> {
                val tag = first as TagModel
                val viewModel = (target as SearchFragment).viewModel
                val uiState = viewModel.uiState
                val current = uiState.value
                // Toggle the tag in the selected list
                val tags = uiState.value.selectedTags.toMutableList()
                // contains and remove use TagModel equality, and remove drops only the first
                // matching entry.
                if (tags.contains(tag)) {
                    tags.remove(tag)
                } else {
                    tags.add(tag)
                }
                // A fresh list is copied into a new state object before assignment, and search
                // then reads the query from that just-assigned state.
                uiState.value = current.copy(selectedTags = tags)
                viewModel.search(uiState.value.query)
            }
        }
    }
}
