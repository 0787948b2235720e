/*
 * Coroutine body that, when run, reads the countdownJob field of the given RatingDialog and, if it
 * is set, calls its d method with null. create builds a fresh instance per continuation, and
 * invoke runs that instance straight away without suspending.
 */
package app.download;

import yb.D_2;
import yb.w0_2;

/**
 * Cancels the rating dialog's countdown job, if there is one.
 */
public final class CancelFeedbackCoroutine extends X9.j implements ea.c_2 {
    /**
     * Dialog whose countdownJob field is read each time the body runs.
     */
    public final RatingDialog dialog;

    public CancelFeedbackCoroutine(RatingDialog dialog, V9.d_2 continuation) {
        super(2, continuation);
        this.dialog = dialog;
    }

    @Override
    public final V9.d_2 create(Object value, V9.d_2 continuation) {
        return new CancelFeedbackCoroutine(dialog, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CancelFeedbackCoroutine) create((D_2) scope, (V9.d_2) continuation)).invokeSuspend(R9.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        W9.a_2 coroutineSuspended = W9.a_2.COROUTINE_SUSPENDED;
        h2.u_2.T(result);
        RatingDialog ratingDialog = dialog;

        w0_2 countdownJob = ratingDialog.countdownJob;
        // With a job present the result is the unit value; with no job nothing happens and null is
        // returned instead.
        if (countdownJob != null) {
            countdownJob.d(null);
            return R9.x_2.a;
        } else {
            return null;
        }
    }
}
