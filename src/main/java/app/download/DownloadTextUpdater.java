package app.download;

import com.wp5.databinding.DialogDownloadBinding;

import yb.D_2;

/**
 * Sets the downloading label, followed by zero to two dots depending on the step.
 */
public final class DownloadTextUpdater extends X9.j implements ea.c_2 {
    public final DownloadProgressDialog dialog;
    public final int step;

    public DownloadTextUpdater(DownloadProgressDialog dialog, int step, V9.d_2 continuation) {
        super(2, continuation);
        this.dialog = dialog;
        this.step = step;
    }

    @Override
    public final V9.d_2 create(Object value, V9.d_2 continuation) {
        return new DownloadTextUpdater(dialog, step, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance for each call and runs it at once. It never suspends.
        return ((DownloadTextUpdater) create((D_2) scope, (V9.d_2) continuation)).invokeSuspend(R9.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        W9.a_2 coroutineSuspended = W9.a_2.COROUTINE_SUSPENDED;
        h2.u_2.T(result);
        DownloadProgressDialog progressDialog = dialog;

        DialogDownloadBinding binding = (DialogDownloadBinding)progressDialog.getBinding();
        // With no binding nothing is updated and the result is null.
        if (binding != null) {
            // step % 3 picks the number of dots, so steps 0, 1, 2, 3, 4 show 0, 1, 2, 0, 1 dots.
            binding.textViewDownloading.setText(progressDialog.getString(2132017272) + ' ' + vb.u_2.W(step % 3, "."));
            return binding;
        } else {
            return null;
        }
    }
}
