/*
 * Stateless; execute forwards to r.abs(), adding nothing of its own.
 */
package com.hp.creals;

/**
 * Delegates to the argument's own abs; shared instance is UnaryCRFunction.absFunction.
 */
class AbsFunction extends UnaryCRFunction {
    @Override
    public CR execute(CR r) { return r.abs(); }
}
