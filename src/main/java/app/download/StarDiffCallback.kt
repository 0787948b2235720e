/*
 * Stars match by position value and differ only by currentRating. Since RatingDialog gives all
 * five rows the same rating, any rating change rebinds all five.
 */
package app.download

import androidx.recyclerview.widget.DiffUtil

class StarDiffCallback : DiffUtil.ItemCallback<StarRating>() {
    override fun areItemsTheSame(
        oldItem: StarRating,
        newItem: StarRating,
    ): Boolean = oldItem.value == newItem.value

    override fun areContentsTheSame(
        oldItem: StarRating,
        newItem: StarRating,
    ): Boolean = oldItem.currentRating == newItem.currentRating
}
