package com.hp.creals;

/**
 * Delegates to the argument's own sqrt; shared instance is b_2.m.
 */
class n_2 extends b_2 {
    @Override
    public CR a(CR r) { return r.sqrt(); }
}
