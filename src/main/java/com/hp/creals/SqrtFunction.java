/*
 * Stateless; execute forwards to r.sqrt(), so negative-argument behaviour is CR's.
 */
package com.hp.creals;

/**
 * Delegates to the argument's own sqrt; shared instance is UnaryCRFunction.sqrtFunction.
 */
class SqrtFunction extends UnaryCRFunction {
    @Override
    public CR execute(CR r) { return r.sqrt(); }
}
