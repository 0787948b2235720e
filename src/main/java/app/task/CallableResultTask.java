/*
 * Coroutine body that runs a Callable once and hands the outcome to a separate cancellable
 * continuation instead of returning it. invoke builds a fresh instance with the same callable and
 * target continuation, then runs invokeSuspend directly. invokeSuspend never suspends and always
 * returns Unit. Whoever waits on resultContinuation receives either the value or the failure.
 */
package app.task;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CallableResultTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Callable callable;
    public final kotlinx.coroutines.CancellableContinuation resultContinuation;

    public CallableResultTask(Callable callable, kotlinx.coroutines.CancellableContinuation resultContinuation, Continuation continuation) {
        super(2, continuation);
        this.callable = callable;
        this.resultContinuation = resultContinuation;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is not used; only the callable and the target continuation are carried
        // over.
        return new CallableResultTask(this.callable, this.resultContinuation, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CallableResultTask task = (CallableResultTask)this.create((CoroutineScope) scope, (Continuation) continuation);
        task.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlinx.coroutines.CancellableContinuation resultContinuation = this.resultContinuation;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is thrown here, outside the try, so call() does not run and the
        // target continuation is not resumed on that path.
        kotlin.ResultKt.throwOnFailure(result);

        try {
            // Success resumes with the value; an exception from call() resumes with
            // kotlin.ResultKt.createFailure(thrown) instead of propagating.
            resultContinuation.resumeWith(this.callable.call());
        } catch (Throwable thrown) {
            resultContinuation.resumeWith(kotlin.ResultKt.createFailure(thrown));
        }

        return Unit.INSTANCE;
    }
}
