package com.hp.creals;

/**
 * Delegates to the argument's own exp; shared instance is b_2.e.
 */
class h_2 extends b_2 {
    @Override
    public CR a(CR r) { return r.exp(); }
}
