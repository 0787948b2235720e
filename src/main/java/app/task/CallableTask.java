/*
 * Coroutine body that runs a Callable and gives back its value as the coroutine result. invoke
 * makes a new instance and calls invokeSuspend directly, so the value from call() is what invoke
 * returns.
 */
package app.task;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CallableTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Callable callable;

    public CallableTask(Callable callable, Continuation continuation) {
        super(2, continuation);
        this.callable = callable;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CallableTask(this.callable, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CallableTask)this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Any throwable, whether from a failed incoming result or from call(), leaves through
        // rethrow as it is, without wrapping.
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            return this.callable.call();
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw here only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions from the callable through unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is,
        // checked or not.
        throw (T) thrown;
    }
}
