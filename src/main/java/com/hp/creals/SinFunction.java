/*
 * Stateless; execute forwards to r.sin() without first reducing the argument.
 */
package com.hp.creals;

/**
 * Delegates to the argument's own sin; shared instance is UnaryCRFunction.sinFunction.
 */
class SinFunction extends UnaryCRFunction {
    @Override
    public CR execute(CR r) { return r.sin(); }
}
