/*
 * Coroutine body that rewrites the download dialog's label from a step counter. The text is a
 * string resource, a space, and then step % 3 dots, so successive steps cycle through zero, one
 * and two dots. invoke creates a fresh copy with the same dialog and step and runs it at once.
 */
package app.download;

import com.wp5.databinding.DialogDownloadBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import runtime.ResultChecks;

/**
 * Sets the downloading label, followed by zero to two dots depending on the step.
 */
public final class DownloadTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadProgressDialog dialog;
    /**
     * Only its remainder modulo 3 matters; for example, step 7 and step 1 both give one dot.
     */
    public final int step;

    public DownloadTextUpdater(DownloadProgressDialog dialog, int step, Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
        this.step = step;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DownloadTextUpdater(dialog, step, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DownloadTextUpdater) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(result);
        DownloadProgressDialog progressDialog = dialog;

        DialogDownloadBinding binding = (DialogDownloadBinding)progressDialog.getBinding();
        // With no binding, the label is left alone and null is returned; otherwise the binding
        // itself is the result.
        if (binding != null) {
            // Example: step 5 gives 5 % 3 = 2, so the label is the resource text followed by "
            // ..".
            binding.textViewDownloading.setText(progressDialog.getString(2132017272) + ' ' + StringsKt.repeat(".", step % 3));
            return binding;
        } else {
            return null;
        }
    }
}
