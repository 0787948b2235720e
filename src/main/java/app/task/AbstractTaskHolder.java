/*
 * Base for V9.g_2 implementations, with one shared b6.b_2 created when the class loads.
 */
package app.task;

public abstract class AbstractTaskHolder implements V9.g_2 {

    public static final b6.b_2 HOLDER = new b6.b_2();
}
