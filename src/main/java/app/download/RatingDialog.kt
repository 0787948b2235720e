/*
 * Runs a five-star rating dialog whose state is ratingState, a signed star count, and
 * feedbackState, the typed text. A collector turns each rating into five StarRating rows for
 * StarAdapter, and star taps go through handleStarClick. An IO countdown lights two stars and then
 * five. Rating five opens the store, and submit hands off to DispatchingClickListener.
 */
package app.download

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import app.ads.EventLogger
import app.ads.fireAnalyticsLog
import app.core.AppPreferences
import app.extensions.toPx
import com.wp5.R
import com.wp5.base.BaseDialogFragment
import com.wp5.databinding.DialogRatingBinding
import com.wp5.screen.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Rating sign marks a repeated tap on the same star. The magnitude is how many stars are lit.
 * Submit reports it through DispatchingClickListener kind 0; taps on stars 1 and 3 report it negated.
 */
class RatingDialog(internal val onRate: (Int, String) -> Unit = { _, _ -> }) :
    BaseDialogFragment<DialogRatingBinding>() {

    // Starts at -1, which lights star 1, since StarAdapter compares magnitudes.
    internal val ratingState = MutableStateFlow(-1)
    internal val feedbackState = MutableStateFlow("")

    private var starAdapter: StarAdapter? = null
    private var countdownJob: Job? = null

    override fun inflate(
        layoutInflater: LayoutInflater,
    ): DialogRatingBinding = DialogRatingBinding.inflate(layoutInflater)

    override fun getCustomWidth(): Int? {
        return 300f.toPx().toInt()
    }

    override fun getCustomHeight(): Int? {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onBindingCreated(binding: DialogRatingBinding) {
        fireAnalyticsLog("scDialogRating")
        lifecycleScope.launch {
            // Values emitted while starAdapter is still null reach no adapter and are dropped.
            ratingState.collect { rating ->
                starAdapter?.submitList((1..5).map { StarRating(it, rating) })
            }
        }
        // The adapter is created once per dialog instance and reused if the view binding is
        // recreated.
        if (starAdapter == null) {
            starAdapter = StarAdapter(::handleStarClick)
        }
        binding.rvStars.adapter = starAdapter
        // A zero change duration makes star updates switch at once instead of cross-fading.
        binding.rvStars.itemAnimator?.changeDuration = 0

        binding.etFeedback.addTextChangedListener {
            feedbackState.value = it.toString()
        }
        binding.tvSubmit.setOnClickListener {
            // Reports the rating, sends the feedback, then opens the store (5) or the feedback email.
            DispatchingClickListener(0, this, binding).onClick(it)
            // Set here, as in openStore, before the dialog is dismissed.
            AppPreferences.showLogicRating = true
            dismissAllowingStateLoss()
        }
        // Counts seconds on IO: at 2 it lights two stars and at 5 all five, unless the rating is
        // already 5. At 10 the job cancels itself, and the next delay ends the loop.
        countdownJob = lifecycleScope.launch(Dispatchers.IO) {
            var seconds = 0
            while (true) {
                if (seconds in listOf(2, 5) && ratingState.value != 5) {
                    ratingState.value = seconds
                }
                if (seconds >= 10) {
                    countdownJob?.cancel()
                }
                delay(1000L)
                seconds++
            }
        }
    }

    // Launches nothing if the dialog has no context, and the toast appears only when the host is a
    // MainActivity.
    fun openStore() {
        EventLogger.onEvent("scDialogRating_5")
        AppPreferences.showLogicRating = true
        context?.let { ctx ->
            ctx.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${ctx.packageName}"),
                ),
            )
        }
        (activity as? MainActivity)?.let {
            Toast.makeText(
                it, R.string.msg_rating_store, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /** Applies a rating: a positive one stops the countdown and enables submit; 1 to 4 show the feedback card. */
    internal fun onRatingChanged(rating: Int, feedback: String) {
        if (rating > 0) countdownJob?.cancel()
        binding?.tvSubmit?.isEnabled = rating > 0
        binding?.cvFeedback?.isVisible = rating in 1..4
        // Stars use the absolute value, so -4 still lights stars 1 to 4.
        starAdapter?.submitList((1..5).map { StarRating(it, rating) })
    }

    /** Stops the countdown job, if there is one. */
    internal fun onCountdownFinished() {
        countdownJob?.cancel()
    }

    // Example: with the current rating at 2, tapping 3 gives 3, then onRate(-3, feedback) fires
    // and the dialog closes. With the current rating at 5, tapping 5 gives -5, which skips
    // openStore and leaves the dialog open.
    private fun handleStarClick(rating: StarRating) {
        ratingState.value = if (ratingState.value == rating.value) -rating.value else rating.value
        if (ratingState.value == 5) {
            openStore()
        } else if (rating.value == 3 || rating.value == 1) {
            onRate(-rating.value, feedbackState.value)
            dismissAllowingStateLoss()
        }
    }

}
