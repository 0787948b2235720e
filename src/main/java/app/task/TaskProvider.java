package app.task;

/**
 * Implemented alongside T1.b_2 by AbstractTaskProvider and BaseTaskProvider.
 */
public interface TaskProvider {

    /**
     * @return the {@link T1.b_2} object.
     */
    T1.b_2 getTask ();
}
