package com.hp.creals;

/**
 * Delegates to the argument's own ln; shared instance is b_2.l.
 */
class k_2 extends b_2 {
    @Override
    public CR a(CR r) { return r.ln(); }
}
