/*
 * Supplies a Transition for an int argument, which CrossFadeTransition ignores.
 */
package app.ui.transition;

public interface TransitionFactory {
    Transition getTransition(int i10);
}
