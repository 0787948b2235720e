package holders

import com.wp5.data.model.CategoryModel
import com.wp5.databinding.ItemSurveyBinding
import pager.OnboardingPagerAdapter

/**
 * app/ads/render/SwitchedFunction under the name CallbackDispatcher kind 0 gives it; that R8 group
 * stays out of the build, so this holds its one mode built callers use, 13: the survey's category
 * toggle (a second tap on the same category deselects it), then the survey list is rebuilt.
 */
class HolderCallbacks(private val holder: OnboardingPagerAdapter.PageHolder, private val mode: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val id = (value as CategoryModel).id
        if (!holder.selectedIds.remove(id)) holder.selectedIds.add(id)
        // Throws when rvCategories has no controller or a SimpleEpoxyController, as mode 13 does.
        (holder.binding as ItemSurveyBinding).rvCategories.requestModelBuild()
        return Unit
    }
}
