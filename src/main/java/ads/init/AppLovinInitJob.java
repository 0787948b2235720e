/*
 * Coroutine body that runs a supplied AppLovin setup action, then sets the initialized flag on the
 * shared SdkManager state and logs completion. Each call to create yields a fresh instance
 * carrying the same action and state, bound to a new continuation. invoke runs that copy's
 * invokeSuspend with Unit, which completes in a single pass without suspending.
 */
package ads.init;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import runtime.ResultChecks;

// Runs the AppLovin SDK initialization action and marks the SDK as initialized
public final class AppLovinInitJob extends SuspendLambda implements Function2<Object, Object, Object> {
	public final Function0 initAction;
	public final SdkManager initState;
	
	public AppLovinInitJob(Function0 voidCallback, SdkManager sdkInitializationStateFlow, Continuation $completion) {
		super(2, $completion);
		this.initAction = voidCallback;
		this.initState = sdkInitializationStateFlow;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new AppLovinInitJob(this.initAction, this.initState, completion);
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		return ((AppLovinInitJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object $result) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failed resume result is rethrown here, before the action can run.
		ResultChecks.throwOnFailure($result);
		// The ordering matters: the initialized flag and the log line are reached only if this
		// action returns normally.
		this.initAction.invoke();
		this.initState.initialized.set(true);
		this.initState.getLogger().i("[SDK_APPLOVIN] AppLovin SDK initialization completed");
		return Unit.INSTANCE;
	}
}
