package com.hp.creals;

/**
 * Delegates to the argument's own abs; shared instance is b_2.d.
 */
class c_2 extends b_2 {
    @Override
    public CR a(CR r) { return r.abs(); }
}
