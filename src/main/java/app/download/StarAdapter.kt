/*
 * Binds each StarRating to a star view and lights it by the magnitude of the rating. It plays a
 * spin on a repeat tap of star five and passes clicks back to onStarClick.
 */
package app.download

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.DiffUtil
import app.extensions.debounceClick
import com.wp5.base.BaseAdapter
import com.wp5.databinding.ItemStarBinding
import kotlin.math.absoluteValue

class StarAdapter(
    private val onStarClick: (StarRating) -> Unit,
) : BaseAdapter<StarRating, ItemStarBinding>() {
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ItemStarBinding =
        StarBindingInflater

    override fun getDiffUtil(): DiffUtil.ItemCallback<StarRating> = StarDiffCallback()

    override fun bind(
        item: StarRating,
        position: Int,
        binding: ItemStarBinding,
        context: Context,
    ) {
        // Magnitude decides: -4 lights stars 1 to 4, and the starting -1 lights star 1.
        val isSelected = item.currentRating.absoluteValue >= item.value
        if (binding.ivStar.isSelected != isSelected) {
            binding.ivStar.isSelected = isSelected
        }
        // A repeated tap on the fifth star stores -5 and plays a spin animation
        if (binding.ivStar.isSelected && item.currentRating == -5 && item.value == 5) {
            // Over 1000 ms the star grows to 1.25, shrinks to 0.75 and returns to 1 while making
            // one full turn, all eased in and out.
            val scaleX = ObjectAnimator.ofFloat(binding.ivStar, "scaleX", 1f, 1.25f, 0.75f, 1f)
            val scaleY = ObjectAnimator.ofFloat(binding.ivStar, "scaleY", 1f, 1.25f, 0.75f, 1f)
            val rotation =
                ObjectAnimator.ofFloat(binding.ivStar, "rotation", 0f, 120f, 240f, 360f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(scaleX, scaleY, rotation)
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.duration = 1000
            animatorSet.start()
        }
        // The listener is replaced on each bind, so it reports the item most recently bound to
        // this view.
        binding.root.run { debounceClick { onStarClick(item) } }
    }
}
