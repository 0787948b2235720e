/*
 * Bottom sheet that offers two download qualities. A tap on either row closes the sheet and then
 * passes the chosen VideoQuality to onQualitySelected, which the caller must set before the user
 * taps.
 */
package app.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import extensions.setSafeClickListener
import com.wp5.R
import com.wp5.base.BaseBottomSheetDialogFragment
import com.wp5.databinding.BottomSheetDownloadBinding

class DownloadQualityDialog : BaseBottomSheetDialogFragment<BottomSheetDownloadBinding>() {

    /**
     * The default is a no-op, so a tap with no callback assigned only dismisses the sheet.
     */
    var onQualitySelected: (VideoQuality) -> Unit = {}

    override fun getTheme(): Int = R.style.SheetDialog

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BottomSheetDownloadBinding {
        return BottomSheetDownloadBinding.inflate(inflater, container, false)
    }

    override fun bind(binding: BottomSheetDownloadBinding): Unit = with(binding) {

        llFullHD.setSafeClickListener(click = {
            dismissAllowingStateLoss()
            onQualitySelected(VideoQuality.FULL_HD)
        })

        ll4K.setSafeClickListener(click = {
            dismissAllowingStateLoss()
            onQualitySelected(VideoQuality._4K)
        })

        adsContainerBottom.show()

    }

    /**
     * Left empty, so the sheet keeps its default window settings.
     */
    override fun Window.bindWindow() {

    }
}
