package com.hp.creals;

/**
 * Delegates to the argument's own asin; shared instance is b_2.i.
 */
class e_2 extends b_2 {
    @Override
    public CR a(CR r) { return r.asin(); }
}
