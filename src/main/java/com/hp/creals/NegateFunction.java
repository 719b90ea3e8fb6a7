/*
 * Stateless; execute is r.negate(), so one shared instance serves every caller.
 */
package com.hp.creals;

/**
 * Delegates to the argument's own negate; shared instance is UnaryCRFunction.negateFunction.
 */
class NegateFunction extends UnaryCRFunction {
    @Override
    public CR execute(CR r) { return r.negate(); }
}
