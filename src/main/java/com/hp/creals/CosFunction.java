/*
 * Stateless; execute forwards to r.cos(), keeping nothing between calls.
 */
package com.hp.creals;

/**
 * Delegates to the argument's own cos; shared instance is UnaryCRFunction.cosFunction.
 */
class CosFunction extends UnaryCRFunction {
    @Override
    public CR execute(CR r) { return r.cos(); }
}
