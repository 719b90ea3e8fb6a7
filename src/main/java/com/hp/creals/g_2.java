package com.hp.creals;

/**
 * Delegates to the argument's own cos; shared instance is b_2.f.
 */
class g_2 extends b_2 {
    @Override
    public CR a(CR r) { return r.cos(); }
}
