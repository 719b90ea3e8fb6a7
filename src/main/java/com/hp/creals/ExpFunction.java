/*
 * Stateless; execute forwards to r.exp() with no checks of its own.
 */
package com.hp.creals;

/**
 * Delegates to the argument's own exp; shared instance is UnaryCRFunction.expFunction.
 */
class ExpFunction extends UnaryCRFunction {
    @Override
    public CR execute(CR r) { return r.exp(); }
}
