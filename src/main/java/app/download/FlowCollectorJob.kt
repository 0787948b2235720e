package app.download

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/** Combines the rating with the feedback text and handles the latest pair. */
internal suspend fun RatingDialog.collectRatingFlows() {
    // Emits once both flows have a value; a newer pair cancels an unfinished handler.
    combine(ratingState, feedbackState) { rating, feedback ->
        Pair(rating, feedback)
    }.collectLatest { (rating, feedback) ->
        onRatingChanged(rating, feedback)
    }
}
