package com.hp.creals;

/**
 * Returns its argument unchanged; the shared instance is b_2.a.
 */
class i_2 extends b_2 {
    @Override
    public CR a(CR r) { return r; }
}
