package com.hp.creals;

/**
 * Delegates to the argument's own inverse; shared instance is b_2.c.
 */
class j_2 extends b_2 {
    @Override
    public CR a(CR r) { return r.inverse(); }
}
