/*
 * Stateless; execute forwards to r.ln(), so argument limits are CR's.
 */
package com.hp.creals;

/**
 * Delegates to the argument's own ln; shared instance is UnaryCRFunction.lnFunction.
 */
class LnFunction extends UnaryCRFunction {
    @Override
    public CR execute(CR r) { return r.ln(); }
}
