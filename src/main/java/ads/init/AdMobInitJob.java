/*
 * Coroutine body that runs a supplied AdMob setup action, then marks the shared SdkManager state
 * as initialized and logs completion. create copies the captured action and state into a new
 * instance bound to the given continuation. invoke casts its arguments, builds that copy and
 * drives it. invokeSuspend does all the work in one pass and never suspends.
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

// Runs the AdMob SDK initialization action and marks the SDK as initialized
public final class AdMobInitJob extends SuspendLambda implements Function2<Object, Object, Object> {
	public final Function0 initAction;
	public final SdkManager initState;
	
	public AdMobInitJob(Function0 voidCallback, SdkManager sdkInitializationStateFlow, Continuation $completion) {
		super(2, $completion);
		this.initAction = voidCallback;
		this.initState = sdkInitializationStateFlow;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new AdMobInitJob(this.initAction, this.initState, completion);
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		return ((AdMobInitJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object $result) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the coroutine was resumed with a failure, so the action never runs after an
		// upstream error.
		ResultChecks.throwOnFailure($result);
		// The flag is set only after the action returns; if the action throws, the state stays
		// unchanged and nothing is logged.
		this.initAction.invoke();
		this.initState.initialized.set(true);
		this.initState.getLogger().i("[SDK_ADMOB] AdMob SDK initialization completed");
		return Unit.INSTANCE;
	}
}
