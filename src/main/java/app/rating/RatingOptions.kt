package app.rating

/**
 * What the rating dialog reports a rating to when opened from the menu. The dialog itself stores
 * the rated flag and opens the store for 5 stars; [source] tells which screen opened it (3 = menu).
 */
class RatingOptions(val source: Int) : (Int, String) -> Unit {
    var lastRating: Int = 0
        private set

    override fun invoke(rating: Int, feedback: String) {
        lastRating = rating
    }
}
