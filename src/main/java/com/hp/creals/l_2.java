package com.hp.creals;

/**
 * Delegates to the argument's own negate; shared instance is b_2.b.
 */
class l_2 extends b_2 {
    @Override
    public CR a(CR r) { return r.negate(); }
}
