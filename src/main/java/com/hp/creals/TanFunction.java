/*
 * Evaluates r.sin() and r.cos() separately and divides; nothing is shared between the two.
 */
package com.hp.creals;

/**
 * Sin divided by cos of the same argument; shared instance is UnaryCRFunction.tanFunction.
 */
class TanFunction extends UnaryCRFunction {
    @Override
    public CR execute(CR r) { return r.sin().divide(r.cos()); }
}
