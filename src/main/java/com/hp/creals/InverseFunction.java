/*
 * Stateless; execute is r.inverse(), so a zero argument behaves as CR's inverse does.
 */
package com.hp.creals;

/**
 * Delegates to the argument's own inverse; shared instance is UnaryCRFunction.inverseFunction.
 */
class InverseFunction extends UnaryCRFunction {
    @Override
    public CR execute(CR r) { return r.inverse(); }
}
