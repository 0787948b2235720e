/*
 * Holds the state for TopicsProvider.awaitTopics across a suspension. On resume it stores the
 * result, marks the label and calls awaitTopics again with itself.
 */
package app.topics;

import continuation.Continuation2;
import coroutines.Continuation;

public final class SuspendingContinuation extends Continuation2 {
    public final TopicsProvider owner;
    public Object result;
    public TopicsProvider pendingOwner;
    public int label;

    public SuspendingContinuation(TopicsProvider provider, Continuation member) {
        super(member);
        owner = provider;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on label before this continuation is handed back to awaitTopics.
        label |= Integer.MIN_VALUE;
        return TopicsProvider.awaitTopics(owner, null, this);
    }
}
