package com.hp.creals;

/**
 * Delegates to the argument's own sin; shared instance is b_2.g.
 */
class m_2 extends b_2 {
    @Override
    public CR a(CR r) { return r.sin(); }
}
