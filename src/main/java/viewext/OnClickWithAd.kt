package viewext

import android.view.View
import androidx.fragment.app.FragmentManager
import app.ads.loadAd
import com.android.haki.ads.base.AdType
import com.wp5.base.BaseFragmentNamed
import extensions.setSafeClickListener

/**
 * A throttled click that first goes through the interstitial of the enclosing screen's
 * "<screen>_CLICK" placement, then runs [action].
 */
fun View.onClickWithAd(action: () -> Unit) = setSafeClickListener { view ->
    val screen = runCatching { FragmentManager.findFragment<BaseFragmentNamed<*>>(view)._screenName }.getOrDefault("scApp")
    loadAd("${screen}_CLICK", AdType.INTERSTITIAL, callback = { _ -> action() })
}
