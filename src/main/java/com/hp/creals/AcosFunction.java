/*
 * Stateless; execute is r.acos(), so argument limits are those of CR.
 */
package com.hp.creals;

/**
 * Delegates to the argument's own acos; shared instance is UnaryCRFunction.acosFunction.
 */
class AcosFunction extends UnaryCRFunction {
    @Override
    public CR execute(CR r) { return r.acos(); }
}
