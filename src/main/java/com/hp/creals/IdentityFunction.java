/*
 * Stateless; returns the very same CR object, so caller and result share it.
 */
package com.hp.creals;

/**
 * Returns its argument unchanged; the shared instance is UnaryCRFunction.identityFunction.
 */
class IdentityFunction extends UnaryCRFunction {
    @Override
    public CR execute(CR r) { return r; }
}
