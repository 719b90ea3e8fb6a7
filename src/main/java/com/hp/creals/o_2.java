package com.hp.creals;

/**
 * Sin divided by cos of the same argument; shared instance is b_2.h.
 */
class o_2 extends b_2 {
    @Override
    public CR a(CR r) { return r.sin().divide(r.cos()); }
}
