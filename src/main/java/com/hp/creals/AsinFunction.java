/*
 * Stateless; execute is r.asin(), so argument limits are those of CR.
 */
package com.hp.creals;

/**
 * Delegates to the argument's own asin; shared instance is UnaryCRFunction.asinFunction.
 */
class AsinFunction extends UnaryCRFunction {
    @Override
    public CR execute(CR r) { return r.asin(); }
}
