/*
 * Base type for both T1.b_2 and TaskProvider, adding no members.
 */
package app.task;

public abstract class AbstractTaskProvider implements T1.b_2, TaskProvider {
}
