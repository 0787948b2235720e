/*
 * Last pager page, offering See All. A tap, only when the page is hosted by the preview, shows an
 * interstitial and then opens the wallpaper's category. While the page is resumed, it hides the
 * preview's apply button.
 */
package wallpaper.preview

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.ads.showAd
import com.android.haki.ads.base.AdType
import com.wp5.base.BaseFragment
import com.wp5.databinding.FragmentPreviewItemLastPageBinding
import com.wp5.screen.preview.PreviewFragment

class PreviewLastPageFragment : BaseFragment<ViewBinding>() {

    override fun inflate(inflater: LayoutInflater): ViewBinding {
        return FragmentPreviewItemLastPageBinding.inflate(inflater)
    }

    override fun onBindingCreated(binding: ViewBinding, savedInstanceState: Bundle?) {
        val binding = binding as FragmentPreviewItemLastPageBinding

        // Xử lý sự kiện nhấn vào "See All"
        // app/runnable/ClickDispatcher kind 23 (not in this build): hosted by the preview, the
        // See-all interstitial, then the wallpaper's category (PreviewActionHandler 1).
        binding.llSeeAll.setOnClickListener {
            (parentFragment as? PreviewFragment)?.let {
                showAd("scPreview_SeeAll_CLICK", AdType.INTERSTITIAL, onComplete = PreviewActionHandler(it, 1))
            }
        }
        // Shows the bottom ad container once the view is bound.
        binding.adsContainerBottom.show()
    }

    /**
     * Brings the apply button back when this page stops being the resumed one, undoing onResume.
     */
    override fun onPause() {
        super.onPause()
        (parentFragment as? PreviewFragment)?.setApplyHidden(false)
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? PreviewFragment)?.setApplyHidden(true)
    }
}
