package com.hp.creals;

/**
 * Delegates to the argument's own acos; shared instance is b_2.j.
 */
class d_2 extends b_2 {
    @Override
    public CR a(CR r) { return r.acos(); }
}
