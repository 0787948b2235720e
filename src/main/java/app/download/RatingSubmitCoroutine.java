/*
 * Coroutine body run with a value whose b field holds the selected rating. It works through four
 * steps in order. A positive rating calls d(null) on the dialog's countdown job. The submit view
 * is enabled only for a positive rating. The feedback card shows only for ratings 1 to 4. Finally,
 * the star adapter receives a new list of StarRating items that all carry the same current rating.
 */
package app.download;

import com.wp5.base.BaseAdapter;
import com.wp5.databinding.DialogRatingBinding;

import java.util.ArrayList;

import yb.w0_2;

/**
 * Applies a selected rating: cancels the countdown, enables submitting, shows the feedback card
 * for ratings 1 to 4 and redraws the five stars.
 */
public final class RatingSubmitCoroutine extends X9.j implements ea.c_2 {
    /**
     * Holds the value given to create; each step reads its b field as a Number for the rating.
     */
    public Object ratingState;
    public final RatingDialog dialog;

    public RatingSubmitCoroutine(RatingDialog dialog, V9.d_2 continuation) {
        super(2, continuation);
        this.dialog = dialog;
    }

    @Override
    public final V9.d_2 create(Object value, V9.d_2 continuation) {
        RatingSubmitCoroutine coroutine = new RatingSubmitCoroutine(dialog, continuation);
        coroutine.ratingState = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // invoke discards the body's result and always returns the unit value.
        RatingSubmitCoroutine coroutine = (RatingSubmitCoroutine) create((R9.i_2)value, (V9.d_2)continuation);
        R9.x_2 unit = R9.x_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        W9.a_2 coroutineSuspended = W9.a_2.COROUTINE_SUSPENDED;
        h2.u_2.T(result);
        R9.i_2 state = (R9.i_2) this.ratingState;
        // A rating of 0 or less leaves the countdown job untouched.
        if (((Number) state.b).intValue() > 0) {
            w0_2 countdownJob = dialog.countdownJob;
            if (countdownJob != null) {
                countdownJob.d(null);
            }
        }
        DialogRatingBinding binding = (DialogRatingBinding) dialog.getBinding();
        if ((binding != null ? binding.tvSubmit : null) != null) {
            // Submitting is enabled only when the rating is above zero.
            binding.tvSubmit.setEnabled(((Number) state.b).intValue() > 0);
        }
        DialogRatingBinding feedbackBinding = (DialogRatingBinding) dialog.getBinding();
        if ((feedbackBinding != null ? feedbackBinding.cvFeedback : null) != null) {
            int rating = ((Number) state.b).intValue();
            // Visibility 0 is VISIBLE and 8 is GONE, so a rating of 3 shows the card, while 0 or 5
            // hides it.
            feedbackBinding.cvFeedback.setVisibility(1 > rating || rating >= 5 ? 8 : 0);
        }
        BaseAdapter adapter = dialog.starAdapter;
        if (adapter != null) {
            // Builds one StarRating per value that the iterator yields from the range (1, 5, 1); a
            // rating of 3 gives items (1,3), (2,3) and so on.
            ka.e_2 range = new ka.g_2(1, 5, 1);
            ArrayList list = new ArrayList<>(S9.n_2.g0(range, 10));
            ka.f_2 iterator = range.iterator();
            while (iterator.d) {
                list.add(new StarRating(iterator.a(), ((Number) state.b).intValue()));
            }
            adapter.submitList(list);
        }
        return R9.x_2.a;
    }
}
