package app.shake

import android.widget.CompoundButton
import com.android.haki.ads.base.AdType
import com.android.haki.debugger.DebugPlacementActivity

/** An ad-type chip: checking it adds the type to the list filter, unchecking removes it. */
class ChipFilterListener(private val activity: DebugPlacementActivity, private val adType: AdType) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) activity.selectedAdTypes.add(adType) else activity.selectedAdTypes.remove(adType)
        activity.filterPlacements()
    }
}
