/*
 * Single-method listener that takes no arguments and returns nothing; the caller decides when to
 * fire it.
 */
package convert;

/**
 * Told when an evaluation of the calculator's expression has finished and its result is shown.
 */
public interface EvaluateCallback {
    void onEvaluated();
}
