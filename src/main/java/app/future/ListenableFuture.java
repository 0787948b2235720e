package app.future;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A {@link Future} that accepts listeners.
 */
public interface ListenableFuture extends Future {

    /**
     * Adds a listener that is run on the given executor.
     * @param listener listener to run.
     * @param executor executor that runs the listener.
     */
    void addListener(Runnable listener, Executor executor);

}
